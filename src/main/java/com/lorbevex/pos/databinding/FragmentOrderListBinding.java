/*
 * Binds the fragment_order_list layout to typed fields: an included order header exposed as its
 * own binding, a ListView, an empty-state LinearLayout and a divider. bind checks the four
 * children in a fixed order and throws a NullPointerException naming the first absent id. The list
 * is found by the platform id android.R.id.list, not by an id of the app's own.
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

public final class FragmentOrderListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding for the included header; its views are reached through its fields, its root
   * through getRoot.
   */
  @NonNull
  public final ItemOrderHeaderBinding itemOrderHeader;

  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout listEmpty;

  /**
   * Typed as a plain View, so any view class in the layout satisfies it.
   */
  @NonNull
  public final View orderHeaderBottomDividerView;

  private FragmentOrderListBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemOrderHeaderBinding itemOrderHeader, @NonNull ListView list,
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
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root here; attaching, if asked for, is done
    // below.
    View root = inflater.inflate(R.layout.fragment_order_list, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, so pass a container whenever
      // attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Every null lookup breaks to the throw below, keeping in id the view that was missing.
    missingId: {
      id = R.id.item_order_header;
      View itemOrderHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderHeader == null) {
        break missingId;
      }
      // The header's own bind runs at once, so a view missing inside the header throws from there
      // before list, listEmpty or the divider are checked.
      ItemOrderHeaderBinding binding_itemOrderHeader = ItemOrderHeaderBinding.bind(itemOrderHeader);

      // The platform id means the layout must declare this list with @android:id/list.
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

      // Throws ClassCastException unless rootView is a RelativeLayout.
      return new FragmentOrderListBinding((RelativeLayout) rootView, binding_itemOrderHeader, list,
          listEmpty, orderHeaderBottomDividerView);
    }
    // A missing empty-state view, for example, yields a message ending in package:id/list_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
