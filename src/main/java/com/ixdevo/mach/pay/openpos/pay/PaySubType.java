/*
 * Enumerates the payment sub-types, each with a numeric key, a model-code string, a QR type index
 * and a display name. The constants that are not QR types use -1 as their QR index.
 */
package com.ixdevo.mach.pay.openpos.pay;

public enum PaySubType {
	SWIPE_CARD_PAY(3001, "", -1, "刷卡支付"),
	QUICK_PAYMENT(3002, "100", -1, "快捷支付"),
	RNAME_PAYMENT(3007, "200", -1, "实名支付"),
	WECHAT_SCAN_PAY(3003, "", -1, "微信支付"),
	ALIPAY_SCAN_PAY(3004, "", -1, "支付宝支付"),
	WECHAT_QR_PAY(3005, "", 0, "微信支付"),
	ALIPAY_QR_PAY(3006, "", 1, "支付宝支付"),
	UNION_QR_PAY(3008, "", 2, "银联二维码"),
	QQPAY_QR_PAY(3010, "", 3, "QQ钱包"),
	JHLZF_QR_PAY(3011, "", 4, "建行龙支付");
	
	private int mKey;
	private String mValue;
	private int mQrType;
	private String mPayTypeName;
	
	private PaySubType(int key, String value, int qrType, String payTypeName) {
		this.mKey = key;
		this.mValue = value;
		this.mQrType = qrType;
		this.mPayTypeName = payTypeName;
	}

	public int getQrType() {
		return mQrType;
	}

	public int getKey() {
		return mKey;
	}

	public String getValue() {
		return mValue;
	}
	
	public String getPayTypeName() {
		return mPayTypeName;
	}

	/**
	 * Scans the constants in declaration order and returns the first match, so -1 yields
	 * SWIPE_CARD_PAY and 3 yields QQPAY_QR_PAY. A value such as 9, which matches none, falls back
	 * to WECHAT_QR_PAY.
	 */
	public static PaySubType getPaySubType(int qrType) {
		for (PaySubType paySubType : values()) {
			if (qrType == paySubType.getQrType()) {
				return paySubType;
			}
		}
		return PaySubType.WECHAT_QR_PAY;
	}
}
