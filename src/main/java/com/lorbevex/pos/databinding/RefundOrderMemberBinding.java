/*
 * Binds the root LinearLayout of the refund_order_member layout and its refund_order_member_view
 * text view. inflate builds the tree and defers to bind. bind takes the root itself as
 * orderHeaderLayout and looks up the one child, throwing if it is absent.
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

public final class RefundOrderMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same LinearLayout object as rootView, since bind fills both from the root.
   */
  @NonNull
  public final LinearLayout orderHeaderLayout;

  @NonNull
  public final TextView refundOrderMemberView;

  private RefundOrderMemberBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout orderHeaderLayout, @NonNull TextView refundOrderMemberView) {
    this.rootView = rootView;
    this.orderHeaderLayout = orderHeaderLayout;
    this.refundOrderMemberView = refundOrderMemberView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefundOrderMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * addView runs only when attachToParent is true, and parent must then be non-null. Otherwise the
   * root is returned detached.
   */
  @NonNull
  public static RefundOrderMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.refund_order_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefundOrderMemberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root without a lookup, so it never triggers the missing-ID branch. A root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout orderHeaderLayout = (LinearLayout) rootView;

      id = R.id.refund_order_member_view;
      TextView refundOrderMemberView = ViewBindings.findChildViewById(rootView, id);
      if (refundOrderMemberView == null) {
        break missingId;
      }

      return new RefundOrderMemberBinding((LinearLayout) rootView, orderHeaderLayout,
          refundOrderMemberView);
    }
    // The only way here is the single failed lookup, so the message always names
    // refund_order_member_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
