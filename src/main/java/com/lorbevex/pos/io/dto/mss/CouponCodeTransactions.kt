/*
 * Wraps coupon code transactions; Gson writes the list under the JSON key codes.
 */
package com.lorbevex.pos.io.dto.mss

import com.google.gson.annotations.SerializedName

class CouponCodeTransactions(
    @field:SerializedName("codes")
    private val couponCodeTransactionList: List<CouponCodeTransaction>
)
