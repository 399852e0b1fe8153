/*
 * Binds the item_voucher_detail_order layout, a RelativeLayout-rooted item with seventeen required
 * children: an AutoResizeLinearLayout, a plain bar View, a LinearLayout, two RelativeLayouts and
 * twelve text views. Either inflate method ends in bind, and bind can also wrap a view inflated
 * elsewhere. bind resolves every child in a fixed order and builds the binding only when all are
 * present. Each public field therefore stays non-null and points at the live view for the life of
 * the binding.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.AutoResizeLinearLayout;

public final class ItemVoucherDetailOrderBinding implements ViewBinding {
  /**
   * Root of the item, returned by getRoot; it is the view to add to a container.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the app's own AutoResizeLinearLayout, so its specific methods are reachable without a
   * cast. The layout must declare that class under sku_layout.
   */
  @NonNull
  public final AutoResizeLinearLayout skuLayout;

  /**
   * Held as a plain View, so only generic View methods are available on it.
   */
  @NonNull
  public final View voucherDetailBar;

  @NonNull
  public final TextView voucherDetailLabel;

  @NonNull
  public final TextView voucherDetailOrder;

  @NonNull
  public final LinearLayout voucherDetailOrderMenuOption;

  @NonNull
  public final TextView voucherDetailOrderQuantityMark;

  @NonNull
  public final TextView voucherDetailOrderSubtotal;

  @NonNull
  public final TextView voucherDetailSkuAxis1;

  @NonNull
  public final TextView voucherDetailSkuAxis2;

  @NonNull
  public final TextView voucherDetailText;

  @NonNull
  public final RelativeLayout voucherDiscountLayout;

  @NonNull
  public final TextView voucherItemDiscountAmount;

  @NonNull
  public final TextView voucherItemDiscountAmountNum;

  @NonNull
  public final TextView voucherItemDiscountAmountQuantityMark;

  @NonNull
  public final TextView voucherItemDiscountLabel;

  @NonNull
  public final TextView voucherItemDiscountStatus;

  @NonNull
  public final RelativeLayout voucherItemLayout;

  /**
   * Private so that instances come only from bind, after every child has been found.
   */
  private ItemVoucherDetailOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoResizeLinearLayout skuLayout, @NonNull View voucherDetailBar,
      @NonNull TextView voucherDetailLabel, @NonNull TextView voucherDetailOrder,
      @NonNull LinearLayout voucherDetailOrderMenuOption,
      @NonNull TextView voucherDetailOrderQuantityMark,
      @NonNull TextView voucherDetailOrderSubtotal, @NonNull TextView voucherDetailSkuAxis1,
      @NonNull TextView voucherDetailSkuAxis2, @NonNull TextView voucherDetailText,
      @NonNull RelativeLayout voucherDiscountLayout, @NonNull TextView voucherItemDiscountAmount,
      @NonNull TextView voucherItemDiscountAmountNum,
      @NonNull TextView voucherItemDiscountAmountQuantityMark,
      @NonNull TextView voucherItemDiscountLabel, @NonNull TextView voucherItemDiscountStatus,
      @NonNull RelativeLayout voucherItemLayout) {
    this.rootView = rootView;
    this.skuLayout = skuLayout;
    this.voucherDetailBar = voucherDetailBar;
    this.voucherDetailLabel = voucherDetailLabel;
    this.voucherDetailOrder = voucherDetailOrder;
    this.voucherDetailOrderMenuOption = voucherDetailOrderMenuOption;
    this.voucherDetailOrderQuantityMark = voucherDetailOrderQuantityMark;
    this.voucherDetailOrderSubtotal = voucherDetailOrderSubtotal;
    this.voucherDetailSkuAxis1 = voucherDetailSkuAxis1;
    this.voucherDetailSkuAxis2 = voucherDetailSkuAxis2;
    this.voucherDetailText = voucherDetailText;
    this.voucherDiscountLayout = voucherDiscountLayout;
    this.voucherItemDiscountAmount = voucherItemDiscountAmount;
    this.voucherItemDiscountAmountNum = voucherItemDiscountAmountNum;
    this.voucherItemDiscountAmountQuantityMark = voucherItemDiscountAmountQuantityMark;
    this.voucherItemDiscountLabel = voucherItemDiscountLabel;
    this.voucherItemDiscountStatus = voucherItemDiscountStatus;
    this.voucherItemLayout = voucherItemLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoucherDetailOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root and nothing is
    // attached. The caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoucherDetailOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, while a non-null parent still supplies layout
    // params. The attach is done below instead.
    View root = inflater.inflate(R.layout.item_voucher_detail_order, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoucherDetailOrderBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so after a break it still holds the id that failed.
    int id;
    // A miss at any step breaks out of this labeled block, skipping the constructor and reaching
    // the exception. Lookups stop at the first missing view.
    missingId: {
      id = R.id.sku_layout;
      // findChildViewById is generic, so the cast to AutoResizeLinearLayout happens on assignment.
      // A different view class under this id throws ClassCastException here rather than the
      // missing-view error.
      AutoResizeLinearLayout skuLayout = ViewBindings.findChildViewById(rootView, id);
      if (skuLayout == null) {
        break missingId;
      }

      id = R.id.voucher_detail_bar;
      View voucherDetailBar = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailBar == null) {
        break missingId;
      }

      id = R.id.voucher_detail_label;
      TextView voucherDetailLabel = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailLabel == null) {
        break missingId;
      }

      id = R.id.voucher_detail_order;
      TextView voucherDetailOrder = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailOrder == null) {
        break missingId;
      }

      id = R.id.voucher_detail_order_menu_option;
      LinearLayout voucherDetailOrderMenuOption = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailOrderMenuOption == null) {
        break missingId;
      }

      id = R.id.voucher_detail_order_quantity_mark;
      TextView voucherDetailOrderQuantityMark = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailOrderQuantityMark == null) {
        break missingId;
      }

      id = R.id.voucher_detail_order_subtotal;
      TextView voucherDetailOrderSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailOrderSubtotal == null) {
        break missingId;
      }

      id = R.id.voucher_detail_sku_axis_1;
      TextView voucherDetailSkuAxis1 = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailSkuAxis1 == null) {
        break missingId;
      }

      id = R.id.voucher_detail_sku_axis_2;
      TextView voucherDetailSkuAxis2 = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailSkuAxis2 == null) {
        break missingId;
      }

      // The voucher_detail_text id is also used by the two other voucher detail bindings. Each
      // binding searches only beneath its own root, so the lookups do not collide.
      id = R.id.voucher_detail_text;
      TextView voucherDetailText = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailText == null) {
        break missingId;
      }

      id = R.id.voucher_discount_layout;
      RelativeLayout voucherDiscountLayout = ViewBindings.findChildViewById(rootView, id);
      if (voucherDiscountLayout == null) {
        break missingId;
      }

      id = R.id.voucher_item_discount_amount;
      TextView voucherItemDiscountAmount = ViewBindings.findChildViewById(rootView, id);
      if (voucherItemDiscountAmount == null) {
        break missingId;
      }

      id = R.id.voucher_item_discount_amount_num;
      TextView voucherItemDiscountAmountNum = ViewBindings.findChildViewById(rootView, id);
      if (voucherItemDiscountAmountNum == null) {
        break missingId;
      }

      id = R.id.voucher_item_discount_amount_quantity_mark;
      TextView voucherItemDiscountAmountQuantityMark = ViewBindings.findChildViewById(rootView, id);
      if (voucherItemDiscountAmountQuantityMark == null) {
        break missingId;
      }

      id = R.id.voucher_item_discount_label;
      TextView voucherItemDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (voucherItemDiscountLabel == null) {
        break missingId;
      }

      id = R.id.voucher_item_discount_status;
      TextView voucherItemDiscountStatus = ViewBindings.findChildViewById(rootView, id);
      if (voucherItemDiscountStatus == null) {
        break missingId;
      }

      id = R.id.voucher_item_layout;
      RelativeLayout voucherItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (voucherItemLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a RelativeLayout, even
      // when all seventeen children were found.
      return new ItemVoucherDetailOrderBinding((RelativeLayout) rootView, skuLayout,
          voucherDetailBar, voucherDetailLabel, voucherDetailOrder, voucherDetailOrderMenuOption,
          voucherDetailOrderQuantityMark, voucherDetailOrderSubtotal, voucherDetailSkuAxis1,
          voucherDetailSkuAxis2, voucherDetailText, voucherDiscountLayout, voucherItemDiscountAmount,
          voucherItemDiscountAmountNum, voucherItemDiscountAmountQuantityMark,
          voucherItemDiscountLabel, voucherItemDiscountStatus, voucherItemLayout);
    }
    // id still holds the first missing id in lookup order, and getResourceName expands it to its
    // full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never see a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
