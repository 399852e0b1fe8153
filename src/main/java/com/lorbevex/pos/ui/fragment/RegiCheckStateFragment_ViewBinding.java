/*
 * Implements the ButterKnife binding for RegiCheckStateFragment: the constructor finds each
 * required view by id in the inflated root and assigns it to the matching fragment field, and
 * unbind sets those fields back to null. Utils.findRequiredViewAsType fails when an id is absent
 * or of another type, naming the field in its message. The target reference is cleared on unbind,
 * so a second unbind throws IllegalStateException.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public class RegiCheckStateFragment_ViewBinding implements Unbinder {
	/**
	 * Held only between construction and unbind; null marks the bindings as cleared.
	 */
	private RegiCheckStateFragment target;

	public RegiCheckStateFragment_ViewBinding(RegiCheckStateFragment target, View source) {
		this.target = target;

		target.regiCheckExpectedView = Utils.findRequiredViewAsType(source, R.id.regi_check_expected_value, "field 'regiCheckExpectedView'", TextView.class);
		target.cashReserveView = Utils.findRequiredViewAsType(source, R.id.rc_cash_reserve_value, "field 'cashReserveView'", TextView.class);
		target.cashSalesView = Utils.findRequiredViewAsType(source, R.id.rc_cashsales_value, "field 'cashSalesView'", TextView.class);
		target.receiveView = Utils.findRequiredViewAsType(source, R.id.rc_receive_value, "field 'receiveView'", TextView.class);
		target.withdrawalView = Utils.findRequiredViewAsType(source, R.id.rc_withdrawal_value, "field 'withdrawalView'", TextView.class);
		target.depositChargeCashView = Utils.findRequiredViewAsType(source, R.id.deposit_charge_cash_value, "field 'depositChargeCashView'", TextView.class);
		target.depositChargeCashLayoutView = Utils.findRequiredViewAsType(source, R.id.deposit_charge_cash_layout, "field 'depositChargeCashLayoutView'", RelativeLayout.class);
		target.otherTitleView = Utils.findRequiredViewAsType(source, R.id.regi_check_other_title, "field 'otherTitleView'", TextView.class);
		target.otherLayoutView = Utils.findRequiredViewAsType(source, R.id.rc_other_totals, "field 'otherLayoutView'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		RegiCheckStateFragment target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields, so any later call fails at once instead of touching the
		// fragment again.
		this.target = null;

		target.regiCheckExpectedView = null;
		target.cashReserveView = null;
		target.cashSalesView = null;
		target.receiveView = null;
		target.withdrawalView = null;
		target.depositChargeCashView = null;
		target.depositChargeCashLayoutView = null;
		target.otherTitleView = null;
		target.otherLayoutView = null;

	}
}
