/*
 * Binds fragment_refund_payment_edit: a LinearLayout root with three TextViews, a Button and a
 * ListView, all required. inflate builds the tree and hands it to bind. bind resolves the five ids
 * in declared order and passes the results to the private constructor, so callers get either a
 * binding with every field set or an exception naming the first missing view.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/** Binding class for refund_payment_edit UI. */
public final class FragmentRefundPaymentEditBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * Bound from R.id.allDcscLink, the only id in this class not written in snake_case.
   */
  @NonNull public final TextView allDcscLink;

  @NonNull public final TextView closePaymentEdit;

  @NonNull public final Button confirmButton;

  @NonNull public final ListView orderList;

  @NonNull public final TextView totalAmount;

  private FragmentRefundPaymentEditBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView allDcscLink,
      @NonNull TextView closePaymentEdit,
      @NonNull Button confirmButton,
      @NonNull ListView orderList,
      @NonNull TextView totalAmount) {
    this.rootView = rootView;
    this.allDcscLink = allDcscLink;
    this.closePaymentEdit = closePaymentEdit;
    this.confirmButton = confirmButton;
    this.orderList = orderList;
    this.totalAmount = totalAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefundPaymentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefundPaymentEditBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means the returned view is always this layout's root, which bind
    // requires; parent is only used for layout params.
    View root = inflater.inflate(R.layout.fragment_refund_payment_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefundPaymentEditBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first required view that is missing.
    int id;
    // Order is allDcscLink, close_payment_edit, confirm_button, order_list, total_amount; if only
    // total_amount is missing, the four earlier lookups all run before the block breaks with
    // R.id.total_amount.
    missingId: {
      id = R.id.allDcscLink;
      TextView allDcscLink = ViewBindings.findChildViewById(rootView, id);
      if (allDcscLink == null) {
        break missingId;
      }

      id = R.id.close_payment_edit;
      TextView closePaymentEdit = ViewBindings.findChildViewById(rootView, id);
      if (closePaymentEdit == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      // A view under confirm_button that is not a Button fails the implicit cast here with
      // ClassCastException, not through the missing-id path.
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.order_list;
      ListView orderList = ViewBindings.findChildViewById(rootView, id);
      if (orderList == null) {
        break missingId;
      }

      id = R.id.total_amount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      return new FragmentRefundPaymentEditBinding((LinearLayout) rootView, allDcscLink,
          closePaymentEdit, confirmButton, orderList, totalAmount);
    }
    // Reached only by a break, so id always holds one of the five ids tried above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
