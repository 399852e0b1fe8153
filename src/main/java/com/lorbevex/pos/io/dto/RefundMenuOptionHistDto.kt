/*
 * Carries one menu option line from a refund history, read by Gson from snake_case JSON keys and
 * exposed through the RefundOptionHistDto interface.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.math.BigDecimal

/**
 * Every property overrides the interface, so code can handle this type only as
 * RefundOptionHistDto; Serializable lets it pass through java.io serialization.
 */
data class RefundMenuOptionHistDto(
    @SerializedName("menu_option_group_id")
    override val menuOptionGroupId: String,
    @SerializedName("menu_option_group_name")
    override val menuOptionGroupName: String,
    @SerializedName("menu_option_id")
    override val menuOptionId: String,
    @SerializedName("menu_option_name")
    override val menuOptionName: String,
    @SerializedName("menu_option_price")
    override val menuOptionPrice: BigDecimal,
    @SerializedName("menu_option_num")
    override val menuOptionNum: Int,
    @SerializedName("menu_option_total_price")
    override val menuOptionTotalPrice: BigDecimal
): Serializable, RefundOptionHistDto
