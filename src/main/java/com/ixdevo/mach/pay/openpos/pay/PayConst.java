/*
 * Shared constants for the payment screens: string status and type codes, int request codes,
 * intent-style keys and pay-model codes. Interface fields are implicitly public static final, so
 * implementers and callers read them directly. Most codes are strings rather than ints, so they
 * must be compared with equals, not ==.
 */
package com.ixdevo.mach.pay.openpos.pay;

public interface PayConst {
	
	public String CLIENT_TYPE = "1";
	public String TAG = "QuickPay";
	public String IS_SELF_CARD = "0";
	public String BT_TO_BIND_CARD = "0";
	public String BT_UPGRADE_CARD = "1";
	/**
	 * Card types run from "0" for unknown to "4"; any string outside that range matches none of
	 * them.
	 */
	public String CARD_TYPE_UNKNOWN = "0";
	public String CARD_TYPE_DEBIT = "1";
	public String CARD_TYPE_CREDIT = "2";
	public String CARD_TYPE_OVERSEAS = "3";
	public String CARD_TYPE_BANKBOOK = "4";
	public String AUTH_MODE_3F = "1";
	public String AUTH_MODE_4F = "2";
	public String AUTH_MODE_6F = "3";
	/**
	 * Bind states and the quick-pay states below use the same five codes, "0" to "4", in the same
	 * order: unknown, in progress, waiting for a message, succeeded, failed.
	 */
	public String BIND_STATE_UNKNOWN = "0";
	public String BIND_STATE_BINDING = "1";
	public String BIND_STATE_WAITMSG = "2";
	public String BIND_STATE_SUCCEED = "3";
	public String BIND_STATE_FAILURE = "4";
	public String SUPPORT_TRADE_4 = "1";
	public String SUPPORT_TRADE_6 = "2";
	public String SUPPORT_TRADE_R = "3";
	public String QPAY_STATE_UNKNOWN = "0";
	public String QPAY_STATE_QPAYING = "1";
	public String QPAY_STATE_WAITMSG = "2";
	public String QPAY_STATE_SUCCEED = "3";
	public String QPAY_STATE_FAILURE = "4";
	public String CMD_MK_ORDER = "mk_order";
	public String UNION_QUICK_MODE = "00";
	public int UNIONPAY_QUICK_MIN_LIMIT = 5000; // 银联：5000
	
	/**
	 * REQUEST_CODE_CAPTUER_QRCODE is 5000, the same number as UNIONPAY_QUICK_MIN_LIMIT, but the
	 * two belong to unrelated uses.
	 */
	public int REQUEST_CODE_GET_SUPPORT_BANK = 6000;
	public int REQUEST_CODE_CAPTUER_QRCODE = 5000;
	public int REQUEST_CODE_COUPON_WEB = 7000;
	public int REQUEST_CODE_SCAN_BANK_CARD = 1;
	/**
	 * The request code and the result code share the value 1024, so a caller that sees 1024 must
	 * know which of the two it is checking.
	 */
	public int REQUEST_CODE_FINISH = 1024;
	public int RESULT_CODE_FINISH = 1024;
	public int RPAY_BINDCARD_SWIPE_AMOUNT = 100;
	/**
	 * These booleans only give names to true and false for a quick-pay result flag.
	 */
	public boolean QPAY_RESULT_SUCCEED = true;
	public boolean QPAY_RESULT_FAIL = false;
	
	public long POLL_COUNTDOWNINTERVAL = 300;
	/**
	 * Derived as 300 * 100 = 30000, so a countdown with these two values ticks 100 times before it
	 * finishes.
	 */
	public long POLL_MILLISINFUTURE = POLL_COUNTDOWNINTERVAL * 100;
	
	/**
	 * Key values mix lower-case and upper-case strings, and a lookup must use exactly the same
	 * constant that stored the value.
	 */
	public String KEY_BANK_CARD_DETAIL_SERIALIZABLE = "key_bank_card_detail_serializable";
	public String KEY_BIND_AUTH_TYPE = "KEY_BIND_AUTH_TYPE";
	public String KEY_QPAY_RESULT_SUCC_FALG = "key_qpay_result_succ_falg";
	public String KEY_QPAY_RESULT_SUCC_SERIALIZABLE = "key_qpay_result_succ_serializable";
	public String KEY_SCAN_CODE_PAY_URL = "key_scan_code_pay_url";
	public String KEY_QRCODE_PAY_WECHAT_ALIPAY = "key_qrcode_pay_wechat_alipay";
	public String KEY_QUICKPAY_TYPE = "KEY_QUICKPAY_TYPE";
	public String KEY_BIND_CARD_NOMB = "key_bind_card_nomb";
	public String KEY_BIND_CARD_HOLD = "key_bind_card_hold";
	public String KEY_BIND_CARD_TYPE = "key_bind_card_type";
	public String KEY_BIND_BANK_NAME = "key_bind_bank_name";
	public String KEY_BIND_BANK_CODE = "key_bind_bank_code";
	public String KEY_SUPPORT_BANK_SERIALIZABLE = "key_support_bank_serializable";
	public String KEY_SELECTED_BANK_SERIALIZABLE = "KEY_SELECTED_BANK_SERIALIZABLE";
	public String KEY_CHECK_CODE_PHONE_NO = "key_check_code_phone_no";
	public String KEY_CHECK_CODE_ORDER_ID = "key_check_code_order_id";
	public String KEY_CHECK_CODE_VERIFY_ID = "key_check_code_verify_id";
	public String QPAY_COFIG_NEW_BIND_ID = "qpay_cofig_new_bind_id";
	public String QPAY_COFIG_DEFAULT_BIND_ID = "qpay_cofig_default_bind_id";
	public String QPAY_COFIG_T0_FLAG = "qpay_cofig_t0_flag";
	public String QPAY_COFIG_TRADE_NAME = "qpay_cofig_trade_name";
	//快捷支付
	public String QPAY_MODEL = "100";
	
	/**
	 * The model codes "100" and "200" are the same strings that PaySubType keeps as the value of
	 * QUICK_PAYMENT and RNAME_PAYMENT.
	 */
	public String UPAY_MODEL = "400";
	
	public String RPAY_MODEL = "200";
	
	public String SCAN_TYPE = "5";
	
	/**
	 * 信用卡管理页添加新卡刷卡判断标识
	 */
	public String KEY_CREDIT_CARD_MANAGE_ADD_NEW_CARD = "cdm_request_add_new_card";
	public String KEY_CREDIT_CARD_BILL_LOAD_ADD_NEW_CARD = "bill_load_request_add_new_credit_card";
	public String KEY_DEBIT_CARD_BILL_LOAD_ADD_NEW_CARD = "bill_load_request_add_new_debit_card";
}
