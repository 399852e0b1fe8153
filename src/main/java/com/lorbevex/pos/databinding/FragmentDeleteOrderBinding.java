/*
 * Binds the fragment_delete_order layout, which must have a LinearLayout root, to typed fields for
 * its two required children. inflate builds the tree and calls bind, which checks both views in
 * order and either constructs the binding or throws naming the one absent.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentDeleteOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteOrderName;

  @NonNull
  public final ListView reasonDeleteOrder;

  /**
   * Private; instances exist only through bind, so both fields are non-null.
   */
  private FragmentDeleteOrderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deleteOrderName, @NonNull ListView reasonDeleteOrder) {
    this.rootView = rootView;
    this.deleteOrderName = deleteOrderName;
    this.reasonDeleteOrder = reasonDeleteOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the returned view as the layout's root, which bind expects; attaching is
    // done below only on request.
    View root = inflater.inflate(R.layout.fragment_delete_order, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteOrderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If delete_order_name is missing, id stays R.id.delete_order_name and reason_delete_order is
    // never searched.
    missingId: {
      id = R.id.delete_order_name;
      TextView deleteOrderName = ViewBindings.findChildViewById(rootView, id);
      if (deleteOrderName == null) {
        break missingId;
      }

      id = R.id.reason_delete_order;
      ListView reasonDeleteOrder = ViewBindings.findChildViewById(rootView, id);
      if (reasonDeleteOrder == null) {
        break missingId;
      }

      return new FragmentDeleteOrderBinding((LinearLayout) rootView, deleteOrderName,
          reasonDeleteOrder);
    }
    // Looks up the resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
