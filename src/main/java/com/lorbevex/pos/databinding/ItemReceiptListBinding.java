/*
 * Wraps the item_receipt_list layout, exposing its LinearLayout root and four text views named for
 * a receipt's date-time, number, platform and price. inflate builds the view tree and hands it to
 * bind, and bind alone checks the children, so a tree inflated elsewhere can be bound the same
 * way. Every field is final and set once in the private constructor.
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

public final class ItemReceiptListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView receiptDatetime;

  @NonNull
  public final TextView receiptNo;

  @NonNull
  public final TextView receiptPlatform;

  @NonNull
  public final TextView receiptPrice;

  private ItemReceiptListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView receiptDatetime, @NonNull TextView receiptNo,
      @NonNull TextView receiptPlatform, @NonNull TextView receiptPrice) {
    this.rootView = rootView;
    this.receiptDatetime = receiptDatetime;
    this.receiptNo = receiptNo;
    this.receiptPlatform = receiptPlatform;
    this.receiptPrice = receiptPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReceiptListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters have nothing to be resolved against, so
    // they are not applied; prefer the three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReceiptListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_receipt_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReceiptListBinding bind(@NonNull View rootView) {
    // Resolve each required child view; on the first one missing, report its resource name.
    int id;
    // Lookups run in field order, so when several children are absent only the first of datetime,
    // no, platform and price is reported.
    missingId: {
      id = R.id.receipt_datetime;
      TextView receiptDatetime = ViewBindings.findChildViewById(rootView, id);
      if (receiptDatetime == null) {
        break missingId;
      }

      id = R.id.receipt_no;
      TextView receiptNo = ViewBindings.findChildViewById(rootView, id);
      if (receiptNo == null) {
        break missingId;
      }

      id = R.id.receipt_platform;
      TextView receiptPlatform = ViewBindings.findChildViewById(rootView, id);
      if (receiptPlatform == null) {
        break missingId;
      }

      id = R.id.receipt_price;
      TextView receiptPrice = ViewBindings.findChildViewById(rootView, id);
      if (receiptPrice == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException instead of
      // the missing-view error.
      return new ItemReceiptListBinding((LinearLayout) rootView, receiptDatetime, receiptNo,
          receiptPlatform, receiptPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
