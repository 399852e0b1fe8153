/*
 * Carries a store name, a payment amount and a deposit balance, keyed by snake_case JSON names.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

data class SmsRefundDepositDto(
    @SerializedName("store_name")
    val storeName: String?,
    @SerializedName("payment_amount")
    val paymentAmount: BigDecimal,
    @SerializedName("deposit_balance")
    val depositBalance: BigDecimal
)
