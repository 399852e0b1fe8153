/*
 * Deposit payment request body for Gson, wrapping the store, register, amount and operation data
 * sent with a payment.
 */
package com.lorbevex.pos.io.dto.mss

import com.lorbevex.pos.io.dto.DepositOperationData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class DepositPayment(
    @Expose(serialize = false) val memberId: String,
    @SerializedName("store_id") val storeId: String,
    @SerializedName("vis_store_id") var visStoreId: String,
    @SerializedName("payment_id") var refundId: String?,
    @SerializedName("payment_value") val paymentValue: BigDecimal,
    @SerializedName("regi_id") val regiId: String,
    @SerializedName("operation") private val depositOperationData: DepositOperationData
) {

    /**
     * toPlainString never uses exponent form, so BigDecimal("1E+3") yields "1000", not "1E+3".
     */
    val paymentValueString: String get() = paymentValue.toPlainString()
}
