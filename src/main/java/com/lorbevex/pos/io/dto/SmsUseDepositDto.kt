/*
 * Carries a store name, order and payment amounts and a deposit balance, keyed by snake_case JSON
 * names.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

data class SmsUseDepositDto(
    @SerializedName("store_name")
    val storeName: String?,
    @SerializedName("order_amount")
    val orderAmount: BigDecimal,
    @SerializedName("payment_amount")
    val paymentAmount: BigDecimal,
    @SerializedName("deposit_balance")
    val depositBalance: BigDecimal
)
