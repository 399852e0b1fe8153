/*
 * Carries one combo-item option of an order as store and order ids, option group and option ids
 * and names, price, count and total price, read from snake_case JSON keys through Gson and
 * Java-serializable.
 */
package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * Gson fills properties by reflection, so a missing JSON key can leave a non-null property null
 * despite its declared type.
 */
data class OrderComboItemOptionHistDto(
    @SerializedName("vis_store_id")
    val visStoreId: String,
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("menu_option_group_id")
    val menuOptionGroupId: String,
    @SerializedName("menu_option_group_name")
    val menuOptionGroupName: String,
    @SerializedName("menu_option_id")
    val menuOptionId: String,
    @SerializedName("menu_option_name")
    val menuOptionName: String,
    @SerializedName("menu_option_price")
    val menuOptionPrice: BigDecimal,
    @SerializedName("order_num")
    val orderNum: Int,
    @SerializedName("order_total_price")
    val orderTotalPrice: BigDecimal
) : Serializable
