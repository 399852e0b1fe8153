/*
 * Gives typed access to the cell_text_with_checkbox layout, a root LinearLayout with a checkbox
 * and a text view. bind finds the two children by id, failing on the first absent one, and uses
 * the root as both rootView and listWithCheckbox.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class CellTextWithCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox listCbCheckbox;

  @NonNull
  public final TextView listCbText;

  /**
   * Same view as rootView, exposed publicly under its layout name. bind sets it from the root
   * rather than by lookup.
   */
  @NonNull
  public final LinearLayout listWithCheckbox;

  private CellTextWithCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox listCbCheckbox, @NonNull TextView listCbText,
      @NonNull LinearLayout listWithCheckbox) {
    this.rootView = rootView;
    this.listCbCheckbox = listCbCheckbox;
    this.listCbText = listCbText;
    this.listWithCheckbox = listWithCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTextWithCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTextWithCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's LayoutParams here. When attachToParent is true the row is
    // added by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_text_with_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTextWithCheckboxBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id for the error message.
    int id;
    // The checkbox is checked before the text, so if both are absent the message names
    // list_cb_checkbox.
    missingId: {
      id = R.id.list_cb_checkbox;
      CheckBox listCbCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (listCbCheckbox == null) {
        break missingId;
      }

      id = R.id.list_cb_text;
      TextView listCbText = ViewBindings.findChildViewById(rootView, id);
      if (listCbText == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root of another type. It never reports an absent
      // id, because the root is not looked up.
      LinearLayout listWithCheckbox = (LinearLayout) rootView;

      return new CellTextWithCheckboxBinding((LinearLayout) rootView, listCbCheckbox, listCbText,
          listWithCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
