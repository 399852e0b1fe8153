package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

/**
 * 第2特権割引対象メニュー::Table
 * 第2割引対象メニュー一覧を取得
 *
 * @property discountId 割引ID
 * @property menuId メニュID
 */
data class SecondPrivilegeDiscountMatchingDto(
    @SerializedName(value = "discount_id") val discountId: String,
    @SerializedName(value = "menu_id") val menuId: String
)
