/*
 * Binds the fragment_operation_detail layout, a ScrollView holding three TextViews, to typed
 * fields. inflate creates the tree and hands its root to bind, which finds the cashier, price and
 * reason views in that order and throws a NullPointerException naming the first id it cannot find.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentOperationDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView operationValueCashier;

  @NonNull
  public final TextView operationValuePrice;

  @NonNull
  public final TextView operationValueReason;

  private FragmentOperationDetailBinding(@NonNull ScrollView rootView,
      @NonNull TextView operationValueCashier, @NonNull TextView operationValuePrice,
      @NonNull TextView operationValueReason) {
    this.rootView = rootView;
    this.operationValueCashier = operationValueCashier;
    this.operationValuePrice = operationValuePrice;
    this.operationValueReason = operationValueReason;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOperationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is left unattached, for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOperationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding by hand below means parent only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.fragment_operation_detail, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOperationDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup jumps past the return to the throw, with id naming the view that was not
    // found.
    missingId: {
      id = R.id.operation_value_cashier;
      TextView operationValueCashier = ViewBindings.findChildViewById(rootView, id);
      if (operationValueCashier == null) {
        break missingId;
      }

      id = R.id.operation_value_price;
      TextView operationValuePrice = ViewBindings.findChildViewById(rootView, id);
      if (operationValuePrice == null) {
        break missingId;
      }

      // The reason view is checked last, so it is reported only once the cashier and price views
      // have been found.
      id = R.id.operation_value_reason;
      TextView operationValueReason = ViewBindings.findChildViewById(rootView, id);
      if (operationValueReason == null) {
        break missingId;
      }

      // rootView must really be a ScrollView, or this cast throws ClassCastException.
      return new FragmentOperationDetailBinding((ScrollView) rootView, operationValueCashier,
          operationValuePrice, operationValueReason);
    }
    // getResourceName gives package:type/entry, so a missing price view produces a message ending
    // in package:id/operation_value_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
