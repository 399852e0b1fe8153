/*
 * Binds a FrameLayout panel holding the refund amount, label and detail text views and a
 * LinearLayout named refund_btn. inflate builds the tree and passes its root to bind. bind looks
 * up refund_amount, refund_btn, refund_detail and refund_label in that order and throws naming the
 * first one missing. refundAmountLayout is the root itself rather than a child.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class RefundAmountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView refundAmount;

  /**
   * The same FrameLayout object as rootView, filled by bind from the root instead of a lookup.
   */
  @NonNull
  public final FrameLayout refundAmountLayout;

  @NonNull
  public final LinearLayout refundBtn;

  @NonNull
  public final TextView refundDetail;

  @NonNull
  public final TextView refundLabel;

  private RefundAmountBinding(@NonNull FrameLayout rootView, @NonNull TextView refundAmount,
      @NonNull FrameLayout refundAmountLayout, @NonNull LinearLayout refundBtn,
      @NonNull TextView refundDetail, @NonNull TextView refundLabel) {
    this.rootView = rootView;
    this.refundAmount = refundAmount;
    this.refundAmountLayout = refundAmountLayout;
    this.refundBtn = refundBtn;
    this.refundDetail = refundDetail;
    this.refundLabel = refundLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefundAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then attaches with addView only when attachToParent is true, which needs a
   * non-null parent.
   */
  @NonNull
  public static RefundAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.refund_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing child. For example, if refund_amount and refund_btn are present but
   * refund_detail is not, the exception names refund_detail and refund_label is never checked.
   */
  @NonNull
  public static RefundAmountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refund_amount;
      TextView refundAmount = ViewBindings.findChildViewById(rootView, id);
      if (refundAmount == null) {
        break missingId;
      }

      // Sits between the lookups but cannot break out. A root that is not a FrameLayout throws
      // ClassCastException here, after refund_amount has already been found.
      FrameLayout refundAmountLayout = (FrameLayout) rootView;

      id = R.id.refund_btn;
      // A view with this ID that is not a LinearLayout throws ClassCastException at this
      // assignment rather than reaching the null check.
      LinearLayout refundBtn = ViewBindings.findChildViewById(rootView, id);
      if (refundBtn == null) {
        break missingId;
      }

      id = R.id.refund_detail;
      TextView refundDetail = ViewBindings.findChildViewById(rootView, id);
      if (refundDetail == null) {
        break missingId;
      }

      id = R.id.refund_label;
      TextView refundLabel = ViewBindings.findChildViewById(rootView, id);
      if (refundLabel == null) {
        break missingId;
      }

      return new RefundAmountBinding((FrameLayout) rootView, refundAmount, refundAmountLayout,
          refundBtn, refundDetail, refundLabel);
    }
    // id holds the ID of the lookup that returned null, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
