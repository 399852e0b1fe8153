/*
 * Binds the item_combo_item layout, whose root is a RelativeLayout, to seven child fields. Callers
 * either inflate a new row with an inflate overload or pass an existing view to bind. bind alone
 * decides whether the layout is complete: it returns a fully populated instance or throws. The
 * constructor is private, so a half-bound instance cannot be built.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemComboItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is a different view from the comboItem
   * child.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView comboHasOptionLabel;

  /**
   * comboItem is found by the combo_item id beneath the root, so it is a separate view from
   * rootView even though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout comboItem;

  @NonNull
  public final TextView comboItemName;

  @NonNull
  public final TextView comboItemPrice;

  @NonNull
  public final TextView repertoryComboItemName;

  @NonNull
  public final TextView repertoryComboItemPrice;

  @NonNull
  public final RelativeLayout repertoryLayout;

  private ItemComboItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView comboHasOptionLabel, @NonNull RelativeLayout comboItem,
      @NonNull TextView comboItemName, @NonNull TextView comboItemPrice,
      @NonNull TextView repertoryComboItemName, @NonNull TextView repertoryComboItemPrice,
      @NonNull RelativeLayout repertoryLayout) {
    this.rootView = rootView;
    this.comboHasOptionLabel = comboHasOptionLabel;
    this.comboItem = comboItem;
    this.comboItemName = comboItemName;
    this.comboItemPrice = comboItemPrice;
    this.repertoryComboItemName = repertoryComboItemName;
    this.repertoryComboItemPrice = repertoryComboItemPrice;
    this.repertoryLayout = repertoryLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComboItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComboItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_combo_item, parent, false);
    // Only when attachToParent is true is the new root added to parent, which must then be
    // non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComboItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookups run in field order and the first null skips the rest. If several children are
    // absent, only the earliest one is reported.
    missingId: {
      id = R.id.combo_has_option_label;
      ImageView comboHasOptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (comboHasOptionLabel == null) {
        break missingId;
      }

      id = R.id.combo_item;
      // findChildViewById returns whatever type the assignment expects. If the view with this id
      // is not a RelativeLayout, a ClassCastException is thrown here rather than a missing-view
      // error.
      RelativeLayout comboItem = ViewBindings.findChildViewById(rootView, id);
      if (comboItem == null) {
        break missingId;
      }

      id = R.id.combo_item_name;
      TextView comboItemName = ViewBindings.findChildViewById(rootView, id);
      if (comboItemName == null) {
        break missingId;
      }

      id = R.id.combo_item_price;
      TextView comboItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (comboItemPrice == null) {
        break missingId;
      }

      // The repertory fields are a second name and price pair inside repertoryLayout. All three
      // are required just like the combo_item views.
      id = R.id.repertory_combo_item_name;
      TextView repertoryComboItemName = ViewBindings.findChildViewById(rootView, id);
      if (repertoryComboItemName == null) {
        break missingId;
      }

      id = R.id.repertory_combo_item_price;
      TextView repertoryComboItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (repertoryComboItemPrice == null) {
        break missingId;
      }

      id = R.id.repertory_layout;
      RelativeLayout repertoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (repertoryLayout == null) {
        break missingId;
      }

      // The cast expects a RelativeLayout at the top of the layout; another root type throws
      // ClassCastException.
      return new ItemComboItemBinding((RelativeLayout) rootView, comboHasOptionLabel, comboItem,
          comboItemName, comboItemPrice, repertoryComboItemName, repertoryComboItemPrice,
          repertoryLayout);
    }
    // id holds the first lookup that returned null, and getResourceName turns it into the readable
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
