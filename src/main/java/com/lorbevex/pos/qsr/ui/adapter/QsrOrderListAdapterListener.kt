/*
 * Callbacks that QsrOrderListAdapter raises back to its host for each row action: order and
 * discount changes, quantity, weight and price edit requests, package settings, menu and combo
 * display, refunds, and reads and writes of the selected order id. Each method takes the row
 * position, the order item or the ids it concerns. The edit methods also carry the upper limit,
 * prefix, suffix and zero or non-zero colours for the input.
 */
package com.lorbevex.pos.qsr.ui.adapter

import com.lorbevex.pos.io.data.OrderDisplayItem
import com.lorbevex.pos.io.data.OrderListDisplayData
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData
import com.lorbevex.pos.io.dto.DiscExHistData
import java.math.BigDecimal

/**
 * QsrOrderListAdapter用リスナー
 *
 */
interface QsrOrderListAdapterListener {
    /*
     * 表示されているメニューで合計金額の計算.
     */
    fun onOrderUpdated(position: Int, isAddOrder: Boolean)

    fun onDeleteOrder(order: OrderDisplayItem)

    /**
     * フード：数量変更
     */
    fun editQuantity(position: Int, value: Long, maxValue: Long, prefix: String, suffix: String, zeroColor: Int, nonZeroColor: Int, type: OrderDisplayItem.OrderDisplayType?)

    /**
     * フード：重量変更
     */
    fun editSellByWeightQuantity(position: Int, maxValue: Long, zeroColor: Int, nonZeroColor: Int, sellByWeightUnit: String, sellByWeightQuantity: BigDecimal?)

    /**
     * フード：単価変更
     */
    fun editPrice(position: Int, value: Number?, maxValue: Long, prefix: String, suffix: String, zeroColor: Int, nonZeroColor: Int)

    /**
     * The menu id and the result are both nullable, so callers must handle a menu with no
     * second-privilege discount data.
     */
    fun getSecondPrivilegeDiscount(menuId: String?): SecondPrivilegeDiscountData?

   fun onDeleteDiscount(discount: DiscExHistData)

   fun onClickSecondPrivilegeDiscount(orderId: String?, discount: SecondPrivilegeDiscountData?)

    fun onClickSelectPackageNum(displayItem: OrderDisplayItem)

    fun onChangePackageInfo(order: OrderDisplayItem, count: Int, isPackage: Boolean)

    fun showOrderMenuOption(orderId: String?, menuId: String?, position: Int)

    /*
     * 選択中のオーダID
     */
    fun getSelectedOrderId(): String

    /**
     * Counterpart to getSelectedOrderId; both use a non-null id, unlike the nullable order ids
     * elsewhere in this interface.
     */
    fun setSelectedOrderId(orderId: String)

    /*
     * 検索メニュー表示
     */
    fun showMenu()

    /*
     * コンボ明細表示
     */
    fun showCombo(orderId: String, comboMenuId: String)

    /*
     * セカンド優待削除
     */
    fun onDeleteSecondPrivilegeDiscount(orderId: String?)

    /*
     * 返金
     */
    fun onRefundItem(item : OrderListDisplayData, position : Int)

}
