/*
 * Binds the order status list and its empty view into OrderStatusFragment with ButterKnife. It
 * wires the update and back-to-start buttons to the fragment's handlers only when the layout
 * contains them. unbind clears the fields and removes whichever listeners were set.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.RecyclerViewEmptySupport;

public final class OrderStatusFragment_ViewBinding implements Unbinder {
  private OrderStatusFragment target;

  private View updateButtonView;

  private View backToStartView;

  public OrderStatusFragment_ViewBinding(final OrderStatusFragment target, View source) {
    this.target = target;

    View view;
    // The list and the empty view are required, and the lookup throws if either is absent or of
    // the wrong type.
    target.orderStatusListView = Utils.findRequiredViewAsType(source, R.id.order_status_list, "field 'orderStatusListView'", RecyclerViewEmptySupport.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.order_empty, "field 'emptyView'", LinearLayout.class);
    // The buttons use plain findViewById, so a layout without them is allowed; their fields then
    // stay null.
    view = source.findViewById(R.id.order_status_update_button);
    if (view != null) {
      updateButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickUpdateOnEmptyView();
        }
      });
    }
    view = source.findViewById(R.id.order_status_back_to_start);
    if (view != null) {
      backToStartView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBackToStart();
        }
      });
    }
  }

  @Override
  public void unbind() {
    OrderStatusFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderStatusListView = null;
    target.emptyView = null;

    // These null checks match the optional lookups: only a view that was found has a listener to
    // remove.
    if (updateButtonView != null) {
      updateButtonView.setOnClickListener(null);
      updateButtonView = null;
    }
    if (backToStartView != null) {
      backToStartView.setOnClickListener(null);
      backToStartView = null;
    }
  }
}
