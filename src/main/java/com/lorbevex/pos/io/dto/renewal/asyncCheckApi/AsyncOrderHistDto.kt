/*
 * Describes one ordered menu line for the async check API, with each field tied to a snake_case
 * JSON key by SerializedName for Gson. Nested lists carry the line's disc_ex, option and
 * combo-item history, and a single object carries the second discount history under the key
 * order_second_discount_hist. Those nested parts, cost, and the sell-by-weight fields may all be
 * null.
 */
package com.lorbevex.pos.io.dto.renewal.asyncCheckApi

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * orderId is the only var, so it can be set after construction, and because data class equals and
 * hashCode include it, changing it changes equality.
 */
data class AsyncOrderHistDto(
    @field:SerializedName("vis_store_id")
    val visStoreId: String,

    @field:SerializedName("order_id")
    var orderId: String?,

    @field:SerializedName("menu_id")
    val menuId: String,

    @field:SerializedName("menu_name")
    val menuName: String,

    @field:SerializedName("menu_name_for_receipt")
    val menuNameForReceipt: String,

    @field:SerializedName("price")
    val price: BigDecimal,

    @field:SerializedName("cost")
    val cost: BigDecimal?,

    @field:SerializedName("order_num")
    val orderNum: Int,

    @field:SerializedName("order_price")
    val orderPrice: BigDecimal,

    @field:SerializedName("order_sub_total")
    val orderSubTotal: BigDecimal,

    @field:SerializedName("order_disc_ex_hist")
    val orderDiscExHist: List<AsyncOrderDiscExHistDto>?,

    @field:SerializedName("order_option_hist")
    val orderOptionHist: List<AsyncOrderOptionHistDto>?,

    @field:SerializedName("order_combo_item_hist")
    val orderComboItemHist: List<AsyncOrderComboItemHistDto>?,

    @field:SerializedName("order_second_discount_hist")
    val secondPrivilegeDiscountHist: AsyncSecondPrivilegeDiscountHistDto?,

    // 量売り系
    @field:SerializedName("sell_by_weight_unit") // 量売り時の単位
    val sellByWeightUnit: String?,

    @field:SerializedName("sell_by_weight_quantity") // 量売り時の単位量
    val sellByWeightQuantity: BigDecimal?,

    @field:SerializedName("sell_by_weight_flg") // 量売り時Flag
    val sellByWeightFlg: String?
)
