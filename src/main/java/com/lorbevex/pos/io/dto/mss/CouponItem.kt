/*
 * Flattens a held coupon into a serializable item that carries its id, code, discount id, name,
 * discount type and selection flag.
 */
package com.lorbevex.pos.io.dto.mss

import java.io.Serializable

class CouponItem(
    var couponId: Long,
    var couponCode: String?,
    var discExId: String?,
    var couponName: String?,
    var discountType: String?,
    var isSelected: Boolean,
) : Serializable {

    /**
     * Neither constructor sets this, so it stays null until assigned.
     */
    var couponCodeTransactionId: String? = null

    /**
     * Requires masterInfo to be non-null, or the !! throws NullPointerException.
     */
    constructor(data: CouponData) : this(
        data.couponId,
        data.couponCode,
        data.masterInfo!!.clpDiscExId,
        data.masterInfo!!.title,
        data.masterInfo!!.discountType,
        data.isSelected
    )
}
