/*
 * Holds delivery journal totals, an order count and money amounts, mapped by Gson from snake_case
 * JSON keys.
 */
package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * BigDecimal keeps the price and income exact, while regiCheckFrom and regiCheckTo are plain Long
 * values.
 */
data class DeliveryJournalTotalDto (
    @SerializedName("order_times")
    val orderTimes: Int,
    @SerializedName("total_price")
    val totalPrice: BigDecimal,
    @SerializedName("income")
    val income: BigDecimal,

    @SerializedName("regi_check_from")
    val regiCheckFrom: Long,
    @SerializedName("regi_check_to")
    val regiCheckTo: Long
)
