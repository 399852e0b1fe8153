package com.lorbevex.pos.io.dto.renewal.asyncCheckApi

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * 注文コンボ商品オプション実績レスポンス用 DTO
 */
data class AsyncOrderComboItemOptionHistDto(
    /**
     * メニューオプショングループID
     */
    @SerializedName("menu_option_group_id")
    val menuOptionGroupId: Int,
    /**
     * メニューオプショングループ名称
     */
    @SerializedName("menu_option_group_name")
    val menuOptionGroupName: String,
    /**
     * メニューオプションID
     */
    @SerializedName("menu_option_id")
    val menuOptionId: Int?,
    /**
     * メニューオプション名称
     */
    @SerializedName("menu_option_name")
    val menuOptionName: String?,
    /**
     * メニューオプション単価
     */
    @SerializedName("menu_option_price")
    val menuOptionPrice: BigDecimal,
    /**
     * 注文数
     */
    @SerializedName("order_num")
    val orderNum: Int,
    /**
     * 注文合計金額
     */
    @SerializedName("order_total_price")
    val orderTotalPrice: BigDecimal
)
