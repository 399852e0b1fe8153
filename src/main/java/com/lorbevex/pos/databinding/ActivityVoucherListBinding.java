/*
 * Binds the activity_voucher_list layout, whose RelativeLayout root holds two FrameLayout
 * containers found by id. The inflate overloads create the tree and call bind. bind builds the
 * binding only when both ids resolve and otherwise throws with the missing view's name.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ActivityVoucherListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final RelativeLayout Rellayout;

  @NonNull
  public final FrameLayout voucherDetailContent;

  @NonNull
  public final FrameLayout voucherListContent;

  private ActivityVoucherListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout Rellayout, @NonNull FrameLayout voucherDetailContent,
      @NonNull FrameLayout voucherListContent) {
    this.rootView = rootView;
    this.Rellayout = Rellayout;
    this.voucherDetailContent = voucherDetailContent;
    this.voucherListContent = voucherListContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoucherListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoucherListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root, not parent. A true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_voucher_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoucherListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException ahead of the missing-id check.
      RelativeLayout Rellayout = (RelativeLayout) rootView;
      // If voucher_detail_content is absent, the lookup of voucher_list_content never runs, so
      // only the first missing id is reported.
      id = R.id.voucher_detail_content;
      FrameLayout voucherDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailContent == null) {
        break missingId;
      }

      id = R.id.voucher_list_content;
      FrameLayout voucherListContent = ViewBindings.findChildViewById(rootView, id);
      if (voucherListContent == null) {
        break missingId;
      }

      return new ActivityVoucherListBinding((RelativeLayout) rootView, Rellayout,
          voucherDetailContent, voucherListContent);
    }
    // Reached only through a break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
