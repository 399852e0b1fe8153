/*
 * Binds the item_voucher_detail_acount layout, whose root must be a FrameLayout, exposing a bar
 * view and two text views. Both inflate methods end in bind. bind resolves the three children in
 * bar, label, text order and constructs the binding only when all exist.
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

public final class ItemVoucherDetailAcountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View voucherDetailBar;

  @NonNull
  public final TextView voucherDetailLabel;

  @NonNull
  public final TextView voucherDetailText;

  private ItemVoucherDetailAcountBinding(@NonNull FrameLayout rootView,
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
  public static ItemVoucherDetailAcountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoucherDetailAcountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout params without attaching. The addView below
    // attaches only on request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_voucher_detail_acount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoucherDetailAcountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.voucher_detail_bar;
      // Looked up as a plain View, so any view type under this id is accepted.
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

      // Casting the root to FrameLayout throws ClassCastException if the layout's root is of
      // another type.
      return new ItemVoucherDetailAcountBinding((FrameLayout) rootView, voucherDetailBar,
          voucherDetailLabel, voucherDetailText);
    }
    // Only reached through a break. id names the first child missing in lookup order, and
    // getResourceName turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
