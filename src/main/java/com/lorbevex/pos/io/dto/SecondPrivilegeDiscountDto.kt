package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

/**
 * 第2特権割引::Table
 * 第2特権割引を取得
 *
 * @property discountId 割引ID
 * @property discountName 割引名
 * @property type 定額／定率種別
 * @property discountValue 割引額／割引率
 */
data class SecondPrivilegeDiscountDto(
    @SerializedName(value = "discount_id") val discountId: String,
    @SerializedName(value = "discount_name") val discountName: String,
    @SerializedName(value = "money_percent_type") val type: String,
    @SerializedName(value = "discount_value") val discountValue: String,
)
