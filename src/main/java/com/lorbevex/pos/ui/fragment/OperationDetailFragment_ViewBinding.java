/*
 * Binds the reason, cashier and price text views of the layout into OperationDetailFragment's
 * fields with ButterKnife, with no click handling; unbind clears the fields again.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class OperationDetailFragment_ViewBinding implements Unbinder {
  private OperationDetailFragment target;

  public OperationDetailFragment_ViewBinding(OperationDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView.
    target.reasonTextView = Utils.findRequiredViewAsType(source, R.id.operation_value_reason, "field 'reasonTextView'", TextView.class);
    target.cashierTextView = Utils.findRequiredViewAsType(source, R.id.operation_value_cashier, "field 'cashierTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.operation_value_price, "field 'priceTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    OperationDetailFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reasonTextView = null;
    target.cashierTextView = null;
    target.priceTextView = null;
  }
}
