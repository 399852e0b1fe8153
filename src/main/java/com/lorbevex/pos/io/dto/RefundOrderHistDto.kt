/*
 * Holds one refunded menu line from an order history as a Serializable record whose JSON keys Gson
 * maps onto properties through @SerializedName. Nested lists carry discount, option and combo-item
 * history, alongside a single second-discount record. The sell-by-weight fields default to null
 * when built in code.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * Only orderId is var, so it alone can be reassigned after construction. For Java serialization of
 * this object to succeed, the nested DTO types must be Serializable too.
 */
data class RefundOrderHistDto(
	@SerializedName("order_id") var orderId : String,
	@SerializedName("menu_id") val menuId : String,
	@SerializedName("menu_name") val menuName : String,
	@SerializedName("menu_name_for_receipt") val menuNameForReceipt : String,
	@SerializedName("price") val price : BigDecimal,
	@SerializedName("cost") val cost : BigDecimal?,
	@SerializedName("order_num") val orderNum : Int,
	@SerializedName("order_price") val orderPrice : BigDecimal,
	@SerializedName("order_sub_total") val orderSubTotal : BigDecimal,
	@SerializedName("order_disc_ex_hist") val orderDiscExHist: List<RefundOrderDiscountHistDto>? = null,
	@SerializedName("order_option_hist") val menuOptionHist: List<RefundMenuOptionHistDto>? = null,
	@SerializedName("order_combo_item_hist") val comboItemHist: List<RefundComboItemHistDto>? = null,
	@SerializedName("order_second_discount_hist") val secondPrivilegeDiscountHist: RefundSecondPrivilegeDiscountHistDto? = null,
	@SerializedName("sell_by_weight_unit") val sellByWeightUnit: String? = null,
	@SerializedName("sell_by_weight_quantity") val sellByWeightQuantity: BigDecimal? = null,
	@SerializedName("sell_by_weight_flg") val sellByWeightFlg : String? = null
) : Serializable
