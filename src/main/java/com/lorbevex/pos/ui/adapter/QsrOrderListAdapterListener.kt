/*
 * Declares the callbacks the QSR order list adapter uses to read the current selection and to pass
 * user actions back to its host. These actions cover order rows, store memos, normal and
 * second-item discounts, packaging, and direct entry of quantity, weight, price and package fee.
 * Each callback receives the row position or data item involved, and the implementing class
 * applies the change. editPackageFee is the only method with a default argument, and that default
 * is the companion's limit.
 */
package com.lorbevex.pos.ui.adapter

import com.lorbevex.pos.io.data.OrderDisplayItem
import com.lorbevex.pos.io.data.OrderListDisplayData
import com.lorbevex.pos.io.data.OrderMemoData
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData
import com.lorbevex.pos.io.dto.DiscExHistData

import java.math.BigDecimal

/**
 * QSR注文一覧アダプタのリスナ
 */
interface QsrOrderListAdapterListener {
    /**
     * The result is nullable, so an implementation can report that no order row is selected.
     */
    fun getSelectedOrderId(): String?
    fun setSelectedOrderId(orderId: String)

    // メモ選択中かどうか
    fun isSelectMemo(): Boolean

    // 注文アイテムの更新
    fun onOrderUpdated(position: Int, isAddOrder: Boolean)

    // パッケージ数の選択
    fun onClickSelectPackageNum(orderDisplayItem: OrderDisplayItem)

    // 店舗メモの編集
    fun onEditStoreMemo(storeMemo: OrderMemoData)

    // 店舗メモの削除
    fun onDeleteStoreMemo(storeMemo: OrderMemoData)

    // 注文アイテムの削除
    fun onDeleteOrder(orderDisplayItem: OrderDisplayItem)

    // アイテムの返品
    fun onRefundItem(orderListDisplayData: OrderListDisplayData, position: Int)

    // メニュー商品オプション選択の表示
    fun showOrderMenuOption(orderId: String, menuId: String, position: Int)

    // メニューの表示
    fun showMenu()

    // コンボメニュー商品の詳細表示
    fun showCombo(orderItemId: String, menuId: String)

    // 通常値引きを削除
    fun onDeleteDiscount(disc: DiscExHistData)

    // 二点目以降割引を取得
    fun getSecondPrivilegeDiscount(menuId: String): SecondPrivilegeDiscountData?

    // 二点目以降割引を削除
    fun onDeleteSecondPrivilegeDiscount(orderItemId: String)

    // 二点目以降割引を選択
    fun onClickSecondPrivilegeDiscount(
        orderItemId: String,
        secondPrivilegeDiscountData: SecondPrivilegeDiscountData
    )

    // パッケージ情報の変更
    fun onChangePackageInfo(
        orderDisplayItem: OrderDisplayItem,
        count: Int,
        isPackage: Boolean
    )

    // 商品数量の直接入力処理
    fun editQuantity(
        position: Int,
        value: Long,
        maxValue: Long,
        prefix: String,
        suffix: String,
        zeroColor: Int,
        nonZeroColor: Int,
        orderType: OrderDisplayItem.OrderDisplayType?
    )

    // 重量商品数量の直接入力処理
    fun editSellByWeightQuantity(
        position: Int,
        maxValue: Long,
        zeroColor: Int,
        nonZeroColor: Int,
        sellByWeightUnit: String?,
        sellByWeightQuantity: BigDecimal?
    )

    // 商品金額の直接入力処理
    fun editPrice(
        position: Int,
        value: Number,
        maxValue: Long,
        prefix: String,
        suffix: String,
        zeroColor: Int,
        nonZeroColor: Int
    )

    // 包装料の直接入力処理
    fun editPackageFee(
        prefix: String,
        suffix: String,
        zeroColor: Int,
        nonZeroColor: Int,
        currentValue: Number,
        maxValue: BigDecimal = PACKAGE_FEE_TOTAL_MAX
    )

    /**
     * Interfaces cannot hold instance state, so the shared limit lives in the companion and can be
     * reached as QsrOrderListAdapterListener.PACKAGE_FEE_TOTAL_MAX.
     */
    companion object {
        // This is the default maxValue for editPackageFee, so callers that leave it out cap the
        // package fee at 99999.99. It is built from a string so the two decimal places stay exact.
        val PACKAGE_FEE_TOTAL_MAX: BigDecimal =
            BigDecimal("99999.99")
    }
}
