/*
 * Gives typed access to item_delivery_menu_list: a LinearLayout root plus four required TextViews.
 * inflate builds the tree and calls bind. bind reuses the root itself as deliveryMenuItemLayout,
 * then looks up the four text views among its descendants, throwing at the first one absent.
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

public final class ItemDeliveryMenuListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, so this field and getRoot() always return one instance.
   */
  @NonNull
  public final LinearLayout deliveryMenuItemLayout;

  @NonNull
  public final TextView deliveryMenuName;

  @NonNull
  public final TextView deliveryMenuNumber;

  @NonNull
  public final TextView deliveryMenuOriginalPrice;

  @NonNull
  public final TextView deliveryMenuTotalPrice;

  private ItemDeliveryMenuListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout deliveryMenuItemLayout, @NonNull TextView deliveryMenuName,
      @NonNull TextView deliveryMenuNumber, @NonNull TextView deliveryMenuOriginalPrice,
      @NonNull TextView deliveryMenuTotalPrice) {
    this.rootView = rootView;
    this.deliveryMenuItemLayout = deliveryMenuItemLayout;
    this.deliveryMenuName = deliveryMenuName;
    this.deliveryMenuNumber = deliveryMenuNumber;
    this.deliveryMenuOriginalPrice = deliveryMenuOriginalPrice;
    this.deliveryMenuTotalPrice = deliveryMenuTotalPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeliveryMenuListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeliveryMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching with true would make inflate return
    // the parent rather than this layout's root.
    View root = inflater.inflate(R.layout.item_delivery_menu_list, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to LinearLayout before any id is checked, so a root of another type fails
   * with a ClassCastException first. The root is used directly because findChildViewById never
   * matches the view it starts from.
   */
  @NonNull
  public static ItemDeliveryMenuListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    LinearLayout deliveryMenuItemLayout = (LinearLayout) rootView;

    int id;
    // A break jumps past the return with id holding the lookup that failed; the lookups run in the
    // order name, number, original price, total price.
    missingId: {
      id = R.id.delivery_menu_name;
      TextView deliveryMenuName = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMenuName == null) {
        break missingId;
      }

      id = R.id.delivery_menu_number;
      TextView deliveryMenuNumber = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMenuNumber == null) {
        break missingId;
      }

      id = R.id.delivery_menu_original_price;
      TextView deliveryMenuOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMenuOriginalPrice == null) {
        break missingId;
      }

      id = R.id.delivery_menu_total_price;
      TextView deliveryMenuTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMenuTotalPrice == null) {
        break missingId;
      }

      return new ItemDeliveryMenuListBinding((LinearLayout) rootView, deliveryMenuItemLayout,
          deliveryMenuName, deliveryMenuNumber, deliveryMenuOriginalPrice, deliveryMenuTotalPrice);
    }
    // For example, a missing delivery_menu_total_price produces a message ending in
    // id/delivery_menu_total_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
