/*
 * Fills the five annotated view fields of a PaymentOrderListResultView by looking up their IDs
 * under a source view, and sets them back to null in unbind. The one-argument constructor uses the
 * view itself as the source.
 */
package com.lorbevex.pos.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public class PaymentOrderListResultView_ViewBinding implements Unbinder {

    private PaymentOrderListResultView target;

    public PaymentOrderListResultView_ViewBinding(PaymentOrderListResultView target) {
        this(target, target);
    }

    public PaymentOrderListResultView_ViewBinding(PaymentOrderListResultView target, View source) {
        this.target = target;

        // Each lookup throws if the ID is missing under source or if the view is not of the given
        // class; the string names the field in that error.
        target.addDiscountButton = Utils.findRequiredViewAsType(source, R.id.payment_discount_button, "field 'addDiscountButton'", Button.class);
        target.printPaymentBillButton = Utils.findRequiredViewAsType(source, R.id.payment_receipt_button, "field 'printPaymentBillButton'", Button.class);
        target.subTotalTextView = Utils.findRequiredViewAsType(source, R.id.payment_subtotal_body, "field 'subTotalTextView'", TextView.class);
        target.paymentTotalBodyTextView = Utils.findRequiredViewAsType(source, R.id.payment_total_body, "field 'paymentTotalBodyTextView'", TextView.class);
        target.discountTextView = Utils.findRequiredViewAsType(source, R.id.payment_discount_body, "field 'discountTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        PaymentOrderListResultView target = this.target;
        // Only one unbind is allowed; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addDiscountButton = null;
        target.printPaymentBillButton = null;
        target.subTotalTextView = null;
        target.paymentTotalBodyTextView = null;
        target.discountTextView = null;
    }
}
