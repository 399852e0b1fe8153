/*
 * Binds the fragment_order_list_with_takeout layout to typed fields, with the same set of children
 * as the plain order list: a header binding, a ListView, an empty-state LinearLayout and a
 * divider. The one difference is that the view under item_order_header is bound as
 * ItemOrderHeaderWithTakeoutBinding. bind checks the children in order and throws a
 * NullPointerException naming the first absent id.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentOrderListWithTakeoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the takeout variant of the header binding, even though the header's id is the same
   * item_order_header as in the plain list layout.
   */
  @NonNull
  public final ItemOrderHeaderWithTakeoutBinding itemOrderHeader;

  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout listEmpty;

  @NonNull
  public final View orderHeaderBottomDividerView;

  private FragmentOrderListWithTakeoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemOrderHeaderWithTakeoutBinding itemOrderHeader, @NonNull ListView list,
      @NonNull LinearLayout listEmpty, @NonNull View orderHeaderBottomDividerView) {
    this.rootView = rootView;
    this.itemOrderHeader = itemOrderHeader;
    this.list = list;
    this.listEmpty = listEmpty;
    this.orderHeaderBottomDividerView = orderHeaderBottomDividerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderListWithTakeoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderListWithTakeoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so the inflater uses parent only to build the root's
    // layout params.
    View root = inflater.inflate(R.layout.fragment_order_list_with_takeout, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderListWithTakeoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Leaving this block early skips the return and reaches the throw, with id naming the lookup
    // that failed.
    missingId: {
      id = R.id.item_order_header;
      View itemOrderHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderHeader == null) {
        break missingId;
      }
      // The takeout header's bind runs before the later lookups, so a view missing inside the
      // header is reported from there first.
      ItemOrderHeaderWithTakeoutBinding binding_itemOrderHeader = ItemOrderHeaderWithTakeoutBinding.bind(itemOrderHeader);

      // The platform id android.R.id.list, so the layout must give this list @android:id/list.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_empty;
      LinearLayout listEmpty = ViewBindings.findChildViewById(rootView, id);
      if (listEmpty == null) {
        break missingId;
      }

      id = R.id.order_header_bottom_divider_view;
      View orderHeaderBottomDividerView = ViewBindings.findChildViewById(rootView, id);
      if (orderHeaderBottomDividerView == null) {
        break missingId;
      }

      // The cast needs rootView to be a RelativeLayout, otherwise ClassCastException.
      return new FragmentOrderListWithTakeoutBinding((RelativeLayout) rootView,
          binding_itemOrderHeader, list, listEmpty, orderHeaderBottomDividerView);
    }
    // A missing divider, for example, gives a message ending in
    // package:id/order_header_bottom_divider_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
