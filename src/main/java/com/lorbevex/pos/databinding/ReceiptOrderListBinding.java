/*
 * Binds the name, price, quantity and unit price text views of the receipt_order_list layout.
 * inflate creates a fresh view tree each time and binds it. bind looks up the four children in a
 * fixed order below the root, then either returns a binding with every field non-null or throws
 * naming the first absent view.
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

public final class ReceiptOrderListBinding implements ViewBinding {
  /**
   * The tree's top view, returned by getRoot. bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView receiptOrderName;

  @NonNull
  public final TextView receiptOrderPrice;

  @NonNull
  public final TextView receiptOrderQuantity;

  @NonNull
  public final TextView receiptOrderUnitPrice;

  private ReceiptOrderListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView receiptOrderName, @NonNull TextView receiptOrderPrice,
      @NonNull TextView receiptOrderQuantity, @NonNull TextView receiptOrderUnitPrice) {
    this.rootView = rootView;
    this.receiptOrderName = receiptOrderName;
    this.receiptOrderPrice = receiptOrderPrice;
    this.receiptOrderQuantity = receiptOrderQuantity;
    this.receiptOrderUnitPrice = receiptOrderUnitPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached, and without container layout params because no parent is given.
   */
  @NonNull
  public static ReceiptOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is deferred to addView so it happens only when attachToParent is true. A null parent
   * is allowed only when attachToParent is false.
   */
  @NonNull
  public static ReceiptOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.receipt_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides which ID is reported. For example, with receipt_order_price and
   * receipt_order_unit_price both missing, only receipt_order_price is named, because the break
   * comes before unit price is searched.
   */
  @NonNull
  public static ReceiptOrderListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.receipt_order_name;
      TextView receiptOrderName = ViewBindings.findChildViewById(rootView, id);
      if (receiptOrderName == null) {
        break missingId;
      }

      id = R.id.receipt_order_price;
      TextView receiptOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (receiptOrderPrice == null) {
        break missingId;
      }

      id = R.id.receipt_order_quantity;
      TextView receiptOrderQuantity = ViewBindings.findChildViewById(rootView, id);
      if (receiptOrderQuantity == null) {
        break missingId;
      }

      id = R.id.receipt_order_unit_price;
      TextView receiptOrderUnitPrice = ViewBindings.findChildViewById(rootView, id);
      if (receiptOrderUnitPrice == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException if the layout root is not a LinearLayout.
      return new ReceiptOrderListBinding((LinearLayout) rootView, receiptOrderName,
          receiptOrderPrice, receiptOrderQuantity, receiptOrderUnitPrice);
    }
    // Runs only after a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
