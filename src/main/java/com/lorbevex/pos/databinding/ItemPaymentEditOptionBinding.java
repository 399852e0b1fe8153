/*
 * Binds one inflated item_payment_edit_option layout, rooted in a LinearLayout, to four final
 * TextView fields for the option_name, option_price, option_quantity and option_total_price
 * children. inflate builds the tree and passes it to bind, which looks the four children up in
 * order and builds the object only if all are present; otherwise it throws with the name of the
 * first missing id.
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

public final class ItemPaymentEditOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView optionName;

  @NonNull
  public final TextView optionPrice;

  @NonNull
  public final TextView optionQuantity;

  @NonNull
  public final TextView optionTotalPrice;

  /**
   * All four child parameters are TextViews, so the argument order in bind must match this list; a
   * swap would compile and show values in the wrong view.
   */
  private ItemPaymentEditOptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView optionName, @NonNull TextView optionPrice,
      @NonNull TextView optionQuantity, @NonNull TextView optionTotalPrice) {
    this.rootView = rootView;
    this.optionName = optionName;
    this.optionPrice = optionPrice;
    this.optionQuantity = optionQuantity;
    this.optionTotalPrice = optionTotalPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentEditOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentEditOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets LayoutParams from it; with attachToParent true the
    // parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_payment_edit_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentEditOptionBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id, which is reported below.
    int id;
    // If option_price is missing, option_name is found first, id is left at R.id.option_price, and
    // the message below names that id.
    missingId: {
      id = R.id.option_name;
      TextView optionName = ViewBindings.findChildViewById(rootView, id);
      if (optionName == null) {
        break missingId;
      }

      id = R.id.option_price;
      TextView optionPrice = ViewBindings.findChildViewById(rootView, id);
      if (optionPrice == null) {
        break missingId;
      }

      id = R.id.option_quantity;
      TextView optionQuantity = ViewBindings.findChildViewById(rootView, id);
      if (optionQuantity == null) {
        break missingId;
      }

      id = R.id.option_total_price;
      TextView optionTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (optionTotalPrice == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all four lookups, so a root of another class fails only
      // once every child exists.
      return new ItemPaymentEditOptionBinding((LinearLayout) rootView, optionName, optionPrice,
          optionQuantity, optionTotalPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
