/*
 * Binds the item_voucher_detail_visitor layout, a RelativeLayout root holding three TextViews for
 * table, time and visitor. inflate creates the tree and can add it to a parent, then delegates to
 * bind. bind resolves the three views in a fixed order and throws NullPointerException naming the
 * first absent id. Only a complete set reaches the private constructor, so callers can use every
 * field without null checks.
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

public final class ItemVoucherDetailVisitorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView voucherDetailTable;

  @NonNull
  public final TextView voucherDetailTime;

  @NonNull
  public final TextView voucherDetailVisitor;

  /**
   * Private; bind is the only caller, and it passes views it has already checked.
   */
  private ItemVoucherDetailVisitorBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView voucherDetailTable, @NonNull TextView voucherDetailTime,
      @NonNull TextView voucherDetailVisitor) {
    this.rootView = rootView;
    this.voucherDetailTable = voucherDetailTable;
    this.voucherDetailTime = voucherDetailTime;
    this.voucherDetailVisitor = voucherDetailVisitor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoucherDetailVisitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoucherDetailVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment is done by the separate addView call
    // so the inflated root itself goes to bind.
    View root = inflater.inflate(R.layout.item_voucher_detail_visitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoucherDetailVisitorBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookups run table, time, visitor; if both time and visitor are missing, only
    // voucher_detail_time is reported, because the block exits at the first null.
    missingId: {
      id = R.id.voucher_detail_table;
      TextView voucherDetailTable = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailTable == null) {
        break missingId;
      }

      id = R.id.voucher_detail_time;
      TextView voucherDetailTime = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailTime == null) {
        break missingId;
      }

      id = R.id.voucher_detail_visitor;
      TextView voucherDetailVisitor = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailVisitor == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed; the three children were all
      // confirmed non-null above.
      return new ItemVoucherDetailVisitorBinding((RelativeLayout) rootView, voucherDetailTable,
          voucherDetailTime, voucherDetailVisitor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
