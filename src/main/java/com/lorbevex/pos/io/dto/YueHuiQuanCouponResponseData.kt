/*
 * Coupon write-off result; everything except status and thirdOrderNo may be null.
 */
package com.lorbevex.pos.io.dto

data class YueHuiQuanCouponResponseData(
    val status: String,
    val thirdOrderNo: String,
    val writeOffTime: String?,
    val xfyOrderNo:String?,
    val xfyCouponName: String?,
    val xfyCouponAmount: Int?

)
