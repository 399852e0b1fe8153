/*
 * Gives typed access to item_dialog_infomation: a LinearLayout root with a date TextView and a
 * nested LinearLayout, both found by id. inflate builds the tree and calls bind, which throws if
 * either view is absent.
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

public final class ItemDialogInfomationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView displayDateText;

  /**
   * A descendant container found by id and distinct from rootView, because findChildViewById never
   * matches the root itself.
   */
  @NonNull
  public final LinearLayout informationsLayout;

  private ItemDialogInfomationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView displayDateText, @NonNull LinearLayout informationsLayout) {
    this.rootView = rootView;
    this.displayDateText = displayDateText;
    this.informationsLayout = informationsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogInfomationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogInfomationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView so that bind receives this layout's root and not the
    // parent.
    View root = inflater.inflate(R.layout.item_dialog_infomation, parent, false);
    // A null parent combined with attachToParent true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogInfomationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break exits with id still set to the lookup that failed; display_date_text is checked
    // before informations_layout.
    missingId: {
      id = R.id.display_date_text;
      TextView displayDateText = ViewBindings.findChildViewById(rootView, id);
      if (displayDateText == null) {
        break missingId;
      }

      id = R.id.informations_layout;
      LinearLayout informationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (informationsLayout == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a root that is not a LinearLayout
      // surfaces as a ClassCastException here.
      return new ItemDialogInfomationBinding((LinearLayout) rootView, displayDateText,
          informationsLayout);
    }
    // For example, a missing informations_layout yields a name ending in id/informations_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
