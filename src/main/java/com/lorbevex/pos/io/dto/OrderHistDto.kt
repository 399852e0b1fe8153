/*
 * Represents one order history line with menu, price, weight-selling and refund details, and can
 * be serialized. Discount data lives in a list of OrderDiscExHist entries. moneyPercentType,
 * discExVal and discExNum read and write only the first entry, so using any of them creates the
 * list if it does not exist yet. String setters parse their text into BigDecimal, and the discount
 * amount can also be read as a truncated double.
 */
package com.lorbevex.pos.io.dto

import android.text.TextUtils

import com.lorbevex.pos.io.data.ComboOrderData
import com.lorbevex.pos.util.CurrencyUtil

import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode

class OrderHistDto : Serializable {
    lateinit var visStoreId: String
    lateinit var orderId: String
    lateinit var menuId: String
    var skuId: String? = null
    var skuAxis1Name: String? = null
    var skuAxis2Name: String? = null
    var categoryId: String? = null
    lateinit var menuName: String
    lateinit var menuNameForReceipt: String
    lateinit var price: BigDecimal
    var cost: BigDecimal? = null
    var sellByWeightFlg: String? = null
    var sellByWeightUnit: String? = null
    var orderNum: Int = 0
    var comboOrderDataList: MutableList<ComboOrderData>? = null
    var orderOptionHist: List<OrderOptionHistDto>? = null

    /**
     * Backing list for orderDiscExHist; it stays null until that getter is first read.
     */
    private var orderDiscExHistField: ArrayList<OrderDiscExHist>? = null

    var refundId: String? = null

    var refundStatus: OrderData.RefundStatus? = null

    // Created on first access with a single default entry
    val orderDiscExHist: ArrayList<OrderDiscExHist>
        get() {
            if (orderDiscExHistField == null) {
                orderDiscExHistField = ArrayList(1)
                orderDiscExHistField!!.add(OrderDiscExHist())
            }
            return orderDiscExHistField!!
        }

    var sellByWeightQuantity: BigDecimal? = BigDecimal.ZERO

    /**
     * True only when the flag equals "1"; a null or any other flag gives false.
     */
    val isSellByWeight: Boolean
        get() = TextUtils.equals(SELL_BY_WEIGHT_ON, sellByWeightFlg)

    /**
     * Parses with BigDecimal(String), so non-numeric text throws NumberFormatException.
     */
    fun setPrice(price: String) {
        this.price = BigDecimal(price)
    }

    fun setCost(cost: String) {
        this.cost = BigDecimal(cost)
    }

    private var orderMenuOptionDataListField: List<OrderMenuOptionData>? = null

    var orderMenuOptionDataList: List<OrderMenuOptionData>?
        get() {
            // A null value, including one passed to the setter, is replaced by an empty list on
            // read, so the getter does not return null.
            if (orderMenuOptionDataListField == null) {
                orderMenuOptionDataListField = ArrayList()
            }
            return orderMenuOptionDataListField
        }
        set(_orderMenuOptionDataList) {
            this.orderMenuOptionDataListField = _orderMenuOptionDataList
        }

    var moneyPercentType: Int
        get() = orderDiscExHist[0].moneyPercentType
        set(discType) {
            orderDiscExHist[0].moneyPercentType = discType
        }

    var discExVal: BigDecimal
        get() = orderDiscExHist[0].discExVal
        set(_discVal) {
            orderDiscExHist[0].discExVal = _discVal
        }

    fun setDiscExVal(discVal: String) {
        this.discExVal = BigDecimal(discVal)
    }

    /**
     * 割引額
     */
    val discExValInDouble: Double
        get() = toDoubleValue(discExVal)

    /**
     * Truncates toward zero to the currency's decimal digits before converting. With two digits,
     * 12.349 becomes 12.34 and -1.239 becomes -1.23.
     */
    private fun toDoubleValue(value: BigDecimal): Double {
        return value.setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.DOWN).toDouble()
    }

    var discExNum: Int
        get() = orderDiscExHist[0].discExNum
        set(numDisc) {
            orderDiscExHist[0].discExNum = numDisc
        }

    class OrderDiscExHist : Serializable {
        var moneyPercentType = 1
        var discExVal: BigDecimal = BigDecimal.ZERO
        var discExNum: Int = 0
        /**
         * The delegating properties do not expose this field; it can only be reached through
         * orderDiscExHist.
         */
        var discExTotalPrice: BigDecimal = BigDecimal.ZERO
    }

    companion object {
        const val SELL_BY_WEIGHT_ON = "1"
    }
}
