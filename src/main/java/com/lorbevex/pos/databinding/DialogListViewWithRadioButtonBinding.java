/*
 * Binds the dialog_list_view_with_radio_button layout to typed references: a root LinearLayout, a
 * TextView for extra text and a ListView of selectable items. inflate builds the tree and passes
 * it to bind, which must find both children before it calls the private constructor. If either is
 * absent, bind throws an exception naming that child's resource ID instead of returning.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * All instances are created by bind, so both public fields are never null while the binding is in
 * use.
 */
public final class DialogListViewWithRadioButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView additionalText;

  @NonNull
  public final ListView selectionListItems;

  private DialogListViewWithRadioButtonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView additionalText, @NonNull ListView selectionListItems) {
    this.rootView = rootView;
    this.additionalText = additionalText;
    this.selectionListItems = selectionListItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListViewWithRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, leaving the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListViewWithRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. parent, if given, only shapes the layout
    // parameters, and attaching happens below. attachToParent set to true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_list_view_with_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListViewWithRadioButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // additional_text is checked before selection_list_items. If both are missing, the exception
    // names additional_text, because the break happens at the first failure with id still set to
    // it.
    missingId: {
      id = R.id.additional_text;
      TextView additionalText = ViewBindings.findChildViewById(rootView, id);
      if (additionalText == null) {
        break missingId;
      }

      id = R.id.selection_list_items;
      ListView selectionListItems = ViewBindings.findChildViewById(rootView, id);
      if (selectionListItems == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout or this cast throws ClassCastException.
      return new DialogListViewWithRadioButtonBinding((LinearLayout) rootView, additionalText,
          selectionListItems);
    }
    // Produces a readable name such as "com.lorbevex.pos:id/selection_list_items" for the failed
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
