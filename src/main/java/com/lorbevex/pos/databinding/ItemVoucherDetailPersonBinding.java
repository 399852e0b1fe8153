/*
 * Binds the item_voucher_detail_person layout, a RelativeLayout root with one required TextView,
 * voucherDetailText. inflate builds the tree, can add it to a parent, and passes it to bind. If
 * the text view is absent, bind throws NullPointerException naming its id, so every instance
 * carries both views.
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

public final class ItemVoucherDetailPersonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView voucherDetailText;

  private ItemVoucherDetailPersonBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView voucherDetailText) {
    this.rootView = rootView;
    this.voucherDetailText = voucherDetailText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoucherDetailPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoucherDetailPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root that bind expects;
    // adding to parent, when asked, happens afterwards through addView.
    View root = inflater.inflate(R.layout.item_voucher_detail_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoucherDetailPersonBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.voucher_detail_text;
      TextView voucherDetailText = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailText == null) {
        break missingId;
      }

      // Reached only when the text view was found; the cast assumes the layout root is a
      // RelativeLayout and throws ClassCastException otherwise.
      return new ItemVoucherDetailPersonBinding((RelativeLayout) rootView, voucherDetailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
