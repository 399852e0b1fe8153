/*
 * Binds the payment result layout: a RelativeLayout root holding discount, subtotal and total
 * text, discount and receipt buttons, a button container, a spacer and a total row. Both inflate
 * overloads end in bind. bind resolves each child by id in the order the fields are declared and
 * hands the found views and the root to the private constructor. The first null lookup stops the
 * chain, and its id becomes a NullPointerException message.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * Every field is final and set once by the private constructor, so bind is the only way to get an
 * instance.
 */
public final class CustomLayoutPaymentResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView paymentDiscountBody;

  @NonNull
  public final Button paymentDiscountButton;

  @NonNull
  public final RelativeLayout paymentOrderAmount;

  @NonNull
  public final RelativeLayout paymentOrderResultButton;

  @NonNull
  public final Space paymentOrderResultButtonVerticalSpace;

  @NonNull
  public final Button paymentReceiptButton;

  @NonNull
  public final TextView paymentSubtotalBody;

  @NonNull
  public final LinearLayout paymentTotal;

  @NonNull
  public final TextView paymentTotalBody;

  private CustomLayoutPaymentResultBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView paymentDiscountBody, @NonNull Button paymentDiscountButton,
      @NonNull RelativeLayout paymentOrderAmount,
      @NonNull RelativeLayout paymentOrderResultButton,
      @NonNull Space paymentOrderResultButtonVerticalSpace,
      @NonNull Button paymentReceiptButton, @NonNull TextView paymentSubtotalBody,
      @NonNull LinearLayout paymentTotal, @NonNull TextView paymentTotalBody) {
    this.rootView = rootView;
    this.paymentDiscountBody = paymentDiscountBody;
    this.paymentDiscountButton = paymentDiscountButton;
    this.paymentOrderAmount = paymentOrderAmount;
    this.paymentOrderResultButton = paymentOrderResultButton;
    this.paymentOrderResultButtonVerticalSpace = paymentOrderResultButtonVerticalSpace;
    this.paymentReceiptButton = paymentReceiptButton;
    this.paymentSubtotalBody = paymentSubtotalBody;
    this.paymentTotal = paymentTotal;
    this.paymentTotalBody = paymentTotalBody;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLayoutPaymentResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLayoutPaymentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root and not the parent.
    // Attaching follows only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.custom_layout_payment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLayoutPaymentResultBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.payment_discount_body;
      TextView paymentDiscountBody = ViewBindings.findChildViewById(rootView, id);
      if (paymentDiscountBody == null) {
        break missingId;
      }

      id = R.id.payment_discount_button;
      Button paymentDiscountButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentDiscountButton == null) {
        break missingId;
      }

      // Not looked up: paymentOrderAmount is the root itself cast to RelativeLayout, so it is the
      // same object getRoot returns.
      RelativeLayout paymentOrderAmount = (RelativeLayout) rootView;

      id = R.id.payment_order_result_button;
      // findChildViewById is generic, so its result is cast on assignment. A view with this id but
      // of another type throws ClassCastException here instead of reaching the null check.
      RelativeLayout paymentOrderResultButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentOrderResultButton == null) {
        break missingId;
      }

      id = R.id.payment_order_result_button_vertical_space;
      Space paymentOrderResultButtonVerticalSpace = ViewBindings.findChildViewById(rootView, id);
      if (paymentOrderResultButtonVerticalSpace == null) {
        break missingId;
      }

      id = R.id.payment_receipt_button;
      Button paymentReceiptButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentReceiptButton == null) {
        break missingId;
      }

      id = R.id.payment_subtotal_body;
      TextView paymentSubtotalBody = ViewBindings.findChildViewById(rootView, id);
      if (paymentSubtotalBody == null) {
        break missingId;
      }

      id = R.id.payment_total;
      // Example: if payment_total is absent, the lookups before it have succeeded and id now
      // equals R.id.payment_total. The break skips the constructor, and the exception names that
      // id.
      LinearLayout paymentTotal = ViewBindings.findChildViewById(rootView, id);
      if (paymentTotal == null) {
        break missingId;
      }

      id = R.id.payment_total_body;
      TextView paymentTotalBody = ViewBindings.findChildViewById(rootView, id);
      if (paymentTotalBody == null) {
        break missingId;
      }

      return new CustomLayoutPaymentResultBinding((RelativeLayout) rootView, paymentDiscountBody,
          paymentDiscountButton, paymentOrderAmount, paymentOrderResultButton,
          paymentOrderResultButtonVerticalSpace, paymentReceiptButton, paymentSubtotalBody,
          paymentTotal, paymentTotalBody);
    }
    // id holds the id of the lookup that failed; getResourceName turns it into a readable name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
