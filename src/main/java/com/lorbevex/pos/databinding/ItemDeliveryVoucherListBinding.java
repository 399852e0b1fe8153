/*
 * Gives typed access to item_delivery_voucher_list: a LinearLayout root with five required
 * TextViews. inflate builds the tree and passes its root to bind. bind resolves the ids in the
 * order datetime, id, platform, price, status and throws on the first one missing; otherwise it
 * builds the binding.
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

public final class ItemDeliveryVoucherListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deliveryVoucherDatetime;

  @NonNull
  public final TextView deliveryVoucherId;

  @NonNull
  public final TextView deliveryVoucherPlatform;

  @NonNull
  public final TextView deliveryVoucherPrice;

  @NonNull
  public final TextView deliveryVoucherStatus;

  /**
   * Private; reached only from bind after all five text views have been found, so every field is
   * non-null.
   */
  private ItemDeliveryVoucherListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deliveryVoucherDatetime, @NonNull TextView deliveryVoucherId,
      @NonNull TextView deliveryVoucherPlatform, @NonNull TextView deliveryVoucherPrice,
      @NonNull TextView deliveryVoucherStatus) {
    this.rootView = rootView;
    this.deliveryVoucherDatetime = deliveryVoucherDatetime;
    this.deliveryVoucherId = deliveryVoucherId;
    this.deliveryVoucherPlatform = deliveryVoucherPlatform;
    this.deliveryVoucherPrice = deliveryVoucherPrice;
    this.deliveryVoucherStatus = deliveryVoucherStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeliveryVoucherListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeliveryVoucherListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView so that bind gets the inflated root rather than the parent
    // that inflate would return when attaching.
    View root = inflater.inflate(R.layout.item_delivery_voucher_list, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeliveryVoucherListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves the block with id holding the failed lookup, which the code after the block
    // turns into the error message.
    missingId: {
      id = R.id.delivery_voucher_datetime;
      // findChildViewById searches descendants only, never the root view itself.
      TextView deliveryVoucherDatetime = ViewBindings.findChildViewById(rootView, id);
      if (deliveryVoucherDatetime == null) {
        break missingId;
      }

      id = R.id.delivery_voucher_id;
      TextView deliveryVoucherId = ViewBindings.findChildViewById(rootView, id);
      if (deliveryVoucherId == null) {
        break missingId;
      }

      id = R.id.delivery_voucher_platform;
      TextView deliveryVoucherPlatform = ViewBindings.findChildViewById(rootView, id);
      if (deliveryVoucherPlatform == null) {
        break missingId;
      }

      id = R.id.delivery_voucher_price;
      TextView deliveryVoucherPrice = ViewBindings.findChildViewById(rootView, id);
      if (deliveryVoucherPrice == null) {
        break missingId;
      }

      id = R.id.delivery_voucher_status;
      TextView deliveryVoucherStatus = ViewBindings.findChildViewById(rootView, id);
      if (deliveryVoucherStatus == null) {
        break missingId;
      }

      // The root is cast only after all five lookups pass, so a root that is not a LinearLayout
      // raises a ClassCastException here, not the missing-view error.
      return new ItemDeliveryVoucherListBinding((LinearLayout) rootView, deliveryVoucherDatetime,
          deliveryVoucherId, deliveryVoucherPlatform, deliveryVoucherPrice, deliveryVoucherStatus);
    }
    // For example, a missing delivery_voucher_status gives a resource name ending in
    // id/delivery_voucher_status in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
