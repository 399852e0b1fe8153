/*
 * Carries one discount entry from an order's history, filled by Gson from snake_case JSON keys and
 * Serializable for Java serialization.
 */
package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is a String, even the value, count and total, so arithmetic needs parsing first. The
 * JSON key discount_price fills discountTotal.
 */
data class OrderSecondDiscountHistDto (
    @SerializedName("discount_name")                val discountName: String,                   // 割引名
    @SerializedName("money_percent_type")           val moneyPercentType: String,               // 値引き種別
    @SerializedName("discount_value")               val discountValue: String,                  // 値引き額
    @SerializedName("discount_num")                 val discountNum: String,                    // 値引き個数
    @SerializedName("discount_price")               val discountTotal: String                   // 値引き合計金額
) : Serializable
