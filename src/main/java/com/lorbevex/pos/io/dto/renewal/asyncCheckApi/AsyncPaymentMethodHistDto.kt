/*
 * Carries one payment record for a check, with Gson binding each property to the snake_case JSON
 * key in its SerializedName annotation.
 */
package com.lorbevex.pos.io.dto.renewal.asyncCheckApi

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Every field but visStoreId is var, so callers can reassign it after parsing; transactionId,
 * paymentDate and forcedSuccess are nullable.
 */
data class AsyncPaymentMethodHistDto(
    @SerializedName("vis_store_id")
    val visStoreId: String,
    @SerializedName("kinshu_cd")
    var kinshuCd: String,
    @SerializedName("money_amount")
    var moneyAmount: BigDecimal,
    @SerializedName("payment_method_id")
    var paymentMethodId: String,
    @SerializedName("payment_method_name")
    var paymentMethodName: String,
    @SerializedName("transaction_id")
    var transactionId: String?,
    @SerializedName("payment_date")
    var paymentDate: Long?,
    @SerializedName("forced_success")
    var forcedSuccess: String?
)
