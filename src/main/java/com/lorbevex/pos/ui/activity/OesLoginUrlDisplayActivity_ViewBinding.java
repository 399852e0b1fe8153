/*
 * Binds a QR-code image, two status texts and a retry button to fields of
 * OesLoginUrlDisplayActivity, and sends retry clicks to onClickRetryToGetStoreKey. The constructor
 * finds each view by id and attaches the one listener. unbind, which is allowed once, nulls the
 * four fields and removes that listener.
 */
package com.lorbevex.pos.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class OesLoginUrlDisplayActivity_ViewBinding implements Unbinder {
  private OesLoginUrlDisplayActivity target;

  private View view7f0904fa;

  /**
   * The lookups search the decor view, so the layout must already be set or the first lookup
   * throws.
   */
  public OesLoginUrlDisplayActivity_ViewBinding(OesLoginUrlDisplayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OesLoginUrlDisplayActivity_ViewBinding(final OesLoginUrlDisplayActivity target,
      View source) {
    this.target = target;

    View view;
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.oes_login_qr_code, "field 'qrCode'", ImageView.class);
    target.gettingStoreKey = Utils.findRequiredViewAsType(source, R.id.oes_login_qr_getting_store_key_text, "field 'gettingStoreKey'", TextView.class);
    target.faultyMessage = Utils.findRequiredViewAsType(source, R.id.oes_login_qr_failure_text, "field 'faultyMessage'", TextView.class);
    // The retry view is found once, then cast to Button for the field, and the uncast View is kept
    // for removing the listener.
    view = Utils.findRequiredView(source, R.id.oes_login_qr_code_retry, "field 'retryToGetStoreKey' and method 'onClickRetryToGetStoreKey'");
    target.retryToGetStoreKey = Utils.castView(view, R.id.oes_login_qr_code_retry, "field 'retryToGetStoreKey'", Button.class);
    view7f0904fa = view;
    // Clicks repeated before click handling is re-enabled on the main thread are dropped, so one
    // double tap triggers a single retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRetryToGetStoreKey();
      }
    });
  }

  @Override
  public void unbind() {
    OesLoginUrlDisplayActivity target = this.target;
    // This throws if bindings were already cleared, since the first unbind nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCode = null;
    target.gettingStoreKey = null;
    target.faultyMessage = null;
    target.retryToGetStoreKey = null;

    // The listener refers to the activity, so it is removed before the view reference is dropped.
    view7f0904fa.setOnClickListener(null);
    view7f0904fa = null;
  }
}
