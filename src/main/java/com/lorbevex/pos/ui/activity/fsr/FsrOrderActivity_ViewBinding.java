/*
 * Links FsrOrderActivity's layout views and clicks to its fields and handler methods. The
 * constructor fills four fields (menu badge, menu frame, confirm button, table name) and attaches
 * debounced click listeners for confirm, left arrow, total price, payment and reprint. Each
 * clickable view is kept in a view field so unbind can detach its listener. unbind nulls the
 * activity fields and listeners and may run only once.
 */
package com.lorbevex.pos.ui.activity.fsr;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class FsrOrderActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here means the bindings were already cleared.
   */
  private FsrOrderActivity target;

  /**
   * These five view fields hold the clickable views only so unbind can clear their listeners.
   */
  private View view7f090144;

  private View view7f0904b8;

  private View view7f0906e0;

  private View view7f0904f4;

  private View view7f0905df;

  public FsrOrderActivity_ViewBinding(FsrOrderActivity target) {
    // Uses the window decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FsrOrderActivity_ViewBinding(final FsrOrderActivity target, View source) {
    this.target = target;

    View view;
    // menuBadge is stored as a plain View, so no type cast is checked for it.
    target.menuBadge = Utils.findRequiredView(source, R.id.order_activity_menu_badge, "field 'menuBadge'");
    target.itemView = Utils.findRequiredViewAsType(source, R.id.frame_menu, "field 'itemView'", FrameLayout.class);
    // top_confirm_button is both stored in a field and given a click handler.
    view = Utils.findRequiredView(source, R.id.top_confirm_button, "field 'confirmButton' and method 'onClickConfirmButton'");
    target.confirmButton = view;
    view7f090144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirmButton();
      }
    });
    target.tableNameView = Utils.findRequiredViewAsType(source, R.id.table_name, "field 'tableNameView'", TextView.class);
    // The left arrow, total price, payment and reprint views receive handlers only and are not
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.top_left_icon, "method 'onClickLeftArrow'");
    view7f0904b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeftArrow();
      }
    });
    view = Utils.findRequiredView(source, R.id.total_price_btn, "method 'onClickTotalPrice'");
    view7f0906e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTotalPrice();
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_button, "method 'onClickPayment'");
    view7f0904f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPayment();
      }
    });
    view = Utils.findRequiredView(source, R.id.reprint_order, "method 'onClickReprintOrder'");
    view7f0905df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReprintOrder();
      }
    });
  }

  @Override
  public void unbind() {
    FsrOrderActivity target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuBadge = null;
    target.itemView = null;
    target.confirmButton = null;
    target.tableNameView = null;

    // Each stored view loses its listener before its reference is dropped, so later taps cannot
    // reach the released activity.
    view7f090144.setOnClickListener(null);
    view7f090144 = null;
    view7f0904b8.setOnClickListener(null);
    view7f0904b8 = null;
    view7f0906e0.setOnClickListener(null);
    view7f0906e0 = null;
    view7f0904f4.setOnClickListener(null);
    view7f0904f4 = null;
    view7f0905df.setOnClickListener(null);
    view7f0905df = null;
  }
}
