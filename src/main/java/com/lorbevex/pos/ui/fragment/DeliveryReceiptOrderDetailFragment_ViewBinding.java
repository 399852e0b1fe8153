/*
 * Connects a DeliveryReceiptOrderDetailFragment to the views of its layout through Butter Knife:
 * the constructor fills its fields by id, and unbind nulls them again. It binds no click methods,
 * so the only state it keeps is the target fragment.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class DeliveryReceiptOrderDetailFragment_ViewBinding implements Unbinder {
  private DeliveryReceiptOrderDetailFragment target;

  /**
   * source must contain every id below; a missing view, or a typed lookup that finds another
   * class, makes the constructor throw with the quoted field text.
   */
  public DeliveryReceiptOrderDetailFragment_ViewBinding(
      DeliveryReceiptOrderDetailFragment target, View source) {
    this.target = target;

    target.menuList = Utils.findRequiredViewAsType(source, R.id.delivery_menu_list, "field 'menuList'", RecyclerView.class);
    target.discountList = Utils.findRequiredViewAsType(source, R.id.delivery_discount_list, "field 'discountList'", RecyclerView.class);
    // The dividers and the coupon layout are fetched with findRequiredView and no cast, so any
    // view class with these ids is accepted.
    target.summaryDivider = Utils.findRequiredView(source, R.id.delivery_summary_divider, "field 'summaryDivider'");
    target.discountDivider = Utils.findRequiredView(source, R.id.delivery_discount_divider, "field 'discountDivider'");
    target.userPayCouponAmountLayout = Utils.findRequiredView(source, R.id.delivery_user_pay_coupon_amount_layout, "field 'userPayCouponAmountLayout'");
    target.userPayCouponAmountDivider = Utils.findRequiredView(source, R.id.delivery_user_pay_coupon_amount_divider, "field 'userPayCouponAmountDivider'");
    target.packageFeeText = Utils.findRequiredViewAsType(source, R.id.delivery_detail_order_box_fee_text, "field 'packageFeeText'", TextView.class);
    target.deliveryFeeText = Utils.findRequiredViewAsType(source, R.id.delivery_detail_delivery_fee_text, "field 'deliveryFeeText'", TextView.class);
    target.originalPriceText = Utils.findRequiredViewAsType(source, R.id.delivery_detail_delivery_original_price, "field 'originalPriceText'", TextView.class);
    target.userPayCouponAmountText = Utils.findRequiredViewAsType(source, R.id.delivery_user_pay_coupon_amount, "field 'userPayCouponAmountText'", TextView.class);
    target.totalPriceText = Utils.findRequiredViewAsType(source, R.id.delivery_detail_order_total_price, "field 'totalPriceText'", TextView.class);
    target.paymentMethod = Utils.findRequiredViewAsType(source, R.id.delivery_detail_order_payment_method, "field 'paymentMethod'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is copied before being cleared, so a second call throws IllegalStateException, and
    // the fields are still reachable for the nulling below.
    DeliveryReceiptOrderDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuList = null;
    target.discountList = null;
    target.summaryDivider = null;
    target.discountDivider = null;
    target.userPayCouponAmountLayout = null;
    target.userPayCouponAmountDivider = null;
    target.packageFeeText = null;
    target.deliveryFeeText = null;
    target.originalPriceText = null;
    target.userPayCouponAmountText = null;
    target.totalPriceText = null;
    target.paymentMethod = null;
  }
}
