/*
 * Carries one discount record of an order: store and order ids, a type string, a value, an
 * optional price, a count and a total, Gson-mapped from snake_case keys.
 */
package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * discExPrice is the only nullable property, so a JSON null or absent key is expected there;
 * generated equality compares all seven properties.
 */
data class OrderDiscExHistDto(
    @SerializedName("vis_store_id")
    val visStoreId: String,
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("money_percent_type")
    val moneyPercentType: String,
    @SerializedName("disc_ex_val")
    val discExVal: BigDecimal,
    @SerializedName("disc_ex_price")
    val discExPrice: BigDecimal?,
    @SerializedName("disc_ex_num")
    val discExNum: Int,
    @SerializedName("disc_ex_total_price")
    val discExTotalPrice: BigDecimal
) : Serializable
