/*
 * Binds the item_voucher_detail layout, whose root must be a FrameLayout, to a bar view and two
 * text views. Either inflate method ends in bind. bind checks only the three child ids and the
 * root type, so any FrameLayout-rooted view holding these ids binds as well.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemVoucherDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View voucherDetailBar;

  @NonNull
  public final TextView voucherDetailLabel;

  @NonNull
  public final TextView voucherDetailText;

  private ItemVoucherDetailBinding(@NonNull FrameLayout rootView,
      @NonNull View voucherDetailBar, @NonNull TextView voucherDetailLabel,
      @NonNull TextView voucherDetailText) {
    this.rootView = rootView;
    this.voucherDetailBar = voucherDetailBar;
    this.voucherDetailLabel = voucherDetailLabel;
    this.voucherDetailText = voucherDetailText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoucherDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoucherDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params here without attachment. attachToParent true then
    // adds the root below and needs that parent.
    View root = inflater.inflate(R.layout.item_voucher_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoucherDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each miss breaks out to the exception, leaving id set to the view that was not found; the
    // remaining lookups are skipped.
    missingId: {
      id = R.id.voucher_detail_bar;
      View voucherDetailBar = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailBar == null) {
        break missingId;
      }

      id = R.id.voucher_detail_label;
      TextView voucherDetailLabel = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailLabel == null) {
        break missingId;
      }

      id = R.id.voucher_detail_text;
      TextView voucherDetailText = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailText == null) {
        break missingId;
      }

      // All three children were found at this point. The root cast throws ClassCastException for a
      // non-FrameLayout root.
      return new ItemVoucherDetailBinding((FrameLayout) rootView, voucherDetailBar,
          voucherDetailLabel, voucherDetailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing id, so the failing view can be
    // identified.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
