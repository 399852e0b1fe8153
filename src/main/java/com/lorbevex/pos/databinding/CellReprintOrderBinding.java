/*
 * Gives typed access to the views of the cell_reprint_order layout, a LinearLayoutCompat holding
 * text views, an inner layout and a checkbox. inflate builds the tree and passes the root to bind,
 * which finds each child by id and stops at the first absent one. The root itself serves as both
 * rootView and the public reprintOrderCell field, so that field needs no lookup.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class CellReprintOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView nameOfOrderWithOption;

  @NonNull
  public final LinearLayoutCompat orderAndOptionLayout;

  @NonNull
  public final TextView orderName;

  @NonNull
  public final TextView orderOptionName;

  @NonNull
  public final TextView orderQuantity;

  /**
   * Same object as rootView. bind fills it from the root rather than by a child lookup, which
   * makes the root reachable both here and through getRoot.
   */
  @NonNull
  public final LinearLayoutCompat reprintOrderCell;

  @NonNull
  public final CheckBox reprintOrderCheckbox;

  private CellReprintOrderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView nameOfOrderWithOption, @NonNull LinearLayoutCompat orderAndOptionLayout,
      @NonNull TextView orderName, @NonNull TextView orderOptionName,
      @NonNull TextView orderQuantity, @NonNull LinearLayoutCompat reprintOrderCell,
      @NonNull CheckBox reprintOrderCheckbox) {
    this.rootView = rootView;
    this.nameOfOrderWithOption = nameOfOrderWithOption;
    this.orderAndOptionLayout = orderAndOptionLayout;
    this.orderName = orderName;
    this.orderOptionName = orderOptionName;
    this.orderQuantity = orderQuantity;
    this.reprintOrderCell = reprintOrderCell;
    this.reprintOrderCheckbox = reprintOrderCheckbox;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CellReprintOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellReprintOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the cell's own root because attachToRoot is false; parent only provides
    // its LayoutParams. Adding by hand below requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.cell_reprint_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellReprintOrderBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id for the error message.
    int id;
    // If order_name is absent, the two earlier lookups have passed and the message names
    // order_name. reprint_order_checkbox is checked only after the root cast below.
    missingId: {
      id = R.id.name_of_order_with_option;
      TextView nameOfOrderWithOption = ViewBindings.findChildViewById(rootView, id);
      if (nameOfOrderWithOption == null) {
        break missingId;
      }

      id = R.id.order_and_option_layout;
      LinearLayoutCompat orderAndOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderAndOptionLayout == null) {
        break missingId;
      }

      id = R.id.order_name;
      TextView orderName = ViewBindings.findChildViewById(rootView, id);
      if (orderName == null) {
        break missingId;
      }

      id = R.id.order_option_name;
      TextView orderOptionName = ViewBindings.findChildViewById(rootView, id);
      if (orderOptionName == null) {
        break missingId;
      }

      id = R.id.order_quantity;
      TextView orderQuantity = ViewBindings.findChildViewById(rootView, id);
      if (orderQuantity == null) {
        break missingId;
      }

      // The cell is the root itself, so it cannot be absent. The cast throws ClassCastException
      // for another root type, and it does so before the checkbox lookup.
      LinearLayoutCompat reprintOrderCell = (LinearLayoutCompat) rootView;

      id = R.id.reprint_order_checkbox;
      CheckBox reprintOrderCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (reprintOrderCheckbox == null) {
        break missingId;
      }

      return new CellReprintOrderBinding((LinearLayoutCompat) rootView, nameOfOrderWithOption,
          orderAndOptionLayout, orderName, orderOptionName, orderQuantity, reprintOrderCell,
          reprintOrderCheckbox);
    }
    // Only reached on a break. id then holds one of the six looked-up ids, never the root's, since
    // the root is taken without a lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
