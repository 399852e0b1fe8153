/*
 * Gives typed access to the cell_text_with_radiobutton layout, a root LinearLayout with a radio
 * button and a text view. bind finds the two children by id, stopping at the first absent one, and
 * passes the root cast to LinearLayout as both rootView and listWithRadiobutton.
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

public final class CellTextWithRadiobuttonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton listRbRadiobutton;

  @NonNull
  public final TextView listRbText;

  /**
   * Same view as rootView, set from the root in bind rather than by lookup, so it is always
   * present once binding succeeds.
   */
  @NonNull
  public final LinearLayout listWithRadiobutton;

  private CellTextWithRadiobuttonBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton listRbRadiobutton, @NonNull TextView listRbText,
      @NonNull LinearLayout listWithRadiobutton) {
    this.rootView = rootView;
    this.listRbRadiobutton = listRbRadiobutton;
    this.listRbText = listRbText;
    this.listWithRadiobutton = listWithRadiobutton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTextWithRadiobuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTextWithRadiobuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so this call returns it rather than parent. It is added by
    // hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cell_text_with_radiobutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTextWithRadiobuttonBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id for the error message.
    int id;
    // The radio button is looked up first, so when both children are absent the message names
    // list_rb_radiobutton.
    missingId: {
      id = R.id.list_rb_radiobutton;
      RadioButton listRbRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (listRbRadiobutton == null) {
        break missingId;
      }

      id = R.id.list_rb_text;
      TextView listRbText = ViewBindings.findChildViewById(rootView, id);
      if (listRbText == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root of another type. It cannot produce a
      // missing-id message because no id lookup is made for the root.
      LinearLayout listWithRadiobutton = (LinearLayout) rootView;

      return new CellTextWithRadiobuttonBinding((LinearLayout) rootView, listRbRadiobutton, listRbText,
          listWithRadiobutton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
