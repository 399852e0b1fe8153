/*
 * Fills the activity's view fields from a layout and routes four taps to its handler methods. The
 * constructor looks up every required view by id in the source hierarchy and assigns it to a field
 * on the target. The four tappable views also get debounced listeners and are stored in private
 * fields, so unbind can detach them later. The views must already exist under the source root,
 * because Butterknife's required lookups throw when an id is missing or the view has the wrong
 * type.
 */
package com.lorbevex.pos.member.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

/**
 * Binds the views of IxdevoChargeActivity and wires four click handlers. unbind releases all of
 * them and can run only once per binding.
 */
public final class IxdevoChargeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that the
   * binding was already released.
   */
  private IxdevoChargeActivity target;

  /**
   * Same view object as target.depositToday, held here so unbind can detach its listener after the
   * activity field is nulled.
   */
  private View depositTodayClickView;

  private View depositNextDayClickView;

  private View showQrTabClickView;

  private View scanQrTabClickView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content must be in place
   * before this runs.
   */
  public IxdevoChargeActivity_ViewBinding(IxdevoChargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IxdevoChargeActivity_ViewBinding(final IxdevoChargeActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description appears only in the exception message when the view is missing or has
    // the wrong class.
    target.amountValue = Utils.findRequiredViewAsType(source, R.id.ixdevo_payment_amount_value, "field 'amountValue'", TextView.class);
    // Finds a plain View first and casts it in a second step, because the uncast view is also
    // needed to attach the listener.
    view = Utils.findRequiredView(source, R.id.deposit_today, "field 'depositToday' and method 'selectDepositToday'");
    target.depositToday = Utils.castView(view, R.id.deposit_today, "field 'depositToday'", FrameLayout.class);
    depositTodayClickView = view;
    // The debouncing listener ignores further taps until the main thread has handled the current
    // one, so a double tap calls selectDepositToday once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDepositToday();
      }
    });
    view = Utils.findRequiredView(source, R.id.deposit_next_day, "field 'depositNextDay' and method 'selectDepositNextDay'");
    target.depositNextDay = Utils.castView(view, R.id.deposit_next_day, "field 'depositNextDay'", FrameLayout.class);
    depositNextDayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDepositNextDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_show_qr_code_view, "field 'showQrTab' and method 'selectShowQr'");
    target.showQrTab = Utils.castView(view, R.id.tab_show_qr_code_view, "field 'showQrTab'", LinearLayout.class);
    showQrTabClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectShowQr();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_scan_qr_code_view, "field 'scanQrTab' and method 'selectScanQr'");
    target.scanQrTab = Utils.castView(view, R.id.tab_scan_qr_code_view, "field 'scanQrTab'", LinearLayout.class);
    scanQrTabClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectScanQr();
      }
    });
    // Icons and labels get no listener, so they need no private click-view field.
    target.showQrIcon = Utils.findRequiredViewAsType(source, R.id.icon_show_qr_code, "field 'showQrIcon'", ImageView.class);
    target.scanQrIcon = Utils.findRequiredViewAsType(source, R.id.icon_scan_qr_code, "field 'scanQrIcon'", ImageView.class);
    target.showQrText = Utils.findRequiredViewAsType(source, R.id.text_show_qr_code, "field 'showQrText'", TextView.class);
    target.scanQrText = Utils.findRequiredViewAsType(source, R.id.text_scan_qr_code, "field 'scanQrText'", TextView.class);
    target.depositDisableInfoText = Utils.findRequiredViewAsType(source, R.id.ixdevo_payment_contact_support_msg, "field 'depositDisableInfoText'", TextView.class);
  }

  @Override
  public void unbind() {
    IxdevoChargeActivity target = this.target;
    // A second unbind call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountValue = null;
    target.depositToday = null;
    target.depositNextDay = null;
    target.showQrTab = null;
    target.scanQrTab = null;
    target.showQrIcon = null;
    target.scanQrIcon = null;
    target.showQrText = null;
    target.scanQrText = null;
    target.depositDisableInfoText = null;

    // Listeners are removed because each anonymous listener captures target, so the views would
    // otherwise keep the activity reachable.
    depositTodayClickView.setOnClickListener(null);
    depositTodayClickView = null;
    depositNextDayClickView.setOnClickListener(null);
    depositNextDayClickView = null;
    showQrTabClickView.setOnClickListener(null);
    showQrTabClickView = null;
    scanQrTabClickView.setOnClickListener(null);
    scanQrTabClickView = null;
  }
}
