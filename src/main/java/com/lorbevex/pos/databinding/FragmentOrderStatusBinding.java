/*
 * Binds the fragment_order_status layout to typed fields: an empty-state LinearLayout, a
 * FrameLayout, a RecyclerViewEmptySupport list and an update Button. inflate builds the tree and
 * passes its root to bind. bind finds the four views in a fixed order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.RecyclerViewEmptySupport;

public final class FragmentOrderStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout orderEmpty;

  @NonNull
  public final FrameLayout orderStatusBackToStart;

  /**
   * Typed with the app's own RecyclerViewEmptySupport class, so the view under order_status_list
   * must be that class or a subclass.
   */
  @NonNull
  public final RecyclerViewEmptySupport orderStatusList;

  @NonNull
  public final Button orderStatusUpdateButton;

  private FragmentOrderStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout orderEmpty, @NonNull FrameLayout orderStatusBackToStart,
      @NonNull RecyclerViewEmptySupport orderStatusList,
      @NonNull Button orderStatusUpdateButton) {
    this.rootView = rootView;
    this.orderEmpty = orderEmpty;
    this.orderStatusBackToStart = orderStatusBackToStart;
    this.orderStatusList = orderStatusList;
    this.orderStatusUpdateButton = orderStatusUpdateButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent feeds only the root's layout params; any attaching happens in the next step.
    View root = inflater.inflate(R.layout.fragment_order_status, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws from addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderStatusBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null result breaks to the throw below, with id still naming the missing view.
    missingId: {
      id = R.id.order_empty;
      LinearLayout orderEmpty = ViewBindings.findChildViewById(rootView, id);
      if (orderEmpty == null) {
        break missingId;
      }

      id = R.id.order_status_back_to_start;
      FrameLayout orderStatusBackToStart = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusBackToStart == null) {
        break missingId;
      }

      id = R.id.order_status_list;
      // findChildViewById is generic, so a view of another class under this id makes the
      // assignment throw ClassCastException rather than return null.
      RecyclerViewEmptySupport orderStatusList = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusList == null) {
        break missingId;
      }

      id = R.id.order_status_update_button;
      // The button is checked last, so its absence is reported only once the three views before it
      // have been found.
      Button orderStatusUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusUpdateButton == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout for this cast to succeed.
      return new FragmentOrderStatusBinding((RelativeLayout) rootView, orderEmpty,
          orderStatusBackToStart, orderStatusList, orderStatusUpdateButton);
    }
    // A missing update button, for example, gives a message ending in
    // package:id/order_status_update_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
