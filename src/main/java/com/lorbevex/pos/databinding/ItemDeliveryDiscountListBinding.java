/*
 * Gives typed access to the item_delivery_discount_list layout. It looks up two required TextViews
 * and exposes the LinearLayout root a second time as deliveryMenuItemLayout. Both inflate
 * overloads end in bind, which throws if either text view is absent and otherwise builds the
 * instance.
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

public final class ItemDeliveryDiscountListBinding implements ViewBinding {
  /**
   * The top-level LinearLayout. getRoot returns it, and it is the same object held in
   * deliveryMenuItemLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deliveryDiscountName;

  @NonNull
  public final TextView deliveryDiscountPrice;

  /**
   * Not a looked-up child but the root itself, so changing it changes the view returned by
   * getRoot.
   */
  @NonNull
  public final LinearLayout deliveryMenuItemLayout;

  private ItemDeliveryDiscountListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deliveryDiscountName, @NonNull TextView deliveryDiscountPrice,
      @NonNull LinearLayout deliveryMenuItemLayout) {
    this.rootView = rootView;
    this.deliveryDiscountName = deliveryDiscountName;
    this.deliveryDiscountPrice = deliveryDiscountPrice;
    this.deliveryMenuItemLayout = deliveryMenuItemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeliveryDiscountListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the row has no parent layout parameters
    // yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeliveryDiscountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the parent only informs layout parameters. The
    // explicit addView below handles attaching, which needs a non-null parent when the flag is
    // true.
    View root = inflater.inflate(R.layout.item_delivery_discount_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeliveryDiscountListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Only the two text views are looked up, name first and then price. A missing name is reported
    // even if the price is also missing.
    missingId: {
      id = R.id.delivery_discount_name;
      TextView deliveryDiscountName = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDiscountName == null) {
        break missingId;
      }

      id = R.id.delivery_discount_price;
      TextView deliveryDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDiscountPrice == null) {
        break missingId;
      }

      // Assigned by a cast after the lookups, not by an id search, so it has no missing-view path.
      // A non-LinearLayout root fails here with ClassCastException.
      LinearLayout deliveryMenuItemLayout = (LinearLayout) rootView;

      return new ItemDeliveryDiscountListBinding((LinearLayout) rootView, deliveryDiscountName,
          deliveryDiscountPrice, deliveryMenuItemLayout);
    }
    // id can only be delivery_discount_name or delivery_discount_price here, because those are the
    // only lookups that break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
