/*
 * Pairs a coupon code with a transaction id, which Gson writes under the JSON key tran_id.
 */
package com.lorbevex.pos.io.dto.mss

import com.google.gson.annotations.SerializedName

class CouponCodeTransaction(code: String, tranId: String) {
    var code: String

    @SerializedName("tran_id")
    var tranId: String

    init {
        this.code = code
        this.tranId = tranId
    }
}
