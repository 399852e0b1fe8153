/*
 * Serializable holder for a scan payment: an amount and a bitmap URL, both empty by default, plus
 * a mode number that starts at 1.
 */
package com.ixdevo.mach.pay.openpos.pay;

import java.io.Serializable;

public class ScanPayBean implements Serializable {
	String amount="";
	String bitmapUrl = "";
	int mCurrentMode = 1;

	public String getBitmapUrl() {
		return bitmapUrl;
	}

	public void setBitmapUrl(String bitmapUrl) {
		this.bitmapUrl = bitmapUrl;
	}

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
