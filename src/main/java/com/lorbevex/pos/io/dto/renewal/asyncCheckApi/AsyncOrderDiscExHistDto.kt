/*
 * Holds one entry of an order line's disc_ex history as Gson maps it from the order_disc_ex_hist
 * list of AsyncOrderHistDto.
 */
package com.lorbevex.pos.io.dto.renewal.asyncCheckApi

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * All four fields are non-null Kotlin types, yet Gson can leave them null when a JSON key is
 * absent.
 */
data class AsyncOrderDiscExHistDto(

    @field:SerializedName("money_percent_type")
    val moneyPercentType: String,

    @field:SerializedName("disc_ex_val")
    val discExVal: BigDecimal,

    @field:SerializedName("disc_ex_num")
    val discExNum: Int,

    @field:SerializedName("disc_ex_total_price")
    val discExTotalPrice: BigDecimal
)
