/*
 * Serializable holder for a pay amount, empty by default, and a mode number that starts at 1.
 */
package com.ixdevo.mach.pay.openpos.pay;

import java.io.Serializable;

public class SaoPayBean implements Serializable {
	String amount="";
	int mCurrentMode = 1;

	public int getmCurrentMode() {
		return mCurrentMode;
	}

	public void setmCurrentMode(int mCurrentMode) {
		this.mCurrentMode = mCurrentMode;
	}

	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
}
