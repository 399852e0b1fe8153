/*
 * Wires the fragment's views and forwards their events to fragment methods. The payment-code field
 * sends editor actions, text changes and touches, and the substitute button sends clicks. Views
 * that carry listeners are also kept in this binder, because unbind must detach those listeners
 * after the fragment's fields are cleared. unbind works once; a second call throws.
 */
package com.lorbevex.pos.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class QrCodeScanFragment_ViewBinding implements Unbinder {
  private QrCodeScanFragment target;

  private View paymentCodeAreaView;
  /**
   * Kept so unbind can remove this exact watcher, since removeTextChangedListener needs the same
   * object that was added.
   */
  private TextWatcher paymentCodeAreaTextWatcher;
  private View paymentButtonView;

  public QrCodeScanFragment_ViewBinding(final QrCodeScanFragment target, View source) {
    this.target = target;

    View view;
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.scan_camera_view, "field 'cameraView'", DecoratedBarcodeView.class);
    // One lookup serves the field and all three listeners, and the description names each of them
    // so a missing id reports every binding that needed it.
    view = Utils.findRequiredView(source, R.id.input_payment_code, "field 'paymentCodeArea', method 'editAction', method 'afterCodeInput', and method 'onTouchInputCode'");
    target.paymentCodeArea = Utils.castView(view, R.id.input_payment_code, "field 'paymentCodeArea'", EditText.class);
    paymentCodeAreaView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The fragment's return value decides whether the editor action counts as handled.
        return target.editAction(actionId);
      }
    });
    paymentCodeAreaTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Only afterTextChanged is forwarded, with the final text; the other two callbacks are
        // empty.
        target.afterCodeInput(editable);
      }
    };
    ((TextView) view).addTextChangedListener(paymentCodeAreaTextWatcher);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        // A true result from the fragment consumes the touch, so the field's default touch
        // handling does not run.
        return target.onTouchInputCode(event);
      }
    });
    target.ivSan = Utils.findRequiredViewAsType(source, R.id.iv_san, "field 'ivSan'", ImageView.class);
    target.tvQrcodeScan = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_scan, "field 'tvQrcodeScan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scan_substitute_button, "field 'paymentButton' and method 'pay'");
    target.paymentButton = Utils.castView(view, R.id.scan_substitute_button, "field 'paymentButton'", Button.class);
    paymentButtonView = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable runs, so
    // rapid repeat taps reach pay only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pay();
      }
    });
    target.scanCodeLayout = Utils.findRequiredViewAsType(source, R.id.scan_qr_code_layout, "field 'scanCodeLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QrCodeScanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraView = null;
    target.paymentCodeArea = null;
    target.ivSan = null;
    target.tvQrcodeScan = null;
    target.paymentButton = null;
    target.scanCodeLayout = null;

    ((TextView) paymentCodeAreaView).setOnEditorActionListener(null);
    ((TextView) paymentCodeAreaView).removeTextChangedListener(paymentCodeAreaTextWatcher);
    paymentCodeAreaTextWatcher = null;
    paymentCodeAreaView.setOnTouchListener(null);
    paymentCodeAreaView = null;
    paymentButtonView.setOnClickListener(null);
    paymentButtonView = null;
  }
}
