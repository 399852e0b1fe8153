/*
 * Holds one display row built from an OrderData: the identifiers and source data are fixed at
 * construction, while name, price, quantities, option and combo ids, type and packageNum are
 * assigned later, starting from zero, false or null. The row's type selects an OrderDisplayType,
 * and the helper methods derive package and kitchen status from packageNum and originalData.
 */
package com.lorbevex.pos.io.data

import com.lorbevex.pos.io.dto.OrderData
import java.io.Serializable
import java.math.BigDecimal

data class OrderDisplayItem(
    var visStoreId: String,
    var orderId: String,
    var menuId: String,
    var originalData: OrderData
) : Serializable {

    var name: String? = null
    var price: BigDecimal = BigDecimal.ZERO
    var num = 0
    var sellByWeightQuantity: BigDecimal = BigDecimal.ZERO
    var sellByWeightFlg: Boolean = false
    var sellByWeightUnit: String? = null
    var menuOptionId: String? = null
    var menuOptionGroupId: String? = null
    var comboMenuId: String? = null
    var comboGroupId: String? = null

    var type: OrderDisplayType = OrderDisplayType.ORDER
    var isEnabledRefundButton: Boolean = false
    var packageNum:Int = 0

    /**
     * Only a strictly positive packageNum counts, so the default 0 gives false.
     */
    fun isPackage():Boolean {
        return packageNum > 0
    }

    /**
     * Delegates to originalData, so the result follows the wrapped OrderData, not any field of
     * this row.
     */
    fun isSentKitchen(): Boolean {
        return originalData.sentKitchen()
    }

    /**
     * The trailing numbers match each constant's ordinal, so inserting or reordering constants
     * shifts every later ordinal.
     */
    enum class OrderDisplayType {
        ORDER,//0
        ORDER_WITH_EMPTY_OPTION,//1
        ORDER_WITH_OPTION,//2
        ORDER_WITH_OPTION_SELF,//3
        ORDER_WITH_EMPTY_COMBO,//4
        ORDER_WITH_COMBO,//5
        ORDER_WITH_COMBO_SELF,//6
        COMBO_ORDER,//7
        COMBO_GROUP,//8
        OPTION_GROUP,//9
        OPTION,//10
        COMBO_OPTION_GROUP,//11
        COMBO_OPTION,//12
        SECOND_PRIVILEGE_DISCOUNT,//13
        REFUND_BASE_ORDER,//14
        REFUND_BASE_ORDER_WITH_OPTION,//15
        REFUND_BASE_OPTION_ORDER_SELF,//16
        REFUND_BASE_OPTION,//17
        REFUND_BASE_COMBO_ORDER,//18
        REFUND_BASE_COMBO_SELF,//19
        REFUND_BASE_MENU_IN_COMBO,//20
        REFUND_BASE_COMBO_OPTION, //21
        REFUND_BASE_SP_DISCOUNT, //22
        ORDER_DISCOUNT,//23
        REFUND_ORDER,//24
        PACKAGE_DELIVERY_CHARGE, PENDING_MODE, DEPOSIT_INFO, STORE_MEMO, ORDER_MEMO, ROUND_ADJUST_TOTAL,//25-30
    }
}
