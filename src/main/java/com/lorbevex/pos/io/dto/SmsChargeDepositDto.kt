/*
 * Carries a store name, charge and present amounts and a deposit balance, mapped from snake_case
 * JSON keys through Gson.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * Only storeName may be null; the amounts use BigDecimal, so decimal values stay exact.
 */
data class SmsChargeDepositDto(
    @SerializedName("store_name")
    val storeName: String?,
    @SerializedName("charge_amount")
    val chargeAmount: BigDecimal,
    @SerializedName("present_amount")
    val presentAmount: BigDecimal,
    @SerializedName("deposit_balance")
    val depositBalance: BigDecimal
)
