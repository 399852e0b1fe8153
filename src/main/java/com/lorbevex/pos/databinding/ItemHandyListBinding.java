/*
 * Binds the item_handy_list layout, a LinearLayout root with a delete Button, an enable
 * ToggleButton, a RelativeLayout body and two TextViews, to typed fields. The inflate overloads
 * create the views from the layout resource, optionally attach them to a parent, and always finish
 * in bind. bind searches for the five children in a fixed order. It returns a holder only when all
 * five are found; otherwise it throws a NullPointerException carrying the resource name of the
 * first one missing.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemHandyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button handyDeleteBtn;

  /**
   * Declared as ToggleButton, so the view found under handy_enabled_sw must be a ToggleButton or a
   * subclass for the assignment to succeed.
   */
  @NonNull
  public final ToggleButton handyEnabledSw;

  /**
   * Found by id as a descendant, so it is a separate view from the LinearLayout root.
   */
  @NonNull
  public final RelativeLayout handyItemBody;

  @NonNull
  public final TextView handyListHandyName;

  @NonNull
  public final TextView handySection;

  private ItemHandyListBinding(@NonNull LinearLayout rootView, @NonNull Button handyDeleteBtn,
      @NonNull ToggleButton handyEnabledSw, @NonNull RelativeLayout handyItemBody,
      @NonNull TextView handyListHandyName, @NonNull TextView handySection) {
    this.rootView = rootView;
    this.handyDeleteBtn = handyDeleteBtn;
    this.handyEnabledSw = handyEnabledSw;
    this.handyItemBody = handyItemBody;
    this.handyListHandyName = handyListHandyName;
    this.handySection = handySection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHandyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHandyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout parameters. Attaching
    // happens solely through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_handy_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHandyListBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order delete button, toggle, body, name, section. If both the delete
    // button and the section are missing, the exception names only handy_delete_btn, because the
    // first break skips the remaining searches.
    missingId: {
      id = R.id.handy_delete_btn;
      Button handyDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (handyDeleteBtn == null) {
        break missingId;
      }

      id = R.id.handy_enabled_sw;
      ToggleButton handyEnabledSw = ViewBindings.findChildViewById(rootView, id);
      if (handyEnabledSw == null) {
        break missingId;
      }

      id = R.id.handy_item_body;
      RelativeLayout handyItemBody = ViewBindings.findChildViewById(rootView, id);
      if (handyItemBody == null) {
        break missingId;
      }

      id = R.id.handy_list_handy_name;
      TextView handyListHandyName = ViewBindings.findChildViewById(rootView, id);
      if (handyListHandyName == null) {
        break missingId;
      }

      id = R.id.handy_section;
      TextView handySection = ViewBindings.findChildViewById(rootView, id);
      if (handySection == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemHandyListBinding((LinearLayout) rootView, handyDeleteBtn, handyEnabledSw,
          handyItemBody, handyListHandyName, handySection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
