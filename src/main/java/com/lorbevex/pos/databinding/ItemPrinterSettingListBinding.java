/*
 * Gives typed access to the item_printer_setting_list layout, whose root is a RelativeLayout.
 * inflate creates the layout and passes it to bind; bind can also wrap an existing view. bind
 * finds three TextViews by id and exposes the root a second time as printerNameListRootLayout. A
 * missing child aborts with a NullPointerException naming its id.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemPrinterSettingListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ipNotReadyTextView;

  @NonNull
  public final TextView ipReadyTextView;

  /**
   * Holds the same object as rootView, taken straight from the root in bind, so it is never a
   * separate view and never null.
   */
  @NonNull
  public final RelativeLayout printerNameListRootLayout;

  @NonNull
  public final TextView printerNameTextView;

  private ItemPrinterSettingListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView ipNotReadyTextView, @NonNull TextView ipReadyTextView,
      @NonNull RelativeLayout printerNameListRootLayout,
      @NonNull TextView printerNameTextView) {
    this.rootView = rootView;
    this.ipNotReadyTextView = ipNotReadyTextView;
    this.ipReadyTextView = ipReadyTextView;
    this.printerNameListRootLayout = printerNameListRootLayout;
    this.printerNameTextView = printerNameTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrinterSettingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrinterSettingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout root is returned even when a parent is given;
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_printer_setting_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrinterSettingListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id left at the missing view's id, which the code after
    // the block turns into the error message.
    missingId: {
      id = R.id.ip_not_ready_text_view;
      TextView ipNotReadyTextView = ViewBindings.findChildViewById(rootView, id);
      if (ipNotReadyTextView == null) {
        break missingId;
      }

      id = R.id.ip_ready_text_view;
      TextView ipReadyTextView = ViewBindings.findChildViewById(rootView, id);
      if (ipReadyTextView == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root's own view is cast directly
      // instead. A root that is not a RelativeLayout throws ClassCastException here, before
      // printer_name_text_view is looked up.
      RelativeLayout printerNameListRootLayout = (RelativeLayout) rootView;

      id = R.id.printer_name_text_view;
      TextView printerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (printerNameTextView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; rootView and printerNameListRootLayout are
      // passed as the same reference.
      return new ItemPrinterSettingListBinding((RelativeLayout) rootView, ipNotReadyTextView,
          ipReadyTextView, printerNameListRootLayout, printerNameTextView);
    }
    // Example: if ip_ready_text_view is missing, the first lookup passes, the second breaks with
    // id set to R.id.ip_ready_text_view, and the message names that id's package:id/entry resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
