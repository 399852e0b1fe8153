/*
 * Connects an IxdevoPaymentActivity to its inflated layout. The constructor looks up ten views and
 * stores them in the activity's fields. It also sends clicks on the two deposit choices and the
 * two QR tabs to the activity's select methods through debounced listeners. unbind undoes all of
 * this: it nulls the ten fields and detaches the four listeners, and it works only once per
 * binding instance.
 */
package com.lorbevex.pos.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class IxdevoPaymentActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields get filled. unbind sets it to null, and that is how a second
   * unbind is detected.
   */
  private IxdevoPaymentActivity target;

  /**
   * This and the next three fields keep a clickable view only so that unbind can later remove its
   * listener; the activity never sees them.
   */
  private View view7f090266;

  private View view7f090261;

  private View view7f09071c;

  private View view7f090719;

  /**
   * Binds against the window's decor view, so it must run after the activity's content view is
   * set. Otherwise the required lookups below find nothing and throw.
   */
  public IxdevoPaymentActivity_ViewBinding(IxdevoPaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IxdevoPaymentActivity_ViewBinding(final IxdevoPaymentActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException, with the quoted description, when the
    // id is missing from source. A layout lacking any of these views therefore fails at bind time
    // rather than leaving a null field.
    target.amountValue = Utils.findRequiredViewAsType(source, R.id.ixdevo_payment_amount_value, "field 'amountValue'", TextView.class);
    // The view is looked up once and used twice: it is cast to FrameLayout for depositToday and
    // given a click listener. The description names both uses, so a failure message points at
    // either.
    view = Utils.findRequiredView(source, R.id.deposit_today, "field 'depositToday' and method 'selectDepositToday'");
    target.depositToday = Utils.castView(view, R.id.deposit_today, "field 'depositToday'", FrameLayout.class);
    view7f090266 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released on the main thread, so a fast double tap calls selectDepositToday once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDepositToday();
      }
    });
    view = Utils.findRequiredView(source, R.id.deposit_next_day, "field 'depositNextDay' and method 'selectDepositNextDay'");
    target.depositNextDay = Utils.castView(view, R.id.deposit_next_day, "field 'depositNextDay'", FrameLayout.class);
    view7f090261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDepositNextDay();
      }
    });
    // The two QR tabs follow the same pattern, each calling its own select method. The icon and
    // text views bound after them are plain fields with no listener.
    view = Utils.findRequiredView(source, R.id.tab_show_qr_code_view, "field 'showQrTab' and method 'selectShowQr'");
    target.showQrTab = Utils.castView(view, R.id.tab_show_qr_code_view, "field 'showQrTab'", LinearLayout.class);
    view7f09071c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectShowQr();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_scan_qr_code_view, "field 'scanQrTab' and method 'selectScanQr'");
    target.scanQrTab = Utils.castView(view, R.id.tab_scan_qr_code_view, "field 'scanQrTab'", LinearLayout.class);
    view7f090719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectScanQr();
      }
    });
    target.showQrIcon = Utils.findRequiredViewAsType(source, R.id.icon_show_qr_code, "field 'showQrIcon'", ImageView.class);
    target.scanQrIcon = Utils.findRequiredViewAsType(source, R.id.icon_scan_qr_code, "field 'scanQrIcon'", ImageView.class);
    target.showQrText = Utils.findRequiredViewAsType(source, R.id.text_show_qr_code, "field 'showQrText'", TextView.class);
    target.scanQrText = Utils.findRequiredViewAsType(source, R.id.text_scan_qr_code, "field 'scanQrText'", TextView.class);
    target.depositDisableInfoText = Utils.findRequiredViewAsType(source, R.id.ixdevo_payment_contact_support_msg, "field 'depositDisableInfoText'", TextView.class);
  }

  @Override
  public void unbind() {
    IxdevoPaymentActivity target = this.target;
    // A second unbind throws here before touching anything, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so activity code that runs after
    // unbind must not read them unchecked.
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

    // Each anonymous listener captured target, so removing it drops the path from the view back to
    // the activity.
    view7f090266.setOnClickListener(null);
    view7f090266 = null;
    view7f090261.setOnClickListener(null);
    view7f090261 = null;
    view7f09071c.setOnClickListener(null);
    view7f09071c = null;
    view7f090719.setOnClickListener(null);
    view7f090719 = null;
  }
}
