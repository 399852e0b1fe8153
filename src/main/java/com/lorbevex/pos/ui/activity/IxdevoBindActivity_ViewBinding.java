/*
 * Links IxdevoBindActivity's layout views and clicks to its fields and methods. The constructor
 * fills four view fields and points the unbind link, back button and refresh button at
 * onUnbindClick, onBackButtonClick and onRefreshButtonClick. unbind reverses this and works only
 * once.
 */
package com.lorbevex.pos.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

/**
 * Butter Knife binding for IxdevoBindActivity. It looks up views, attaches click handlers and
 * releases both in unbind.
 */
public final class IxdevoBindActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private IxdevoBindActivity target;

  /**
   * The three view fields keep the clickable views so unbind can detach their listeners.
   */
  private View view7f0907b8;

  private View view7f0907aa;

  private View view7f0907af;

  public IxdevoBindActivity_ViewBinding(IxdevoBindActivity target) {
    // Searches the whole window decor view, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public IxdevoBindActivity_ViewBinding(final IxdevoBindActivity target, View source) {
    this.target = target;

    View view;
    target.ixdevoBindLayout = Utils.findRequiredViewAsType(source, R.id.ixdevo_bind_layout, "field 'ixdevoBindLayout'", LinearLayout.class);
    target.ixdevoSuccessLayout = Utils.findRequiredViewAsType(source, R.id.ixdevo_bind_success_layout, "field 'ixdevoSuccessLayout'", LinearLayout.class);
    target.ixdevoBindQrCodeImageView = Utils.findRequiredViewAsType(source, R.id.ixdevo_bind_qr_code, "field 'ixdevoBindQrCodeImageView'", ImageView.class);
    // The unbind link is both stored in a field and given a click handler, so one lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.ixdevo_unbind_link, "field 'unbindLinkTextView' and method 'onUnbindClick'");
    target.unbindLinkTextView = Utils.castView(view, R.id.ixdevo_unbind_link, "field 'unbindLinkTextView'", TextView.class);
    view7f0907b8 = view;
    // DebouncingOnClickListener filters out rapid repeat taps before forwarding to the activity
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnbindClick();
      }
    });
    // The back and refresh buttons get only handlers; no activity field holds them.
    view = Utils.findRequiredView(source, R.id.ixdevo_bind_back_btn, "method 'onBackButtonClick'");
    view7f0907aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ixdevo_bind_refresh_btn, "method 'onRefreshButtonClick'");
    view7f0907af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    IxdevoBindActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ixdevoBindLayout = null;
    target.ixdevoSuccessLayout = null;
    target.ixdevoBindQrCodeImageView = null;
    target.unbindLinkTextView = null;

    // Listeners are removed as well as references so the views no longer call into the released
    // activity.
    view7f0907b8.setOnClickListener(null);
    view7f0907b8 = null;
    view7f0907aa.setOnClickListener(null);
    view7f0907aa = null;
    view7f0907af.setOnClickListener(null);
    view7f0907af = null;
  }
}
