/*
 * Holds one line of an order's history as it travels in JSON, with each property bound to a
 * snake_case key through Gson's SerializedName. It carries the store and order ids, the menu item
 * and its receipt name, its price, cost, count and totals, and optional SKU axes and
 * sell-by-weight data, plus nested lists of discount, option and combo-item history and a single
 * second-discount record.
 */
package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * The first ten properties are read-only, while the SKU, nested-history, weight and
 * second-discount properties are nullable vars that can be reassigned after parsing. Because the
 * class is Serializable, the nested DTO types must also be Serializable for Java serialization of
 * an instance to succeed.
 */
data class OrderHistDto(
    @SerializedName(value = "vis_store_id") val visStoreId: String,
    @SerializedName(value = "order_id") val orderId: String,
    @SerializedName(value = "menu_id") val menuId: String,
    @SerializedName(value = "menu_name") val menuName: String,
    @SerializedName(value = "menu_name_for_receipt") val menuNameForReceipt: String,
    @SerializedName(value = "price") val price: BigDecimal,
    @SerializedName(value = "cost") val cost: BigDecimal?,
    @SerializedName(value = "order_num") val orderNum: Int,
    @SerializedName(value = "order_price") val orderPrice: BigDecimal,
    @SerializedName(value = "order_sub_total") val orderSubTotal: BigDecimal,
    @SerializedName(value = "sku_id") var skuId: String?,
    @SerializedName(value = "sku_axis1_name") var skuAxis1Name: String?,
    @SerializedName(value = "sku_axis2_name") var skuAxis2Name: String?,
    @SerializedName(value = "order_disc_ex_hist") var orderDiscExHist: List<OrderDiscExHistDto>?,
    @SerializedName(value = "order_option_hist") var orderOptionHist: List<OrderOptionHistDto>?,
    @SerializedName(value = "order_combo_item_hist") var orderComboItemHist: List<OrderComboItemHistDto>?,
    @SerializedName(value = "sell_by_weight_flg") var sellByWeightFlg: String?,
    @SerializedName(value = "sell_by_weight_unit") var sellByWeightUnit: String?,
    @SerializedName(value = "sell_by_weight_quantity") var sellByWeightQuantity: BigDecimal?,
    @SerializedName(value = "order_second_discount_hist") var orderSecondDiscountHist: OrderSecondDiscountHistDto?
) :Serializable
