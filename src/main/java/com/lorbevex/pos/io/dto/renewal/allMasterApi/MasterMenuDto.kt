/*
 * Holds one menu master record mapped by Gson: its identifiers, separate names for display,
 * receipt and input, optional commodity number and barcode, amounts, display order, and
 * weight-sale and combo flags.
 */
package com.lorbevex.pos.io.dto.renewal.allMasterApi

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * Price, cost and package fee are nullable BigDecimal, so consumers must handle missing amounts.
 * packageFee alone is val and cannot be reassigned after construction.
 */
data class MasterMenuDto(
    @SerializedName("menu_id")
    var menuId: String,
    @SerializedName("menu_name")
    var menuName: String,
    @SerializedName("menu_name_for_receipt")
    var menuNameForReceipt: String,
    @SerializedName("menu_name_for_input")
    var menuNameForInput: String,
    @SerializedName("commodity_no")
    var commodityNo: String?,
    @SerializedName("price")
    var price: BigDecimal?,
    @SerializedName("cost")
    var cost: BigDecimal?,
    @SerializedName("barcode")
    var barcode: String?,
    @SerializedName("disp_no")
    var dispNo: Int,
    @SerializedName("sell_by_weight_flg")
    var sellByWeightFlg: String,
    @SerializedName("combo_menu_flg")
    var comboMenuFlg: String,
    @SerializedName("sell_by_weight_unit")
    var sellByWeightUnit: String?,
    @SerializedName("package_fee")
    val packageFee: BigDecimal?
)
