/*
 * Describes one discount entry read through Gson, where property names differ from the JSON keys.
 */
package com.lorbevex.pos.io.dto.renewal.asyncCheckApi

import com.google.gson.annotations.SerializedName

/**
 * For example, amount comes from discount_price and type from money_percent_type, both as strings.
 */
data class AsyncSecondPrivilegeDiscountHistDto(
    @SerializedName("discount_id")
    val id: Int,
    @SerializedName("discount_name")
    val name: String,
    @SerializedName("discount_price")
    val amount: String,
    @SerializedName("discount_value")
    val value: String,
    @SerializedName("discount_num")
    val number: Int,
    @SerializedName("money_percent_type")
    val type: String
)
