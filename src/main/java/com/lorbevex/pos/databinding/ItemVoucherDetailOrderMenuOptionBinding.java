/*
 * Holds direct references to the views of one menu-option row built from
 * item_voucher_detail_order_menu_option, so callers can fill in the name, price, text and the two
 * sell-by-weight fields without repeated lookups. Both inflate overloads build the view tree and
 * pass it to bind. bind finds each child by id and stops at the first one missing. Only when all
 * six are present does it call the private constructor, so every instance has all of its views
 * set. getRoot returns the RelativeLayout that bind received.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemVoucherDetailOrderMenuOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by id lookup under rootView like the text views below, whereas rootView is the very view
   * handed to bind.
   */
  @NonNull
  public final RelativeLayout voucherItemLayout;

  @NonNull
  public final TextView voucherMenuOptionName;

  @NonNull
  public final TextView voucherMenuOptionPrice;

  @NonNull
  public final TextView voucherMenuOptionSellByWeightQuantityMark;

  @NonNull
  public final TextView voucherMenuOptionSellByWeightValue;

  @NonNull
  public final TextView voucherMenuOptionText;

  /**
   * Private, so instances come only from bind, after every argument has been checked to be
   * non-null.
   */
  private ItemVoucherDetailOrderMenuOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout voucherItemLayout, @NonNull TextView voucherMenuOptionName,
      @NonNull TextView voucherMenuOptionPrice,
      @NonNull TextView voucherMenuOptionSellByWeightQuantityMark,
      @NonNull TextView voucherMenuOptionSellByWeightValue,
      @NonNull TextView voucherMenuOptionText) {
    this.rootView = rootView;
    this.voucherItemLayout = voucherItemLayout;
    this.voucherMenuOptionName = voucherMenuOptionName;
    this.voucherMenuOptionPrice = voucherMenuOptionPrice;
    this.voucherMenuOptionSellByWeightQuantityMark = voucherMenuOptionSellByWeightQuantityMark;
    this.voucherMenuOptionSellByWeightValue = voucherMenuOptionSellByWeightValue;
    this.voucherMenuOptionText = voucherMenuOptionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoucherDetailOrderMenuOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoucherDetailOrderMenuOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so inflate returns the row's own root rather than
    // parent, and bind receives that root; parent only supplies layout params, and attaching is
    // done separately by addView.
    View root = inflater.inflate(R.layout.item_voucher_detail_order_menu_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoucherDetailOrderMenuOptionBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // The labeled block lets a failed lookup jump straight to the error path with id still holding
    // that view's id; for example, if the name is found but the price is null, id is
    // voucher_menu_option_price when the block exits.
    missingId: {
      id = R.id.voucher_item_layout;
      RelativeLayout voucherItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (voucherItemLayout == null) {
        break missingId;
      }

      id = R.id.voucher_menu_option_name;
      TextView voucherMenuOptionName = ViewBindings.findChildViewById(rootView, id);
      if (voucherMenuOptionName == null) {
        break missingId;
      }

      id = R.id.voucher_menu_option_price;
      TextView voucherMenuOptionPrice = ViewBindings.findChildViewById(rootView, id);
      if (voucherMenuOptionPrice == null) {
        break missingId;
      }

      id = R.id.voucher_menu_option_sell_by_weight_quantity_mark;
      TextView voucherMenuOptionSellByWeightQuantityMark = ViewBindings.findChildViewById(rootView, id);
      if (voucherMenuOptionSellByWeightQuantityMark == null) {
        break missingId;
      }

      id = R.id.voucher_menu_option_sell_by_weight_value;
      TextView voucherMenuOptionSellByWeightValue = ViewBindings.findChildViewById(rootView, id);
      if (voucherMenuOptionSellByWeightValue == null) {
        break missingId;
      }

      id = R.id.voucher_menu_option_text;
      TextView voucherMenuOptionText = ViewBindings.findChildViewById(rootView, id);
      if (voucherMenuOptionText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ItemVoucherDetailOrderMenuOptionBinding((RelativeLayout) rootView,
          voucherItemLayout, voucherMenuOptionName, voucherMenuOptionPrice,
          voucherMenuOptionSellByWeightQuantityMark, voucherMenuOptionSellByWeightValue,
          voucherMenuOptionText);
    }
    // getResourceName turns the numeric id into its readable resource name, so the message names
    // the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
