/*
 * Binds the name, price, quantity and unit price text views of the receipt_option_order_list
 * layout. Each inflate call builds a new view tree and a new binding over it, so several bindings
 * of this class can exist at once, one per tree. bind checks the four views in a fixed order and
 * throws naming the first one it cannot find. The fields are final and point only into the tree
 * given to bind.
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

public final class ReceiptOptionOrderListBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to LinearLayout before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView receiptOptionOrderName;

  @NonNull
  public final TextView receiptOptionOrderPrice;

  @NonNull
  public final TextView receiptOptionOrderQuantity;

  @NonNull
  public final TextView receiptOptionOrderUnitPrice;

  private ReceiptOptionOrderListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView receiptOptionOrderName, @NonNull TextView receiptOptionOrderPrice,
      @NonNull TextView receiptOptionOrderQuantity, @NonNull TextView receiptOptionOrderUnitPrice) {
    this.rootView = rootView;
    this.receiptOptionOrderName = receiptOptionOrderName;
    this.receiptOptionOrderPrice = receiptOptionOrderPrice;
    this.receiptOptionOrderQuantity = receiptOptionOrderQuantity;
    this.receiptOptionOrderUnitPrice = receiptOptionOrderUnitPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout attributes get no container params and the view stays
   * detached.
   */
  @NonNull
  public static ReceiptOptionOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to LayoutInflater with attach false, so it only shapes the root's layout
   * params. addView then attaches the root only when attachToParent is true, and parent must be
   * non-null in that case.
   */
  @NonNull
  public static ReceiptOptionOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.receipt_option_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup overwrites id before searching, so a null result leaves the labelled block knowing
   * which view failed. For example, if name and price are found but quantity is not, the exception
   * names receipt_option_order_quantity and unit price is never searched.
   */
  @NonNull
  public static ReceiptOptionOrderListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.receipt_option_order_name;
      // A view with this ID that is not a TextView throws ClassCastException at this assignment
      // rather than taking the null branch.
      TextView receiptOptionOrderName = ViewBindings.findChildViewById(rootView, id);
      if (receiptOptionOrderName == null) {
        break missingId;
      }

      id = R.id.receipt_option_order_price;
      TextView receiptOptionOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (receiptOptionOrderPrice == null) {
        break missingId;
      }

      id = R.id.receipt_option_order_quantity;
      TextView receiptOptionOrderQuantity = ViewBindings.findChildViewById(rootView, id);
      if (receiptOptionOrderQuantity == null) {
        break missingId;
      }

      id = R.id.receipt_option_order_unit_price;
      TextView receiptOptionOrderUnitPrice = ViewBindings.findChildViewById(rootView, id);
      if (receiptOptionOrderUnitPrice == null) {
        break missingId;
      }

      // Reached only after all four lookups return views. The cast fails if the root is not a
      // LinearLayout.
      return new ReceiptOptionOrderListBinding((LinearLayout) rootView, receiptOptionOrderName,
          receiptOptionOrderPrice, receiptOptionOrderQuantity, receiptOptionOrderUnitPrice);
    }
    // getResourceName resolves the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
