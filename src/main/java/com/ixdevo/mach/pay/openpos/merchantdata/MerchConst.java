/*
 * Shared constants for the merchant-data screens: on/off flags, card and payment-method codes,
 * photo upload keys, audit, settlement and merchant-level strings, and screen request and result
 * codes.
 */
package com.ixdevo.mach.pay.openpos.merchantdata;

public interface MerchConst {

	String TAG = "LePOS_Privilege";
	
	/**
	 * ENBALE and OPEN are both true, and DISENBALE and CLOSE are both false, so they are
	 * interchangeable as booleans.
	 */
	boolean ENBALE = true;
	
	boolean DISENBALE = false;
	
	boolean OPEN = true;
	
	boolean CLOSE = false;

    String SP_KEY_PAYMENT_TYPE = "PAYMENT_TYPE";

    /**
     * Card types use 1 and 2, while payment-method codes start at 3000, so the two ranges never
     * overlap.
     */
    int CREDIT_CARD = 1;//信用卡
    int DEBIT_CARD = 2; //借记卡
	//扫码付款
	int SCAN_CODE_PAY = 3000;
	//刷卡付款
	int SWIP_CARD_PAY = 3001;
	//快捷支付
	int QUICK_PAYMENT = 3002;
	//微信扫码支付
	int WECHAT_SCAN_PAYMENT = 3003;
	//支付宝扫码支付
	int ALIPAY_SCAN_PAYMENT = 3004;
	//微信二维码
	int WECHAT_QR_PAYMENT = 3005;
	//支付宝二维码
	int ALIPAY_QR_PAYMENT = 3006;
	//实名付款
	int RNAME_PAYMENT = 3007;
	//银联二维码
	int UNION_QR_PAYMENT = 3008;
	//qq支付二维码
	int QQPAY_QR_PAYMENT = 3010;
	//银联快捷
	int UNIONPAYQUICK = 3012;
	//京东隆重付二维码
	int JHLZF_QR_PAYMENT = 3011;

	/**
	 * Upload keys in fixed order; each index matches a PIC_KEY_* value below. For example,
	 * PIC_KEY_FACE_CERT (9) selects face_recognize_facepic.
	 */
	String[] PHOTO_ARRAYKEY = new String[]{"idcard_front_photo",
			"idcard_back_photo",
			"idcard_hand_photo",
			"bankcard_front_photo",
			"business_license_front_photo",
			"store_door_photo",
			"store_inside_photo",
			"store_checkstand_photo",
			"store_certificate_photo",
			"face_recognize_facepic",
			"merchant_protocol_page1",
			"merchant_protocol_page2"};

	/**审核状态：未提交、审核中、审核失败、审核成功*/
	String AUDIT_UN_COMMIT = "-1";
	/**
	 * The codes are not in the order of the comment above: passed is "1" and returned is "2".
	 */
	String AUDIT_STATUS_DOING = "0";
	String AUDIT_STATUS_RETURN = "2";
	String AUDIT_STATUS_PASSED = "1";

	/**结算类型：对私、对公（结算类型，对私传1，对公传2）*/
	String MERCHTYPE_SETTLEMENT_PRIVAT = "1";
	String MERCHTYPE_SETTLEMENT_PUBLIC = "2";

	/**特权商户等级：注册商户、星级商户、品质商家、森源企业*/
	String PRIV_REGISTERED_MERCH = "1";
	/**
	 * Merchant levels run "1" to "4" in the order listed in the comment above.
	 */
	String PRIV_PRIMARY_MERCHANT = "2";
	String PRIV_CERTIFIED_MERCHT = "3";
	String PRIV_ENTERPRIS_MERCHT = "4";

	/*审核图片宽高要求*/
	double uploadPhotoHight = 0;
	double uploadPhotoWidth = 0;
	/*上传图片最大尺寸*/
	int PHOTO_SIZE_LIMIT = 300;
	String PHOTO_FORM = "jpg";
	/* 参数：结果代码商户状态 */
	int RESOULT_CODE_MERCHANTTYPE = 5000;
	/**
	 * Result codes sit in separate bands: 2001–2006 for text fields, 5000 for merchant type,
	 * 6000–6002 for the photo screen and 8001 for audit submit.
	 */
	int RESOULT_CODE_STOR_NAME = 2001;//商户名称 authRealName
	int RESOULT_CODE_IDCD_NAME = 2002;//身份证名字realName
	int RESOULT_CODE_IDCD_NUMB = 2003;//身份证号idCartNoName
	int RESOULT_CODE_BUSI_LICE_NAME = 2004;//营业执照 名称
	int RESOULT_CODE_BUSI_LICE_NUMB = 2005;//营业执照   注册号
	int RESOULT_CODE_BUSI_LICE_ADDR = 2006;//营业执照   注册地址
	int RESOULT_CODE_PHOTO_ZOOM = 6001;//拍照界面缩放
	int RESOULT_CODE_PHOTO_RAPH = 6000;//拍照界面  拍照标识
	int RESOULT_CODE_PHOTO_RSLT = 6002;//拍照界面 根据选择拍照位置  标识进行数据回传 类型
	int RESOULT_CODE_SUBMIT_AUDIT = 8001;//进行审核提交按钮标识

	/**
	 * Request codes 7000–7002 and 6050 start screens, and do not collide with any of the result
	 * codes above.
	 */
	int RESUEST_CODE_MODIFY_BANK = 7000;//跳转到修改账户界面请求代码
	int RESUEST_CODE_MODIFY_BANK_ADDR = 7001;
	int RESUEST_CODE_MODIFY_BANK_POINT = 7002;

    int RESUEST_CODE_CHOOS_PVCT = 6050;//跳转到到商户权限请求代码

	/* 回传：图片key 【从0开始】*/
	int PIC_KEY_IDTY_FROT = 0;//身份证正面
	int PIC_KEY_IDTY_BACK = 1;//身份证反面
	int PIC_KEY_IDTY_HAND = 2;//身份证手持
	int PIC_KEY_BANK_FROT = 3;//银行卡正面
	int PIC_KEY_BUSI_LICE = 4;//营业执照
	int PIC_KEY_DOOR_OTSD = 5;//店外景
	int PIC_KEY_DOOR_INSD = 6;//店内景
	int PIC_KEY_STOR_CASH = 7;//收银台
	int PIC_KEY_RLTY_CERT = 8;//对私证明
	int PIC_KEY_FACE_CERT = 9;//刷脸证明
	int PIC_KEY_MECH_AGR1 = 10;//三方商户合作协议页一
	int PIC_KEY_MECH_AGR2 = 11;//三方商户合作协议页二

    /*结果标识 失败*/
    String GET_MERCHDATA_FAIL = "-2016";

    /*输入框界面信息跳转*/
	String IMAGE_UNSPECIFIED = "image/*";
	String KEY_INPUT_ACTION = "KEY_INPUT_ACTION";
	String KEY_SHOW_CURRENT_LIMIT = "KEY_SHOW_CURRENT_LIMIT";
	String KEY_MODIFY_STATU = "KEY_MODIFY_STATU";
	String KEY_MERCH_LEVEL = "KEY_MERCH_LEVEL";

    /*生成单金额*/
    String ZERO_AMOUT_0_00 = "0.00";
}
