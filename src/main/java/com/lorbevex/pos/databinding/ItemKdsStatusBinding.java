/*
 * Binds the item_kds_status layout, a RelativeLayout root holding an inner RelativeLayout area and
 * four TextViews, to typed fields. The inflate overloads create the views and pass the root to
 * bind. bind searches for five children by id and takes kdsOrderStatusItem from the root itself.
 * It returns a holder when all five lookups succeed, or throws naming the first missing id.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemKdsStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A child found by id under the root, so it is a different view from rootView and
   * kdsOrderStatusItem.
   */
  @NonNull
  public final RelativeLayout kdsOrderStatusArea;

  @NonNull
  public final TextView kdsOrderStatusExpediteLabel;

  /**
   * Holds the same instance as rootView, taken by casting the root inside bind rather than by an
   * id lookup.
   */
  @NonNull
  public final RelativeLayout kdsOrderStatusItem;

  @NonNull
  public final TextView kdsOrderStatusOrdersText;

  @NonNull
  public final TextView kdsOrderStatusText;

  @NonNull
  public final TextView kdsOrderStatusTransactionId;

  private ItemKdsStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout kdsOrderStatusArea, @NonNull TextView kdsOrderStatusExpediteLabel,
      @NonNull RelativeLayout kdsOrderStatusItem, @NonNull TextView kdsOrderStatusOrdersText,
      @NonNull TextView kdsOrderStatusText, @NonNull TextView kdsOrderStatusTransactionId) {
    this.rootView = rootView;
    this.kdsOrderStatusArea = kdsOrderStatusArea;
    this.kdsOrderStatusExpediteLabel = kdsOrderStatusExpediteLabel;
    this.kdsOrderStatusItem = kdsOrderStatusItem;
    this.kdsOrderStatusOrdersText = kdsOrderStatusOrdersText;
    this.kdsOrderStatusText = kdsOrderStatusText;
    this.kdsOrderStatusTransactionId = kdsOrderStatusTransactionId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKdsStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKdsStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the optional addView does it instead, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_kds_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKdsStatusBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is area, expedite label, status texts, transaction id. The first null ends
    // the search, so with both the area and the transaction id missing, only kds_order_status_area
    // is reported.
    missingId: {
      id = R.id.kds_order_status_area;
      RelativeLayout kdsOrderStatusArea = ViewBindings.findChildViewById(rootView, id);
      if (kdsOrderStatusArea == null) {
        break missingId;
      }

      id = R.id.kds_order_status_expedite_label;
      TextView kdsOrderStatusExpediteLabel = ViewBindings.findChildViewById(rootView, id);
      if (kdsOrderStatusExpediteLabel == null) {
        break missingId;
      }

      // Placed after two lookups, so this cast is evaluated only if the area and expedite label
      // were both found. If the expedite label is missing, the missing-view exception is thrown
      // even when the root is not a RelativeLayout.
      RelativeLayout kdsOrderStatusItem = (RelativeLayout) rootView;

      id = R.id.kds_order_status_orders_text;
      TextView kdsOrderStatusOrdersText = ViewBindings.findChildViewById(rootView, id);
      if (kdsOrderStatusOrdersText == null) {
        break missingId;
      }

      id = R.id.kds_order_status_text;
      TextView kdsOrderStatusText = ViewBindings.findChildViewById(rootView, id);
      if (kdsOrderStatusText == null) {
        break missingId;
      }

      id = R.id.kds_order_status_transaction_id;
      TextView kdsOrderStatusTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (kdsOrderStatusTransactionId == null) {
        break missingId;
      }

      // The root is cast a second time here. For a root that passed the cast above, this one
      // cannot fail.
      return new ItemKdsStatusBinding((RelativeLayout) rootView, kdsOrderStatusArea,
          kdsOrderStatusExpediteLabel, kdsOrderStatusItem, kdsOrderStatusOrdersText,
          kdsOrderStatusText, kdsOrderStatusTransactionId);
    }
    // id still holds whichever id was being searched when the break happened; the root cast never
    // changes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
