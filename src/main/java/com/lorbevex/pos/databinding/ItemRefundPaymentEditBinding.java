/*
 * Wraps the item_refund_payment_edit layout, exposing its LinearLayout root and six children:
 * member name and search message texts, a nested payment method LinearLayout, an amount view of
 * the app's CommaTextView type, and paid-amount and payment-name texts. inflate creates the tree,
 * bind verifies and types each child, and the private constructor only stores what bind found, so
 * every public field is non-null once an instance exists.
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
import com.lorbevex.pos.ui.widget.CommaTextView;

public final class ItemRefundPaymentEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final TextView memberSearchMessage;

  @NonNull
  public final LinearLayout paymentMethodLayout;

  @NonNull
  public final CommaTextView refundAmountEdit;

  @NonNull
  public final TextView refundPaidAmount;

  @NonNull
  public final TextView refundPaymentName;

  private ItemRefundPaymentEditBinding(@NonNull LinearLayout rootView,
      @NonNull TextView memberName, @NonNull TextView memberSearchMessage,
      @NonNull LinearLayout paymentMethodLayout, @NonNull CommaTextView refundAmountEdit,
      @NonNull TextView refundPaidAmount, @NonNull TextView refundPaymentName) {
    this.rootView = rootView;
    this.memberName = memberName;
    this.memberSearchMessage = memberSearchMessage;
    this.paymentMethodLayout = paymentMethodLayout;
    this.refundAmountEdit = refundAmountEdit;
    this.refundPaidAmount = refundPaidAmount;
    this.refundPaymentName = refundPaymentName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRefundPaymentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRefundPaymentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets the root take layout parameters suited to that container even when
    // it is not attached.
    View root = inflater.inflate(R.layout.item_refund_payment_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRefundPaymentEditBinding bind(@NonNull View rootView) {
    // Resolve each required child view; on the first one missing, report its resource name.
    int id;
    // Six lookups run in the order member_name, member_search_message, payment_method_layout,
    // refund_amount_edit, refund_paid_amount, refund_payment_name; the first absent one stops the
    // search, so a later absence is only reported once the earlier ones exist.
    missingId: {
      id = R.id.member_name;
      TextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.member_search_message;
      TextView memberSearchMessage = ViewBindings.findChildViewById(rootView, id);
      if (memberSearchMessage == null) {
        break missingId;
      }

      id = R.id.payment_method_layout;
      LinearLayout paymentMethodLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodLayout == null) {
        break missingId;
      }

      id = R.id.refund_amount_edit;
      // The generic result is assigned to CommaTextView, so a view with this id of any other class
      // fails here with ClassCastException rather than with the missing-view message.
      CommaTextView refundAmountEdit = ViewBindings.findChildViewById(rootView, id);
      if (refundAmountEdit == null) {
        break missingId;
      }

      id = R.id.refund_paid_amount;
      TextView refundPaidAmount = ViewBindings.findChildViewById(rootView, id);
      if (refundPaidAmount == null) {
        break missingId;
      }

      id = R.id.refund_payment_name;
      TextView refundPaymentName = ViewBindings.findChildViewById(rootView, id);
      if (refundPaymentName == null) {
        break missingId;
      }

      return new ItemRefundPaymentEditBinding((LinearLayout) rootView, memberName,
          memberSearchMessage, paymentMethodLayout, refundAmountEdit, refundPaidAmount,
          refundPaymentName);
    }
    // This line is reached only through a break, so id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
