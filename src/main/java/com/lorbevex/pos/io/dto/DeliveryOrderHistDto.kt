/*
 * Gson-mapped, Serializable history line for one ordered SKU with price, quantity and menu_total;
 * menu_option alone may be null.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.math.BigDecimal

data class DeliveryOrderHistDto(
    @SerializedName("menu_option")
    val menuOption: String?,
    @SerializedName("menu_total")
    val menuTotal: BigDecimal,
    @SerializedName("price")
    val price: BigDecimal,
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("sku_name")
    val skuName: String
) : Serializable
