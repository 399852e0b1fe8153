/*
 * Binds the dialog_select_order_to_print layout to typed references: a root LinearLayout holding a
 * RoundRectListView. inflate builds the tree and passes it to bind. bind looks up the list and
 * either wraps both views in a new binding or throws an exception naming the missing ID.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.RoundRectListView;

/**
 * The private constructor is reached only from bind, so orderList is non-null in every instance.
 */
public final class DialogSelectOrderToPrintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundRectListView orderList;

  private DialogSelectOrderToPrintBinding(@NonNull LinearLayout rootView,
      @NonNull RoundRectListView orderList) {
    this.rootView = rootView;
    this.orderList = orderList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectOrderToPrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectOrderToPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout parameters. Attaching is done below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_select_order_to_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectOrderToPrintBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.order_list;
      // The lookup result is cast to the project's RoundRectListView on assignment. The layout
      // must use that class for order_list, or ClassCastException is thrown instead of the
      // missing-view error.
      RoundRectListView orderList = ViewBindings.findChildViewById(rootView, id);
      if (orderList == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DialogSelectOrderToPrintBinding((LinearLayout) rootView, orderList);
    }
    // Yields a name such as "com.lorbevex.pos:id/order_list" for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
