/*
 * Connects UnsentListActivity to its layout: the constructor looks up each required view under the
 * given root, stores it in the activity's field and attaches click listeners that call
 * onSendBtnClick and onDeleteBtnClick. unbind reverses this by clearing the fields and removing
 * both listeners, and a second unbind throws IllegalStateException.
 */
package com.lorbevex.pos.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public class UnsentListActivity_ViewBinding implements Unbinder {
  private UnsentListActivity target;

  private View sendBtnView;

  private View deleteBtnView;

  @UiThread
  public UnsentListActivity_ViewBinding(UnsentListActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnsentListActivity_ViewBinding(final UnsentListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the view is missing or of another type, and the error
    // message names the field it was meant for.
    target.paymentLayout = Utils.findRequiredViewAsType(source, R.id.unsent_payment_detail_content, "field 'paymentLayout'", FrameLayout.class);
    target.operationLayout = Utils.findRequiredViewAsType(source, R.id.unsent_regi_op_detail_content, "field 'operationLayout'", FrameLayout.class);
    target.regiCheckLayout = Utils.findRequiredViewAsType(source, R.id.unsent_regi_check_detail_content, "field 'regiCheckLayout'", FrameLayout.class);
    target.refundLayout = Utils.findRequiredViewAsType(source, R.id.unsent_refund_detail_content, "field 'refundLayout'", FrameLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.unsent_listview, "field 'listView'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.unsent_list_empty, "field 'emptyView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_unsent_list_send, "field 'sendBtn' and method 'onSendBtnClick'");
    target.sendBtn = Utils.castView(view, R.id.btn_unsent_list_send, "field 'sendBtn'", Button.class);
    // The send button view is kept so unbind can remove its click listener.
    sendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendBtnClick();
      }
    });
    target.deleteView = Utils.findRequiredViewAsType(source, R.id.btn_unsent_detail_delete_base, "field 'deleteView'", FrameLayout.class);
    // Only the click of the delete button is bound; the field deleteView refers to the container
    // around it.
    view = Utils.findRequiredView(source, R.id.btn_unsent_detail_delete, "method 'onDeleteBtnClick'");
    deleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnsentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else is what lets a repeated unbind be detected by the null
    // check above.
    this.target = null;

    target.paymentLayout = null;
    target.operationLayout = null;
    target.regiCheckLayout = null;
    target.refundLayout = null;
    target.listView = null;
    target.emptyView = null;
    target.sendBtn = null;
    target.deleteView = null;

    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
  }
}
