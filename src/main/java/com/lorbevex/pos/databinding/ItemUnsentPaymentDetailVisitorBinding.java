/*
 * Gives typed access to the three text views in the item_unsent_payment_detail_visitor layout,
 * whose root must be a RelativeLayout. Each inflate method ends in bind. bind resolves all three
 * children before it builds the instance, so a binding never exists with a missing field.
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

public final class ItemUnsentPaymentDetailVisitorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView unsentDetailTable;

  @NonNull
  public final TextView unsentDetailTime;

  @NonNull
  public final TextView unsentDetailVisitor;

  private ItemUnsentPaymentDetailVisitorBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView unsentDetailTable, @NonNull TextView unsentDetailTime,
      @NonNull TextView unsentDetailVisitor) {
    this.rootView = rootView;
    this.unsentDetailTable = unsentDetailTable;
    this.unsentDetailTime = unsentDetailTime;
    this.unsentDetailVisitor = unsentDetailVisitor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnsentPaymentDetailVisitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnsentPaymentDetailVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root, while a non-null parent still supplies
    // layout params. The addView below does the attaching, so it works only when parent is
    // non-null.
    View root = inflater.inflate(R.layout.item_unsent_payment_detail_visitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnsentPaymentDetailVisitorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in table, time, visitor order, and each one stores its id first. If several
      // views are absent, the exception names the first in this order.
      id = R.id.unsent_detail_table;
      TextView unsentDetailTable = ViewBindings.findChildViewById(rootView, id);
      if (unsentDetailTable == null) {
        break missingId;
      }

      id = R.id.unsent_detail_time;
      TextView unsentDetailTime = ViewBindings.findChildViewById(rootView, id);
      if (unsentDetailTime == null) {
        break missingId;
      }

      id = R.id.unsent_detail_visitor;
      TextView unsentDetailVisitor = ViewBindings.findChildViewById(rootView, id);
      if (unsentDetailVisitor == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ItemUnsentPaymentDetailVisitorBinding((RelativeLayout) rootView, unsentDetailTable,
          unsentDetailTime, unsentDetailVisitor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
