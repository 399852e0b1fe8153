/*
 * Binds the fragment's amount, message and payment-bill image views from the source view, and
 * sends touches on the two payment-bill views to printWechat and printNormal. The constructor must
 * run before the fragment uses those fields. unbind clears the fields and both touch listeners,
 * and works once only.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public class SelectPaymentBillDialogFragment_ViewBinding implements Unbinder {
  private SelectPaymentBillDialogFragment target;

  /**
   * Kept only so that unbind can remove the touch listener from the payment_bill_ixdevo view.
   */
  private View view7f09055a;

  private View view7f090559;

  public SelectPaymentBillDialogFragment_ViewBinding(final SelectPaymentBillDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.amountView = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amountView'", TextView.class);
    target.msgView = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msgView'", TextView.class);
    // This one view is both a field and a touch target. findRequiredView throws if the id is
    // absent, and the description names both uses in that error.
    view = Utils.findRequiredView(source, R.id.payment_bill_ixdevo, "field 'paymentBillIxdevoView' and method 'printWechat'");
    target.paymentBillIxdevoView = Utils.castView(view, R.id.payment_bill_ixdevo, "field 'paymentBillIxdevoView'", ImageView.class);
    view7f09055a = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The handler's boolean goes straight back to the framework, so printWechat decides
        // whether the touch is consumed.
        return target.printWechat(p0, p1);
      }
    });
    // This view is not stored on the fragment. Only this binding keeps it, for unbind.
    view = Utils.findRequiredView(source, R.id.payment_bill_normal, "method 'printNormal'");
    view7f090559 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.printNormal(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    SelectPaymentBillDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes any second unbind call fail at the check above.
    this.target = null;

    target.amountView = null;
    target.msgView = null;
    target.paymentBillIxdevoView = null;

    view7f09055a.setOnTouchListener(null);
    view7f09055a = null;
    view7f090559.setOnTouchListener(null);
    view7f090559 = null;
  }
}
