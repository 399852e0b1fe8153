/*
 * Binds the coupon detail dialog layout, a LinearLayout root holding three TextViews and an inner
 * LinearLayout, each found by id. Inflation is detached, the view is attached to the parent only
 * when asked, and the result is passed to bind. Bind checks the four ids in a fixed order, throws
 * a NullPointerException naming the first one missing, and otherwise stores all four in public
 * final fields.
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

public final class FragmentDialogCouponDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView detailCouponCode;

  @NonNull
  public final LinearLayout detailCouponCodeArea;

  @NonNull
  public final TextView detailCouponCodeText;

  @NonNull
  public final TextView detailCouponName;

  private FragmentDialogCouponDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView detailCouponCode, @NonNull LinearLayout detailCouponCodeArea,
      @NonNull TextView detailCouponCodeText, @NonNull TextView detailCouponName) {
    this.rootView = rootView;
    this.detailCouponCode = detailCouponCode;
    this.detailCouponCodeArea = detailCouponCodeArea;
    this.detailCouponCodeText = detailCouponCodeText;
    this.detailCouponName = detailCouponName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogCouponDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false give a detached root that the caller must place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogCouponDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated LinearLayout as the return value instead of the parent; the manual
    // addView that follows requires a parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dialog_coupon_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogCouponDetailBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    // The lookups search below rootView, not rootView itself, and stop at the first failure. For
    // example, if detail_coupon_code_area and detail_coupon_name are both absent, only
    // detail_coupon_code_area is reported, since it is checked second and name is checked last.
    missingId: {
      id = R.id.detail_coupon_code;
      TextView detailCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (detailCouponCode == null) {
        break missingId;
      }

      id = R.id.detail_coupon_code_area;
      LinearLayout detailCouponCodeArea = ViewBindings.findChildViewById(rootView, id);
      if (detailCouponCodeArea == null) {
        break missingId;
      }

      id = R.id.detail_coupon_code_text;
      TextView detailCouponCodeText = ViewBindings.findChildViewById(rootView, id);
      if (detailCouponCodeText == null) {
        break missingId;
      }

      id = R.id.detail_coupon_name;
      TextView detailCouponName = ViewBindings.findChildViewById(rootView, id);
      if (detailCouponName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four children resolve, so a wrong root
      // type surfaces as ClassCastException at this point.
      return new FragmentDialogCouponDetailBinding((LinearLayout) rootView, detailCouponCode,
          detailCouponCodeArea, detailCouponCodeText, detailCouponName);
    }
    // id holds the value whose lookup returned null, and its resource name is added to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
