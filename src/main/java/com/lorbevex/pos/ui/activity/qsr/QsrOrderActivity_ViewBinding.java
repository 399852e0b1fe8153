/*
 * Binds a QsrOrderActivity to its order screen. The constructor stores seven views in the activity
 * and wires five click targets: the pending label, the cashier view, the root layout, the
 * hamburger and the action-bar total. Each target calls its own activity method through a
 * debounced listener. unbind nulls the seven fields, detaches all five listeners, and throws if it
 * runs twice.
 */
package com.lorbevex.pos.ui.activity.qsr;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class QsrOrderActivity_ViewBinding implements Unbinder {
  private QsrOrderActivity target;

  /**
   * This and the next four fields keep the five clicked views so that unbind can remove their
   * listeners. Only the pending label and the cashier view are also stored on the activity.
   */
  private View view7f090598;

  private View view7f0900db;

  private View view7f09052b;

  private View view7f09051f;

  private View view7f090767;

  /**
   * Uses the window's decor view, so the activity's content view must already be set.
   */
  public QsrOrderActivity_ViewBinding(QsrOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QsrOrderActivity_ViewBinding(final QsrOrderActivity target, View source) {
    this.target = target;

    View view;
    // menuBadge is fetched as a plain View with no type check, so any view type under this id
    // satisfies the lookup.
    target.menuBadge = Utils.findRequiredView(source, R.id.order_activity_menu_badge, "field 'menuBadge'");
    target.itemCount = Utils.findRequiredViewAsType(source, R.id.item_count, "field 'itemCount'", TextView.class);
    // The pending label is both a LinearLayout field and a click target. A tap anywhere on it that
    // no child consumes calls onPendingClick.
    view = Utils.findRequiredView(source, R.id.pending_label, "field 'pendingLabel' and method 'onPendingClick'");
    target.pendingLabel = Utils.castView(view, R.id.pending_label, "field 'pendingLabel'", LinearLayout.class);
    view7f090598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPendingClick();
      }
    });
    target.pendingCountView = Utils.findRequiredViewAsType(source, R.id.pending_count, "field 'pendingCountView'", TextView.class);
    // cashierView is a TextView made clickable here, and its clicks go to onClickCashier.
    view = Utils.findRequiredView(source, R.id.cashier, "field 'cashierView' and method 'onClickCashier'");
    target.cashierView = Utils.castView(view, R.id.cashier, "field 'cashierView'", TextView.class);
    view7f0900db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCashier();
      }
    });
    // The item container and the order list base are bound as fields only, with no listener.
    target.itemView = Utils.findRequiredViewAsType(source, R.id.item_fragment_layout, "field 'itemView'", FrameLayout.class);
    target.orderListBase = Utils.findRequiredViewAsType(source, R.id.order_list_base, "field 'orderListBase'", RelativeLayout.class);
    // The whole root layout takes clicks. A tap consumed by a clickable child does not reach
    // onClickRootLayout.
    view = Utils.findRequiredView(source, R.id.root_layout, "method 'onClickRootLayout'");
    // The root layout is not stored on the activity; this field exists only so unbind can detach
    // its listener.
    view7f09052b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRootLayout();
      }
    });
    // The hamburger and the action-bar total are click targets only, with no activity field, but a
    // missing id still throws.
    view = Utils.findRequiredView(source, R.id.hamburger, "method 'onClickHamburger'");
    view7f09051f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHamburger();
      }
    });
    // A shared debounce flag means that a tap here in the same instant as a tap on another bound
    // view runs only one handler.
    view = Utils.findRequiredView(source, R.id.action_bar_total, "method 'onClickTotalPrice'");
    view7f090767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTotalPrice();
      }
    });
  }

  @Override
  public void unbind() {
    QsrOrderActivity target = this.target;
    // A repeat unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuBadge = null;
    target.itemCount = null;
    target.pendingLabel = null;
    target.pendingCountView = null;
    target.cashierView = null;
    target.itemView = null;
    target.orderListBase = null;

    // All five listeners captured target, so each is removed before its holding field is nulled.
    view7f090598.setOnClickListener(null);
    view7f090598 = null;
    view7f0900db.setOnClickListener(null);
    view7f0900db = null;
    view7f09052b.setOnClickListener(null);
    view7f09052b = null;
    view7f09051f.setOnClickListener(null);
    view7f09051f = null;
    view7f090767.setOnClickListener(null);
    view7f090767 = null;
  }
}
