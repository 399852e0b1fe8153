/*
 * Binds fragment_refund_single_payment: a LinearLayout root with a ListView, a TextView and a
 * CommaTextView, all required. inflate creates the tree and passes it to bind, which finds each
 * view by id before building the instance. Its ids also appear in other bindings; this works
 * because each lookup searches only under the root it is given.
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
import com.lorbevex.pos.ui.widget.CommaTextView;

/** Binding class for refund_single_payment UI. */
public final class FragmentRefundSinglePaymentBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ListView paymentMethodList;

  @NonNull public final TextView paymentNumber;

  @NonNull public final CommaTextView singlePaymentMethodEdit;

  private FragmentRefundSinglePaymentBinding(
      @NonNull LinearLayout rootView,
      @NonNull ListView paymentMethodList,
      @NonNull TextView paymentNumber,
      @NonNull CommaTextView singlePaymentMethodEdit) {
    this.rootView = rootView;
    this.paymentMethodList = paymentMethodList;
    this.paymentNumber = paymentNumber;
    this.singlePaymentMethodEdit = singlePaymentMethodEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefundSinglePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefundSinglePaymentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the result is this layout's root; an attach request then adds it to
    // parent, which must not be null.
    View root = inflater.inflate(R.layout.fragment_refund_single_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefundSinglePaymentBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first required view that is missing.
    int id;
    // With payment_method_list found and payment_number missing, the block breaks before
    // single_payment_method_edit is tried, and the message names payment_number.
    missingId: {
      id = R.id.payment_method_list;
      ListView paymentMethodList = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodList == null) {
        break missingId;
      }

      id = R.id.payment_number;
      TextView paymentNumber = ViewBindings.findChildViewById(rootView, id);
      if (paymentNumber == null) {
        break missingId;
      }

      id = R.id.single_payment_method_edit;
      // The generic lookup is assigned to CommaTextView, so a view of another class under this id
      // throws ClassCastException.
      CommaTextView singlePaymentMethodEdit = ViewBindings.findChildViewById(rootView, id);
      if (singlePaymentMethodEdit == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout.
      return new FragmentRefundSinglePaymentBinding((LinearLayout) rootView, paymentMethodList,
          paymentNumber, singlePaymentMethodEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
