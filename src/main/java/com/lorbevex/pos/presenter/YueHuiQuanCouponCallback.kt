package com.lorbevex.pos.presenter

/**
 * Receives the coupon name and amount on success, or an error message.
 */
interface YueHuiQuanCouponCallback {
	/**
	 * 成功的处理逻辑
	 *
	 * @param couponName
	 * @param couponAmount
	 */
	fun onSuccess(couponName: String, couponAmount: Int)

	/**
	 * 失败的处理逻辑
	 *
	 * @param msg
	 */
	fun onError(msg: String?)
}
