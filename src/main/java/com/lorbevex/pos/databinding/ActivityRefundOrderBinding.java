/*
 * Binds the activity_refund_order layout, whose root is a LinearLayout, to seven typed child
 * views. inflate builds the tree and passes its root to bind. bind looks the children up by id in
 * alphabetical order, throws a NullPointerException naming the first one absent, and otherwise
 * returns an instance with every field set.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ActivityRefundOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so any view class under this id is accepted; the other fields need
   * their exact declared type or a subclass.
   */
  @NonNull
  public final View btnAreaSeparator;

  @NonNull
  public final TextView cancelRefund;

  /**
   * categoryFragment and itemFragment are separate ids; bind checks that each exists as a
   * FrameLayout and does not look inside them.
   */
  @NonNull
  public final FrameLayout categoryFragment;

  @NonNull
  public final FrameLayout itemFragment;

  @NonNull
  public final RelativeLayout orderActivityTitleBar;

  @NonNull
  public final RelativeLayout orderListBase;

  @NonNull
  public final RelativeLayout orderListLayout;

  private ActivityRefundOrderBinding(@NonNull LinearLayout rootView,
      @NonNull View btnAreaSeparator, @NonNull TextView cancelRefund,
      @NonNull FrameLayout categoryFragment, @NonNull FrameLayout itemFragment,
      @NonNull RelativeLayout orderActivityTitleBar, @NonNull RelativeLayout orderListBase,
      @NonNull RelativeLayout orderListLayout) {
    this.rootView = rootView;
    this.btnAreaSeparator = btnAreaSeparator;
    this.cancelRefund = cancelRefund;
    this.categoryFragment = categoryFragment;
    this.itemFragment = itemFragment;
    this.orderActivityTitleBar = orderActivityTitleBar;
    this.orderListBase = orderListBase;
    this.orderListLayout = orderListLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRefundOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRefundOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A supplied parent only provides layout parameters during inflation. Attaching happens below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_refund_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRefundOrderBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Lookups start from the root's children, so the root cannot match any of these ids. A root
      // that is not a ViewGroup makes this first lookup fail, and the message names
      // btn_area_separator.
      id = R.id.btn_area_separator;
      View btnAreaSeparator = ViewBindings.findChildViewById(rootView, id);
      if (btnAreaSeparator == null) {
        break missingId;
      }

      id = R.id.cancel_refund;
      TextView cancelRefund = ViewBindings.findChildViewById(rootView, id);
      if (cancelRefund == null) {
        break missingId;
      }

      id = R.id.category_fragment;
      FrameLayout categoryFragment = ViewBindings.findChildViewById(rootView, id);
      if (categoryFragment == null) {
        break missingId;
      }

      id = R.id.item_fragment;
      FrameLayout itemFragment = ViewBindings.findChildViewById(rootView, id);
      if (itemFragment == null) {
        break missingId;
      }

      id = R.id.order_activity_title_bar;
      RelativeLayout orderActivityTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (orderActivityTitleBar == null) {
        break missingId;
      }

      id = R.id.order_list_base;
      RelativeLayout orderListBase = ViewBindings.findChildViewById(rootView, id);
      if (orderListBase == null) {
        break missingId;
      }

      // Last lookup. If both order_list_base and order_list_layout are absent, the earlier check
      // breaks first and only order_list_base is reported.
      id = R.id.order_list_layout;
      RelativeLayout orderListLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderListLayout == null) {
        break missingId;
      }

      // The root cast happens after all lookups, so a root that is not a LinearLayout surfaces
      // here as ClassCastException, not as a missing view.
      return new ActivityRefundOrderBinding((LinearLayout) rootView, btnAreaSeparator, cancelRefund,
          categoryFragment, itemFragment, orderActivityTitleBar, orderListBase, orderListLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
