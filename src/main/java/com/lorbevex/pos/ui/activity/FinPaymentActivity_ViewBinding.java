/*
 * Connects views with fin_payment and split_payment ids to fields of FinPaymentActivity and sends
 * clicks on the back, dashboard and next buttons to onClickBack, onClickDashboard and
 * onClickPayment. The constructor finds the views and attaches the listeners. unbind, which is
 * allowed once, nulls the fields and removes the listeners through the three View fields.
 */
package com.lorbevex.pos.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class FinPaymentActivity_ViewBinding implements Unbinder {
  private FinPaymentActivity target;

  private View view7f090323;

  private View view7f090322;

  private View view7f090326;

  public FinPaymentActivity_ViewBinding(FinPaymentActivity target) {
    // The views are searched under the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FinPaymentActivity_ViewBinding(final FinPaymentActivity target, View source) {
    this.target = target;

    View view;
    target.orderAmount = Utils.findRequiredViewAsType(source, R.id.fin_payment_total, "field 'orderAmount'", TextView.class);
    target.paymentAmount = Utils.findRequiredViewAsType(source, R.id.fin_payment_payment, "field 'paymentAmount'", TextView.class);
    target.change = Utils.findRequiredViewAsType(source, R.id.fin_payment_change, "field 'change'", TextView.class);
    // The back button is both a field and a click target, so it is found once and cast to Button,
    // and the uncast View is kept for removing the listener later.
    view = Utils.findRequiredView(source, R.id.fin_payment_button_back, "field 'backButton' and method 'onClickBack'");
    target.backButton = Utils.castView(view, R.id.fin_payment_button_back, "field 'backButton'", Button.class);
    view7f090323 = view;
    // The debouncing listener ignores a repeated click until click handling is re-enabled on the
    // main thread, so onClickBack does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // splitPaymentButton and remainingLayout are bound as plain View with no cast, so any view
    // type under these ids is accepted.
    target.splitPaymentButton = Utils.findRequiredView(source, R.id.fin_split_payment_buttons, "field 'splitPaymentButton'");
    target.remainingLayout = Utils.findRequiredView(source, R.id.split_payment_remaining, "field 'remainingLayout'");
    target.remainingAmount = Utils.findRequiredViewAsType(source, R.id.split_payment_remaining_amount, "field 'remainingAmount'", TextView.class);
    // The dashboard and next buttons get only a listener and no field, so unbind clears only the
    // binding's own references to them.
    view = Utils.findRequiredView(source, R.id.fin_payment_button_dashboard, "method 'onClickDashboard'");
    view7f090322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDashboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.fin_payment_button_next, "method 'onClickPayment'");
    view7f090326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPayment();
      }
    });
  }

  @Override
  public void unbind() {
    FinPaymentActivity target = this.target;
    // This throws if unbind was already called, because that call left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderAmount = null;
    target.paymentAmount = null;
    target.change = null;
    target.backButton = null;
    target.splitPaymentButton = null;
    target.remainingLayout = null;
    target.remainingAmount = null;

    // Each listener holds the activity, so it is removed before the reference is dropped.
    view7f090323.setOnClickListener(null);
    view7f090323 = null;
    view7f090322.setOnClickListener(null);
    view7f090322 = null;
    view7f090326.setOnClickListener(null);
    view7f090326 = null;
  }
}
