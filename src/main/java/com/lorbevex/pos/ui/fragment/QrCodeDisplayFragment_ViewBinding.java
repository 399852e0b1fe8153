/*
 * Binds the qrCodeImage image view and the getQrCodeProcessing layout into the target fragment's
 * fields, failing at bind time if either id is missing from the root view. unbind nulls both
 * fields and may run only once.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class QrCodeDisplayFragment_ViewBinding implements Unbinder {
  private QrCodeDisplayFragment target;

  public QrCodeDisplayFragment_ViewBinding(QrCodeDisplayFragment target, View source) {
    this.target = target;

    target.qrCodeImage = Utils.findRequiredViewAsType(source, R.id.ixdevo_payment_qr_code, "field 'qrCodeImage'", ImageView.class);
    target.getQrCodeProcessing = Utils.findRequiredViewAsType(source, R.id.ixdevo_payment_processing_layout, "field 'getQrCodeProcessing'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    QrCodeDisplayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.qrCodeImage = null;
    target.getQrCodeProcessing = null;
  }
}
