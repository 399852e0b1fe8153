/*
 * Builds a Gson-serializable menu entry by copying each MenuData field once at construction,
 * keeping commodity number, price, cost and barcode nullable as in the source.
 */
package com.lorbevex.pos.io.dto.oes

import com.lorbevex.pos.io.dto.MenuData
import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

class OesMasterMenuDto(data: MenuData) {
    @SerializedName("menuId")
    var menuId: String = data.menuId

    @SerializedName("menuName")
    var menuName: String = data.menuName

    @SerializedName("menuNameForReceipt")
    var menuNameForReceipt: String = data.menuNameForReceipt

    @SerializedName("menuNameForInput")
    var menuNameForInput: String = data.menuNameForInput

    @SerializedName("commodityNo")
    var commodityNo: String? = data.commodityNo

    @SerializedName("price")
    var price: BigDecimal? = data.price

    @SerializedName("cost")
    var cost: BigDecimal? = data.cost

    @SerializedName("barcode")
    var barcode: String? = data.barcode

    @SerializedName("menuType")
    var menuType: String = data.menuType

    @SerializedName("dispNo")
    var dispNo: Int = data.dispNo

    @SerializedName("sellByWeightFlg")
    var sellByWeightFlg: String = data.sellByWeightFlg

    /**
     * A null unit in the source becomes an empty string, so this field holds a non-null value
     * after construction.
     */
    @SerializedName("sellByWeightUnit")
    var sellByWeightUnit: String = data.sellByWeightUnit ?: ""

    /**
     * Not copied from the source; each instance starts at "0" but, unlike the category entry, it
     * can be reassigned.
     */
    @SerializedName("tempStopFlg")
    var tempStopFlg: String = "0"
}
