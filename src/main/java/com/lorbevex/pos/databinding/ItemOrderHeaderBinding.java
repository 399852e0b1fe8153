/*
 * Binds the item_order_header layout, exposing three header text views plus the root again as
 * orderHeaderLayout. bind looks up the three text views in order, then reuses the root cast for
 * orderHeaderLayout. An instance thus holds the root twice, once privately for getRoot and once as
 * a public field.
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

public final class ItemOrderHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemOrderHeaderMemo;

  @NonNull
  public final TextView itemOrderHeaderPending;

  @NonNull
  public final TextView itemOrderHeaderSearchLabel;

  /**
   * Refers to the same LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout orderHeaderLayout;

  private ItemOrderHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemOrderHeaderMemo, @NonNull TextView itemOrderHeaderPending,
      @NonNull TextView itemOrderHeaderSearchLabel, @NonNull LinearLayout orderHeaderLayout) {
    this.rootView = rootView;
    this.itemOrderHeaderMemo = itemOrderHeaderMemo;
    this.itemOrderHeaderPending = itemOrderHeaderPending;
    this.itemOrderHeaderSearchLabel = itemOrderHeaderSearchLabel;
    this.orderHeaderLayout = orderHeaderLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The row is added to it below when attachToParent is
    // true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_order_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.item_order_header_memo;
      TextView itemOrderHeaderMemo = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderHeaderMemo == null) {
        break missingId;
      }

      id = R.id.item_order_header_pending;
      TextView itemOrderHeaderPending = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderHeaderPending == null) {
        break missingId;
      }

      // Last child checked; if it is missing, the message names item_order_header_search_label
      // after memo and pending were found.
      id = R.id.item_order_header_search_label;
      TextView itemOrderHeaderSearchLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderHeaderSearchLabel == null) {
        break missingId;
      }

      // A cast, not a lookup, so it cannot break out of the block; a non-LinearLayout root throws
      // ClassCastException here.
      LinearLayout orderHeaderLayout = (LinearLayout) rootView;

      return new ItemOrderHeaderBinding((LinearLayout) rootView, itemOrderHeaderMemo,
          itemOrderHeaderPending, itemOrderHeaderSearchLabel, orderHeaderLayout);
    }
    // id holds the first id whose lookup returned null. For example, it is item_order_header_memo
    // when the memo view is absent, and then the other views are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
