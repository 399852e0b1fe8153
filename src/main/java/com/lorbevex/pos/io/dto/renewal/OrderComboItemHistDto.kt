/*
 * Carries one item of a combo group within an order's history, with Gson mapping each snake_case
 * JSON key through @SerializedName. Each item nests its own list of option history records and
 * implements java.io.Serializable, so it can be written out with Java object serialization.
 */
package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.math.BigDecimal

/**
 * The price and cost fields use BigDecimal, so decimal amounts parse exactly and avoid binary
 * floating-point rounding.
 */
data class OrderComboItemHistDto(

    @SerializedName("vis_store_id")
    val visStoreId: String,

    // 伝票ID(PK)
    @SerializedName("order_id")
    val orderId: String,

    // コンボグループID(PK)
    @SerializedName("combo_group_id")
    val comboGroupId: String,

    // コンボグループ名
    @SerializedName("combo_group_name")
    val comboGroupName: String,

    // 商品ID(PK)
    @SerializedName("menu_id")
    val menuId: String,

    // 商品名
    @SerializedName("menu_name")
    val menuName: String,

    // 商品税抜き金額
    @SerializedName("menu_price")
    val menuPrice: BigDecimal,

    //商品原価
    @SerializedName("menu_cost")
    val menuCost: BigDecimal,

    // 個数
    @SerializedName("order_num")
    val orderNum: Int,

    // 合計額(税抜き)
    @SerializedName("order_total_price")
    val orderTotalPrice: BigDecimal,

    // 注文商品オプション履歴DTOリスト
    @SerializedName("order_combo_item_option_hist")
    val orderComboItemOptionHist: List<OrderComboItemOptionHistDto>
): Serializable
