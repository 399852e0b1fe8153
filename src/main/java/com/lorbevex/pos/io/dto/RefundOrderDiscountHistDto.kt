/*
 * Holds one order-level discount from a refund history, decoded by Gson from snake_case JSON keys
 * into fields that Kotlin declares non-null.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.math.BigDecimal

/**
 * moneyPercentType stays a raw string, and no value in it is checked here.
 */
data class RefundOrderDiscountHistDto(
    @SerializedName("money_percent_type")
    val moneyPercentType: String,
    @SerializedName("disc_ex_val")
    val discExVal: BigDecimal,
    @SerializedName("disc_ex_num")
    val discExNum: Int,
    @SerializedName("disc_ex_total_price")
    val discExTotalPrice: BigDecimal
) : Serializable
