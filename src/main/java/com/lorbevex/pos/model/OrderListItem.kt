/*
 * Turns a list of orders into flat display rows, one row per order. Each order that has menu
 * options is followed by a summary option row and then one row per option.
 * getOrderListItemsByOrders is the entry point. It first asks MenuOptionGroupMatchingDao which
 * menus have option groups. It then builds each order row, with option-inclusive prices from
 * PaymentUtil and sell-by-weight totals computed as unit price times quantity, and appends the
 * option rows from the private helpers. Rows are mutable holders, and some flags are changed only
 * through their setters.
 */
package com.lorbevex.pos.model

import android.text.TextUtils

import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.MenuOptionGroupMatchingDao
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.util.PaymentUtil

import java.math.BigDecimal

class OrderListItem {
    var orderData: OrderData? = null
    var isOptionCell: Boolean = false
        private set
    var visStoreId: String? = null
    var orderId: String? = null
    var menuId: String? = null
    var menuOptionId: String? = null
    var menuOptionName: String? = null
    var menuOptionGroupName: String? = null
    var menuOptionNum: Int = 0
    /**
     * Set only on per-option rows, from the option's own price; other rows keep ZERO.
     */
    var menuOptionPrice: BigDecimal? = BigDecimal.ZERO
    var isSentKitchen: Boolean = false

    var sellByWeightUnit: String? = null

    var updateType: Int = 0

    private var hasMenuOption: Boolean = false
    private var canSelectOption: Boolean = false
    private var sellByWeightFlg: Boolean = false
    var sellByWeightQuantity: BigDecimal? = BigDecimal.ZERO

    // メニューオプション未選択フラグ
    var unselectRequired: Boolean = false
    // オプション込みの金額
    var priceWithOption: BigDecimal? = BigDecimal.ZERO

    // 量り売りを考慮した合計金額
    var priceWithSelByWeight: BigDecimal = BigDecimal.ZERO
        private set

    // オプションの金額
    var menuOptionPriceAmount: BigDecimal? = BigDecimal.ZERO

    /**
     * True when the row has neither an option name nor an option id and is not an unselected
     * required option. The order row and the summary row both pass. An option row with an empty
     * menuOptionId has unselectRequired set, so it returns false.
     */
    fun isCoreMenu(): Boolean {
        return (TextUtils.isEmpty(menuOptionName) && TextUtils.isEmpty(menuOptionId)) && !unselectRequired
    }

    val isSellByWeight: Boolean
        get() = sellByWeightFlg

    fun setIsOptionCell(isOptionCell: Boolean) {
        this.isOptionCell = isOptionCell
    }

    fun hasMenuOption(): Boolean {
        return hasMenuOption
    }

    fun setHasMenuOption(hasMenuOption: Boolean) {
        this.hasMenuOption = hasMenuOption
    }

    fun canSelectOption(): Boolean {
        return canSelectOption
    }

    fun setCanSelectOption(canSelectOption: Boolean) {
        this.canSelectOption = canSelectOption
    }

    fun setSellByWeightFlg(sellByWeightFlg: Boolean) {
        this.sellByWeightFlg = sellByWeightFlg
    }

    fun setPriceWithSellByWeight(priceWithSellByWeight: BigDecimal) {
        this.priceWithSelByWeight = priceWithSellByWeight
    }


    companion object {

        @JvmStatic
        fun getOrderListItemsByOrders(orderDataList: List<OrderData>): ArrayList<OrderListItem> {
            val orderListItemList = ArrayList<OrderListItem>()
            val optionGroupCountMap = getMenuOptionGroupCountMap(orderDataList)
            for (orderData in orderDataList) {
                val orderListItem = OrderListItem()
                orderListItem.orderData = orderData
                orderListItem.setIsOptionCell(false)
                // Only the presence of a map entry for the menu counts, whatever count it holds.
                if (optionGroupCountMap[orderData.menuId] != null) {
                    orderListItem.setCanSelectOption(true)
                }
                // With a null or empty option list, priceWithOption and menuOptionPriceAmount stay
                // at their ZERO defaults.
                if (orderData.orderMenuOptionDataList != null && !orderData.orderMenuOptionDataList.isEmpty()) {
                    orderListItem.setHasMenuOption(true)
                    orderListItem.priceWithOption = PaymentUtil.getPriceWithinOption(orderData)
                    orderListItem.menuOptionPriceAmount = PaymentUtil.calculateOrderOptionValue(orderData)
                } else {
                    orderListItem.setHasMenuOption(false)
                }
                orderListItem.setSellByWeightFlg(orderData.isSellByWeight)
                // For items not sold by weight, priceWithSelByWeight stays ZERO on the order row.
                if (orderData.isSellByWeight) {
                    orderListItem.sellByWeightUnit = orderData.sellByWeightUnit
                    orderListItem.sellByWeightQuantity = orderData.sellByWeightQuantity
                    if (orderListItem.hasMenuOption) {
                        // Unit price times weight quantity; for example, price 300 and quantity
                        // 0.25 give 75.00.
                        val priceWithSellByWeightDecimal = orderData.price.multiply(orderData.sellByWeightQuantity)
                        orderListItem.setPriceWithSellByWeight(priceWithSellByWeightDecimal)
                    } else {
                        val priceWithSellByWeightWithoutOption = orderData.price.multiply(orderData.sellByWeightQuantity)
                        orderListItem.setPriceWithSellByWeight(priceWithSellByWeightWithoutOption)
                    }
                }
                orderListItem.isSentKitchen = orderData.sentKitchen()

                orderListItem.menuId = orderData.menuId
                orderListItem.orderId = orderData.orderId
                // The order row is added before its option rows, so options always follow their
                // parent in the returned list.
                orderListItemList.add(orderListItem)
                if (orderListItem.hasMenuOption) {
                    val orderListItemWithOptionList = getOrderListItemsWithOption(orderData)
                    orderListItemList.addAll(orderListItemWithOptionList)
                }
            }
            return orderListItemList
        }

        /**
         * Returns the summary row first, then one row per option in the order of
         * orderMenuOptionDataList.
         */
        private fun getOrderListItemsWithOption(orderData: OrderData): List<OrderListItem> {
            val orderListItemWithOptionList = ArrayList<OrderListItem>()
            orderListItemWithOptionList.add(getOrderListItem(orderData))
            for (orderMenuOptionData in orderData.orderMenuOptionDataList) {
                val orderListItem = OrderListItem()
                orderListItem.setIsOptionCell(true)
                orderListItem.visStoreId = orderMenuOptionData.visStoreId
                orderListItem.orderId = orderMenuOptionData.orderId
                orderListItem.menuId = orderData.menuId
                orderListItem.menuOptionGroupName = orderMenuOptionData.menuOptionGroupName
                orderListItem.menuOptionId = orderMenuOptionData.menuOptionId
                orderListItem.menuOptionName = orderMenuOptionData.menuOptionName
                orderListItem.menuOptionNum = orderMenuOptionData.menuOptionNum
                orderListItem.menuOptionPrice = orderMenuOptionData.menuOptionPrice
                orderListItem.isSentKitchen = orderData.sentKitchen()
                orderListItem.setSellByWeightFlg(orderData.isSellByWeight)
                orderListItem.sellByWeightUnit = orderData.sellByWeightUnit
                orderListItem.sellByWeightQuantity = orderData.sellByWeightQuantity

                // Unlike the order row, option rows compute this whether or not the item is sold
                // by weight, so the value depends on whatever sellByWeightQuantity the order
                // carries.
                val priceWithSellByWeightDecimal = orderData.price.multiply(orderData.sellByWeightQuantity)
                orderListItem.setPriceWithSellByWeight(priceWithSellByWeightDecimal)
                // An option with an empty id marks a required option not yet chosen, which makes
                // isCoreMenu false for this row.
                orderListItem.unselectRequired = TextUtils.isEmpty(orderMenuOptionData.menuOptionId)

                orderListItemWithOptionList.add(orderListItem)
            }
            return orderListItemWithOptionList
        }

        /**
         * Builds the option-cell row that carries the order's total option value and the order
         * itself, but no option name or id.
         */
        private fun getOrderListItem(orderData: OrderData): OrderListItem {
            val orderListItem = OrderListItem()
            orderListItem.setIsOptionCell(true)
            orderListItem.visStoreId = orderData.visStoreId
            orderListItem.orderId = orderData.orderId
            orderListItem.menuId = orderData.menuId
            orderListItem.menuOptionPriceAmount = PaymentUtil.calculateOrderOptionValue(orderData)
            orderListItem.orderData = orderData
            orderListItem.isSentKitchen = orderData.sentKitchen()
            orderListItem.setSellByWeightFlg(orderData.isSellByWeight)
            orderListItem.sellByWeightUnit = orderData.sellByWeightUnit
            orderListItem.sellByWeightQuantity = orderData.sellByWeightQuantity
            val priceWithSellByWeightDecimal = orderData.price.multiply(orderData.sellByWeightQuantity)
            orderListItem.setPriceWithSellByWeight(priceWithSellByWeightDecimal)
            return orderListItem
        }

        private fun getMenuOptionGroupCountMap(orderDataList: List<OrderData>): HashMap<String, Int> {
            val menuIdList = ArrayList<String>()

            for (orderData in orderDataList) {
                val menuId = orderData.menuId
                menuIdList.add(menuId)
            }
            // Duplicate menu ids are dropped before the DAO query; the order of the list passed on
            // is whatever the HashSet yields.
            val uniqueMenuIdList = HashSet(menuIdList)
            val uniqueMenuIdListRe = ArrayList(uniqueMenuIdList)

            // The returned map is looked up by menuId in getOrderListItemsByOrders.
            return DaoFactory.getDao(MenuOptionGroupMatchingDao::class.java).getMenuOptionGroupCountMap(uniqueMenuIdListRe)
        }
    }

}
