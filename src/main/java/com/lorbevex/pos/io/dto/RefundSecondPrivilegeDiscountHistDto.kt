/*
 * Describes one discount line as a Java-serializable value whose fields Gson maps to JSON keys.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.math.BigDecimal

/**
 * Per its comment, value holds either an amount or a rate. The type field, read from
 * money_percent_type, records the discount method kind.
 */
data class RefundSecondPrivilegeDiscountHistDto(

    // ID
    @SerializedName("discount_id")
    val id: String,

    // 割引名
    @SerializedName("discount_name")
    val name: String,

    // 合計金額
    @SerializedName("discount_price")
    val totalAmount: BigDecimal,

    // 割引情報(割引金額/割引率）
    @SerializedName("discount_value")
    val value: BigDecimal,

    // メニュー数
    @SerializedName("discount_num")
    val number: Int,

    // 割引方法種別
    @SerializedName("money_percent_type")
    val type: String,

) : Serializable
