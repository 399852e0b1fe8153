package com.lorbevex.pos.io.dto.renewal.asyncCheckApi

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * 注文コンボ商品実績レスポンス用 DTO
 */
data class AsyncOrderComboItemHistDto(
    /**
     * コンボグループID
     */
    @SerializedName("combo_group_id")
    val comboGroupId: Int,
    /**
     * コンボグループ名
     */
    @SerializedName("combo_group_name")
    val comboGroupName: String,
    /**
     * 商品ID
     */
    @SerializedName("menu_id")
    val menuId: String,
    /**
     * 商品名
     */
    @SerializedName("menu_name")
    val menuName: String,
    /**
     * 商品単価
     */
    @SerializedName("menu_price")
    val menuPrice: BigDecimal,
    /**
     * 原価
     */
    @SerializedName("menu_cost")
    val menuCost: BigDecimal,
    /**
     * 個数
     */
    @SerializedName("order_num")
    val orderNum: Int,
    /**
     * 注文合計金額
     */
    @SerializedName("order_total_price")
    val orderTotalPrice: BigDecimal,
    /**
     * 注文コンボ商品オプション実績
     */
    @SerializedName("order_combo_item_option_hist")
    val orderComboItemOptionHist: List<AsyncOrderComboItemOptionHistDto>?
)
