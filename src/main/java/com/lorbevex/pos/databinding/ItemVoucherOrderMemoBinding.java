/*
 * Binds the item_voucher_order_memo layout, whose root is an androidx ConstraintLayout holding one
 * TextView, voucherOrderMemoLabel. inflate builds the tree, can add it to a parent, and passes it
 * to bind. bind throws NullPointerException naming the label's id when the label is absent, so an
 * instance always has both views.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemVoucherOrderMemoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView voucherOrderMemoLabel;

  private ItemVoucherOrderMemoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView voucherOrderMemoLabel) {
    this.rootView = rootView;
    this.voucherOrderMemoLabel = voucherOrderMemoLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoucherOrderMemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoucherOrderMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so bind receives the ConstraintLayout root; a true
    // attachToParent is honoured afterwards with addView.
    View root = inflater.inflate(R.layout.item_voucher_order_memo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoucherOrderMemoBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.voucher_order_memo_label;
      TextView voucherOrderMemoLabel = ViewBindings.findChildViewById(rootView, id);
      if (voucherOrderMemoLabel == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a different root type throws
      // ClassCastException here.
      return new ItemVoucherOrderMemoBinding((ConstraintLayout) rootView, voucherOrderMemoLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
