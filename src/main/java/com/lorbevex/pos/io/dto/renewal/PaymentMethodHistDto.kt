/*
 * Describes one payment record as Gson reads it: amount, payment method ID and name, payment date,
 * forced-success flag and optional transaction ID.
 */
package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * Java serialization works because every property is a String, BigDecimal, Long or Boolean, each
 * Serializable itself; only transactionId may be null.
 */
data class PaymentMethodHistDto(
        @SerializedName("vis_store_id")
        val visStoreId: String,
        @SerializedName("kinshu_cd")
        val kinshuCd: String,
        @SerializedName("money_amount")
        val moneyAmount: BigDecimal,
        @SerializedName("payment_method_id")
        val paymentMethodId: String,
        @SerializedName("payment_method_name")
        val paymentMethodName: String,
        @SerializedName("transaction_id")
        val transactionId: String?,
        @SerializedName("payment_date")
        val paymentDate: Long,
        @SerializedName("forced_success")
        val forcedSuccess: Boolean
): Serializable
