/*
 * Describes one ordered menu line with its options, quantity, unit price and total, mapped from
 * snake_case JSON.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

data class MiniProgramOrderHistDto(
    // 注文メニューのオプション情報
    @SerializedName("menu_option")
    val menuOption: String?,
    // 注文したメニュー商品の合計金額
    @SerializedName("menu_total")
    val menuTotal: BigDecimal,
    // メニュー商品の単価
    @SerializedName("price")
    val price: BigDecimal,
    // 注文した数量
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("sku_name")
    // 注文したメニュー商品の名称
    val skuName: String
): Serializable
