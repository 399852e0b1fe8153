/*
 * Coupon reply with a code, optional message and string data.
 */
package com.lorbevex.pos.io.dto

data class YueHuiQuanCouponResponse(
    val code: String,
    val msg: String?,
    val data: String?
)
