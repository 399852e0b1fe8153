/*
 * Holds one menu option picked for an ordered item, filled by Gson, which binds each property to
 * the snake_case JSON key named in its SerializedName annotation.
 */
package com.lorbevex.pos.io.dto.renewal.asyncCheckApi

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Only the option id and name are nullable types; group fields, counts and the BigDecimal prices
 * are declared non-null.
 */
data class AsyncOrderOptionHistDto(
    @SerializedName("menu_option_group_id")
    val menuOptionGroupId: Int,
    @SerializedName("menu_option_group_name")
    val menuOptionGroupName: String,
    @SerializedName("menu_option_id")
    val menuOptionId: Int?,
    @SerializedName("menu_option_name")
    val menuOptionName: String?,
    @SerializedName("menu_option_price")
    val menuOptionPrice: BigDecimal,
    @SerializedName("menu_option_num")
    val menuOptionNum: Int,
    @SerializedName("menu_option_total_price")
    val menuOptionTotalPrice: BigDecimal
) {
}
