/*
 * Binds the item_order layout: one order row with label, price, price mark and quantity views,
 * more and refund controls, and two plain View children. Price and quantity are typed as
 * CommaTextView, so those ids must point at that view class. bind checks eight child ids in a
 * fixed order and takes orderLayout from the root itself. The constructor thus always receives ten
 * non-null views, and the first missing id is the one reported.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.CommaTextView;

public final class ItemOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemOrderListLabel;

  @NonNull
  public final CommaTextView itemOrderListPrice;

  @NonNull
  public final TextView itemOrderListPriceMark;

  @NonNull
  public final CommaTextView itemOrderListQuantity;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final View orderBottomMarginView;

  @NonNull
  public final View orderDividerView;

  /**
   * Same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final LinearLayout orderLayout;

  @NonNull
  public final TextView refundButton;

  private ItemOrderBinding(@NonNull LinearLayout rootView, @NonNull TextView itemOrderListLabel,
      @NonNull CommaTextView itemOrderListPrice, @NonNull TextView itemOrderListPriceMark,
      @NonNull CommaTextView itemOrderListQuantity, @NonNull ImageView moreButton,
      @NonNull View orderBottomMarginView, @NonNull View orderDividerView,
      @NonNull LinearLayout orderLayout, @NonNull TextView refundButton) {
    this.rootView = rootView;
    this.itemOrderListLabel = itemOrderListLabel;
    this.itemOrderListPrice = itemOrderListPrice;
    this.itemOrderListPriceMark = itemOrderListPriceMark;
    this.itemOrderListQuantity = itemOrderListQuantity;
    this.moreButton = moreButton;
    this.orderBottomMarginView = orderBottomMarginView;
    this.orderDividerView = orderDividerView;
    this.orderLayout = orderLayout;
    this.refundButton = refundButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller adds the row to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root layout params come from parent even though attaching is deferred; with attachToParent
    // true, a null parent throws on addView.
    View root = inflater.inflate(R.layout.item_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.item_order_list_label;
      TextView itemOrderListLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderListLabel == null) {
        break missingId;
      }

      id = R.id.item_order_list_price;
      // The view under item_order_list_price must be a CommaTextView; a plain TextView there would
      // fail this assignment with ClassCastException.
      CommaTextView itemOrderListPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderListPrice == null) {
        break missingId;
      }

      id = R.id.item_order_list_price_mark;
      TextView itemOrderListPriceMark = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderListPriceMark == null) {
        break missingId;
      }

      id = R.id.item_order_list_quantity;
      CommaTextView itemOrderListQuantity = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderListQuantity == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.order_bottom_margin_view;
      // These two lookups are typed as plain View, so any view class under these ids is accepted.
      View orderBottomMarginView = ViewBindings.findChildViewById(rootView, id);
      if (orderBottomMarginView == null) {
        break missingId;
      }

      id = R.id.order_divider_view;
      View orderDividerView = ViewBindings.findChildViewById(rootView, id);
      if (orderDividerView == null) {
        break missingId;
      }

      // This line has no id lookup and cannot fail, so id still holds order_divider_view until the
      // refund lookup reassigns it.
      LinearLayout orderLayout = (LinearLayout) rootView;

      // Checked last, after the root cast, so a missing refund button is reported only when the
      // other seven children were found.
      id = R.id.refund_button;
      TextView refundButton = ViewBindings.findChildViewById(rootView, id);
      if (refundButton == null) {
        break missingId;
      }

      return new ItemOrderBinding((LinearLayout) rootView, itemOrderListLabel, itemOrderListPrice,
          itemOrderListPriceMark, itemOrderListQuantity, moreButton, orderBottomMarginView,
          orderDividerView, orderLayout, refundButton);
    }
    // For example, with the label and price found but the price mark absent, id is
    // item_order_list_price_mark. In that case the quantity, more button and later lookups never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
