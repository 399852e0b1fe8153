/*
 * Wraps the item_radio_selection layout so callers reach its root LinearLayout, radio button and
 * label text through typed final fields. Both inflate overloads end in bind, which checks every
 * child before construction, so a returned instance never holds a null view.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemRadioSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView selectionText;

  private ItemRadioSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton radioButton, @NonNull TextView selectionText) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.selectionText = selectionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadioSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadioSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only lends layout parameters to the root, and the
    // addView below does the attaching, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_radio_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadioSelectionBinding bind(@NonNull View rootView) {
    // Resolve each required child view; on the first one missing, report its resource name.
    int id;
    // Each break leaves the block with id still holding the lookup that failed: if radio_button is
    // found but selection_text is not, id is R.id.selection_text and the exception names that
    // entry.
    missingId: {
      id = R.id.radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.selection_text;
      TextView selectionText = ViewBindings.findChildViewById(rootView, id);
      if (selectionText == null) {
        break missingId;
      }

      return new ItemRadioSelectionBinding((LinearLayout) rootView, radioButton, selectionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
