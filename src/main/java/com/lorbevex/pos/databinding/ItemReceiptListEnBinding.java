/*
 * Wraps the item_receipt_list_en layout with the same four text-view fields, the same lookup order
 * and the same LinearLayout root as ItemReceiptListBinding; only the inflated layout resource
 * differs. Code that fills one can fill the other by field name, but the two classes share no type
 * beyond ViewBinding, so one cannot be passed where the other is expected.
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

public final class ItemReceiptListEnBinding implements ViewBinding {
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

  private ItemReceiptListEnBinding(@NonNull LinearLayout rootView,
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
  public static ItemReceiptListEnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReceiptListEnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater, which always gets false; attaching happens
    // afterwards through parent.addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_receipt_list_en, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReceiptListEnBinding bind(@NonNull View rootView) {
    // Resolve each required child view; on the first one missing, report its resource name.
    int id;
    // findChildViewById searches the views beneath rootView, not rootView itself, so each id must
    // belong to a descendant; a break on, say, receipt_platform leaves id at R.id.receipt_platform
    // for the message below.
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

      return new ItemReceiptListEnBinding((LinearLayout) rootView, receiptDatetime, receiptNo,
          receiptPlatform, receiptPrice);
    }
    // getResourceName returns the package:type/entry form, so the message ends in id/ plus the
    // missing entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
