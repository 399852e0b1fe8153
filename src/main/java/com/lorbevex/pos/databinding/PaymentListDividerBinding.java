/*
 * Binds the payment_list_divider layout, which is a single View with no children. inflate builds
 * it, can add it to a parent, and passes it to bind, which wraps the view after a null check.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorbevex.pos.R;

public final class PaymentListDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private PaymentListDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentListDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentListDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_list_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentListDividerBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only failure bind reports, and the message is
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No cast is needed because the root is kept as a plain View, so any root type is accepted.
    return new PaymentListDividerBinding(rootView);
  }
}
