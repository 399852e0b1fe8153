/*
 * Wraps item_delivery_order_reject_list, whose whole layout is a single TextView. bind does no id
 * lookups: it checks for null and exposes that one view both as the root and as
 * deliveryOrderRejectListTextView.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorbevex.pos.R;

public final class ItemDeliveryOrderRejectListBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same TextView instance as rootView.
   */
  @NonNull
  public final TextView deliveryOrderRejectListTextView;

  private ItemDeliveryOrderRejectListBinding(@NonNull TextView rootView,
      @NonNull TextView deliveryOrderRejectListTextView) {
    this.rootView = rootView;
    this.deliveryOrderRejectListTextView = deliveryOrderRejectListTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeliveryOrderRejectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeliveryOrderRejectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching is done below so bind receives the TextView
    // rather than the parent.
    View root = inflater.inflate(R.layout.item_delivery_order_reject_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeliveryOrderRejectListBinding bind(@NonNull View rootView) {
    // There is no lookup that could fail, so null is rejected explicitly, with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with a ClassCastException.
    TextView deliveryOrderRejectListTextView = (TextView) rootView;

    return new ItemDeliveryOrderRejectListBinding((TextView) rootView,
        deliveryOrderRejectListTextView);
  }
}
