/*
 * Binds the three setting toggles into the fragment and sends each one's clicks to its handler
 * through a DebouncingOnClickListener. The dashboard and payment handlers receive the clicked
 * view, while the menu input handler takes none. unbind nulls the fragment fields and removes each
 * click listener, using its own references to the views because the fragment's fields are cleared
 * first.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public class PasswordRequestSettingFragment_ViewBinding implements Unbinder {
  private PasswordRequestSettingFragment target;

  /**
   * Held apart from the fragment fields so the listeners can still be removed after those fields
   * are nulled in unbind.
   */
  private View dashboardSettingView;
  private View menuInputSettingView;
  private View paymentSettingView;

  public PasswordRequestSettingFragment_ViewBinding(final PasswordRequestSettingFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sw_of_dashboard_setting, "field 'dashboardPasswordSetting' and method 'onClickForDashboard'");
    target.dashboardPasswordSetting = Utils.castView(view, R.id.sw_of_dashboard_setting, "field 'dashboardPasswordSetting'", ToggleButton.class);
    dashboardSettingView = view;
    // The debouncing wrapper ignores a click that arrives before the previous one has been reset,
    // so quick repeated taps do not start the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForDashboard(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_menu_input_setting, "field 'menuInputPasswordRequest' and method 'changeMenuInputSetting'");
    target.menuInputPasswordRequest = Utils.castView(view, R.id.sw_menu_input_setting, "field 'menuInputPasswordRequest'", ToggleButton.class);
    menuInputSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMenuInputSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_of_payment_setting, "field 'paymentPasswordSetting' and method 'onClickForPayment'");
    target.paymentPasswordSetting = Utils.castView(view, R.id.sw_of_payment_setting, "field 'paymentPasswordSetting'", ToggleButton.class);
    paymentSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForPayment(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordRequestSettingFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dashboardPasswordSetting = null;
    target.menuInputPasswordRequest = null;
    target.paymentPasswordSetting = null;

    // Listeners are removed so the views no longer hold a reference back to the fragment's
    // handlers.
    dashboardSettingView.setOnClickListener(null);
    dashboardSettingView = null;
    menuInputSettingView.setOnClickListener(null);
    menuInputSettingView = null;
    paymentSettingView.setOnClickListener(null);
    paymentSettingView = null;
  }
}
