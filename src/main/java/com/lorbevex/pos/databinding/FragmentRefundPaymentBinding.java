/*
 * Binds fragment_refund_payment, a RelativeLayout root with two required children: a ListView and
 * a RelativeLayout. inflate creates the tree and passes it to bind, which finds both by id and
 * only then builds the instance through the private constructor.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/** Binding class for refund_payment UI. */
public final class FragmentRefundPaymentBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final ListView paymentMethodList;

  /**
   * Typed RelativeLayout, the same class as the root, but bound by its own id under that root.
   */
  @NonNull public final RelativeLayout refundPaymentHeader;

  private FragmentRefundPaymentBinding(
      @NonNull RelativeLayout rootView,
      @NonNull ListView paymentMethodList,
      @NonNull RelativeLayout refundPaymentHeader) {
    this.rootView = rootView;
    this.paymentMethodList = paymentMethodList;
    this.refundPaymentHeader = refundPaymentHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefundPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefundPaymentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind always sees the layout root; attaching to parent, if asked,
    // happens next and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_refund_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefundPaymentBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first required view that is missing.
    int id;
    // payment_method_list is checked before refund_payment_header, so when both are absent the
    // message names payment_method_list.
    missingId: {
      id = R.id.payment_method_list;
      ListView paymentMethodList = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodList == null) {
        break missingId;
      }

      id = R.id.refund_payment_header;
      RelativeLayout refundPaymentHeader = ViewBindings.findChildViewById(rootView, id);
      if (refundPaymentHeader == null) {
        break missingId;
      }

      // Root cast throws ClassCastException unless the layout's top view is a RelativeLayout.
      return new FragmentRefundPaymentBinding((RelativeLayout) rootView, paymentMethodList,
          refundPaymentHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
