/*
 * Gives typed access to the twelve required children of the fragment_delivery_receipt_order_detail
 * layout under a LinearLayout root: six TextViews, three plain Views, two RecyclerViews and one
 * nested LinearLayout. Both inflate overloads build the view tree and pass its root to bind, which
 * resolves the children in a fixed order and stops at the first one absent, throwing an exception
 * that names it. A binding is built only when all twelve are found, and its final fields then stay
 * tied to that one tree.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentDeliveryReceiptOrderDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deliveryDetailDeliveryFeeText;

  @NonNull
  public final TextView deliveryDetailDeliveryOriginalPrice;

  @NonNull
  public final TextView deliveryDetailOrderBoxFeeText;

  @NonNull
  public final TextView deliveryDetailOrderPaymentMethod;

  @NonNull
  public final TextView deliveryDetailOrderTotalPrice;

  /**
   * The three fields typed as plain View expose only View methods without a cast.
   */
  @NonNull
  public final View deliveryDiscountDivider;

  /**
   * Only the RecyclerView reference is held; nothing here sets an adapter or layout manager on it
   * or on deliveryMenuList.
   */
  @NonNull
  public final RecyclerView deliveryDiscountList;

  @NonNull
  public final RecyclerView deliveryMenuList;

  @NonNull
  public final View deliverySummaryDivider;

  @NonNull
  public final TextView deliveryUserPayCouponAmount;

  @NonNull
  public final View deliveryUserPayCouponAmountDivider;

  @NonNull
  public final LinearLayout deliveryUserPayCouponAmountLayout;

  /**
   * Several parameters share a type, so swapping two TextView arguments would compile but bind
   * each field to the wrong view; bind is the only caller and passes them in field order.
   */
  private FragmentDeliveryReceiptOrderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deliveryDetailDeliveryFeeText,
      @NonNull TextView deliveryDetailDeliveryOriginalPrice,
      @NonNull TextView deliveryDetailOrderBoxFeeText,
      @NonNull TextView deliveryDetailOrderPaymentMethod,
      @NonNull TextView deliveryDetailOrderTotalPrice, @NonNull View deliveryDiscountDivider,
      @NonNull RecyclerView deliveryDiscountList, @NonNull RecyclerView deliveryMenuList,
      @NonNull View deliverySummaryDivider, @NonNull TextView deliveryUserPayCouponAmount,
      @NonNull View deliveryUserPayCouponAmountDivider,
      @NonNull LinearLayout deliveryUserPayCouponAmountLayout) {
    this.rootView = rootView;
    this.deliveryDetailDeliveryFeeText = deliveryDetailDeliveryFeeText;
    this.deliveryDetailDeliveryOriginalPrice = deliveryDetailDeliveryOriginalPrice;
    this.deliveryDetailOrderBoxFeeText = deliveryDetailOrderBoxFeeText;
    this.deliveryDetailOrderPaymentMethod = deliveryDetailOrderPaymentMethod;
    this.deliveryDetailOrderTotalPrice = deliveryDetailOrderTotalPrice;
    this.deliveryDiscountDivider = deliveryDiscountDivider;
    this.deliveryDiscountList = deliveryDiscountList;
    this.deliveryMenuList = deliveryMenuList;
    this.deliverySummaryDivider = deliverySummaryDivider;
    this.deliveryUserPayCouponAmount = deliveryUserPayCouponAmount;
    this.deliveryUserPayCouponAmountDivider = deliveryUserPayCouponAmountDivider;
    this.deliveryUserPayCouponAmountLayout = deliveryUserPayCouponAmountLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryReceiptOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryReceiptOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's root, which bind casts to
    // LinearLayout; passing true would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_delivery_receipt_order_detail, parent, false);
    // Callers setting this flag must pass a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryReceiptOrderDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order below, so when several views are missing only the earliest is
    // reported. For example, if only delivery_user_pay_coupon_amount_layout is absent, eleven
    // lookups succeed, the twelfth breaks with id equal to
    // R.id.delivery_user_pay_coupon_amount_layout, and the message names it.
    missingId: {
      id = R.id.delivery_detail_delivery_fee_text;
      TextView deliveryDetailDeliveryFeeText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDeliveryFeeText == null) {
        break missingId;
      }

      id = R.id.delivery_detail_delivery_original_price;
      TextView deliveryDetailDeliveryOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDeliveryOriginalPrice == null) {
        break missingId;
      }

      id = R.id.delivery_detail_order_box_fee_text;
      TextView deliveryDetailOrderBoxFeeText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailOrderBoxFeeText == null) {
        break missingId;
      }

      id = R.id.delivery_detail_order_payment_method;
      TextView deliveryDetailOrderPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailOrderPaymentMethod == null) {
        break missingId;
      }

      id = R.id.delivery_detail_order_total_price;
      TextView deliveryDetailOrderTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailOrderTotalPrice == null) {
        break missingId;
      }

      id = R.id.delivery_discount_divider;
      View deliveryDiscountDivider = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDiscountDivider == null) {
        break missingId;
      }

      // If a view with this id exists but is not a RecyclerView, the assignment throws
      // ClassCastException rather than taking the missing-view path.
      id = R.id.delivery_discount_list;
      RecyclerView deliveryDiscountList = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDiscountList == null) {
        break missingId;
      }

      id = R.id.delivery_menu_list;
      RecyclerView deliveryMenuList = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMenuList == null) {
        break missingId;
      }

      id = R.id.delivery_summary_divider;
      View deliverySummaryDivider = ViewBindings.findChildViewById(rootView, id);
      if (deliverySummaryDivider == null) {
        break missingId;
      }

      id = R.id.delivery_user_pay_coupon_amount;
      TextView deliveryUserPayCouponAmount = ViewBindings.findChildViewById(rootView, id);
      if (deliveryUserPayCouponAmount == null) {
        break missingId;
      }

      id = R.id.delivery_user_pay_coupon_amount_divider;
      View deliveryUserPayCouponAmountDivider = ViewBindings.findChildViewById(rootView, id);
      if (deliveryUserPayCouponAmountDivider == null) {
        break missingId;
      }

      id = R.id.delivery_user_pay_coupon_amount_layout;
      LinearLayout deliveryUserPayCouponAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryUserPayCouponAmountLayout == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentDeliveryReceiptOrderDetailBinding((LinearLayout) rootView,
          deliveryDetailDeliveryFeeText, deliveryDetailDeliveryOriginalPrice,
          deliveryDetailOrderBoxFeeText, deliveryDetailOrderPaymentMethod,
          deliveryDetailOrderTotalPrice, deliveryDiscountDivider, deliveryDiscountList,
          deliveryMenuList, deliverySummaryDivider, deliveryUserPayCouponAmount,
          deliveryUserPayCouponAmountDivider, deliveryUserPayCouponAmountLayout);
    }
    // getResourceName gives the full package:type/entry name, so the exception message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
