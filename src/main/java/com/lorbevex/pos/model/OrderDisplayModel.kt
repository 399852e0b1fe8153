/*
 * Turns a list of OrderData into one flat, ordered list of display rows: each order gives a header
 * row, followed by rows for itself, its options or combo members, and its discounts. There are two
 * paths. The register path takes KDS packages and classifies each order using option-group data
 * from the DAOs and the master cache. The refund and cancel path, the one-argument overload, shows
 * absolute quantities with REFUND_BASE row types. The only thing shared between calls is the DAOs,
 * the master cache and RegiUtil.isFsr; each call builds fresh lists. getDiscountItems separately
 * wraps discount history records for the same kind of list.
 */
package com.lorbevex.pos.model

import com.lorbevex.pos.R
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.MenuOptionGroupDao
import com.lorbevex.pos.db.dao.MenuOptionGroupMatchingDao
import com.lorbevex.pos.io.data.ComboOrderData
import com.lorbevex.pos.io.data.OrderDisplayItem
import com.lorbevex.pos.io.data.OrderDisplayItem.OrderDisplayType
import com.lorbevex.pos.io.data.OrderListDisplayData
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.KdsPackageDto
import com.lorbevex.pos.io.dto.MenuData
import com.lorbevex.pos.io.dto.MenuOptionGroupData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.OrderMenuOptionData
import com.lorbevex.pos.io.dto.SecondPrivilegeDiscountHist
import com.lorbevex.pos.util.PaymentUtil
import com.lorbevex.pos.util.RegiUtil
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.jvm.JvmStatic
import kotlin.math.abs

object OrderDisplayModel {

    @JvmStatic
    fun getOrderListDisplayItems(orderDataList: List<OrderData>, kdsPackageList: List<KdsPackageDto>): ArrayList<OrderDisplayItem> {
        val orderDisplayItemList = ArrayList<OrderDisplayItem>()

        // Fetched once for every order in a single DAO call. Only whether a menuId key is present
        // matters here, meaning the menu has option groups; the count value itself is never read.
        val menuOptionGroupCountMap = getMenuOptionGroupCountMap(orderDataList)

        for (orderData in orderDataList) {
            val orderDisplayItem = OrderDisplayItem(
                orderData.visStoreId, orderData.orderId, orderData.menuId, orderData
            )

            // OrderData をそのままセット
            orderDisplayItem.name = orderData.menuName
            orderDisplayItem.num = orderData.orderNum
            orderDisplayItem.sellByWeightUnit = orderData.sellByWeightUnit
            orderDisplayItem.sellByWeightQuantity = orderData.sellByWeightQuantity
            // May be null when the cache has no entry for the menu; in that case
            // ORDER_WITH_EMPTY_COMBO can never be chosen.
            val menuData: MenuData? = AllMasterCache.getMenuData(orderData.menuId)
            orderDisplayItem.sellByWeightFlg = orderData.isSellByWeight

            // Branch order matters: option groups are checked before combos. A menu that has
            // option groups is therefore treated as an option order even if it carries combo data.
            // Example: a menu with groups but no selected options becomes ORDER_WITH_EMPTY_OPTION;
            // a menu without groups whose combo list is non-empty becomes ORDER_WITH_COMBO.
            val orderDisplayType: OrderDisplayType = if (menuOptionGroupCountMap[orderData.menuId] != null && !orderData.orderMenuOptionDataList.isEmpty()) {
                OrderDisplayType.ORDER_WITH_OPTION
            } else if (menuOptionGroupCountMap[orderData.menuId] != null && orderData.orderMenuOptionDataList.isEmpty()) {
                OrderDisplayType.ORDER_WITH_EMPTY_OPTION
            } else if (!orderData.comboOrderDataList.isEmpty()) {
                OrderDisplayType.ORDER_WITH_COMBO
            } else if (menuData != null && menuData.isComboMenu && orderData.comboOrderDataList.isEmpty()) {
                OrderDisplayType.ORDER_WITH_EMPTY_COMBO
            } else {
                OrderDisplayType.ORDER
            }
            orderDisplayItem.type = orderDisplayType

            // 価格の設定
            val price: BigDecimal = if (orderDisplayType == OrderDisplayType.ORDER_WITH_OPTION && orderData.isSellByWeight) {
                PaymentUtil.getPriceSellByWeightWithinOption(orderData)
            } else if (orderDisplayType == OrderDisplayType.ORDER_WITH_COMBO) {
                PaymentUtil.getPriceWithinCombo(orderData)
            } else {
                PaymentUtil.getPriceWithinOption(orderData)
            }
            orderDisplayItem.price = price

            // kdsPackageListから一致する項目を検索
            val matchingPackage = kdsPackageList.firstOrNull { 
                it.orderId == orderData.orderId 
            }
            
            // 一致する項目があればpackageCountを使用、なければ0
            orderDisplayItem.packageNum = matchingPackage?.packageCount ?: 0
            
            orderDisplayItemList.add(orderDisplayItem)

            when (orderDisplayType) {
                OrderDisplayType.ORDER_WITH_OPTION, OrderDisplayType.ORDER_WITH_EMPTY_OPTION -> {
                    // The self row, carrying the unit price, is added only when options were
                    // actually chosen. Empty-option orders get only the required-group placeholder
                    // rows from getDisplayItemsForOption.
                    if (!orderData.orderMenuOptionDataList.isEmpty()) {
                        orderDisplayItemList.add(
                            getDisplayItemOrderSelf(orderData)
                        )
                    }

                    orderDisplayItemList.addAll(
                        getDisplayItemsForOption(
                            orderData.visStoreId, orderData.orderId, orderData.menuId,
                            orderData.orderMenuOptionDataList, orderData.orderNum,
                            sentKitchen = orderData.sentKitchen(),
                            orderData = orderData
                        )
                    )

                    // For option orders the second-privilege discount row comes after the option
                    // rows. For combo orders below, it comes before the combo self row and the
                    // members.
                    addSecondPrivilegeDiscount(orderData, orderDisplayItemList)
                }

                OrderDisplayType.ORDER_WITH_COMBO, OrderDisplayType.ORDER_WITH_EMPTY_COMBO -> {
                    // Placed first, so the discount row sits directly under the combo header.
                    addSecondPrivilegeDiscount(orderData, orderDisplayItemList)

                    if (!orderData.comboOrderDataList.isEmpty()) {
                        orderDisplayItemList.add(
                            getDisplayItemOrderSelf(orderData, true)
                        )
                    }
                    orderDisplayItemList.addAll(
                        getDisplayItemsForCombo(orderData)
                    )
                }

                else -> {
                    addSecondPrivilegeDiscount(orderData, orderDisplayItemList)
                }
            }
        }

        return orderDisplayItemList
    }

    /**
     * Appends one SECOND_PRIVILEGE_DISCOUNT row when the order has a discount history and nothing
     * when it is null. Number and amount are copied as stored, without the abs applied on the
     * refund path.
     */
    private fun addSecondPrivilegeDiscount(
        orderData: OrderData,
        orderDisplayItemList: MutableList<OrderDisplayItem>
    ) {
        val secondPrivilegeDiscountHist = orderData.secondPrivilegeDiscountHist ?: return

        val orderDisplayItem = OrderDisplayItem(
            orderData.visStoreId, orderData.orderId, orderData.menuId, orderData
        )
        orderDisplayItem.name = secondPrivilegeDiscountHist.name
        orderDisplayItem.num = secondPrivilegeDiscountHist.number
        orderDisplayItem.price = secondPrivilegeDiscountHist.amount
        orderDisplayItem.type = OrderDisplayItem.OrderDisplayType.SECOND_PRIVILEGE_DISCOUNT

        orderDisplayItemList.add(orderDisplayItem)
    }

    /**
     * Iterates the combo's group definitions from ComboMenuModel, not the order's combo list. Rows
     * therefore appear in definition order, and combo orders whose groupId matches no defined
     * group are not shown.
     */
    private fun getDisplayItemsForCombo(orderData: OrderData): List<OrderDisplayItem> {
        val orderDisplayItemList = ArrayList<OrderDisplayItem>()
        val visStoreId = orderData.visStoreId
        val orderId = orderData.orderId
        val menuId = orderData.menuId
        val comboOrderDataList = orderData.comboOrderDataList

        // コンボ情報を表示形式に変換
        val comboMenuModel = ComboMenuModel(menuId)
        val comboMenuDataList = comboMenuModel.createComboMenuData(
            comboMenuModel.matchingList,
            comboMenuModel.groupList,
            comboMenuModel.itemList,
            emptyList(),
            comboMenuModel.repertoryList
        )

        // Only entries flagged as groups are walked; any other entries are skipped here.
        val filterComboMenuDataList = comboMenuDataList.filter { it.group }
        for (comboMenuData in filterComboMenuDataList) {
            val comboOrderList = comboOrderDataList.filter { it.groupId == comboMenuData.id }
            // A required group with nothing selected gets a COMBO_GROUP placeholder row showing
            // the group name. An optional empty group shows nothing.
            if (comboOrderList.isEmpty() && comboMenuData.require) {
                val orderDisplayItem = OrderDisplayItem(visStoreId, orderId, menuId, orderData)
                orderDisplayItem.type = OrderDisplayType.COMBO_GROUP
                orderDisplayItem.name = comboMenuData.name
                orderDisplayItemList.add(orderDisplayItem)
            }

            // Each selected member appears as a COMBO_ORDER row, immediately followed by its own
            // option rows.
            for (comboOrder in comboOrderList) {
                val orderDisplayItem = OrderDisplayItem(visStoreId, orderId, menuId, orderData)
                orderDisplayItem.type = OrderDisplayType.COMBO_ORDER
                orderDisplayItem.price = comboOrder.price
                orderDisplayItem.name = comboOrder.name
                orderDisplayItem.comboGroupId = comboOrder.groupId
                orderDisplayItem.comboMenuId = comboOrder.menuId
                orderDisplayItemList.add(orderDisplayItem)

                // コンボオプション反映
                if (comboOrder.hasOption) {
                    orderDisplayItemList.addAll(
                        getDisplayItemsForOption(
                            visStoreId,
                            orderId,
                            menuId,
                            comboOrder.optionList,
                            orderData.orderNum,
                            comboOrder.menuId,
                            comboOrder.groupId,
                            orderData.sentKitchen(),
                            orderData
                        )
                    )
                }
            }
        }
        return orderDisplayItemList
    }

    /**
     * For each option group defined for the menu, emits a placeholder row if the group is required
     * and empty, then one row for each selected option in that group. Selected options whose group
     * is not defined for the menu produce no row.
     */
    private fun getDisplayItemsForOption(
        visStoreId: String,
        orderId: String,
        menuId: String,
        orderMenuOptionList: List<OrderMenuOptionData>,
        orderNum: Int,
        comboMenuId: String? = null,
        comboGroupId: String? = null,
        sentKitchen: Boolean,
        orderData: OrderData
    ): List<OrderDisplayItem> {
        val orderDisplayItemList = ArrayList<OrderDisplayItem>()
        // A combo member's menu takes precedence over the parent menu for the option-group lookup.
        val optionGroupMenuId = comboMenuId ?: menuId

        val menuOptionGroupList = getMenuOptionGroupList(optionGroupMenuId)
        for (menuOptionGroupData in menuOptionGroupList) {
            val filterOrderOptionDataList = orderMenuOptionList.filter { menuOptionGroupData.menuOptionGroupId == it.menuOptionGroupId }

            if (filterOrderOptionDataList.isEmpty() && menuOptionGroupData.isRequired) {
                // The placeholder carries the parent menuId and no combo ids, even when it belongs
                // to a combo member.
                val orderDisplayItem = OrderDisplayItem(visStoreId, orderId, menuId, orderData)
                orderDisplayItem.name = menuOptionGroupData.menuOptionGroupName
                orderDisplayItem.menuOptionGroupId = menuOptionGroupData.menuOptionGroupId
                orderDisplayItem.type = if (comboMenuId != null) OrderDisplayType.COMBO_OPTION_GROUP else OrderDisplayType.OPTION_GROUP
                orderDisplayItemList.add(orderDisplayItem)
            }

            for (orderOptionData in orderMenuOptionList) {
                if (orderOptionData.menuOptionGroupId == menuOptionGroupData.menuOptionGroupId) {
                    val orderDisplayItem = OrderDisplayItem(visStoreId, orderId, menuId, orderData)
                    orderDisplayItem.name = orderOptionData.menuOptionName
                    orderDisplayItem.price = orderOptionData.menuOptionPrice
                    orderDisplayItem.comboGroupId = comboGroupId
                    orderDisplayItem.comboMenuId = comboMenuId
                    orderDisplayItem.menuOptionGroupId = orderOptionData.menuOptionGroupId
                    orderDisplayItem.menuOptionId = orderOptionData.menuOptionId
                    // The stored option count covers the whole order quantity, so dividing gives
                    // the per-unit count. Example: 6 stored with orderNum 3 shows 2. Integer
                    // division truncates, and an orderNum of 0 throws ArithmeticException.
                    orderDisplayItem.num = orderOptionData.getMenuOptionNum() / orderNum

                    // The presence of comboMenuId alone decides between the combo and plain option
                    // types.
                    val type = if (comboMenuId != null) OrderDisplayType.COMBO_OPTION else OrderDisplayType.OPTION

                    orderDisplayItem.type = type
                    orderDisplayItemList.add(orderDisplayItem)
                }
            }
        }

        return orderDisplayItemList
    }

    /**
     * The self row carries the order's own unit price, whereas the header carries the computed
     * total from PaymentUtil.
     */
    private fun getDisplayItemOrderSelf(orderData: OrderData, isCombo: Boolean = false): OrderDisplayItem {
        val visStoreId = orderData.visStoreId
        val orderId = orderData.orderId
        val menuId = orderData.menuId

        val orderDisplayItem = OrderDisplayItem(visStoreId, orderId, menuId, orderData)
        orderDisplayItem.price = orderData.price
        orderDisplayItem.type = if (isCombo) OrderDisplayType.ORDER_WITH_COMBO_SELF else OrderDisplayType.ORDER_WITH_OPTION_SELF
        // Here the weight flag is derived from the string "1", while the header uses
        // isSellByWeight.
        orderDisplayItem.sellByWeightFlg = orderData.sellByWeightFlg == "1"
        orderDisplayItem.sellByWeightUnit = orderData.sellByWeightUnit
        orderDisplayItem.sellByWeightQuantity = orderData.sellByWeightQuantity
        
        return orderDisplayItem
    }

    /**
     * Removes duplicate menu ids through a HashSet before the DAO query, so the id order is not
     * preserved.
     */
    private fun getMenuOptionGroupCountMap(orderDataList: List<OrderData>): HashMap<String, Int> {
        val menuIdList = orderDataList.map { it.menuId }
        val menuIdSet = java.util.HashSet<String?>(menuIdList)
        val uniqueMenuIdList = java.util.ArrayList<String?>(menuIdSet)
        return DaoFactory.getDao(MenuOptionGroupMatchingDao::class.java).getMenuOptionGroupCountMap(uniqueMenuIdList)
    }

    /**
     * One DAO query per call, made once for each option order and once for each combo member with
     * options.
     */
    private fun getMenuOptionGroupList(menuId: String?): List<MenuOptionGroupData> {
        return DaoFactory.getDao(MenuOptionGroupDao::class.java).getMenuOptionGroupByMenuId(menuId)
    }

    /**
     * 返品・取消用の注文リスト表示アイテムリストを取得する処理
     *
     * @param orders OrderDataのリスト
     * @return OrderDisplayItemのリスト
     */
    fun getOrderListDisplayItems(orders: List<OrderData>): MutableList<OrderDisplayItem> {
        val orderDisplayItems = ArrayList<OrderDisplayItem>()
        for (order in orders) {
            // 基準注文アイテムを追加
            orderDisplayItems.add(getOrder(order))

            val comboOrders = order.comboOrderDataList
            if (comboOrders.isEmpty()) {
                // 注文自身のオプション表示アイテムを追加
                if (!order.orderMenuOptionDataList.isEmpty()) {
                    orderDisplayItems.add(getItemOrderSelf(order))
                    orderDisplayItems.addAll(getOptions(order, order.orderMenuOptionDataList))
                }

                // 二次特典割引アイテムを追加
                if (order.secondPrivilegeDiscountHist != null) {
                    // Read into a local so the null check holds for the value actually passed.
                    val secondPrivilegeDiscountHist = order.secondPrivilegeDiscountHist
                    if (secondPrivilegeDiscountHist != null) {
                        orderDisplayItems.add(getSecondPrivilegeDiscount(order, secondPrivilegeDiscountHist))
                    }
                }

                // 注文割引アイテムを追加
                if (order.discVal.compareTo(BigDecimal.ZERO) != 0) {
                    orderDisplayItems.add(getOrderDiscount(order))
                }
            } else {
                // 注文自身のコンボ情報表示アイテムを追加
                orderDisplayItems.add(getItemOrderSelf(order, true))
                orderDisplayItems.addAll(getComboOrders(order, comboOrders))
            }
        }
        return orderDisplayItems
    }

    /**
     * 返品・取消用の基準注文の表示アイテムを取得する処理
     *
     * @param order OrderData
     * @return 基準注文の表示アイテム
     */
    private fun getOrder(order: OrderData): OrderDisplayItem {
        val orderDisplayItem = OrderDisplayItem(order.visStoreId, order.orderId, order.menuId, order)

        val orderNum = order.orderNum
        orderDisplayItem.name = order.menuName
        orderDisplayItem.num = abs(orderNum)
        orderDisplayItem.sellByWeightUnit = (order.sellByWeightUnit)
        orderDisplayItem.sellByWeightQuantity = (order.sellByWeightQuantity.abs())
        orderDisplayItem.sellByWeightFlg = (order.sellByWeightFlg != null && order.sellByWeightFlg == "1")

        val type: OrderDisplayType
        if (order.orderMenuOptionDataList.isEmpty()) {
            if (order.comboOrderDataList.isEmpty()) {
                // 基準注文(通常サイド注文)
                val price = if (orderDisplayItem.sellByWeightFlg) {
                    order.price.multiply(orderDisplayItem.sellByWeightQuantity)
                } else {
                    order.price
                }
                orderDisplayItem.price = (price)
                type = OrderDisplayType.REFUND_BASE_ORDER
            } else {
                // 基準注文(コンボセット)
                val price = order.price.add(getComboPrice(order.comboOrderDataList, orderNum))
                orderDisplayItem.price = (price)
                type = OrderDisplayType.REFUND_BASE_COMBO_ORDER
            }
        } else {
            // 基準注文(オプション付きサイド注文)
            val price = if (orderDisplayItem.sellByWeightFlg) {
                order.price.multiply(orderDisplayItem.sellByWeightQuantity).add(getOptionPrice(order.orderMenuOptionDataList, orderNum))
            } else {
                order.price.add(getOptionPrice(order.orderMenuOptionDataList, orderNum))
            }
            orderDisplayItem.price = (price)
            type = OrderDisplayType.REFUND_BASE_ORDER_WITH_OPTION
        }
        orderDisplayItem.type = (type)

        // Uses the signed quantity: zero or negative quantities disable the refund button, even
        // though the row shows the absolute value.
        orderDisplayItem.isEnabledRefundButton = (order.orderNum > 0)

        return orderDisplayItem
    }

    /**
     * オプション価格の合計を取得する処理
     *
     * @param options オプションリスト
     * @param orderNum 注文数
     * @return オプション価格の合計
     */
    private fun getOptionPrice(options: List<OrderMenuOptionData>, orderNum: Int): BigDecimal {
        var total = BigDecimal.ZERO
        val isFsr = RegiUtil.isFsr()
        for (option in options) {
            val price = if (isFsr) {
                option.menuOptionPrice
            } else {
                option.menuOptionPrice.multiply((option.menuOptionNum / orderNum).toBigDecimal())
            }
            total = total.add(price)
        }
        return total
    }

    /**
     * コンボ価格(オプション含む)の合計を取得する処理
     *
     * @param combos コンボリスト
     * @param orderNum 注文数
     * @return コンボ価格の合計
     */
    private fun getComboPrice(combos: List<ComboOrderData>, orderNum: Int): BigDecimal {
        var total = BigDecimal.ZERO
        for (combo in combos) {
            total = total.add(combo.price.add(getOptionPrice(combo.optionList, orderNum)))
        }
        return total
    }

    /**
     * 注文に紐づくオプション表示アイテムリストを取得する処理
     *
     * @param order OrderData
     * @param options オプションリスト
     * @param isCombo isCombo
     * @return オプション表示アイテムリスト
     */
    private fun getOptions(
        order: OrderData, options: List<OrderMenuOptionData>, isCombo: Boolean = false
    ): MutableList<OrderDisplayItem> {
        val orderDisplayItemList = ArrayList<OrderDisplayItem>()
        // One type applies to every row in the call, chosen by whether the options belong to a
        // combo member.
        val type = if (isCombo) OrderDisplayType.REFUND_BASE_COMBO_OPTION else OrderDisplayType.REFUND_BASE_OPTION
        val fsr = RegiUtil.isFsr()
        for (option in options) {
            val orderDisplayItem = OrderDisplayItem(order.visStoreId, order.orderId, order.menuId, order)
            orderDisplayItem.name = option.menuOptionName
            // FSR shows the raw option count; otherwise the per-unit count. Either way the
            // absolute value is shown.
            val num = abs(if (fsr) option.menuOptionNum else option.menuOptionNum / order.orderNum)
            orderDisplayItem.num = num
            val price = option.menuOptionPrice
            orderDisplayItem.price = price
            orderDisplayItem.menuOptionGroupId = option.menuOptionGroupId
            orderDisplayItem.menuOptionId = option.menuOptionId
            orderDisplayItem.type = type

            orderDisplayItemList.add(orderDisplayItem)
        }
        return orderDisplayItemList
    }

    /**
     * 返品・取消用の注文自身の表示アイテムを取得する処理
     *
     * @param order OrderData
     * @param isCombo isCombo
     * @return 注文自身の表示アイテム
     */
    private fun getItemOrderSelf(order: OrderData, isCombo: Boolean = false): OrderDisplayItem {
        val orderDisplayItem = OrderDisplayItem(order.visStoreId, order.orderId, order.menuId, order)

        orderDisplayItem.type = if (isCombo) OrderDisplayType.REFUND_BASE_COMBO_SELF else {
            orderDisplayItem.sellByWeightFlg = (order.sellByWeightFlg != null && order.sellByWeightFlg == "1")
            OrderDisplayType.REFUND_BASE_OPTION_ORDER_SELF
        }

        orderDisplayItem.sellByWeightQuantity = (order.sellByWeightQuantity.abs())
        orderDisplayItem.price = (order.price)

        return orderDisplayItem
    }

    /**
     * 注文に紐づくコンボ表示アイテムリストを取得する処理
     *
     * @param order OrderData
     * @param combos コンボリスト
     * @return コンボ表示アイテムリスト
     */
    private fun getComboOrders(order: OrderData, combos: MutableList<ComboOrderData>): List<OrderDisplayItem> {
        val orderDisplayItemList = ArrayList<OrderDisplayItem>()
        for (combo in combos) {
            val orderDisplayItem = OrderDisplayItem(order.visStoreId, order.orderId, order.menuId, order)
            orderDisplayItem.name = combo.name
            orderDisplayItem.num = abs(order.orderNum)
            orderDisplayItem.price = combo.price
            orderDisplayItem.type = OrderDisplayType.REFUND_BASE_MENU_IN_COMBO

            orderDisplayItemList.add(orderDisplayItem)

            orderDisplayItemList.addAll(getOptions(order, combo.optionList, true))
        }
        return orderDisplayItemList
    }

    /**
     * 返品・取消用の二次特典割引の表示アイテムを取得する処理
     *
     * @param order OrderData
     * @param spd 二次特典割引
     * @return 二次特典割引の表示アイテム
     */
    private fun getSecondPrivilegeDiscount(order: OrderData, spd: SecondPrivilegeDiscountHist): OrderDisplayItem {
        val orderDisplayItem = OrderDisplayItem(order.visStoreId, order.orderId, order.menuId, order)

        orderDisplayItem.name = spd.name
        orderDisplayItem.num = abs(spd.number)
        orderDisplayItem.price = spd.amount
        orderDisplayItem.type = OrderDisplayType.REFUND_BASE_SP_DISCOUNT

        return orderDisplayItem
    }

    /**
     * 返品・取消用の注文割引の表示アイテムを取得する処理
     *
     * @param order OrderData
     * @return 注文割引の表示アイテム
     */
    private fun getOrderDiscount(order: OrderData): OrderDisplayItem {
        val orderDisplayItem = OrderDisplayItem(order.visStoreId, order.orderId, order.menuId, order)

        orderDisplayItem.name = AirRegiApplication.getSettingLocalizedContext()
            .getString(R.string.refund_order_discount_name)

        orderDisplayItem.num = abs(order.numDisc)
        orderDisplayItem.price = order.totalDiscountValue.divide(BigDecimal.valueOf(order.numDisc.toLong()), RoundingMode.HALF_EVEN)
        orderDisplayItem.type = OrderDisplayType.ORDER_DISCOUNT

        return orderDisplayItem
    }

    /**
     * Mutates each passed record, enabling refund unless it is already RETURNED, then wraps it in
     * OrderListDisplayData with the other slots null, keeping input order.
     */
    fun getDiscountItems(discounts: List<DiscExHistData>): List<OrderListDisplayData> {
        val result = ArrayList<OrderListDisplayData>()
        for (discount in discounts) {
            discount.isEnabledRefundButton = (discount.refundStatus != DiscExHistData.RefundStatus.RETURNED)
            result.add(OrderListDisplayData(null, discount, null, null))
        }
        return result
    }
}
