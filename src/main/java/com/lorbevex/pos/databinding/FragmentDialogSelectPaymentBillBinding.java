/*
 * Inflates the fragment_dialog_select_payment_bill layout and binds two TextViews and two
 * ImageViews under a RelativeLayout root. bind looks the four views up in field order and
 * constructs the binding only when every one is found. Otherwise it throws with the first missing
 * view's resource name.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentDialogSelectPaymentBillBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView msg;

  @NonNull
  public final ImageView paymentBillNormal;

  @NonNull
  public final ImageView paymentBillIxdevo;

  /**
   * Private and called only from bind, with views already checked for null.
   */
  private FragmentDialogSelectPaymentBillBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView amount, @NonNull TextView msg, @NonNull ImageView paymentBillNormal,
      @NonNull ImageView paymentBillIxdevo) {
    this.rootView = rootView;
    this.amount = amount;
    this.msg = msg;
    this.paymentBillNormal = paymentBillNormal;
    this.paymentBillIxdevo = paymentBillIxdevo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogSelectPaymentBillBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied, and the caller gets a
    // detached tree from getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogSelectPaymentBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the RelativeLayout root rather than parent. The
    // addView below does the attaching and throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_dialog_select_payment_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogSelectPaymentBillBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID kept for the error message.
    int id;
    // Example: with amount and msg present but payment_bill_normal missing, id is
    // R.id.payment_bill_normal at the break, and payment_bill_ixdevo is never looked up.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.payment_bill_normal;
      ImageView paymentBillNormal = ViewBindings.findChildViewById(rootView, id);
      if (paymentBillNormal == null) {
        break missingId;
      }

      id = R.id.payment_bill_ixdevo;
      ImageView paymentBillIxdevo = ViewBindings.findChildViewById(rootView, id);
      if (paymentBillIxdevo == null) {
        break missingId;
      }

      return new FragmentDialogSelectPaymentBillBinding((RelativeLayout) rootView, amount, msg,
          paymentBillNormal, paymentBillIxdevo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
