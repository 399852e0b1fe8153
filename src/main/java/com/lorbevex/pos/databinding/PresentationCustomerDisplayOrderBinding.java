/*
 * Binds the order list, total amount and order count views of the
 * presentation_customer_display_order layout. inflate builds the tree and passes its root to bind.
 * bind resolves order_list, total_amount and total_order_num in that order and throws naming the
 * first one missing. Otherwise it returns a binding whose fields stay valid while that tree lives.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class PresentationCustomerDisplayOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout object as rootView, because bind fills it with the root itself
   * instead of a child lookup.
   */
  @NonNull
  public final LinearLayout customerDisplayViewRoot;

  @NonNull
  public final ListView orderList;

  @NonNull
  public final TextView totalAmount;

  @NonNull
  public final TextView totalOrderNum;

  private PresentationCustomerDisplayOrderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customerDisplayViewRoot, @NonNull ListView orderList,
      @NonNull TextView totalAmount, @NonNull TextView totalOrderNum) {
    this.rootView = rootView;
    this.customerDisplayViewRoot = customerDisplayViewRoot;
    this.orderList = orderList;
    this.totalAmount = totalAmount;
    this.totalOrderNum = totalOrderNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresentationCustomerDisplayOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. addView runs only when attachToParent
   * is true, and parent must then be non-null.
   */
  @NonNull
  public static PresentationCustomerDisplayOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.presentation_customer_display_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresentationCustomerDisplayOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Set from the root before any lookup, so it can never reach the missing-ID branch. A root
      // that is not a LinearLayout throws ClassCastException here instead.
      LinearLayout customerDisplayViewRoot = (LinearLayout) rootView;

      id = R.id.order_list;
      // A view with this ID that is not a ListView fails at this assignment with
      // ClassCastException, not at the null check.
      ListView orderList = ViewBindings.findChildViewById(rootView, id);
      if (orderList == null) {
        break missingId;
      }

      id = R.id.total_amount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.total_order_num;
      TextView totalOrderNum = ViewBindings.findChildViewById(rootView, id);
      if (totalOrderNum == null) {
        break missingId;
      }

      return new PresentationCustomerDisplayOrderBinding((LinearLayout) rootView,
          customerDisplayViewRoot, orderList, totalAmount, totalOrderNum);
    }
    // Reached only through a break, so id always names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
