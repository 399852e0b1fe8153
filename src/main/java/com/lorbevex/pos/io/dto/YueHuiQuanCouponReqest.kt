/*
 * Signed coupon request carrying agent ID, serial number and optional data.
 */
package com.lorbevex.pos.io.dto

data class YueHuiQuanCouponReqest(
    val agentId: String,
    val reqSerialNo: String,
    val sign: String,
    val data: String?
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    val version: String = "1.0"
}
