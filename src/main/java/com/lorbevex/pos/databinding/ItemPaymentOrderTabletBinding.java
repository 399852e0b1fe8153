/*
 * Gives typed access to the views of the item_payment_order_tablet layout, whose root is a
 * RelativeLayout. Callers either inflate the layout through one of the two inflate overloads, both
 * of which end in bind, or hand an already inflated view straight to bind. bind looks up each of
 * the 24 child views by id in a fixed order. Only if every lookup succeeds does it pass them to
 * the private constructor, which stores them in final fields. If any lookup fails, no binding is
 * built and a NullPointerException naming the first missing id is thrown instead.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.CommaTextView;
import com.lorbevex.pos.ui.widget.CustomGridView;

/**
 * Holds nothing but the view references captured at bind time. The fields are public and final, so
 * callers read them directly and can never point them at other views.
 */
public final class ItemPaymentOrderTabletBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it already typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout paymentItemDeleteDiscount;

  @NonNull
  public final LinearLayout paymentItemDiscountInfoArea;

  @NonNull
  public final TextView paymentItemDiscountName;

  @NonNull
  public final RelativeLayout paymentItemInformationArea;

  @NonNull
  public final TextView paymentItemOrderCount;

  /**
   * Typed as CommaTextView rather than TextView, so the view at this id must be a CommaTextView or
   * a subclass at runtime. Otherwise the assignment in bind fails with a ClassCastException,
   * because the generic lookup result is cast on assignment.
   */
  @NonNull
  public final CommaTextView paymentItemOrderDiscountCount;

  @NonNull
  public final RelativeLayout paymentItemOrderDiscountInfoArea;

  @NonNull
  public final TextView paymentItemOrderDiscountMultipleSign;

  @NonNull
  public final LinearLayout paymentItemOrderDiscountPercentOrAmountArea;

  /**
   * Both Spinner fields need real Spinner instances at their ids for the same reason; a plain
   * TextView or LinearLayout there would fail the cast in bind.
   */
  @NonNull
  public final Spinner paymentItemOrderDiscountPercentOrAmountSpinner;

  @NonNull
  public final LinearLayout paymentItemOrderDiscountSettingArea;

  @NonNull
  public final Spinner paymentItemOrderDiscountSettingSpinner;

  @NonNull
  public final TextView paymentItemOrderDiscountTotal;

  @NonNull
  public final CommaTextView paymentItemOrderDiscountValue;

  @NonNull
  public final LinearLayout paymentItemOrderInfoArea;

  @NonNull
  public final TextView paymentItemOrderMultipleSign;

  @NonNull
  public final TextView paymentItemOrderName;

  /**
   * Like the CommaTextView fields, this requires the view at its id to be a CustomGridView or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final CustomGridView paymentItemOrderOptions;

  @NonNull
  public final TextView paymentItemOrderPrice;

  @NonNull
  public final RelativeLayout paymentItemOrderPriceInformation;

  @NonNull
  public final TextView paymentItemOrderSubtotal;

  @NonNull
  public final TextView paymentItemOrderTime;

  @NonNull
  public final ImageView paymentItemTriangleButton;

  /**
   * Looked up last in bind, so its absence is reported only after all 23 earlier lookups have
   * succeeded.
   */
  @NonNull
  public final LinearLayout paymentOrderItem;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. The constructor itself does no checks and just copies the references.
   */
  private ItemPaymentOrderTabletBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout paymentItemDeleteDiscount,
      @NonNull LinearLayout paymentItemDiscountInfoArea, @NonNull TextView paymentItemDiscountName,
      @NonNull RelativeLayout paymentItemInformationArea, @NonNull TextView paymentItemOrderCount,
      @NonNull CommaTextView paymentItemOrderDiscountCount,
      @NonNull RelativeLayout paymentItemOrderDiscountInfoArea,
      @NonNull TextView paymentItemOrderDiscountMultipleSign,
      @NonNull LinearLayout paymentItemOrderDiscountPercentOrAmountArea,
      @NonNull Spinner paymentItemOrderDiscountPercentOrAmountSpinner,
      @NonNull LinearLayout paymentItemOrderDiscountSettingArea,
      @NonNull Spinner paymentItemOrderDiscountSettingSpinner,
      @NonNull TextView paymentItemOrderDiscountTotal,
      @NonNull CommaTextView paymentItemOrderDiscountValue,
      @NonNull LinearLayout paymentItemOrderInfoArea,
      @NonNull TextView paymentItemOrderMultipleSign, @NonNull TextView paymentItemOrderName,
      @NonNull CustomGridView paymentItemOrderOptions, @NonNull TextView paymentItemOrderPrice,
      @NonNull RelativeLayout paymentItemOrderPriceInformation,
      @NonNull TextView paymentItemOrderSubtotal, @NonNull TextView paymentItemOrderTime,
      @NonNull ImageView paymentItemTriangleButton, @NonNull LinearLayout paymentOrderItem) {
    this.rootView = rootView;
    this.paymentItemDeleteDiscount = paymentItemDeleteDiscount;
    this.paymentItemDiscountInfoArea = paymentItemDiscountInfoArea;
    this.paymentItemDiscountName = paymentItemDiscountName;
    this.paymentItemInformationArea = paymentItemInformationArea;
    this.paymentItemOrderCount = paymentItemOrderCount;
    this.paymentItemOrderDiscountCount = paymentItemOrderDiscountCount;
    this.paymentItemOrderDiscountInfoArea = paymentItemOrderDiscountInfoArea;
    this.paymentItemOrderDiscountMultipleSign = paymentItemOrderDiscountMultipleSign;
    this.paymentItemOrderDiscountPercentOrAmountArea = paymentItemOrderDiscountPercentOrAmountArea;
    this.paymentItemOrderDiscountPercentOrAmountSpinner = paymentItemOrderDiscountPercentOrAmountSpinner;
    this.paymentItemOrderDiscountSettingArea = paymentItemOrderDiscountSettingArea;
    this.paymentItemOrderDiscountSettingSpinner = paymentItemOrderDiscountSettingSpinner;
    this.paymentItemOrderDiscountTotal = paymentItemOrderDiscountTotal;
    this.paymentItemOrderDiscountValue = paymentItemOrderDiscountValue;
    this.paymentItemOrderInfoArea = paymentItemOrderInfoArea;
    this.paymentItemOrderMultipleSign = paymentItemOrderMultipleSign;
    this.paymentItemOrderName = paymentItemOrderName;
    this.paymentItemOrderOptions = paymentItemOrderOptions;
    this.paymentItemOrderPrice = paymentItemOrderPrice;
    this.paymentItemOrderPriceInformation = paymentItemOrderPriceInformation;
    this.paymentItemOrderSubtotal = paymentItemOrderSubtotal;
    this.paymentItemOrderTime = paymentItemOrderTime;
    this.paymentItemTriangleButton = paymentItemTriangleButton;
    this.paymentOrderItem = paymentOrderItem;
  }

  /**
   * Returns the same view object that was handed to bind, so changes made through it, or through
   * any field, act on the live layout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout params from the XML have no container to
   * resolve against and the view is not attached. The caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static ItemPaymentOrderTabletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater but always with attachToRoot false, so the root's layout params
   * are resolved against parent while the returned view stays the layout root rather than parent.
   * Attaching is then done separately below when asked.
   */
  @NonNull
  public static ItemPaymentOrderTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_payment_order_tablet, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child view is missing the root has already been added to
    // parent by the time the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ItemPaymentOrderTabletBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the view that was not
    // found, which is what the error path below reports.
    int id;
    // Each failed check jumps out of this labeled block to a single error path, so the throw is
    // written once instead of 24 times.
    missingId: {
      id = R.id.payment_item_delete_discount;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has this id.
      LinearLayout paymentItemDeleteDiscount = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemDeleteDiscount == null) {
        break missingId;
      }

      id = R.id.payment_item_discount_info_area;
      LinearLayout paymentItemDiscountInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemDiscountInfoArea == null) {
        break missingId;
      }

      id = R.id.payment_item_discount_name;
      TextView paymentItemDiscountName = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemDiscountName == null) {
        break missingId;
      }

      id = R.id.payment_item_information_area;
      RelativeLayout paymentItemInformationArea = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemInformationArea == null) {
        break missingId;
      }

      id = R.id.payment_item_order_count;
      TextView paymentItemOrderCount = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemOrderCount == null) {
        break missingId;
      }

      id = R.id.payment_item_order_discount_count;
      CommaTextView paymentItemOrderDiscountCount = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemOrderDiscountCount == null) {
        break missingId;
      }

      id = R.id.payment_item_order_discount_info_area;
      RelativeLayout paymentItemOrderDiscountInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemOrderDiscountInfoArea == null) {
        break missingId;
      }

      id = R.id.payment_item_order_discount_multiple_sign;
      TextView paymentItemOrderDiscountMultipleSign = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemOrderDiscountMultipleSign == null) {
        break missingId;
      }

      id = R.id.payment_item_order_discount_percent_or_amount_area;
      LinearLayout paymentItemOrderDiscountPercentOrAmountArea = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemOrderDiscountPercentOrAmountArea == null) {
        break missingId;
      }

      id = R.id.payment_item_order_discount_percent_or_amount_spinner;
      Spinner paymentItemOrderDiscountPercentOrAmountSpinner = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemOrderDiscountPercentOrAmountSpinner == null) {
        break missingId;
      }

      id = R.id.payment_item_order_discount_setting_area;
      LinearLayout paymentItemOrderDiscountSettingArea = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemOrderDiscountSettingArea == null) {
        break missingId;
      }

      id = R.id.payment_item_order_discount_setting_spinner;
      Spinner paymentItemOrderDiscountSettingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemOrderDiscountSettingSpinner == null) {
        break missingId;
      }

      id = R.id.payment_item_order_discount_total;
      TextView paymentItemOrderDiscountTotal = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemOrderDiscountTotal == null) {
        break missingId;
      }

      id = R.id.payment_item_order_discount_value;
      CommaTextView paymentItemOrderDiscountValue = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemOrderDiscountValue == null) {
        break missingId;
      }

      id = R.id.payment_item_order_info_area;
      LinearLayout paymentItemOrderInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemOrderInfoArea == null) {
        break missingId;
      }

      id = R.id.payment_item_order_multiple_sign;
      TextView paymentItemOrderMultipleSign = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemOrderMultipleSign == null) {
        break missingId;
      }

      // Example: if the layout lacks payment_item_order_name, the sixteen lookups above succeed,
      // id becomes R.id.payment_item_order_name, and this check breaks out. The thrown message
      // then ends with that id's name in package:id/payment_item_order_name form.
      id = R.id.payment_item_order_name;
      TextView paymentItemOrderName = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemOrderName == null) {
        break missingId;
      }

      id = R.id.payment_item_order_options;
      CustomGridView paymentItemOrderOptions = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemOrderOptions == null) {
        break missingId;
      }

      id = R.id.payment_item_order_price;
      TextView paymentItemOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemOrderPrice == null) {
        break missingId;
      }

      id = R.id.payment_item_order_price_information;
      RelativeLayout paymentItemOrderPriceInformation = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemOrderPriceInformation == null) {
        break missingId;
      }

      id = R.id.payment_item_order_subtotal;
      TextView paymentItemOrderSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemOrderSubtotal == null) {
        break missingId;
      }

      id = R.id.payment_item_order_time;
      TextView paymentItemOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemOrderTime == null) {
        break missingId;
      }

      id = R.id.payment_item_triangle_button;
      ImageView paymentItemTriangleButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemTriangleButton == null) {
        break missingId;
      }

      id = R.id.payment_order_item;
      LinearLayout paymentOrderItem = ViewBindings.findChildViewById(rootView, id);
      if (paymentOrderItem == null) {
        break missingId;
      }

      // Reached only when all 24 views were found. The root is cast here, so a root of another
      // type throws ClassCastException even when every child exists. Arguments must follow the
      // constructor's parameter order; many share a type, so a swap would still compile.
      return new ItemPaymentOrderTabletBinding((RelativeLayout) rootView, paymentItemDeleteDiscount,
          paymentItemDiscountInfoArea, paymentItemDiscountName, paymentItemInformationArea,
          paymentItemOrderCount, paymentItemOrderDiscountCount, paymentItemOrderDiscountInfoArea,
          paymentItemOrderDiscountMultipleSign, paymentItemOrderDiscountPercentOrAmountArea,
          paymentItemOrderDiscountPercentOrAmountSpinner,
          paymentItemOrderDiscountSettingArea, paymentItemOrderDiscountSettingSpinner,
          paymentItemOrderDiscountTotal, paymentItemOrderDiscountValue, paymentItemOrderInfoArea,
          paymentItemOrderMultipleSign, paymentItemOrderName, paymentItemOrderOptions,
          paymentItemOrderPrice, paymentItemOrderPriceInformation, paymentItemOrderSubtotal,
          paymentItemOrderTime, paymentItemTriangleButton, paymentOrderItem);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here keeps the @NonNull promise on every field: a binding with a null
    // view is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
