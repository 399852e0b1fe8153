/*
 * Holds direct references to the six text views of the delivery receipt detail layout so callers
 * can fill them without repeated lookups. The inflate methods build the tree from
 * R.layout.include_detail_delivery_receipt and pass its root to bind, which also works on a tree
 * inflated elsewhere. bind finds each child by id and calls the private constructor only after all
 * six are found, so every public field of an instance is non-null.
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

public final class IncludeDetailDeliveryReceiptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView valueDeliveryDetailCheckDate;

  @NonNull
  public final TextView valueDeliveryDetailDeliveryId;

  @NonNull
  public final TextView valueDeliveryDetailPlatform;

  @NonNull
  public final TextView valueDeliveryDetailPrice;

  @NonNull
  public final TextView valueDeliveryDetailReceiptNo;

  @NonNull
  public final TextView valueDeliveryDetailVisStoreDate;

  /**
   * Only bind calls this, and only after every lookup returned a view, so none of the arguments
   * can be null.
   */
  private IncludeDetailDeliveryReceiptBinding(@NonNull LinearLayout rootView,
      @NonNull TextView valueDeliveryDetailCheckDate,
      @NonNull TextView valueDeliveryDetailDeliveryId,
      @NonNull TextView valueDeliveryDetailPlatform, @NonNull TextView valueDeliveryDetailPrice,
      @NonNull TextView valueDeliveryDetailReceiptNo,
      @NonNull TextView valueDeliveryDetailVisStoreDate) {
    this.rootView = rootView;
    this.valueDeliveryDetailCheckDate = valueDeliveryDetailCheckDate;
    this.valueDeliveryDetailDeliveryId = valueDeliveryDetailDeliveryId;
    this.valueDeliveryDetailPlatform = valueDeliveryDetailPlatform;
    this.valueDeliveryDetailPrice = valueDeliveryDetailPrice;
    this.valueDeliveryDetailReceiptNo = valueDeliveryDetailReceiptNo;
    this.valueDeliveryDetailVisStoreDate = valueDeliveryDetailVisStoreDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDetailDeliveryReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDetailDeliveryReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater so it can create layout params suited to that
    // container, while attach is always false here so that adding happens below only on request.
    // If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.include_detail_delivery_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDetailDeliveryReceiptBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first view not
    // found in this order; for example, if only the platform view is absent, the check-date and
    // delivery-id lookups pass and the error names value_delivery_detail_platform.
    missingId: {
      id = R.id.value_delivery_detail_check_date;
      TextView valueDeliveryDetailCheckDate = ViewBindings.findChildViewById(rootView, id);
      if (valueDeliveryDetailCheckDate == null) {
        break missingId;
      }

      id = R.id.value_delivery_detail_delivery_id;
      TextView valueDeliveryDetailDeliveryId = ViewBindings.findChildViewById(rootView, id);
      if (valueDeliveryDetailDeliveryId == null) {
        break missingId;
      }

      id = R.id.value_delivery_detail_platform;
      TextView valueDeliveryDetailPlatform = ViewBindings.findChildViewById(rootView, id);
      if (valueDeliveryDetailPlatform == null) {
        break missingId;
      }

      id = R.id.value_delivery_detail_price;
      TextView valueDeliveryDetailPrice = ViewBindings.findChildViewById(rootView, id);
      if (valueDeliveryDetailPrice == null) {
        break missingId;
      }

      id = R.id.value_delivery_detail_receipt_no;
      TextView valueDeliveryDetailReceiptNo = ViewBindings.findChildViewById(rootView, id);
      if (valueDeliveryDetailReceiptNo == null) {
        break missingId;
      }

      id = R.id.value_delivery_detail_vis_store_date;
      TextView valueDeliveryDetailVisStoreDate = ViewBindings.findChildViewById(rootView, id);
      if (valueDeliveryDetailVisStoreDate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new IncludeDetailDeliveryReceiptBinding((LinearLayout) rootView,
          valueDeliveryDetailCheckDate, valueDeliveryDetailDeliveryId, valueDeliveryDetailPlatform,
          valueDeliveryDetailPrice, valueDeliveryDetailReceiptNo, valueDeliveryDetailVisStoreDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
