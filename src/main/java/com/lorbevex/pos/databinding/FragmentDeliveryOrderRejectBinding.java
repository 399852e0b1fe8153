/*
 * Binds the fragment_delivery_order_reject layout, rooted at a LinearLayout, to typed fields for
 * its three required children: a Spinner, a nested LinearLayout and an EditText. The inflate
 * overloads create the tree and call bind, which finds each child in order and either constructs
 * the binding or throws naming the first one missing.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentDeliveryOrderRejectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as Spinner, so callers get its selection and adapter methods directly.
   */
  @NonNull
  public final Spinner deliveryOrderRejectCategory;

  @NonNull
  public final LinearLayout deliveryOrderRejectCategoryLayout;

  @NonNull
  public final EditText deliveryOrderRejectReason;

  /**
   * Only bind constructs this, so all three fields are always set to found views.
   */
  private FragmentDeliveryOrderRejectBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner deliveryOrderRejectCategory,
      @NonNull LinearLayout deliveryOrderRejectCategoryLayout,
      @NonNull EditText deliveryOrderRejectReason) {
    this.rootView = rootView;
    this.deliveryOrderRejectCategory = deliveryOrderRejectCategory;
    this.deliveryOrderRejectCategoryLayout = deliveryOrderRejectCategoryLayout;
    this.deliveryOrderRejectReason = deliveryOrderRejectReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryOrderRejectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryOrderRejectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout root rather than the parent; a given parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_delivery_order_reject, parent, false);
    // True requires a non-null parent because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryOrderRejectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A missing delivery_order_reject_category_layout leaves id at that resource after the Spinner
    // lookup passed, and the reason field is never searched.
    missingId: {
      id = R.id.delivery_order_reject_category;
      Spinner deliveryOrderRejectCategory = ViewBindings.findChildViewById(rootView, id);
      if (deliveryOrderRejectCategory == null) {
        break missingId;
      }

      id = R.id.delivery_order_reject_category_layout;
      LinearLayout deliveryOrderRejectCategoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryOrderRejectCategoryLayout == null) {
        break missingId;
      }

      id = R.id.delivery_order_reject_reason;
      EditText deliveryOrderRejectReason = ViewBindings.findChildViewById(rootView, id);
      if (deliveryOrderRejectReason == null) {
        break missingId;
      }

      return new FragmentDeliveryOrderRejectBinding((LinearLayout) rootView,
          deliveryOrderRejectCategory, deliveryOrderRejectCategoryLayout, deliveryOrderRejectReason);
    }
    // Converts the id to its resource name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
