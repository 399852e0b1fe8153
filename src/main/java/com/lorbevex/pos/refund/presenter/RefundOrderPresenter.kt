/*
 * Drives the refund screen for one settled check: it copies the original orders and discounts into
 * a working set keyed by refundId, lets the cashier return, add, re-price or re-quantify lines and
 * discounts, and recalculates the corrected total after every change. Each user action goes to
 * RefundModel or DiscountModel first, then usually recomputes the package fee into takeoutData,
 * then calls updateOrderDisplayItems. That method works out the new total and its difference from
 * the settled amount, pushes both to the base view and refreshes the list view. start() must run
 * before any edit, because it creates the working copies that every later query reads.
 */
package com.lorbevex.pos.refund.presenter

import android.content.Context
import android.os.Bundle

import com.lorbevex.pos.R
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.OrdersDao
import com.lorbevex.pos.io.data.ComboItemData
import com.lorbevex.pos.io.data.ComboMenuData
import com.lorbevex.pos.io.data.ComboOptionListDisplayData
import com.lorbevex.pos.io.data.ComboOrderData
import com.lorbevex.pos.io.data.MenuOptionListData
import com.lorbevex.pos.io.data.OrderDisplayItem
import com.lorbevex.pos.io.data.OrderListDisplayData
import com.lorbevex.pos.io.data.OrderMemoData
import com.lorbevex.pos.io.data.RefundTakeoutData
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData
import com.lorbevex.pos.io.data.TakeoutData
import com.lorbevex.pos.io.data.TaxInfoData
import com.lorbevex.pos.io.dto.CategoryData
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.KdsPackageDto
import com.lorbevex.pos.io.dto.MemberData
import com.lorbevex.pos.io.dto.MenuOptionData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.OrderForPackageFeeCalculationDto
import com.lorbevex.pos.io.dto.OrderMenuOptionData
import com.lorbevex.pos.io.dto.StoreBaseInfoData
import com.lorbevex.pos.io.retrofit.constant.QsrTakeoutType
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.ComboMenuModel
import com.lorbevex.pos.model.DiscountModel
import com.lorbevex.pos.model.MenuInputInfo
import com.lorbevex.pos.model.MenuModel
import com.lorbevex.pos.model.OptionListDataModel
import com.lorbevex.pos.model.OrderDisplayModel
import com.lorbevex.pos.model.OrderModel
import com.lorbevex.pos.model.RefundModel
import com.lorbevex.pos.model.RoundingType
import com.lorbevex.pos.model.SecondPrivilegeDiscountModel
import com.lorbevex.pos.presenter.OrderActivityPresenter
import com.lorbevex.pos.ui.adapter.OnClickMenuListener
import com.lorbevex.pos.ui.fragment.ComboMenuView
import com.lorbevex.pos.ui.fragment.DiscExListDialogFragment
import com.lorbevex.pos.ui.fragment.MenuOptionView
import com.lorbevex.pos.ui.fragment.SelectComboItemOptionEventListener
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.PaymentUtil
import com.lorbevex.pos.util.RegiTextUtil
import com.lorbevex.pos.util.TaxInfoUtil

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Objects

@Suppress("TooManyFunctions", "NotImplementedDeclaration")
class RefundOrderPresenter(
    private val visStoreId: String,
    private val orderBaseView: RefundOrderContract.OrderBaseView,
    private val refundOrderListView: RefundOrderContract.OrderListView,
    categoryView: RefundOrderContract.CategoryView
) : RefundOrderContract.Presenter, OnClickMenuListener, SelectComboItemOptionEventListener {

    /**
     * Held only so the shared presenter contract can hand the view back; no logic in this class
     * reads it.
     */
    private var orderListView: OrderActivityPresenter.OrderListView? = null
    override fun getOrderListView() = orderListView
    override fun setOrderListView(view: OrderActivityPresenter.OrderListView?) { orderListView = view }

    /**
     * When set, option changes and quantity changes are pushed to this view; each call is skipped
     * while it is null.
     */
    private var optionView: MenuOptionView? = null
    override fun getOptionView() = optionView
    override fun setOptionView(view: MenuOptionView?) { optionView = view }

    /**
     * When set, combo changes and quantity changes are pushed to this view, and it is closed when
     * its order is deleted.
     */
    private var comboView: ComboMenuView? = null
    override fun getComboView() = comboView
    override fun setComboView(view: ComboMenuView?) { comboView = view }

    /**
     * Filled only by getDisplayDataList; getRefundBaseOrder reads it, so calling that first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var displayDataList: List<OrderListDisplayData>
    private val refundId = orderBaseView.refundId
    /**
     * Source of the original check: the order history, discounts, memo, takeout values, settled
     * amount, service fee and tax that later comparisons use as the baseline.
     */
    private val refundSources = AirRegiApplication.getInstance().refundSources
    private val menuModel = MenuModel()
    private val orderModel = OrderModel(visStoreId)
    private val discountModel = DiscountModel(visStoreId)
    private val refundModel = RefundModel()

    /**
     * Read once at construction; 0 is used when store info is missing, and a value that matches
     * neither RoundingType case leaves totals unrounded.
     */
    private val roundingType: Int = AllMasterCache.getStoreBaseInfoData()?.roundType ?: 0
    private val roundingDigits: Int = AllMasterCache.getStoreBaseInfoData()?.roundDigits ?: 0

    /**
     * Starts from the original check's memo; updateStoreMemo replaces the object rather than
     * editing it.
     */
    private var storeMemo = OrderMemoData(visStoreId, refundSources.storeMemo, true)
    /**
     * Working copy of the takeout values; packageFeeTotal is overwritten after most order edits,
     * while the delivery fees stay fixed.
     */
    private var takeoutData = RefundTakeoutData(
        refundSources.takeoutType,
        refundSources.packageFeeTotal,
        refundSources.currentSettingDeliveryFee,
        refundSources.previousCheckDeliveryFee
    )
    /**
     * When non-null, calPackageFee(orderList) returns this value as is and skips the store's fee
     * settings.
     */
    private var manualFeeTotal: BigDecimal? = null

    /**
     * Captured once, so every recalculation uses the same tax type and rates for the whole
     * session.
     */
    private val taxInfo: TaxInfoData = TaxInfoUtil.getTaxInfo()

    /**
     * The category view is not stored; it only gets this presenter assigned so it can call back.
     */
    init {
        refundOrderListView.presenter = this
        categoryView.presenter = this
    }

    override fun start() {
        // The order copy must exist before calPackageFee below, since that reads the refund order
        // list.
        refundModel.createOrderData(visStoreId, refundSources.orderHist, refundId)
        refundModel.createDiscExHistData(visStoreId, refundId, refundSources.discExForMenuHist)
        // Both the per-menu and the check-level discounts are copied into the same refund discount
        // store.
        refundModel.createDiscExHistData(visStoreId, refundId, refundSources.discExHist)
        // 套壳费与计算结果不一致时，作为手动录入的金额保留
        if (takeoutData.packageFeeTotal != calPackageFee()) {
            // calPackageFee still sees manualFeeTotal as null here, so the comparison is against
            // the store-setting value. From now on every recalculation returns this stored fee.
            manualFeeTotal = takeoutData.packageFeeTotal
        }
        // Shows the opening amounts without a full recalculation, so serviceFeeAmount and
        // taxAmount stay zero until the first edit calls updateOrderDisplayItems.
        resetAmountView()
    }

    /**
     * Applies the store rounding to a total. For example, 1234.56 with roundingDigits 0 becomes
     * 1230 under ROUNDING_DOWN and 1240 under ROUNDING (half up).
     */
    private fun BigDecimal.round(): BigDecimal {
        var result = this
        when (roundingType) {
            RoundingType.ROUNDING_DOWN.type -> result = result.round(RoundingMode.DOWN)
            RoundingType.ROUNDING.type -> result = result.round(RoundingMode.HALF_UP)
        }
        return result
    }

    /**
     * Builds the category bar: an entry with id "-2" labelled by the argument, then every master
     * category in cache order, then an entry with id "custom_menu".
     */
    override fun getCategoryList(allCategory: String): List<CategoryData> {
        val allCategoryData = CategoryData()
        allCategoryData.categoryNameForInput = allCategory
        allCategoryData.categoryId = "-2"

        val customOrderCategoryData = CategoryData()
        customOrderCategoryData.categoryId = "custom_menu"

        return mutableListOf(allCategoryData)
                .apply {
                    addAll(AllMasterCache.getAllMasterData().category)
                    add(customOrderCategoryData)
                }
    }

    /**
     * Includes lines the cashier has returned; their quantities are already negated by
     * refundOrder.
     */
    override fun getOrderDataList(): List<OrderData> {
        return refundModel.getRefundOrderList(visStoreId, refundId)
    }

    /**
     * 返品订单展示
     * 1.原始订单清单
     * 2.追加的订单清单
     * 3.折扣
     * 4.店铺备注
     * 5.套壳费
     * 6.配送费
     */
    override fun getDisplayDataList(orders: List<OrderData>): List<OrderListDisplayData> {
        // Everything from the first ADDED line onward counts as added, so this split relies on
        // added lines coming after all original ones in the list.
        val additionPosition = orders.indexOfFirst { it.refundStatus == OrderData.RefundStatus.ADDED }
        val originalOrderList: List<OrderData>
        val correctOrderList: List<OrderData>
        if (additionPosition >= 0) {
            originalOrderList = orders.subList(0, additionPosition)
            correctOrderList = orders.subList(additionPosition, orders.size)
        } else {
            originalOrderList = orders
            correctOrderList = emptyList()
        }
        val displayItems = OrderDisplayModel.getOrderListDisplayItems(originalOrderList)
        // Added lines are built with the two-argument overload and an empty list, unlike the
        // original lines.
        displayItems.addAll(OrderDisplayModel.getOrderListDisplayItems(correctOrderList, emptyList()))
        val displayDataList: MutableList<OrderListDisplayData> = mutableListOf()
        displayItems.forEach { displayDataList.add(OrderListDisplayData(it)) }
        // Discount rows come from the refund copy, so returned and added discounts are listed
        // together with their current status.
        val refundDiscountList = DiscountModel.getRefundDiscountList(visStoreId, refundId)
        val discountItems = OrderDisplayModel.getDiscountItems(refundDiscountList)
        displayDataList.addAll(discountItems)
        if (storeMemo?.memo != null) {
            val storeMemoData = OrderListDisplayData()
            storeMemoData.storeMemoData = storeMemo
            displayDataList.add(storeMemoData)
        }
        // The package fee row appears for any takeout type other than eat-in, and only when a fee
        // value exists, even if it is zero.
        if (takeoutData?.takeoutType != QsrTakeoutType.EAT_IN.code && takeoutData?.packageFeeTotal != null) {
            val packageFeeData = OrderListDisplayData()
            packageFeeData.takeoutData = TakeoutData(takeoutData.takeoutType, takeoutData.packageFeeTotal)
            displayDataList.add(packageFeeData)
        }
        // The delivery row shows the current setting fee, and only when it is greater than zero.
        if (takeoutData.takeoutType == QsrTakeoutType.DELIVERY.code) {
            val deliveryFee = takeoutData.currentSettingDeliveryFee
            if (deliveryFee != null && deliveryFee > BigDecimal.ZERO) {
                val packageFeeData = OrderListDisplayData()
                packageFeeData.takeoutData = TakeoutData(takeoutData.takeoutType, null, deliveryFee)
                displayDataList.add(packageFeeData)
            }
        }
        // Kept so getRefundBaseOrder can map an order id back to its display row.
        this.displayDataList = displayDataList
        return this.displayDataList
    }

    override fun hasMember(): Boolean = refundSources.memberData != null

    /**
     * Uses the member name, then the nickname, skipping blank values, and finally the "unset"
     * resource string when neither is usable.
     */
    override fun getMemberName(context: Context): String {
        return refundSources.memberData?.memberName?.takeIf { !it.isBlank() }
            ?: refundSources.memberData?.nickName?.takeIf { !it.isBlank() }
            ?: context.getString(R.string.member_detail_base_info_nickname_unset)
    }

    /**
     * Opens the discount picker with request id 133 when there are candidates, otherwise shows
     * dialog 409.
     */
    override fun showDiscountDialog() {
        val discounts: Array<DiscExListDialogFragment.DiscExListItem> = getDiscountListItems()
        if (discounts.isNotEmpty()) {
            orderBaseView.showDiscountListDialog(133, discounts)
        } else {
            orderBaseView.showDialogById(409)
        }
    }

    /**
     * Candidates depend on the member resolved for this refund, so addDiscount must rebuild this
     * same list for its position index to match.
     */
    private fun getDiscountListItems(): Array<DiscExListDialogFragment.DiscExListItem> {
        val memberData = getMemberData()
        return DiscountModel.getDiscountListItems(memberData).toTypedArray()
    }

    override fun onSelectCategory(categoryId: String) {
        orderBaseView.updateMenuFragmentCategory(categoryId)
    }

    /**
     * Toggles a line between returned and not returned by negating its quantity and the values
     * that depend on it. Calling it twice restores the signs and the NOT_CHANGED status. ADDED
     * lines are negated too, but their status is kept.
     */
    override fun refundOrder(item: OrderDisplayItem, value: BigDecimal) {
        val originalOrder = item.originalData
        // 称重商品同时将重量取反
        if(item.sellByWeightFlg) {
            originalOrder.orderNum *= -1
            originalOrder.sellByWeightQuantity = originalOrder.sellByWeightQuantity.negate()
        } else {
            originalOrder.orderNum *= -1
        }
        // Option and combo option quantities and totals are negated with the parent, so the
        // corrected price drops them together.
        setOption(originalOrder.orderMenuOptionDataList)
        originalOrder.comboOrderDataList.forEach {
            setOption(it.optionList)
        }
        originalOrder.numDisc *= -1
        refundSecondPrivilegeDiscount(originalOrder)
        originalOrder.refundStatus = when (originalOrder.refundStatus) {
            OrderData.RefundStatus.RETURNED -> OrderData.RefundStatus.NOT_CHANGED
            OrderData.RefundStatus.NOT_CHANGED -> OrderData.RefundStatus.RETURNED
            else -> originalOrder.refundStatus
        }
        // Stored before the package fee is recomputed, because calPackageFee reads the saved
        // quantities. A returned line now has a negative orderNum and is left out of the fee.
        refundModel.saveReturnedOrder(originalOrder)
        // 套壳费根据当前订单数量计算
        takeoutData.packageFeeTotal = calPackageFee()
        updateOrderDisplayItems(originalOrder.orderId)
    }

    /**
     * 重新计算修正后的金额并刷新订单清单
     * @param targetOrderId 刷新订单清单时的目标orderId
     */
    private fun updateOrderDisplayItems(targetOrderId: String? = null) {
        val packageFeeTotal = takeoutData.packageFeeTotal ?: BigDecimal.ZERO
        // The delivery fee counts only when the takeout code maps to DELIVERY; any other or
        // unknown code contributes zero.
        val currentDeliveryFee = if (QsrTakeoutType.of(takeoutData.takeoutType) == QsrTakeoutType.DELIVERY) {
            takeoutData.currentSettingDeliveryFee ?: BigDecimal.ZERO
        } else {
            BigDecimal.ZERO
        }
        val orderList = refundModel.getRefundOrderList(visStoreId, refundId)
            .filter { it.refundStatus != OrderData.RefundStatus.RETURNED }
        val totalPriceBeforeDisc = refundModel.calculateCorrectedPrice(
            orderList, visStoreId, refundId, packageFeeTotal, currentDeliveryFee)
        val serviceFee = PaymentUtil.calculateServiceFee(totalPriceBeforeDisc)
        var priceWithService = totalPriceBeforeDisc.add(serviceFee)
        val taxAmount = PaymentUtil.calculateTaxAmountFee(priceWithService, taxInfo)
        if (taxInfo.taxType == TaxInfoData.TaxType.EXCLUSIVE_TAX.code) {
            priceWithService = priceWithService.add(taxAmount)
        }
        // Rounding is applied only to the final total, not to the service fee or tax passed on
        // below.
        val totalSales = priceWithService.round()

        // 更新菜品折扣的返品状态
        updateDiscountForMenuRefundStatus()
        // Negative when the corrected check is smaller. For example, a settled 1500 against a new
        // total of 1210 gives -290.
        val amountDiff = totalSales.subtract(refundSources.settleAmount)
        if (changesOrderList()) {
            updateAmountView(amountDiff, totalSales)
            this.serviceFeeAmount = serviceFee
            this.taxAmount = taxAmount
        } else {
            val discountList = DiscountModel.getRefundDiscountList(visStoreId, refundId)
            refundModel.initDiscExPrice(discountList)
            serviceFeeAmount = refundSources.serviceFeeAmount ?: BigDecimal.ZERO
            this.taxAmount = refundSources.taxAmount ?: BigDecimal.ZERO
            resetAmountView()
        }
        // Passes the edited order id so the list can target that row; null refreshes without a
        // target.
        updateOrderListView(targetOrderId)
    }

    /**
     * A negative scale rounds to the left of the decimal point: roundingDigits 0 gives scale -1
     * (tens) and 1 gives scale -2 (hundreds).
     */
    private fun BigDecimal.round(roundingMode: RoundingMode): BigDecimal {
        return setScale(-roundingDigits - 1, roundingMode)
    }

    /**
     * 与原始订单对比判断订单清单是否有变动
     */
    private fun changesOrderList(): Boolean {
        val changedOrders = refundModel.getRefundOrderList(visStoreId, refundId, true)
            .filter { it.refundStatus != OrderData.RefundStatus.NOT_CHANGED }
        if (changedOrders.isNotEmpty()) {
            return true
        }
        val discountList = DiscountModel.getRefundDiscountList(visStoreId, refundId)
            .filter {
                it.refundStatus == DiscExHistData.RefundStatus.RETURNED || it.refundStatus == DiscExHistData.RefundStatus.ADDED
            }
        if (discountList.isNotEmpty()) {
            return true
        }
        // 检查套壳费是否被修改
        return !Objects.equals(refundSources.packageFeeTotal, takeoutData.packageFeeTotal);
    }

    /**
     * 更新菜品折扣的返品状态
     */
    private fun updateDiscountForMenuRefundStatus() {
        val orders = refundModel.getRefundOrderList(visStoreId, refundId, true)
            .filter { it.refundStatus != OrderData.RefundStatus.NOT_CHANGED }
        val discountList = DiscountModel.getRefundDiscountList(visStoreId, refundId)
            .filter {
                it.discountType == DiscExHistData.DiscountType.REFUND_FOR_MENU && it.refundStatus != DiscExHistData.RefundStatus.RETURNED
            }
        refundModel.updateDiscountForMenuRefundStatus(orders, discountList)
    }

    /**
     * Changes the list entries in place, so the caller's order object carries the new signs when
     * it is saved.
     */
    private fun setOption(list: List<OrderMenuOptionData>) {
        list.forEach {
            it.menuOptionNum *= -1
            it.menuOptionTotalPrice = it.menuOptionTotalPrice.multiply(BigDecimal(-1))
        }
    }

    /**
     * Orders without a second-privilege discount are left untouched.
     */
    private fun refundSecondPrivilegeDiscount(order: OrderData) {
        val discount = order.secondPrivilegeDiscountHist ?: return
        discount.number *= -1
    }

    /**
     * Cycles a discount: NOT_CHANGED or CHANGED becomes RETURNED. RETURNED goes back to
     * NOT_CHANGED or CHANGED, depending on whether its price still matches the original. Other
     * statuses such as ADDED stay as they are.
     */
    override fun refundDiscount(item: DiscExHistData) {
        item.refundStatus = when (item.refundStatus) {
            DiscExHistData.RefundStatus.NOT_CHANGED, DiscExHistData.RefundStatus.CHANGED ->
                DiscExHistData.RefundStatus.RETURNED

            DiscExHistData.RefundStatus.RETURNED ->
                getDiscountRefundStatus(item)

            else -> item.refundStatus
        }
        discountModel.refundDiscount(item)
        // Dialog 505 is shown only after a discount with id "YHQ" has just been set to RETURNED.
        if (isReturningCoupon(item)) {
            orderBaseView.showDialogById(505)
        }
        // 自动计算会计价格
        updateOrderDisplayItems()
    }

    private fun isReturningCoupon(item: DiscExHistData): Boolean {
        return item.refundStatus == DiscExHistData.RefundStatus.RETURNED && item.discExId == "YHQ"
    }

    /**
     * 与原始折扣金额对比，返回已变更或未变更
     */
    private fun getDiscountRefundStatus(discount: DiscExHistData): DiscExHistData.RefundStatus {
        val discExPrice: BigDecimal
        if (discount.discountType == DiscExHistData.DiscountType.REFUND_FOR_MENU) {
            val disc = refundSources.discExForMenuHist.first {
                it.discExId == discount.discExId && it.couponCode == discount.couponCode
            }
            discExPrice = disc.discExPrice
        } else {
            val disc = refundSources.discExHist.first {
                it.discExId == discount.discExId && it.couponCode == discount.couponCode
            }
            discExPrice = disc.discExPrice
        }
        return if (discExPrice == discount.discExPrice) {
            DiscExHistData.RefundStatus.NOT_CHANGED
        } else {
            DiscExHistData.RefundStatus.CHANGED
        }
    }

    /**
     * The id must belong to an order row in the last built list; otherwise the !! on a non-order
     * row or on the missing match throws.
     */
    override fun getRefundBaseOrder(orderId: String): OrderDisplayItem {
        return displayDataList.firstOrNull { it.orderData!!.orderId == orderId }!!.orderData!!
    }

    /**
     * 添加自定义订单
     */
    override fun addCustomOrder(order: OrderData) {
        order.refundId = refundId
        order.refundStatus = OrderData.RefundStatus.ADDED
        refundModel.addCustomOrder(order)
        takeoutData.packageFeeTotal = calPackageFee()
        updateOrderDisplayItems(order.orderId)
    }

    override fun getOrder(orderId: String): OrderData {
        return refundModel.getOrder(visStoreId, orderId, refundId)
    }

    /**
     * Always empty in refund mode, so no package entries are offered.
     */
    override fun getPackageData(): List<KdsPackageDto> {
        // 返品不使用
        return emptyList()
    }

    override fun getMenuMap(categoryId: String): Map<String, MenuInputInfo> {
        return menuModel.getMenu(categoryId)
    }

    override fun isOrderListDisplayDataEmpty(): Boolean {
        TODO("Not for use in refund")
    }

    /**
     * Splits the menu into pages of pageItemNum using ceiling division. For example, 25 menus at
     * 10 per page give 3 pages: 0 to 10, 10 to 20 and 20 to 25. An empty map gives no pages, and a
     * pageItemNum of 0 throws ArithmeticException.
     */
    override fun convertMenuMapToMenuPagingMap(
        menuMap: Map<String, MenuInputInfo>,
        pageItemNum: Int
    ): Map<Int, Map<String, MenuInputInfo>> {
        val menuGroup: MutableMap<Int, Map<String, MenuInputInfo>> = mutableMapOf()
        val menuSize = menuMap.size
        val groupSize = (menuSize + pageItemNum - 1) / pageItemNum
        for (i in 0 until groupSize) {
            menuGroup[i] = getMenuMapForEachPage(menuMap, i, pageItemNum, minOf(pageItemNum * (i + 1), menuSize))
        }
        return menuGroup
    }

    /**
     * Slices the map's values in iteration order from page*pageItemNum up to toPosition, keyed by
     * each menu's own menuId. The insertion-ordered result keeps that order.
     */
    private fun getMenuMapForEachPage(
        menuMap: Map<String, MenuInputInfo>,
        page: Int,
        pageItemNum: Int,
        toPosition: Int
    ): Map<String, MenuInputInfo> {
        val menuInputList = ArrayList(menuMap.values)
        val tempMap: MutableMap<String, MenuInputInfo> = mutableMapOf()
        for (menu in menuInputList.subList(page * pageItemNum, toPosition)) {
            tempMap[menu.menuId] = menu
        }
        return tempMap
    }

    override fun showOption(menuId: String, orderId: String) {
        orderBaseView.showOptions(menuId, orderId)
    }

    /**
     * An unchanged quantity is ignored, so no recalculation or refresh happens.
     */
    override fun updateQuantity(orderListItem: OrderDisplayItem, orderNum: Int) {
        if (orderListItem.num == orderNum) {
            return
        }
        refundModel.updateQuantity(orderListItem.originalData, orderNum)
        updateQuantityView(orderNum)
        takeoutData.packageFeeTotal = calPackageFee()
        updateOrderDisplayItems(orderListItem.orderId)
    }

    /**
     * Same shape as updateQuantity, but the package fee is not recomputed for option counts.
     */
    override fun updateOptionNum(orderListItem: OrderDisplayItem, orderNum: Int) {
        if (orderListItem.num == orderNum) {
            return
        }
        refundModel.updateOptionNum(orderListItem.originalData, orderListItem.menuOptionId, orderNum)
        updateQuantityView(orderNum)
        updateOrderDisplayItems(orderListItem.orderId)
    }

    /**
     * The combo option count is saved first; the price is then written back onto the returned
     * order using the row's current price.
     */
    override fun updateComboOptionNum(orderListItem: OrderDisplayItem, orderNum: Int) {
        if (orderListItem.num == orderNum) {
            return
        }
        val originalData = refundModel.updateComboOptionNum(visStoreId, orderListItem.orderId, orderListItem.comboGroupId,
            orderListItem.menuOptionId, orderNum, refundId)
        refundModel.updateComboOptionPrice(originalData, orderListItem.comboGroupId!!,
            orderListItem.comboMenuId!!, orderListItem.menuOptionGroupId!!, orderListItem.menuOptionId!!, orderListItem.price)
        updateOrderDisplayItems(orderListItem.orderId)
    }

    /**
     * Reads the values that editQuantity stored in the bundle. A zero entry or one equal to the
     * dialog's starting value is ignored, and a missing order id ends the call.
     */
    override fun updateQuantity(value: Int, argument: Bundle) {
        val bizLogicValue = argument.getInt("EDIT_QUANTITY_ARG_VALUE")
        if (value == 0 || value == bizLogicValue) {
            return
        }
        val orderId = argument.getString("EDIT_QUANTITY_ARG_ORDER_ID") ?: return
        val quantity = refundModel.updateQuantity(visStoreId, orderId, value, refundId)
        updateQuantityView(quantity)
        takeoutData.packageFeeTotal = calPackageFee()
        updateOrderDisplayItems(orderId)
    }

    /**
     * Holds the last recalculated value, or zero before any edit in this session.
     */
    override fun getServiceFeeAmount(): BigDecimal  = serviceFeeAmount

    override fun getTaxAmount(): BigDecimal = taxAmount

    override fun getTaxInfo(): TaxInfoData = taxInfo

    /**
     * compareTo ignores scale, so 1.50 and 1.5 count as the same weight and no update happens.
     */
    override fun updateSellByWeightQuantity(orderListItem: OrderDisplayItem, sellByWeightQuantity: BigDecimal) {
        if (orderListItem.sellByWeightQuantity.compareTo(sellByWeightQuantity) == 0) return
        refundModel.updateSellByWeightQuantity(
            orderListItem.originalData,
            sellByWeightQuantity
        )
        // 套壳费根据当前订单数量计算
        takeoutData.packageFeeTotal = calPackageFee()
        updateOrderDisplayItems(orderListItem.orderId)
    }

    /**
     * Refreshes with the package fee row's constant id as the target. This does not set
     * manualFeeTotal; updatePackageFeeManually does that.
     */
    override fun updatePackageFee(fee: BigDecimal) {
        takeoutData.packageFeeTotal = fee
        updateOrderDisplayItems(PACKAGE_FEE_TOTAL_ORDER_ID)
    }

    /**
     * Only order, option, combo and combo option rows can be re-priced; any other row type throws
     * IllegalArgumentException.
     */
    override fun updatePrice(orderListItem: OrderDisplayItem, price: BigDecimal, beforePrice: BigDecimal?) {
        when (orderListItem.type) {
            OrderDisplayItem.OrderDisplayType.ORDER,
            OrderDisplayItem.OrderDisplayType.ORDER_WITH_EMPTY_OPTION,
            OrderDisplayItem.OrderDisplayType.ORDER_WITH_OPTION_SELF,
            OrderDisplayItem.OrderDisplayType.ORDER_WITH_COMBO_SELF -> {
                refundModel.updateOrderPrice(orderListItem.originalData, price)
            }
            OrderDisplayItem.OrderDisplayType.OPTION -> {
                refundModel.updateOptionPrice(orderListItem.originalData, orderListItem.menuOptionId!!, price)
            }
            OrderDisplayItem.OrderDisplayType.COMBO_ORDER -> {
                refundModel.updateComboPrice(orderListItem.originalData, orderListItem.comboGroupId!!,
                    orderListItem.comboMenuId!!, price)
            }
            OrderDisplayItem.OrderDisplayType.COMBO_OPTION -> {
                refundModel.updateComboOptionPrice(orderListItem.originalData, orderListItem.comboGroupId!!,
                    orderListItem.comboMenuId!!, orderListItem.menuOptionGroupId!!, orderListItem.menuOptionId!!, price)
            }
            else -> {
                throw IllegalArgumentException("this type is not acceptable :${orderListItem.type.name}")
            }
        }
        updateOrderDisplayItems(orderListItem.orderId)
    }

    override fun addOrder(menuId: String, isComboMenu: Boolean) {
        if (isComboMenu) {
            addComboOrder(menuId)
        } else {
            addNonComboOrder(menuId)
        }

    }

    /**
     * Picks how to add a plain menu item from its default selections. With no defaults, a
     * sell-by-weight item always gets a new line, a repeat of the last added item raises that
     * line's quantity, and anything else becomes a new line.
     */
    private fun addNonComboOrder(menuId: String) {
        val groupData = menuModel.optionGroupMap
        val optionData = menuModel.optionIdMap
        // 获取菜单默认选择的选项
        val defaultSelections = menuModel.getDefaultSelections(menuId, groupData, optionData)
        var orderId: String? = null
        // In the weight branch and the merge branches orderId stays null, so the final refresh has
        // no target row.
        if (defaultSelections.isEmpty()) {
            if (orderModel.isSellByWeight(menuId)) {
                refundModel.addOrder(visStoreId, menuId, refundId = refundId)
            } else if (refundModel.isOrderSameJustBefore(visStoreId, menuId, refundId)) {
                val lastOrderId = getLastOrderId()
                refundModel.addQuantity(visStoreId, lastOrderId, refundId)
            } else {
                orderId = refundModel.addOrder(visStoreId, menuId, refundId = refundId)
            }
        } else if (defaultSelections.any { it.isGroup }) {
            val optionList = arrayListOf<OrderMenuOptionData>()
            defaultSelections.filterNot { it.isGroup }.forEach { defaultSelectedOption ->
                defaultSelectedOption.options.forEach {
                    val optionData =
                        groupData[menuId]!!.firstOrNull { option -> option.menuOptionGroupId == it.menuOptionGroupId }!!
                    optionList.add(
                        OrderModel.createOrderMenuOptionData(
                            visStoreId, menuId, it, optionData, refundId = refundId
                        )
                    )
                }
            }
            orderId = refundModel.addOrder(visStoreId, menuId, optionList, refundId)?.also {
                orderBaseView.showOptions(menuId, it)
            } ?: return
        } else {
            val orderMenuOptionList = arrayListOf<OrderMenuOptionData>()
            defaultSelections.forEach { section ->
                section.options.forEach {
                    val menuOptionGroupData =
                        groupData[menuId]!!.firstOrNull { option -> option.menuOptionGroupId == it.menuOptionGroupId }!!
                    val orderMenuOption =
                        OrderModel.createOrderMenuOptionData(visStoreId, menuId, it, menuOptionGroupData,
                            refundId = refundId)
                    orderMenuOptionList.add(orderMenuOption)
                }
            }
            // Merges into the last added line only when the menu and its full option set both
            // match it. Otherwise a new line is created.
            if (refundModel.isOrderSameJustBefore(visStoreId, menuId, refundId, withOption = false)
                && refundModel.isOptionSameJustBefore(visStoreId, orderMenuOptionList, refundId)) {
                refundModel.addQuantity(visStoreId, getLastOrderId(), refundId)
            } else {
                orderId = refundModel.addOrder(visStoreId, menuId, orderMenuOptionList, refundId)
            }
        }
        takeoutData.packageFeeTotal = calPackageFee()
        updateOrderDisplayItems(orderId)
    }

    /**
     * A null combo order ends the call. Otherwise the list is refreshed before the combo picker
     * opens for the new order.
     */
    private fun addComboOrder(menuId: String) {
        val orderId = refundModel.addCombo(visStoreId, menuId, refundId) ?: return
        takeoutData.packageFeeTotal = calPackageFee()
        updateOrderDisplayItems(orderId)
        orderBaseView.showCombos(menuId, orderId, visStoreId)
    }

    /**
     * last throws NoSuchElementException when there are no added orders.
     */
    private fun getLastOrderId(): String {
        return refundModel.getAddedOrders(visStoreId, refundId).last().orderId
    }

    override fun getDiscountListArray(): Array<DiscExListDialogFragment.DiscExListItem> {
        // 普通Mode使用，返品不使用
        TODO("Not use in refund")
    }

    /**
     * Rebuilds the same candidate list the dialog showed, so position indexes it directly.
     * Out-of-range positions are ignored.
     */
    override fun addDiscount(position: Int, arguments: Bundle?) {
        val discountListItems = getDiscountListItems()
        if (position >= discountListItems.size || position < 0) {
            return
        }
        val discountListItem = discountListItems[position]
        when (discountListItem.type) {
            DiscExHistData.DiscountType.FOR_MENU -> {
                val discountForMenu = DiscountModel.getDiscountForMenu().first { it.discExId == discountListItem.id }
                // Discounts added here get ADDED status, which changesOrderList treats as a
                // change.
                discountModel.add(discountForMenu, refundId = refundId, refundStatus = DiscExHistData.RefundStatus.ADDED)
                updateOrderDisplayItems()
            }
            DiscExHistData.DiscountType.FOR_ALL, DiscExHistData.DiscountType.FOR_PRICE_TICKETS -> {
                val discount = DiscountModel.getDiscountForAll(null).first { it.discExId == discountListItem.id}
                discountModel.add(discount, refundId = refundId, refundStatus = DiscExHistData.RefundStatus.ADDED)
                updateOrderDisplayItems()
            }
            // Second-privilege discounts are not added here; dialog 504 is shown instead.
            DiscExHistData.DiscountType.SECOND_PRIVILEGE -> orderBaseView.showDialogById(504)
            else -> Debug.log("discount type error: ${discountListItem?.type}")
        }

    }

    override fun createOrderListDisplayData(): List<OrderListDisplayData> {
        // 普通Mode使用，返品不使用
        TODO("Not use in refund")
    }

    /**
     * Any option or combo picker open for the order is closed, and the list refreshes with no
     * target, since the row no longer exists.
     */
    override fun deleteOrder(order: OrderDisplayItem, reason: String?) {
        val orderId = order.orderId
        refundModel.deleteOrder(visStoreId, orderId, refundId)
        optionView?.close(orderId)
        comboView?.close(orderId)
        takeoutData.packageFeeTotal = calPackageFee()
        updateOrderDisplayItems()
    }

    override fun deleteDiscount(discount: DiscExHistData) {
        discountModel.delete(discount)
        // 自动计算会计价格
        updateOrderDisplayItems()
    }

    /**
     * Passes the original orders read straight from the DAO, so the model can compare the refund
     * copy against them.
     */
    override fun deleteUnnecessaryData() {
        val ordersDao = DaoFactory.getDao(OrdersDao::class.java)
        val originalOrders = ordersDao.getOrderList(visStoreId, refundId)
        refundModel.deleteUnnecessaryData(visStoreId, originalOrders, refundId)
    }

    /**
     * The model returns the menu id used to rebuild the option picker from the saved options.
     */
    override fun onClickOption(orderId: String, option: MenuOptionData) {
        val menuId = refundModel.updateOption(visStoreId, orderId, option, refundId)
        updateOptionView(menuId, orderId)
        updateOrderDisplayItems(orderId)
    }

    /**
     * The combo picker is rebuilt from the updated order's combo list before the totals are
     * recalculated.
     */
    override fun onClickCombo(orderId: String, combo: ComboItemData) {
        val updatedOrder = refundModel.updateCombo(visStoreId, orderId, combo, refundId)
        val menuId = updatedOrder.menuId
        val comboList = updatedOrder.comboOrderDataList
        updateComboView(menuId, comboList)
        updateOrderDisplayItems(orderId)
    }

    override fun addQuantity(orderId: String) {
        val quantity = refundModel.addQuantity(visStoreId, orderId, refundId)
        updateQuantityView(quantity)
        takeoutData.packageFeeTotal = calPackageFee()
        updateOrderDisplayItems(orderId)
    }

    override fun subtractQuantity(orderId: String) {
        val quantity = refundModel.subtractQuantity(visStoreId, orderId, refundId)
        updateQuantityView(quantity)
        takeoutData.packageFeeTotal = calPackageFee()
        updateOrderDisplayItems(orderId)
    }

    /**
     * Stores the current value and the order id in a bundle, which the dialog returns to
     * updateQuantity(value, argument). The Long is cut to Int.
     */
    override fun editQuantity(value: Long, orderId: String) {
        val bundle = Bundle()
        bundle.putInt("EDIT_QUANTITY_ARG_VALUE", value.toInt())
        bundle.putString("EDIT_QUANTITY_ARG_ORDER_ID", orderId)
        orderBaseView.showEditQuantityDialog(value, bundle)
    }

    override fun close() {
        orderBaseView.closeFragment()
    }

    override fun showCombo(orderId: String, comboMenuId: String) {
        orderBaseView.showCombos(comboMenuId, orderId, visStoreId)
    }

    /**
     * Saves the new combo item options, then redraws the combo picker and the totals from the
     * returned order.
     */
    override fun onComboItemOptionChange(
            orderId: String,
            comboItem: ComboItemData,
            selectedOptions: List<ComboOptionListDisplayData>
    )
    {
        val updatedOrder = refundModel.updateComboOption(visStoreId, orderId, comboItem, selectedOptions, refundId)
        val menuId = updatedOrder.menuId
        val comboList = updatedOrder.comboOrderDataList
        updateComboView(menuId, comboList)
        updateOrderDisplayItems(orderId)
    }

    /**
     * Removes the combo item, then redraws the combo picker and the totals from the returned
     * order.
     */
    override fun onComboItemDeSelect(orderId: String, comboItem: ComboItemData) {
        val updatedOrder = refundModel.deleteCombo(visStoreId, orderId, comboItem, refundId)
        val menuId = updatedOrder.menuId
        val comboList = updatedOrder.comboOrderDataList
        updateComboView(menuId, comboList)
        updateOrderDisplayItems(orderId)
    }

    override fun getComboOrderDataList(orderId: String): List<ComboOrderData> {
        return refundModel.getOrder(visStoreId, orderId, refundId).comboOrderDataList
    }

    private fun updateComboView(menuId: String, combos: List<ComboOrderData>) {
        val comboMenuList = getComboMenuList(menuId, combos)
        comboView?.updateCombos(comboMenuList)
    }

    /**
     * Matches the order's combo lines against the menu's groups and items, passing an empty list
     * as the last argument.
     */
    private fun getComboMenuList(menuId: String, combos: List<ComboOrderData>): List<ComboMenuData> {
        val model = ComboMenuModel(menuId)
        return model.createComboMenuData(model.matchingList, model.groupList, model.itemList, combos, emptyList())
    }

    override fun showMenu() {
        orderBaseView.closeFragment()
    }

    /**
     * Lets RefundModel resolve the member from the original check's member data.
     */
    override fun getMemberData(): MemberData? {
        return refundModel.getMemberData(visStoreId, refundSources.memberData)
    }

    override fun getOrderAmount(): BigDecimal {
        // 普通Mode使用，返品不使用
        TODO("Not use in refund")
    }

    override fun removeMemberInfo() {
        // 普通Mode使用，返品不使用
    }

    override fun updateOptionPrice(orderListItem: OrderDisplayItem, menuOptionId: String, price: BigDecimal) {
        // 普通Mode使用，返品不使用
    }

    override fun needsToShowPasswordDialog(): Boolean {
        // 普通Mode使用，返品不使用
        TODO("Not use in refund")
    }

    override fun setDiscountOperationBeforeData() {
        // 普通Mode使用，返品不使用
        TODO("Not use in refund")
    }

    override fun getSecondPrivilegeDiscount(menuId: String): SecondPrivilegeDiscountData? {
        return menuModel.getSecondPrivilegeData(menuId)
    }

    override fun addSecondPrivilegeDiscount(orderId: String, discountId: String) {
        // 普通Mode使用，返品不使用
        TODO("Not use in refund")
    }

    /**
     * Changes the order object fetched for this refund, then recalculates the totals.
     */
    override fun addSecondPrivilegeDiscount(orderId: String, discount: SecondPrivilegeDiscountData) {
        val order = refundModel.getOrder(visStoreId, orderId, refundId)
        SecondPrivilegeDiscountModel.addSecondPrivilegeDiscount(order, discount)
        updateOrderDisplayItems(orderId)
    }

    /**
     * Sets the discount count on the fetched order, then recalculates the totals.
     */
    override fun updateSecondPrivilegeDiscount(orderDisplayItem: OrderDisplayItem, discountNum: Int) {
        val orderId = orderDisplayItem.orderId
        val order = refundModel.getOrder(visStoreId, orderId, refundId)
        SecondPrivilegeDiscountModel.updateSecondPrivilegeDiscountNum(order, discountNum)
        updateOrderDisplayItems(orderId)
    }

    override fun deleteSecondPrivilegeDiscount(orderId: String) {
        val order = refundModel.getOrder(visStoreId, orderId, refundId)
        SecondPrivilegeDiscountModel.removeSecondPrivilegeDiscount(order)
        updateOrderDisplayItems()
    }

    /**
     * Looks only at added orders; original lines and unknown ids give null.
     */
    override fun getOrderQuantity(orderId: String): Int? {
        return refundModel.getAddedOrders(visStoreId, refundId).firstOrNull { it.orderId == orderId }?.orderNum
    }

    override fun getMenuName(id: String): String {
        // Throws if no master menu has this id.
        return AllMasterCache.getAllMasterData().menu.firstOrNull { it.menuId == id }!!.menuName
    }

    /**
     * Unknown ids give false instead of throwing.
     */
    override fun isSellByWeight(id: String): Boolean {
        val menu = AllMasterCache.getAllMasterData().menu.find { it.menuId == id }
        return menu != null && menu.isSellByWeight
    }

    /**
     * Searches only added orders with the false flag; the !! throws if the order is not among
     * them.
     */
    override fun getOptionListData(menuId: String, orderId: String): MutableList<MenuOptionListData> {
        return OptionListDataModel(menuId).createOptionListData(
            refundModel.getAddedOrders(visStoreId, refundId, false).firstOrNull { it.orderId == orderId }!!.orderMenuOptionDataList).toMutableList()
    }

    /**
     * Passes a null target so the list refreshes without focusing a row.
     */
    override fun refreshStoreMemo(addMemo: Boolean) {
        refundOrderListView.refreshOrderList(null, addMemo)
    }

    /**
     * Sets the override that every later calPackageFee call returns until clearManualPackageFee.
     */
    override fun updatePackageFeeManually(price: BigDecimal) {
        this.manualFeeTotal = price
    }

    override fun getManualPackageFee(): BigDecimal? {
        return manualFeeTotal
    }

    override fun clearManualPackageFee() {
        manualFeeTotal = null
    }

    /**
     * A manual fee always wins. Otherwise the fee follows the store setting: a fixed fee per
     * check, the sum of each line's packageFeeWithCount, or zero. For example, lines with 20 and
     * 30 give 50 per item.
     */
    override fun calPackageFee(orderList: List<OrderForPackageFeeCalculationDto>): BigDecimal {
        val manualPackageFee = getManualPackageFee()
        if (manualPackageFee != null) {
            return manualPackageFee
        }
        return when (AllMasterCache.getStoreBaseInfoData()?.packageFeeType) {
            StoreBaseInfoData.PackageFeeType.PACKAGE_FEE_EACH_ORDER -> AllMasterCache.getStoreBaseInfoData()?.packageFee
                ?: BigDecimal.ZERO
            StoreBaseInfoData.PackageFeeType.PACKAGE_FEE_EACH_ITEM -> {
                orderList.fold(BigDecimal.valueOf(0)) { total, menu ->
                    total.add(menu.packageFeeWithCount)
                }
            }
            StoreBaseInfoData.PackageFeeType.NO_PACKAGE_FEE, null -> BigDecimal.ZERO
        }
    }

    /**
     * Uses the original check's takeout code, not takeoutData; an unknown code counts as eat-in.
     */
    override fun getTakeoutType(): QsrTakeoutType {
        return QsrTakeoutType.of(refundSources.takeoutType) ?: QsrTakeoutType.EAT_IN
    }

    override fun updateTakeoutType(takeoutType: QsrTakeoutType) {
        TODO("Not for use in refund")
    }

    override fun cancelPackage(order: OrderDisplayItem) {
        // do nothing
    }

    override fun changePackageCount(order: OrderDisplayItem, count: Int) {
        // do nothing
    }

    override fun pending(saveVisStoreId: String) {
        // do nothing
    }

    private fun updateOptionView(menuId: String, orderId: String) {
        val optionListData = getOptionListData(menuId, orderId)
        optionView?.updateOptions(optionListData)
    }

    private fun updateQuantityView(quantity: Int) {
        optionView?.updateQuantity(quantity)
        comboView?.updateQuantity(quantity)
    }

    private fun updateOrderListView(orderId: String? = null) {
        refundOrderListView.refreshOrderList(orderId)
    }

    /**
     * refundingAmount and correctedAmount are written by updateAmountView; serviceFeeAmount and
     * taxAmount are written by each recalculation.
     */
    private var correctedAmount = BigDecimal.ZERO
    private var refundingAmount = BigDecimal.ZERO
    private var serviceFeeAmount = BigDecimal.ZERO
    private var taxAmount = BigDecimal.ZERO

    /**
     * The defaults show no refund and a corrected total equal to the settled amount.
     */
    private fun updateAmountView(
        refunding: BigDecimal = BigDecimal.ZERO,
        corrected: BigDecimal = refundSources.settleAmount
    ) {
        refundingAmount = refunding
        correctedAmount = corrected
        orderBaseView.updateAmount(refunding, refundSources.settleAmount, corrected)
    }

    /**
     * Shows the opening amounts; only a delivery check whose delivery fee setting has changed
     * starts with a difference. For example, current 300 against previous 250 adds 50 to a settled
     * 1500, giving 1550 before rounding and a difference of 50.
     */
    private fun resetAmountView() {
        // 配送时将配送费的差额反映到金额
        if (QsrTakeoutType.of(takeoutData.takeoutType) == QsrTakeoutType.DELIVERY) {
            val currentDeliveryFee = takeoutData.currentSettingDeliveryFee ?: BigDecimal.ZERO
            val previousDeliveryFee = takeoutData.previousCheckDeliveryFee ?: BigDecimal.ZERO
            val diffFee = currentDeliveryFee.subtract(previousDeliveryFee)
            if (diffFee != BigDecimal.ZERO) {
                val totalSales = refundSources.settleAmount.add(diffFee).round()
                val amountDiff = totalSales.subtract(refundSources.settleAmount)
                updateAmountView(amountDiff, totalSales)
            } else {
                updateAmountView()
            }
        } else {
            updateAmountView()
        }
    }

    /**
     * Stricter than changesOrderList: any discount that is not NOT_CHANGED, including one that is
     * only CHANGED, or any order that is not NOT_CHANGED, counts as a change. It reads orders
     * through getOrders.
     */
    override fun notChangedOriginalOrderAndNoAdditionalOrder(): Boolean {
        if (refundModel.getOrders(visStoreId, refundId).any { it.refundStatus != OrderData.RefundStatus.NOT_CHANGED }) {
            return false
        }
        if (DiscountModel.getRefundDiscountList(visStoreId, refundId)
                .any { it.refundStatus != DiscExHistData.RefundStatus.NOT_CHANGED }) {
            return false
        }
        return Objects.equals(refundSources.packageFeeTotal, takeoutData.packageFeeTotal)
    }

    override fun isAnyUnenteredSellByWeightOrder(): Int {
        // Returns the index among added orders of the first weight item whose quantity is zero
        // at any scale, or -1 when there is none.
        return refundModel.getAddedOrders(visStoreId, refundId)
            .indexOfFirst { it.isSellByWeight && it.sellByWeightQuantity.signum() == 0 }
    }

    /**
     * 存在未选择完的选项或套餐时显示提示
     */
    override fun hasNotFilledOrder(displayDataList: List<OrderListDisplayData>): Boolean {
        val notFilledData = displayDataList.firstOrNull {
            it.isOrderData() && (it.orderData!!.type == OrderDisplayItem.OrderDisplayType.OPTION_GROUP
                || it.orderData!!.type == OrderDisplayItem.OrderDisplayType.COMBO_GROUP
                || it.orderData!!.type == OrderDisplayItem.OrderDisplayType.COMBO_OPTION_GROUP)
        } ?: return false
        return when (notFilledData.orderData!!.type) {
            OrderDisplayItem.OrderDisplayType.OPTION_GROUP,
            OrderDisplayItem.OrderDisplayType.COMBO_OPTION_GROUP -> {
                val bundle = Bundle()
                bundle.putInt("NOT_FILLED_ITEM_POSITION", displayDataList.indexOf(notFilledData))
                orderBaseView.showDialogById(355, bundle)
                true
            }
            OrderDisplayItem.OrderDisplayType.COMBO_GROUP -> {
                val bundle = Bundle()
                bundle.putInt("NOT_FILLED_ITEM_POSITION", displayDataList.indexOf(notFilledData))
                orderBaseView.showDialogById(360, bundle)
                true
            }
            else -> false
        }
    }

    override fun isSetRefundData(): Boolean {
        return refundSources != null
    }

    /**
     * Uses the two-argument constructor, unlike the initial memo built in the field initializer.
     */
    override fun updateStoreMemo(memo: String?) {
        storeMemo = OrderMemoData(visStoreId, memo)
    }

    override fun getStoreMemoValue(): String? {
        return storeMemo.memo
    }

    /**
     * Returns the live object, so a caller's changes also affect this presenter.
     */
    override fun getTakeoutData(): RefundTakeoutData {
        return takeoutData
    }

    /**
     * Eat-in always costs zero. Only lines with a positive quantity count, so returned lines,
     * whose quantities are negated, are left out. For example, quantities 2, -1 and 3 pass only
     * the first and last lines.
     */
    private fun calPackageFee(): BigDecimal {
        if (getTakeoutType() == QsrTakeoutType.EAT_IN) {
            return BigDecimal.ZERO
        }
        val orderList = getOrderDataList()
            .filter { it.orderNum > 0 }
            .map { OrderForPackageFeeCalculationDto(it.menuId, it.orderNum) }
        return calPackageFee(orderList)
    }

    companion object {
        /**
         * Target id passed to the list refresh when the package fee is edited.
         */
        const val PACKAGE_FEE_TOTAL_ORDER_ID = "package_order_id"

        /**
         * 生成格式为（收银机ID+年月日时分秒毫秒+流水号），流水号从01开始加1。
         */
        fun getRefundId(id: String): String {
            val orderLine =
                if (id.isEmpty()) "01" else (id.takeLast(2).toInt() + 1).toString().padStart(2, '0')
            val regiId = AllMasterCache.getRegiId()!!
            val code = RegiTextUtil.getDisplayyyyyMMddHHmmssSSSStringFromLong()
            return "$regiId$code$orderLine"
        }

        /**
         * Delegates the cleanup to RefundModel for the given store.
         */
        fun deleteDuplicateOrderData(visStoreId: String) {
            RefundModel.deleteDuplicateOrderData(visStoreId)
        }
    }
}
