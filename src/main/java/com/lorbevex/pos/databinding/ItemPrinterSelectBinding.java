/*
 * Gives typed access to the two TextViews of the item_printer_select layout, whose root is a
 * LinearLayout. inflate creates the layout and hands it to bind, or bind can wrap an existing
 * view. bind finds both views by id and builds the binding only if both exist; otherwise it throws
 * a NullPointerException naming the first missing id.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemPrinterSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView printerSpinnerTextView;

  @NonNull
  public final TextView selectLink;

  private ItemPrinterSelectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView printerSpinnerTextView, @NonNull TextView selectLink) {
    this.rootView = rootView;
    this.printerSpinnerTextView = printerSpinnerTextView;
    this.selectLink = selectLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrinterSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrinterSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root. Attaching happens
    // below only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_printer_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrinterSelectBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding the missing view's id. Example: if only
    // select_link is absent, printer_spinner_text_view is found first, id becomes
    // R.id.select_link, and the error names select_link.
    missingId: {
      id = R.id.printer_spinner_text_view;
      TextView printerSpinnerTextView = ViewBindings.findChildViewById(rootView, id);
      if (printerSpinnerTextView == null) {
        break missingId;
      }

      id = R.id.select_link;
      TextView selectLink = ViewBindings.findChildViewById(rootView, id);
      if (selectLink == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ItemPrinterSelectBinding((LinearLayout) rootView, printerSpinnerTextView,
          selectLink);
    }
    // Resolves the numeric id to its package:type/entry name so the exception message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
