/*
 * Builds, edits and prices the order lines of a refund, keeping them in local tables keyed by
 * store ID and refund ID. createOrderData turns refund history DTOs into OrderData rows and writes
 * their options, combos, order discount and second privilege discount before the order row itself.
 * Lines the user adds afterwards are created with refundStatus ADDED, and the quantity, option,
 * combo and price methods reload them through getOrder, change them and write them back through
 * MenuInputTask and the DAOs. calculateCorrectedPrice then re-prices the corrected lines: it
 * zeroes the stored DiscExHistData amounts, accumulates menu discounts per line, then applies
 * all-order discounts and price tickets, each capped by the running total. deleteUnnecessaryData
 * removes the refund's rows again.
 */
package com.lorbevex.pos.model

import com.lorbevex.pos.dao.ComboOrderDao
import com.lorbevex.pos.dao.OrderDiscountDao
import com.lorbevex.pos.dao.SecondPrivilegeDiscountHistDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.DiscExDao
import com.lorbevex.pos.db.dao.DiscExHistDao
import com.lorbevex.pos.db.dao.MenuOptionDao
import com.lorbevex.pos.db.dao.MenuOptionGroupDao
import com.lorbevex.pos.db.dao.OrderMenuOptionDao
import com.lorbevex.pos.db.dao.OrdersDao
import com.lorbevex.pos.db.task.MenuInputTask
import com.lorbevex.pos.io.data.ComboItemData
import com.lorbevex.pos.io.data.ComboItemData.ComboMenuStatus
import com.lorbevex.pos.io.data.ComboOptionListDisplayData
import com.lorbevex.pos.io.data.ComboOrderData
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.DiscExHistData.DiscountType
import com.lorbevex.pos.io.dto.MemberData
import com.lorbevex.pos.io.dto.MenuData
import com.lorbevex.pos.io.dto.MenuOptionData
import com.lorbevex.pos.io.dto.MenuOptionGroupData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.OrderMenuOptionData
import com.lorbevex.pos.io.dto.RefundComboItemHistDto
import com.lorbevex.pos.io.dto.RefundDiscountHistDto
import com.lorbevex.pos.io.dto.RefundMemberDataDto
import com.lorbevex.pos.io.dto.RefundOptionHistDto
import com.lorbevex.pos.io.dto.RefundOrderDiscountHistDto
import com.lorbevex.pos.io.dto.RefundOrderHistDto
import com.lorbevex.pos.io.dto.RefundSecondPrivilegeDiscountHistDto
import com.lorbevex.pos.io.dto.SecondPrivilegeDiscountHist
import com.lorbevex.pos.util.RegiUtil
import com.lorbevex.pos.util.TimeUtil

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Holds no state of its own apart from the isFsr getter. Every method fetches its DAOs from
 * DaoFactory when it is called, so instances can be created freely and share data only through the
 * database.
 */
class RefundModel {
    /**
     * Read from RegiUtil on each access, so a mode change takes effect on the next call;
     * updateQuantity and updateOptionNum use it to choose how option counts follow the order
     * quantity.
     */
    private val isFsr: Boolean
        get() = RegiUtil.isFsr()

    /**
     * 返品オーダーを作成
     *
     * @return 作成した返品オーダーのリスト
     */
    fun createOrderData(visStoreId: String, refundList: List<RefundOrderHistDto>, refundId: String): List<OrderData> {
        // Returns one OrderData per history entry, in the same order as refundList. For each entry
        // the child rows (order discount, second privilege discount, options, combos) are written
        // first and the order row is added last; an empty refundList writes nothing and returns an
        // empty list.
        val orderDataList = mutableListOf<OrderData>()
        val ordersDao = DaoFactory.getDao(OrdersDao::class.java)

        for (refundOrder in refundList) {
            val orderData = OrderData().apply {
                this.visStoreId = visStoreId
                this.orderId = refundOrder.orderId
                this.refundId = refundId
                this.menuId = refundOrder.menuId
                this.menuName = refundOrder.menuName
                this.menuNameForReceipt = refundOrder.menuNameForReceipt
                this.price = refundOrder.price
                this.cost = refundOrder.cost
                this.orderNum = refundOrder.orderNum
                this.sellByWeightFlg = refundOrder.sellByWeightFlg
                this.sellByWeightUnit = refundOrder.sellByWeightUnit
                this.sellByWeightQuantity = refundOrder.sellByWeightQuantity
                // NO_USE stays only when the history carries no order discount; the block below
                // overwrites it otherwise.
                this.useOrderDiscount = OrderData.UseOrderDiscount.NO_USE.value
            }

            //割引
            refundOrder.orderDiscExHist?.takeIf { it.isNotEmpty() }?.let {
                // 先頭の割引を使用
                val discount = it[0]
                // 割引区分
                orderData.discType = discount.moneyPercentType.toInt()
                // 割引値
                orderData.discVal = discount.discExVal
                // 注文割引使用有無
                orderData.useOrderDiscount = if (orderData.discVal > BigDecimal.ZERO) {
                    // Only the first discount entry is used, and its sign picks the mode: discVal
                    // 50 gives EXTRA_CHARGE, while -50 and also exactly 0 give DISCOUNT.
                    OrderData.UseOrderDiscount.EXTRA_CHARGE.value
                } else {
                    OrderData.UseOrderDiscount.DISCOUNT.value
                }
                // 割引数量
                orderData.numDisc = discount.discExNum
                // 割引合計値
                orderData.totalDiscountValue = discount.discExTotalPrice
                // 注文割引追加
                val orderDiscountDao = DaoFactory.getDao(OrderDiscountDao::class.java)
                // Stored with refundId so that deleteUnnecessaryData can later remove it through
                // OrderDiscountDao.delete(visStoreId, refundId).
                orderDiscountDao.add(visStoreId, orderData.orderId,refundId, discount)
            }

            // 得意先割引
            orderData.secondPrivilegeDiscountHist = getSecondPrivilegeDiscount(visStoreId, refundOrder.orderId, refundId, refundOrder.secondPrivilegeDiscountHist)

            // オーダーオプション情報
            orderData.orderMenuOptionDataList = createOptions(visStoreId,  refundOrder.orderId, refundOrder.menuId, refundOrder.menuOptionHist, refundId)
            // コンボメニュー情報
            orderData.comboOrderDataList = createCombos(visStoreId, refundId, refundOrder.orderId, refundOrder.comboItemHist)

            // A fresh sort ID is taken from the DAO for every line right before the row is added.
            orderData.sortId = ordersDao.newSortId()

            ordersDao.add(orderData)
            // The returned objects are the same instances that were written, with their option,
            // combo and second privilege lists attached.
            orderDataList.add(orderData)
        }
        return orderDataList
    }

    /**
     * オプションデータの作成
     */
    private fun createOptions(visStoreId: String, orderId: String, menuId: String,
                              refundOptions: List<RefundOptionHistDto>?, refundId: String, isCombo: Boolean = false
    ): MutableList<OrderMenuOptionData> {
        // A null refundOptions gives an empty list. Each copied option keeps the history's price,
        // count and total, and gets display numbers fixed to "1"; replaceOrderMenuOption assigns
        // the master display numbers only when the options are later edited through updateOption.
        val orderMenuOptionDataList = mutableListOf<OrderMenuOptionData>()

        refundOptions?.let { list ->
            orderMenuOptionDataList.addAll(
                list.map {
                    OrderMenuOptionData().apply {
                        this.visStoreId = visStoreId
                        this.orderId = orderId
                        this.menuId = menuId
                        this.menuOptionGroupId = it.menuOptionGroupId
                        this.menuOptionGroupName = it.menuOptionGroupName
                        this.menuOptionId = it.menuOptionId
                        this.menuOptionName = it.menuOptionName
                        this.menuOptionPrice = it.menuOptionPrice
                        this.menuOptionNum = it.menuOptionNum
                        this.menuOptionTotalPrice = it.menuOptionTotalPrice
                        this.menuOptionGroupDispNo = "1"
                        this.menuOptionDispNo = "1"
                        this.isGroup = false
                        // The refund ID lets deleteRefundData and getOptions select these rows per
                        // refund.
                        this.refundId = refundId
                    }
                }
            )
        }

        // コンボオプションはここでは保存しない
        if (!isCombo) {
            // Combo options are not written as order options; createCombos attaches the returned
            // list to ComboOrderData.optionList instead. For non-combo lines replace is called
            // even when the list is empty.
            val orderMenuOptionDao = DaoFactory.getDao(OrderMenuOptionDao::class.java)
            // 返品オプション情報の追加
            orderMenuOptionDao.replace(orderMenuOptionDataList)
        }

        return orderMenuOptionDataList
    }


    /**
     * 返品コンボデータ作成
     */
    private fun createCombos(visStoreId: String, refundId: String, orderId: String, refundCombos: List<RefundComboItemHistDto>?):
            MutableList<ComboOrderData> {

        // Builds one ComboOrderData per history combo item, with its options from createOptions in
        // combo mode, and writes the whole list through ComboOrderDao.replace; a null list yields
        // an empty result.
        val comboList = mutableListOf<ComboOrderData>()

        refundCombos?.let { refundCombos ->
            comboList.addAll(
                refundCombos.map { combo ->
                    val comboOrderData = ComboOrderData(
                        visStoreId,
                        orderId,
                        combo.comboGroupId,
                        combo.menuId,
                        combo.menuName,
                        combo.menuName,
                        combo.menuPrice,
                        combo.menuCost,
                        1,
                        1
                    )

                    // 返品コンボオプション情報
                    val optionList = createOptions(visStoreId, orderId, combo.menuId, combo.comboItemOptionHist, refundId,true)
                    // hasOption mirrors whether any option was copied, so a combo with an empty
                    // option history reports false.
                    comboOrderData.hasOption = optionList.isNotEmpty()
                    comboOrderData.optionList = optionList

                    comboOrderData.refundId = refundId
                    comboOrderData
                }
            )
        }

        // replace runs even when the list is empty, including when refundCombos is null.
        val comboDao = DaoFactory.getDao(ComboOrderDao::class.java)
        comboDao.replace(comboList)

        return comboList
    }

    /**
     * 得意先割引の取得
     */
    private fun getSecondPrivilegeDiscount(visStoreId: String, orderId: String, refundId: String, spd: RefundSecondPrivilegeDiscountHistDto?): SecondPrivilegeDiscountHist? {

        // Without a history entry no row is written and the order's secondPrivilegeDiscountHist
        // stays null.
        if (spd == null) {
            return null
        }

        val name = spd.name
        val id = spd.id
        val value = spd.value
        // The raw type value from the DTO is mapped through SecondPrivilegeDiscountType.get before
        // building the record.
        val type = SecondPrivilegeDiscountData.SecondPrivilegeDiscountType.get(spd.type)

        val secondPrivilegeDiscountCalc = SecondPrivilegeDiscountHist(orderId,
            visStoreId,
            id,
            0L,
            name,
            type,
            value)

        // 得意先割引数量の設定
        secondPrivilegeDiscountCalc.number = spd.number

        // 得意先割引金額の設定（合計額を数量で割った単価）
        val totalAmount = spd.totalAmount
        // The stored amount is a unit value: totalAmount divided by number, kept at totalAmount's
        // scale and rounded HALF_EVEN. For example -100.00 over 3 gives -33.33 and -250 over 2
        // gives -125. A number of 0 makes BigDecimal.divide throw ArithmeticException.
        val divisor =   BigDecimal.valueOf(spd.number.toLong());
        val secondPrivilegeDiscountUnitPrice = totalAmount.divide(divisor,RoundingMode.HALF_EVEN);

        secondPrivilegeDiscountCalc.amount = secondPrivilegeDiscountUnitPrice
        secondPrivilegeDiscountCalc.refundId = refundId

        val secondPrivilegeDiscountHistDao: SecondPrivilegeDiscountHistDao = DaoFactory.getDao(SecondPrivilegeDiscountHistDao::class.java)
        // The same object that is written here is returned and set on the OrderData by
        // createOrderData.
        secondPrivilegeDiscountHistDao.replace(secondPrivilegeDiscountCalc)

        return secondPrivilegeDiscountCalc
    }

    /**
     * 返品合計金額取得
     */
    fun getOrderTotalPrice(refundList: List<RefundOrderHistDto>): BigDecimal {
        // Sums, for each history line, orderPrice, the first order discount total, the second
        // privilege totalAmount, the option totals and the combo totals. Discount values are added
        // as stored, so their sign decides whether they lower the sum. Example: orderPrice 1000,
        // discount -100, privilege -50, options 200, one combo 300 with a 50 option gives
        // 1000-100-50+200+350 = 1400.
        var amount = BigDecimal.ZERO

        refundList.forEach{
            //オプションの合計を取得
            val totalOptionPrice = getOptionTotalPrice(it.menuOptionHist)

            //コンボメニューの合計金額
            val totalComboPrice = getComboItemTotalPrice(it.comboItemHist)

            //注文割引合計金額
            val totalOrderDiscount = getOrderDiscount(it.orderDiscExHist)

            // 得意先割引合計
            val secondPrivilegeDiscount = getSecondPrivilegeDiscount(it.secondPrivilegeDiscountHist)

            //注文ごとの合計金額
            amount += it.orderPrice
                .add(totalOrderDiscount)
                .add(secondPrivilegeDiscount)
                .add(totalOptionPrice)
                .add(totalComboPrice)
        }

        return amount
    }

    /**
     * オプションの合計金額を取得
     */
    private fun getOptionTotalPrice(options: List<RefundOptionHistDto>?): BigDecimal {
        // Adds menuOptionTotalPrice as stored rather than recomputing price times count; null or
        // empty input gives zero.
        var amount = BigDecimal.ZERO
        options?.let {
            it.forEach { option ->
                amount += option.menuOptionTotalPrice
            }
        }
        return amount
    }

    /**
     * コンボの合計金額を取得
     */
    private fun getComboItemTotalPrice(combos: List<RefundComboItemHistDto>?): BigDecimal {
        // Each combo contributes its comboTotalPrice plus the totals of its own options, so combo
        // options are counted here and not in getOptionTotalPrice for the line.
        var amount = BigDecimal.ZERO
        combos?.let {
            it.forEach { combo ->
                val totalOptionPrice = getOptionTotalPrice(combo.comboItemOptionHist)
                amount += combo.comboTotalPrice
                    .add(totalOptionPrice)
            }
        }
        return amount
    }

    /**
     * 注文割引の合計金額を取得
     */
    private fun getOrderDiscount(discount : List<RefundOrderDiscountHistDto>?): BigDecimal {
        // 先頭の割引を使用
        return if (discount.isNullOrEmpty()) {
            // Only the first entry counts, matching createOrderData, which stores only the first
            // discount.
            BigDecimal.ZERO
        } else {
            discount[0].discExTotalPrice
        }
    }

    /**
     * 得意先割引合計の取得
     */
    private fun getSecondPrivilegeDiscount(spd: RefundSecondPrivilegeDiscountHistDto?): BigDecimal {
        // Uses the total, not the unit value that getSecondPrivilegeDiscount(visStoreId, …)
        // stores.
        return spd?.totalAmount ?: BigDecimal.ZERO
    }


    /**
     * 返品割引リストを作成
     * 返品割引に登録する
     */
    fun createDiscExHistData(visStoreId: String,refundId: String, refundList: List<RefundDiscountHistDto>?): MutableList<DiscExHistData> {
        // Turns each refund discount DTO into a DiscExHistData, gives it a new sort ID and writes
        // it at once with addDiscExHist; the returned list keeps input order and is empty for null
        // input.
        val discExDataList = mutableListOf<DiscExHistData>()

        val discExHistDao = DaoFactory.getDao(DiscExHistDao::class.java)

        refundList?.let {
            discExDataList.addAll(
                it.map { refundDiscExHist ->

                    // データ取得
                    val discountHist = DiscExHistData().apply {
                        this.visStoreId = visStoreId
                        this.refundId = refundId
                        this.discExId = refundDiscExHist.discExId
                        this.discExName = refundDiscExHist.discExName
                        this.moneyPercentType = refundDiscExHist.moneyPercentType
                        this.discExVal = refundDiscExHist.discExVal
                        this.discExPrice = refundDiscExHist.discExPrice
                        val discType = when (refundDiscExHist.discExType) {
                            // When the all-order discount no longer exists, discExVal is zeroed,
                            // so both the fixed and the percent branches of calculateDiscount
                            // yield 0 for it, and a zero value is sorted with the surcharges
                            // (discExVal >= 0). refundSourceDiscount still keeps the original
                            // amount.
                            DiscExHistData.DISC_EX_TYPE_ALL -> {
                                // 全割引対応
                                if(!existsSameDiscount(refundDiscExHist.discExId)){
                                    // 全割引でなくなった場合は割引値を0にする
                                    this.discExVal = BigDecimal.ZERO
                                }
                                DiscountType.REFUND_FOR_ALL
                            }
                            // The available amount loaded here is what the order-level setDiscount
                            // compares orderPrice against before applying the ticket.
                            DiscExHistData.DISC_EX_TYPE_PRICE_TICKETS -> {
                                // 金券
                                this.availableAmount = getAvailableAmountForPriceTicket(refundDiscExHist.discExId)
                                DiscountType.REFUND_PRICE_TICKETS
                            }
                            else -> {
                                // Any other discExType, including menu discounts, is treated as a
                                // menu refund discount.
                                DiscountType.REFUND_FOR_MENU
                            }
                        }
                        this.discountType = discType
                        // The original discount amount is kept as the reference value: RETURNED
                        // discounts are reset to it, and the other statuses are set to NOT_CHANGED
                        // or CHANGED by comparing discExPrice with it.
                        this.refundSourceDiscount = refundDiscExHist.discExPrice
                        // クーポン情報
                        this.couponId = refundDiscExHist.couponId ?: 0L
                        this.couponCode = refundDiscExHist.couponCode
                        this.couponName = refundDiscExHist.couponName
                        this.couponCodeTransactionId = refundDiscExHist.transactionId
                        this.discOnOrderId = refundDiscExHist.discOnOrderId
                    }.also {
                        // The sort ID is taken for each record before it is written, so every
                        // history row gets its own value.
                        it.sortId = discExHistDao.newSortId()
                    }

                    // データ更新
                    discExHistDao.addDiscExHist(discountHist)

                    // Each record is written inside the map, so a failure partway leaves the
                    // earlier records stored.
                    discountHist
                }
            )
        }

        return discExDataList
    }

    /**
     * 通常リストにも同じ全割引が存在するか
     */
    private fun existsSameDiscount(id: String): Boolean {
        // The ID held in DiscountModel.YUE_HUI_QUAN_DISC_EX_ID is always treated as still present;
        // any other ID must appear in DiscountModel.getDiscountForAll(null).
        if (id == DiscountModel.YUE_HUI_QUAN_DISC_EX_ID) {
            return true
        } else {
            val list = DiscountModel.getDiscountForAll(null)
            return list.any { it.discExId == id }
        }
    }

    /**
     * 金券割引の残値を取得する
     */
    private fun getAvailableAmountForPriceTicket(id: String): BigDecimal {
        // Falls back to Payment.MAX_TOTAL_VALUE when no master record or no available amount is
        // found.
        val discExDao = DaoFactory.getDao(DiscExDao::class.java)
        val discExData = discExDao.getDiscExData(id)
        return discExData?.availableAmount ?: Payment.MAX_TOTAL_VALUE
    }

    /**
     * 割引の変更をDBに保存する
     */
    private fun saveUpdatedDiscount(discounts: List<DiscExHistData>) {
        // Writes the full list with replace; the calculation helpers mutate the DiscExHistData
        // objects in memory and call this to persist them.
        val discExHistDao = DaoFactory.getDao(DiscExHistDao::class.java)
        discExHistDao.replace(discounts)
    }

    /**
     * 不要データの削除
     */
    fun deleteUnnecessaryData(visStoreId: String,orders: List<OrderData>,refundId: String) {

        // Order IDs come from the passed orders, and only the option, combo and second privilege
        // deletes are limited to them.
        val orderIdList = orders.map { it.orderId }

        // オーダーデータの削除
        val orderDao = DaoFactory.getDao(OrdersDao::class.java)
        // Orders are removed by store ID alone, so rows of other refund IDs under the same store
        // are deleted too.
        orderDao.deleteOrderListByVisStoreId(visStoreId)

        // オーダーオプションデータの削除
        val orderMenuOptionDao = DaoFactory.getDao(OrderMenuOptionDao::class.java)
        orderMenuOptionDao.deleteRefundData(visStoreId, refundId, orderIdList)

        // コンボデータの削除
        val comboDao = DaoFactory.getDao(ComboOrderDao::class.java)
        comboDao.deleteRefundData(visStoreId, refundId, orderIdList)

        // 得意先割引データの削除
        val secondPrivilegeDao = DaoFactory.getDao(SecondPrivilegeDiscountHistDao::class.java)
        secondPrivilegeDao.delete(visStoreId,refundId, orderIdList)

        // 注文割引データの削除
        val orderDiscount = DaoFactory.getDao(OrderDiscountDao::class.java)
        // Order discounts and refund discounts below are removed for the whole refund ID,
        // independent of the passed orders.
        orderDiscount.delete(visStoreId, refundId)

        // 返品割引データの削除
        val discExHistDao = DaoFactory.getDao(DiscExHistDao::class.java)
        discExHistDao.deleteRefundData(visStoreId, refundId)
    }

    /**
     * Returns the corrected refund total. The steps must run in this order: discounts are reloaded
     * and zeroed, menu discounts are summed per line, all-order discounts are capped against the
     * price after menu discounts, and tickets are capped against the price after both. Example
     * with orderPrice 1000, a menu discount of -100, a 10% all-order discount and a -1000 fixed
     * ticket (availableAmount not above 1000): all gives -100.00, the ticket is cut to -800.00,
     * and the result is 0 plus fees.
     */
    fun calculateCorrectedPrice(
        correctedList: List<OrderData>,
        visStoreId: String,
        refundId: String,
        packageFeeTotal: BigDecimal = BigDecimal.ZERO,
        deliveryFee: BigDecimal = BigDecimal.ZERO
    ): BigDecimal {

        // Base price is the sum of OrderModel.getOrderPrice over the corrected lines; an empty
        // list gives zero.
        val orderPrice = calculateCorrected(correctedList)

        // Zeroing discExPrice here is required because the menu pass adds to it with += across
        // lines; without it old amounts would be counted again.
        val discountList = DiscountModel.getRefundDiscountList(visStoreId, refundId)
            .let { clearDiscountPrice(it) }

        // 返品でもメニュー割引の計算をしておく
        val calculatedDiscountForMenu = getDiscountList(DiscountType.FOR_MENU, discountList)
            .let { calculateDiscountForMenu(correctedList, it) }

        // 全割引
        val allDiscounts = getDiscountList(DiscountType.FOR_ALL, discountList)
        // Capped against orderPrice plus the menu result, so all-order discounts cannot take the
        // total below zero.
        val calculatedDiscountForAll = calculateDiscount(orderPrice, calculatedDiscountForMenu, allDiscounts)

        // 金券
        val priceTicketDiscounts = getDiscountList(DiscountType.FOR_PRICE_TICKETS,discountList)
        val menuAndAllDiscount = calculatedDiscountForMenu.add(calculatedDiscountForAll)
        // The ticket pass sees the menu and all-order results, including the all-order surcharges,
        // as already applied.
        val calculatedDiscountForTicket = calculateDiscount(orderPrice, menuAndAllDiscount, priceTicketDiscounts)

        // Package and delivery fees are added after all discounts and are never reduced by the
        // caps.
        return orderPrice
            .add(calculatedDiscountForMenu)
            .add(calculatedDiscountForAll)
            .add(calculatedDiscountForTicket)
            .add(packageFeeTotal)
            .add(deliveryFee)
    }

    private fun calculateCorrected(orderList: List<OrderData>): BigDecimal {
        return orderList.fold(BigDecimal.ZERO) { acc, order ->
            acc.add(OrderModel.getOrderPrice(order))
        }
    }

    /**
     * Groups each normal type with its refund counterpart, so FOR_MENU and REFUND_FOR_MENU entries
     * are calculated together; any other requested type yields an empty list.
     */
    private fun getDiscountList(type: DiscountType, list: List<DiscExHistData>): List<DiscExHistData> {
        return when(type) {
            DiscountType.FOR_ALL, DiscountType.REFUND_FOR_ALL -> {
                list.filter {
                    it.discountType == DiscountType.FOR_ALL
                            || it.discountType == DiscountType.REFUND_FOR_ALL
                }
            }
            DiscountType.FOR_MENU, DiscountType.REFUND_FOR_MENU -> {
                list.filter {
                    it.discountType == DiscountType.FOR_MENU
                            || it.discountType == DiscountType.REFUND_FOR_MENU
                }
            }
            DiscountType.FOR_PRICE_TICKETS, DiscountType.REFUND_PRICE_TICKETS -> {
                list.filter {
                    it.discountType == DiscountType.FOR_PRICE_TICKETS
                            || it.discountType == DiscountType.REFUND_PRICE_TICKETS
                }
            }
            else -> {
                listOf()
            }
        }
    }

    /**
     * 割引リスト内の割引額を初期化
     */
    private fun clearDiscountPrice(discounts: List<DiscExHistData>): List<DiscExHistData> {
        // Mutates the passed objects and returns the same list. CHANGED is reset to NOT_CHANGED,
        // while RETURNED and ADDED keep their status.
        discounts.forEach {
            it.discExPrice = BigDecimal.ZERO
            if(it.refundStatus == DiscExHistData.RefundStatus.CHANGED){
                it.refundStatus = DiscExHistData.RefundStatus.NOT_CHANGED
            }
        }
        return discounts
    }

    /**
     * メニュー割引計算
     */
    private fun calculateDiscountForMenu(orderList: List<OrderData>, discounts: List<DiscExHistData>): BigDecimal {
        // The menu set lists menus covered by some menu discount, and the matching map links each
        // discExId to its menu IDs. Surcharges are applied to each line first, then discounts
        // capped by that line's price plus surcharge; the amounts accumulate on each
        // DiscExHistData across lines.
        val discountMenuSet = DiscountModel.createDiscountMenuSet()
        val discountMatching = DiscountModel.createDiscountMatchingMap()
        // Zero values count as surcharges; discounts are expected as negative values.
        val surcharges = discounts.filter { it.discExVal >= BigDecimal.ZERO }
        val discountVal = discounts.filter { it.discExVal < BigDecimal.ZERO }

        var totalCount = BigDecimal.ZERO
        val targetOrder = orderList.filter { discountMenuSet.contains(it.menuId) }
        if(targetOrder.isEmpty()){
            // With no matching line, only RETURNED discounts are restored to refundSourceDiscount;
            // the others keep the zero set by clearDiscountPrice.
            setDiscountPriceNoApplicableOrder(discounts)
        }else{
            targetOrder.forEach { order ->
                val orderPrice = OrderModel.getOrderPrice(order)
                val orderSurchargePrice = setSurcharge(order, orderPrice, surcharges, discountMatching)
                // setDiscount starts its sum at orderSurchargePrice, so its result already
                // includes the surcharge and adding it alone counts the surcharge once.
                totalCount += setDiscount(order, orderPrice, orderSurchargePrice, discountVal, discountMatching)
            }
        }
        // Saved whether or not any line matched.
        saveUpdatedDiscount(discounts)
        return totalCount
    }

    /**
     * 追加金割引計算
     */
    private fun setSurcharge(
        order:OrderData,
        orderPrice: BigDecimal,
        discounts: List<DiscExHistData>,
        discountMatching: Map<String, List<String>>
    ): BigDecimal {
        // Per-line surcharge. Discounts not linked to this menu are skipped, and a skipped
        // RETURNED discount is still reset to its source amount.
        var totalAmount = BigDecimal.ZERO
        discounts.forEach{ discount ->
            if(!isEligibleForDiscount(order.menuId, discount.discExId, discountMatching)) {
                if(discount.refundStatus == DiscExHistData.RefundStatus.RETURNED){
                    discount.discExPrice = discount.refundSourceDiscount
                }
                return@forEach
            }
            val discountAmount = when {
                // RETURNED contributes nothing. Type "0" is a fixed value times the line quantity,
                // for example 30 × 2 = 60. Any other type is a percentage of orderPrice truncated
                // to two places.
                discount.refundStatus == DiscExHistData.RefundStatus.RETURNED -> BigDecimal.ZERO
                discount.moneyPercentType == "0" -> {
                    val orderCount = BigDecimal.valueOf(order.orderNum.toLong())
                    discount.discExVal.multiply(orderCount)
                }
                else -> {
                    // Example: orderPrice 10.05 and discExVal 15 give 150.75 / 100 = 1.5075, cut
                    // by RoundingMode.DOWN to 1.50.
                    orderPrice.multiply(discount.discExVal).divide(percent, 2, RoundingMode.DOWN)
                }
            }

            when(discount.refundStatus){
                DiscExHistData.RefundStatus.RETURNED -> {
                    discount.discExPrice = discount.refundSourceDiscount
                }
                DiscExHistData.RefundStatus.ADDED -> {
                    // ADDED discounts accumulate without any status change.
                    discount.discExPrice += discountAmount
                }
                else -> {
                    // The status is recomputed after every line, so the final value reflects the
                    // total after the last eligible line.
                    discount.discExPrice += discountAmount
                    if(discount.refundSourceDiscount == discount.discExPrice) {
                        discount.refundStatus = DiscExHistData.RefundStatus.NOT_CHANGED
                    }else{
                        discount.refundStatus = DiscExHistData.RefundStatus.CHANGED
                    }
                }
            }
            totalAmount += discountAmount
        }
        return totalAmount
    }

    /**
     * 割引計算
     */
    private fun setDiscount(
        order: OrderData,
        orderPrice: BigDecimal,
        orderSurchargePrice: BigDecimal,
        discounts: List<DiscExHistData>,
        discountMatching: Map<String, List<String>>
    ): BigDecimal {
        // totalAmount is the line's running price, starting at price plus surcharge; the returned
        // sum also starts with the surcharge.
        var totalAmount = orderPrice.add(orderSurchargePrice)
        var orderDiscountAmount = orderSurchargePrice
        for (discount in discounts) {
            if(!isEligibleForDiscount(order.menuId, discount.discExId, discountMatching)) {
                if(discount.refundStatus == DiscExHistData.RefundStatus.RETURNED){
                    discount.discExPrice = discount.refundSourceDiscount
                }
                continue
            }
            // The same amount rules as setSurcharge apply; negative values lower the running
            // price.
            var discountAmount = if(discount.refundStatus == DiscExHistData.RefundStatus.RETURNED){
                BigDecimal.ZERO
            }else when {
                discount.moneyPercentType == "0" -> {
                    val orderCount = BigDecimal.valueOf(order.orderNum.toLong())
                    discount.discExVal.multiply(orderCount)
                }
                else -> {
                    orderPrice.multiply(discount.discExVal).divide(percent, 2, RoundingMode.DOWN)
                }
            }

            val result = totalAmount.add(discountAmount)
            // Cap: with a running price of 500 and a discount of -600, the result -100 is
            // negative, so the discount is cut to -500 and totalAmount stays 500.
            if(result < BigDecimal.ZERO) {
                discountAmount = totalAmount.negate()
            }else{
                totalAmount = result
            }

            when(discount.refundStatus){
                DiscExHistData.RefundStatus.RETURNED -> {
                    discount.discExPrice = discount.refundSourceDiscount
                }
                DiscExHistData.RefundStatus.ADDED -> {
                    discount.discExPrice += discountAmount
                }
                else -> {
                    discount.discExPrice += discountAmount
                    if(discount.refundSourceDiscount == discount.discExPrice) {
                        discount.refundStatus = DiscExHistData.RefundStatus.NOT_CHANGED
                    }else{
                        discount.refundStatus = DiscExHistData.RefundStatus.CHANGED
                    }
                }
            }
            // The capped amount is what is both stored on the discount and returned for the line.
            orderDiscountAmount += discountAmount
            if(result < BigDecimal.ZERO) {
                // After a cap the remaining discounts are not applied to this line, and their
                // discExPrice gets nothing from it.
                break
            }
        }
        return orderDiscountAmount
    }

    /**
     * 対象の注文がない場合、返品済みの割引は返品元の割引額に戻す
     */
    private fun setDiscountPriceNoApplicableOrder(discounts: List<DiscExHistData>){
        // Changes are only in memory; calculateDiscountForMenu saves the list afterwards.
        discounts.forEach { discount ->
            if(discount.refundStatus == DiscExHistData.RefundStatus.RETURNED){
                discount.discExPrice = discount.refundSourceDiscount
            }
        }
    }

    /**
     * 割引が適用される注文か判定
     */
    private fun isEligibleForDiscount(
        menuId: String,
        discExId: String,
        discountMatching: Map<String, List<String>>
    ): Boolean {
        // A discount with no entry in the map applies to no menu.
        val menuIdList = discountMatching[discExId]
        return menuIdList != null && menuIdList.contains(menuId)
    }

    /**
     * 割引計算
     */
    private fun calculateDiscount(orderPrice: BigDecimal, calculatedAmount: BigDecimal, discounts: List<DiscExHistData>): BigDecimal {
        // Order-level pass used for all-order discounts and price tickets. calculatedAmount
        // carries the earlier passes' result, so the discount cap works on the price after them.
        // Returns surcharges plus capped discounts and saves the updated list.
        val surcharges = discounts.filter { it.discExVal >= BigDecimal.ZERO }
        val surcharge = setSurcharge(orderPrice, surcharges)

        val discountVal = discounts.filter { it.discExVal < BigDecimal.ZERO }
        // Example: orderPrice 1000, calculatedAmount -100 and no surcharge give a cap base of 900.
        val totalAmount = orderPrice.add(calculatedAmount).add(surcharge)
        val calculatedSurcharge = surcharge.add(setDiscount(orderPrice, totalAmount, discountVal))

        saveUpdatedDiscount(discounts)
        return calculatedSurcharge
    }

    /**
     * 追加金割引計算
     */
    private fun setSurcharge(orderPrice: BigDecimal, discounts: List<DiscExHistData>): BigDecimal {
        // Unlike the per-line version, a fixed value is applied once rather than multiplied by a
        // quantity, and discExPrice is assigned with = rather than accumulated.
        var totalAmount = BigDecimal.ZERO
        discounts.forEach{ discount ->
            val discountAmount = when {
                discount.refundStatus == DiscExHistData.RefundStatus.RETURNED -> BigDecimal.ZERO
                discount.moneyPercentType == "0" -> {
                    discount.discExVal
                }
                else -> {
                    orderPrice.multiply(discount.discExVal).divide(percent, 2, RoundingMode.DOWN)
                }
            }

            when(discount.refundStatus){
                DiscExHistData.RefundStatus.RETURNED -> {
                    discount.discExPrice = discount.refundSourceDiscount
                }
                DiscExHistData.RefundStatus.ADDED -> {
                    discount.discExPrice = discountAmount
                }
                else -> {
                    discount.discExPrice = discountAmount
                    if(discount.refundSourceDiscount == discount.discExPrice) {
                        discount.refundStatus = DiscExHistData.RefundStatus.NOT_CHANGED
                    }else{
                        discount.refundStatus = DiscExHistData.RefundStatus.CHANGED
                    }
                }
            }
            totalAmount += discountAmount
        }
        return totalAmount
    }

    /**
     * 割引計算
     */
    private fun setDiscount(orderPrice: BigDecimal, orderSurchargePrice: BigDecimal, discounts: List<DiscExHistData>): BigDecimal {
        // Discounts are applied in list order until the running total would go below zero.
        var orderDiscountAmount = BigDecimal.ZERO
        var totalAmount = orderSurchargePrice
        for (discount in discounts) {
            // The base is zero for RETURNED discounts and whenever orderPrice is below the
            // discount's availableAmount; otherwise a fixed value is used as is, or a percentage
            // truncated to two places.
            val basePrice = if(discount.refundStatus == DiscExHistData.RefundStatus.RETURNED ||  orderPrice < discount.availableAmount) {
                BigDecimal.ZERO
            }else when{
                    discount.moneyPercentType == "0" -> {
                        discount.discExVal
                    }
                    else -> {
                        orderPrice.multiply(discount.discExVal).divide(percent, 2, RoundingMode.DOWN)
                    }
                }
            val result = totalAmount.add(basePrice)
            // Example: running total 800 and base -1000 give -200, so the discount becomes -800
            // and the loop stops after storing it.
            val discountAmount = if(result < BigDecimal.ZERO) {
                totalAmount.negate()
            }else{
                totalAmount = result
                basePrice
            }

            when(discount.refundStatus){
                DiscExHistData.RefundStatus.RETURNED -> {
                    discount.discExPrice = discount.refundSourceDiscount
                }
                DiscExHistData.RefundStatus.ADDED -> {
                    discount.discExPrice = discountAmount
                }
                else -> {
                    discount.discExPrice = discountAmount
                    if(discount.refundSourceDiscount == discount.discExPrice) {
                        discount.refundStatus = DiscExHistData.RefundStatus.NOT_CHANGED
                    }else{
                        discount.refundStatus = DiscExHistData.RefundStatus.CHANGED
                    }
                }
            }

            orderDiscountAmount += discountAmount
            if(result < BigDecimal.ZERO) {
                break
            }
        }
        return orderDiscountAmount
    }

    /**
     * 割引情報での保持している割引額も返品時割引額になるよう変更
     */
    fun initDiscExPrice(discounts: List<DiscExHistData>) {
        // Puts every discount back to its refund source amount and saves the list; statuses are
        // not changed.
        discounts.forEach {
            it.discExPrice = it.refundSourceDiscount
        }
        saveUpdatedDiscount(discounts)
    }


    /**
     * メニュー割引に登録された商品が選択された場合は選択商品に対する割引額を変更
     */
    fun updateDiscountForMenuRefundStatus(orders: List<OrderData>, discounts: List<DiscExHistData>) {
        // For lines whose menu has a menu discount, each eligible discount is marked NOT_CHANGED
        // when discExPrice equals refundSourceDiscount, otherwise CHANGED. Ineligible discounts
        // keep their status.
        val discountMenuSet = DiscountModel.createDiscountMenuSet()
        val targetOrder = orders.filter { discountMenuSet.contains(it.menuId) }

        if(targetOrder.isEmpty()){
            // Returns without saving when no line matches.
            return
        }
        val discountMatching = DiscountModel.createDiscountMatchingMap()
        targetOrder.forEach { order ->
            discounts.forEach { discount ->
                if(!isEligibleForDiscount(order.menuId, discount.discExId, discountMatching)) {
                    return@forEach
                }
                discount.refundStatus = if(discount.discExPrice == discount.refundSourceDiscount){
                    DiscExHistData.RefundStatus.NOT_CHANGED
                } else {
                    DiscExHistData.RefundStatus.CHANGED
                }
            }
        }
        saveUpdatedDiscount(discounts)
    }

    /**
     * Copies the refund member DTO into a MemberData for the store; a null source gives null.
     */
    fun getMemberData(visStoreId: String, src: RefundMemberDataDto?): MemberData? {
        if(src == null) {
            return null
        }
        return MemberData().apply {
            this.visStoreId = visStoreId
            this.memberId = src.memberId
            this.memberName = src.memberName
            this.nickName = src.nickName
            this.memberCardCode = src.memberCardCode
            // Stamp counts are copied only when stamp is present, and the !! makes a present stamp
            // with a null count throw NullPointerException.
            src.stamp?.let { stamp ->
                this.totalStampCount = stamp.stampTotalCount!!
                this.acquiredStampCount = stamp.stampGetCount!!
            }
        }
    }

    /**
     * 単品商品をオーダーに追加
     * @return IDを返す
     */
    fun addOrder(
        visStoreId: String,
        menuId: String,
        options: List<OrderMenuOptionData> = emptyList(),
        refundId: String
    ): String? {
        // Returns null without writing anything when the menu is not in AllMasterCache.
        val menuData = getMenu(menuId) ?: return null

        // The new line has quantity 1, the master price and cost, and refundStatus ADDED, which is
        // what getAddedOrders filters on.
        val orderData = createOrderData(visStoreId, menuData, refundId)
        // 注文を登録
        MenuInputTask.requestCreateOrder(orderData)

        // オプションある場合は更新も行う
        if (options.isNotEmpty()) {
            // Options are attached and written only when some are given.
            orderData.orderMenuOptionDataList = options
            MenuInputTask.requestDeleteInsertOrderMenuOption(orderData.visStoreId, orderData.orderId, options)
        }

        return orderData.orderId
    }

    /**
     * The order is written as given; getAddedOrders finds it only if the caller has set
     * refundStatus to ADDED.
     */
    fun addCustomOrder(order: OrderData){
        MenuInputTask.requestCreateOrder(order)
    }

    /**
     * コンボ商品をオーダーに追加
     * @return IDを返す
     */
    fun addCombo(visStoreId: String, menuId: String, refundId: String): String? {
        // Like addOrder, but also writes the combo's default selection and then replaces the order
        // cost with the sum of the combo costs. Returns null when the menu is missing.
        val menuData = getMenu(menuId) ?: return null
        val comboModel = ComboMenuModel(menuId)

        val orderData = createOrderData(visStoreId, menuData, refundId)
        // 注文ヘッダーを登録
        MenuInputTask.requestCreateOrder(orderData)

        // コンボ注文登録
        val defaultSelectComboMenuData = comboModel.getDefaultSelectComboMenuData(orderData)
        // The default combo rows are built from the stored order, so the order header must be
        // created first.
        DaoFactory.getDao(ComboOrderDao::class.java).add(defaultSelectComboMenuData)
        // 原価更新
        updateCost(visStoreId, orderData.orderId, defaultSelectComboMenuData, refundId)

        return orderData.orderId
    }

    /**
     * 全メニューリストから対象メニューを取得
     */
    private fun getMenu(menuId: String): MenuData? {
        // Linear search over the cached menu list; the first match wins.
        return AllMasterCache.getMenuDataList().firstOrNull {
            it.menuId == menuId
        }
    }


    /**
     * 返品用オーダーヘッダー情報作成
     */
    private fun createOrderData(visStoreId: String,  menu: MenuData, refundId: String): OrderData {
        // Header for a line added during the refund: quantity 1, entry time now in UTC, master
        // price and cost, and ADDED status.
        return OrderData().apply {
            this.visStoreId = visStoreId
            this.refundId = refundId
            this.categoryId = menu.categoryId
            this.menuId = menu.menuId
            this.menuName = menu.menuName
            this.menuNameForReceipt = menu.menuNameForReceipt
            this.ordersEntryDate = TimeUtil.getUTC()
            this.price = menu.price
            this.cost = menu.cost
            this.orderNum = 1
            this.sellByWeightUnit = menu.sellByWeightUnit                   // 計量単位
            this.sellByWeightFlg = menu.sellByWeightFlg
            this.refundStatus = OrderData.RefundStatus.ADDED
        }
    }


    /**
     * 商品オプションなしの数量を増やす
     */
    fun addQuantity(visStoreId: String, orderId: String, refundId: String): Int {
        // At OrderModel.MAX_QUANTITY nothing is written and the current count is returned.
        val order = getOrder(visStoreId, orderId, refundId)
        val currentOrderNum = order.orderNum
        return if (currentOrderNum < OrderModel.MAX_QUANTITY) {
            val newOrderNum = currentOrderNum + 1
            updateQuantity(order, newOrderNum)
        } else {
            currentOrderNum
        }
    }

    /**
     * 商品オプションなしの数量を減らす
     */
    fun subtractQuantity(visStoreId: String, orderId: String, refundId: String): Int {
        // At OrderModel.MIN_QUANTITY nothing is written and the current count is returned.
        val order = getOrder(visStoreId, orderId, refundId)
        val currentOrderNum = order.orderNum
        return if (currentOrderNum > OrderModel.MIN_QUANTITY) {
            val newOrderNum = currentOrderNum - 1
            updateQuantity(order, newOrderNum)
        } else {
            currentOrderNum
        }
    }

    /**
     * 返品商品の数量をまとめて更新
     */
    fun updateQuantity(visStoreId: String, orderId: String, quantity: Int, refundId: String): Int {
        // Looks the line up among the added orders, so getOrder throws when the ID is not among
        // them.
        return updateQuantity(getOrder(visStoreId, orderId, refundId), quantity)
    }

    /**
     * Option counts must be rescaled before order.orderNum is overwritten, since the non-FSR
     * branch divides by the old quantity.
     */
    fun updateQuantity(order: OrderData, quantity: Int): Int{
        // 1注文あたりの数量を更新
        if(isFsr){
            // In FSR mode every option count is set to the new quantity and its total to price
            // times quantity; combo options are left as they are.
            order.orderMenuOptionDataList.forEach { option ->
                option.menuOptionNum = quantity
                option.menuOptionTotalPrice = option.menuOptionPrice.multiply(BigDecimal.valueOf(quantity.toLong()))
            }
        }else{
            // Non-FSR rescaling uses integer division: 6 options on an order of 3 raised to 5
            // gives 6 / 3 × 5 = 10, while 5 options on an order of 2 raised to 3 gives 5 / 2 × 3 =
            // 6.
            order.orderMenuOptionDataList.forEach { option ->
                option.menuOptionNum = option.menuOptionNum / order.orderNum * quantity
                option.menuOptionTotalPrice = option.menuOptionPrice.multiply(BigDecimal.valueOf(option.menuOptionNum.toLong()))
            }
            order.comboOrderDataList.forEach { combo ->
                combo.optionList.forEach { option ->
                    option.menuOptionNum = option.menuOptionNum / order.orderNum * quantity
                    option.menuOptionTotalPrice = option.menuOptionPrice.multiply(BigDecimal.valueOf(option.menuOptionNum.toLong()))
                }
            }
        }

        order.orderNum = quantity

        MenuInputTask.requestUpdateOrder(order)

        // Combo rows are rewritten in display order after the order update.
        saveUpdatedComboOption(order.comboOrderDataList)
        // The second privilege discount is adjusted last, when orderNum already holds the new
        // quantity.
        updateSecondPrivilegeDiscountNum(order, quantity)

        return quantity
    }

    /**
     * コンボオプションの情報をDBに保存する
     */
    private fun saveUpdatedComboOption(combos: List<ComboOrderData>) {
        val comboData = sortComboData(combos).toMutableList()
        val comboDao = DaoFactory.getDao(ComboOrderDao::class.java)
        comboDao.replace(comboData)
    }

    /**
     * コンボデータを表示順に並び替え
     */
    private fun sortComboData(combos: List<ComboOrderData>): List<ComboOrderData> {
        // Sorts by group display number, then by display number within a group.
        return combos.sortedWith(kotlin.Comparator { a, b ->
            var result = a.groupDispNo - b.groupDispNo
            if (result == 0) {
                result = a.dispNo - b.dispNo
            }
            result
        })
    }

    /**
     * 得意先割引の数量修正
     */
    private fun updateSecondPrivilegeDiscountNum(order: OrderData, quantity: Int) {
        // 得意先割引が存在しない場合
        val secondPrivilegeDiscountHist = order.secondPrivilegeDiscountHist ?: return

        // 得意先割引の数量が注文数量以下の場合、
        // 得意先割引数量を変更しない
        if (secondPrivilegeDiscountHist.number <= quantity) {
            // A discount number of 3 with quantity 5 returns here; with quantity 2,
            // SecondPrivilegeDiscountModel lowers the discount to match.
            return
        }

        // 得意先割引の数量と金額を更新
        SecondPrivilegeDiscountModel.updateSecondPrivilegeDiscountNum(order, quantity)
    }

    /**
     * 返品データから追加された単品（＋コンボ商品）オーダーをすべて取得
     *
     * @param orderOnly 子要素の取得は不要
     */
    fun getAddedOrders(visStoreId: String, refundId: String, orderOnly: Boolean = true): List<OrderData> {
        // With orderOnly true the bare rows are returned; otherwise each added line gets its
        // options, combos and second privilege discount loaded from the DAOs.
        val ordersDao = DaoFactory.getDao(OrdersDao::class.java)
        val orders = ordersDao.getOrderList(visStoreId,refundId)

        // Only lines with ADDED status are kept, so lines created from refund history by
        // createOrderData are included only if they carry that status.
        val addedOrders: List<OrderData> = orders.filter { order ->
            order.refundStatus == OrderData.RefundStatus.ADDED
        }
        if (orderOnly) {
            return addedOrders
        } else {
            val orderMenuOptionDao = DaoFactory.getDao(OrderMenuOptionDao::class.java)
            val comboOrderDao = DaoFactory.getDao(ComboOrderDao::class.java)
            val secondPrivilegeDiscountHistDao = DaoFactory.getDao(SecondPrivilegeDiscountHistDao::class.java)
            val orderDiscountDao = DaoFactory.getDao(OrderDiscountDao::class.java)

            // 追加商品のオプション情報、コンボ情報を付加
            addedOrders.forEach { order ->
                val orderId = order.orderId
                order.orderMenuOptionDataList = orderMenuOptionDao.getOptions(visStoreId,orderId, refundId)
                order.comboOrderDataList = comboOrderDao.getList(visStoreId,orderId, refundId)
                order.secondPrivilegeDiscountHist = secondPrivilegeDiscountHistDao.get(visStoreId, orderId, refundId)
                orderDiscountDao.get(visStoreId, order)
            }

            return addedOrders
        }
    }

    /**
     * Returns every line of the refund regardless of status, without child data.
     */
    fun getOrders(visStoreId: String, refundId: String):List<OrderData>{
        val orderDao = DaoFactory.getDao(OrdersDao::class.java)
        return orderDao.getOrderList(visStoreId, refundId)
    }

    /**
     * オーダーを取得（追加した商品から）
     */
    fun getOrder(visStoreId: String, orderId: String, refundId: String): OrderData = getAddedOrders(visStoreId, refundId, false).first { it.orderId == orderId }

    /**
     * 商品の直前一件が同じかチェック（数量をまとめるため）
     */
    fun isOrderSameJustBefore(visStoreId: String, menuId: String, refundId: String, withOption: Boolean = true): Boolean {

        // Used to decide whether a new item can be merged into the last added line by raising its
        // quantity.
        val orders = getAddedOrders(visStoreId, refundId, false)
        if (orders.isEmpty()) return false

        val previousOrder = orders.last()
        // Merging needs the same menu ID, a quantity below MAX_QUANTITY and a price equal to the
        // current master price; a menu missing from the cache gives a null price and so false.
        return if (previousOrder.menuId == menuId && previousOrder.orderNum < OrderModel.MAX_QUANTITY && previousOrder.price == getMenu(menuId)?.price) {
            if (withOption) {
                // With withOption true, a previous line that has options is never merged.
                if (previousOrder.orderMenuOptionDataList.isNotEmpty()) {
                    // include option not mergable
                    false
                } else {
                    true
                }
            } else {
                true
            }
        } else {
            false
        }
    }

    /**
     * オプションも同じ最後のオーダーかチェック（数量をまとめるため）
     */
    fun isOptionSameJustBefore(visStoreId: String, options: List<OrderMenuOptionData>, refundId: String): Boolean {
        // Compares against the last added line; last() throws NoSuchElementException when the
        // refund has no added lines.
        val previousOrder = getAddedOrders(visStoreId, refundId, false).last()

        val previousOption = previousOrder.orderMenuOptionDataList
        // Example: previous options A at 50 and B at 0 match the new [B at 0, A at 50] after
        // sorting both by ID; any differing ID, price or list size gives false, and so does a
        // previous line without options.
        return if (previousOption.isNotEmpty() && previousOption.size == options.size) {
            // 名前だけだとオプション選択のレイアウトタイプに対応できないためIDで処理
            previousOption
                .sortedBy { it.menuOptionId }
                .zip(options.sortedBy { it.menuOptionId })
                .all {
                    it.first.menuOptionId == it.second.menuOptionId && it.first.menuOptionPrice == it.second.menuOptionPrice
                }
        } else {
            false
        }
    }

    /**
     * オプションの更新
     * @return menuId
     */
    fun updateOption(visStoreId: String, orderId: String, option: MenuOptionData, refundId: String): String {
        // getOrder reloads all added lines with their children and takes the first with this ID,
        // throwing NoSuchElementException when none matches. The !! lookups below throw when the
        // option group or the selected option is missing.
        val order = getOrder(visStoreId, orderId, refundId)
        var optionsList = order.orderMenuOptionDataList.toMutableList()
        val optionGroup = AllMasterCache.getAllMasterData().let { masterData ->
            masterData.menuOptionGroup.find { it.menuOptionGroupId == option.menuOptionGroupId }!!
        }
        // isSelected is the option's state before this call, so the call toggles it: a selected
        // option is removed and an unselected one is added.
        if (option.isSelected) {
            // if selected then remove
            val optionData = optionsList.find { it.menuOptionId == option.menuOptionId }!!
            optionsList.remove(optionData)
        } else {
            // if not selected then add
            val data = OrderModel.createOrderMenuOptionData(
                visStoreId,
                order.menuId,
                option,
                optionGroup,
                order.orderNum,
                refundId = refundId
            )
            // For single-select groups, the other options of the same group are dropped before the
            // new one is added.
            if (optionGroup.selectType == MenuOptionGroupData.SELECT_TYPE_SINGLE) {
                // remove existing in the same group if single select
                optionsList = optionsList
                    .filter {
                    it.menuOptionGroupId != optionGroup.menuOptionGroupId
                    }
                    .toMutableList()

                optionsList.add(data)
            } else {
                // multi-select just add
                optionsList.add(data)
            }
        }
        saveUpdatedOption(visStoreId, orderId, optionsList, refundId)

        return order.menuId
    }

    /**
     * オーダーオプションの変更は全表更新
     */
    private fun saveUpdatedOption(
        visStoreId: String,
        orderId: String,
        options: List<OrderMenuOptionData>,
        refundId: String
    ) {
        // The options are copied and stamped with orderId before the table is rewritten.
        val orderMenuOptionDataList = options.toMutableList()
        orderMenuOptionDataList.forEach { it.orderId = orderId }
        sortOptions(orderMenuOptionDataList)
        replaceOrderMenuOption(visStoreId, orderId, orderMenuOptionDataList, refundId)

        // The order is reloaded after the write and its entry time refreshed, so the stored header
        // moves to the current time.
        val order = getOrder(visStoreId, orderId, refundId)
        order.ordersEntryDate = TimeUtil.getUTC()
        MenuInputTask.requestUpdateOrderOnly(order)
    }

    /**
     * Deletes the line's stored options, then re-adds them with display numbers looked up from the
     * menu option master for the first option's menu.
     */
    private fun replaceOrderMenuOption(
        visStoreId: String,
        orderId: String,
        options: List<OrderMenuOptionData>,
        refundId: String
    ){
        // An empty list only deletes the stored options for the order and returns.
        if(options.isEmpty()) {
            DaoFactory.getDao(OrderMenuOptionDao::class.java).deleteRefundData(visStoreId, refundId, listOf(orderId))
            return
        }

        val orderMenuOptionDao = DaoFactory.getDao(OrderMenuOptionDao::class.java)
        // 指定したオーダーとメニュー情報で全表更新
        orderMenuOptionDao.deleteRefundData(visStoreId, refundId, listOf(options[0].orderId))

        // オプショングループ
        val optionGroupList = DaoFactory.getDao(MenuOptionGroupDao::class.java)
            .getMenuOptionGroupByMenuId(options[0].menuId)
        // An option whose group or ID is not in these maps gets a null display number.
        val menuOptionGroupDispNo = mutableMapOf<String, String>() // key = id, value = dispNo
        optionGroupList.forEach {
            menuOptionGroupDispNo[it.menuOptionGroupId] = it.dispNo.toString()
        }
        // オプション
        val optionDataList = DaoFactory.getDao(MenuOptionDao::class.java)
            .getMenuOptionListByMenuOptionGroupDataList(optionGroupList)
        val menuOptionDispNo = mutableMapOf<String, String>() // key = id, value = dispNo
        optionDataList.forEach {
            menuOptionDispNo[it.menuOptionId] = it.dispNo.toString()
        }

        options.forEach { option ->
            option.orderId = orderId
            // グループの表示順をセット
            option.menuOptionGroupDispNo = menuOptionGroupDispNo[option.menuOptionGroupId]
            // オプション表示順をセット
            option.menuOptionDispNo = menuOptionDispNo[option.menuOptionId]
        }

        orderMenuOptionDao.addOrderMenuOptionList(options, null)
    }

    /**
     * Comparator orders by group display number, then option display number, both parsed with
     * toInt.
     */
    private fun sortOptions(options: List<OrderMenuOptionData>) {
        options.sortedWith { a: OrderMenuOptionData, b: OrderMenuOptionData ->
            // グループの表示順
            var result = a.menuOptionGroupDispNo.toInt() - b.menuOptionGroupDispNo.toInt()
            if (result == 0) {
                // 同じグループの場合にはオプション表示順
                result = a.menuOptionDispNo.toInt() - b.menuOptionDispNo.toInt()
            }
            result
        }
    }

    /**
     * 商品オプションの数量変更（＊＊＊Fragment専用＊＊＊）
     */
    fun updateOptionNum(order: OrderData, optionId: String?, num: Int) {
        // In FSR mode the count becomes the order quantity and num is not used; otherwise quantity
        // times num, for example 3 × 2 = 6.
        order.orderMenuOptionDataList.forEach { option ->
            if (option.menuOptionId == optionId) {
                option.menuOptionNum = if (isFsr) {
                    order.orderNum
                } else {
                    order.orderNum * num
                }
                option.menuOptionTotalPrice = option.menuOptionPrice.multiply(BigDecimal.valueOf(option.menuOptionNum.toLong()))
            }
        }
        MenuInputTask.requestUpdateOrder(order)
        updateSecondPrivilegeDiscountAmount(order)
    }

    /**
     * Writes the changed price through OrdersDao.add, then recalculates the second privilege
     * discount.
     */
    fun updateOrderPrice(order: OrderData, price: BigDecimal){
        order.price = price
        val orderDao = DaoFactory.getDao(OrdersDao::class.java)
        orderDao.add(order)
        updateSecondPrivilegeDiscountAmount(order)
    }

    /**
     * The !! throws when the option is not on the order; the new total is price times the current
     * count.
     */
    fun updateOptionPrice(order: OrderData, optionId: String, price: BigDecimal){
        val option = order.orderMenuOptionDataList.find {it.menuOptionId == optionId }!!
        option.apply {
            menuOptionPrice = price
            menuOptionTotalPrice =  menuOptionPrice.multiply(BigDecimal.valueOf(menuOptionNum.toLong()))
        }
        val menuOptionDao = DaoFactory.getDao(OrderMenuOptionDao::class.java)
        menuOptionDao.updateOrderMenuOptionPrice(order.orderId, optionId, price, option.menuOptionNum, option.menuOptionTotalPrice)
        updateSecondPrivilegeDiscountAmount(order)
    }

    /**
     * Only the combo price is changed; the whole combo list is then rewritten in display order.
     */
    fun updateComboPrice(order: OrderData, groupId: String, comboId: String, price: BigDecimal){
        val combo = order.comboOrderDataList.find { it.groupId == groupId && it.menuId == comboId }!!
        combo.price = price
        saveUpdatedComboOption(order.comboOrderDataList)
    }

    /**
     * The combo is found by group and menu ID and the option by group and option ID; both !!
     * lookups throw when nothing matches.
     */
    fun updateComboOptionPrice(order: OrderData, comboGroupId: String, comboId: String, optionGroupId: String, optionId: String, price: BigDecimal){
        val combo = order.comboOrderDataList.find { it.groupId == comboGroupId && it.menuId == comboId }!!
        val option = combo.optionList.find { it.menuOptionGroupId == optionGroupId && it.menuOptionId == optionId }!!
        option.apply {
            menuOptionPrice = price
            menuOptionTotalPrice =  menuOptionPrice.multiply(BigDecimal.valueOf(menuOptionNum.toLong()))
        }
        val comboOrderDao = DaoFactory.getDao(ComboOrderDao::class.java)
        // The combo's full option list is written, not only the changed option.
        comboOrderDao.updateOption(order.visStoreId, order.orderId, comboGroupId, comboId, combo.optionList, order.refundId)

    }

    /**
     * Called after every change to price or option count that can affect the second privilege
     * amount.
     */
    private fun updateSecondPrivilegeDiscountAmount(order: OrderData){
        //得意割引がある場合は再度金額計算
        SecondPrivilegeDiscountModel.updateSecondPrivilegeDiscountAmount(order)
    }

    /**
     * Every option count is reset to 1 and its total to its unit price, independent of the weight
     * entered.
     */
    fun updateSellByWeightQuantity(order: OrderData, quantity: BigDecimal) {
        order.sellByWeightQuantity = quantity
        order.orderMenuOptionDataList.forEach {
            it.menuOptionNum = 1
            it.menuOptionTotalPrice = it.menuOptionPrice
        }
        MenuInputTask.requestUpdateOrder(order)
    }

    /**
     * コンボの更新
     * @return 更新した注文
     */
    fun updateCombo(visStoreId: String, orderId: String, combo: ComboItemData, refundId: String): OrderData {
        // The !! lookups throw when the combo group, its group matching or the menu is missing
        // from the master cache.
        val order = getOrder(visStoreId, orderId, refundId)
        var comboList = order.comboOrderDataList.toMutableList()

        val allMasterData = AllMasterCache.getAllMasterData()
        val dataList = allMasterData.comboGroup
        val groupMatchingDataList = allMasterData.comboGroupMatching
        val comboGroup = dataList.find { it.id == combo.groupId }!!
        val groupMatchingData = groupMatchingDataList.find { it.groupId == combo.groupId }!!
        val menu = getMenu(combo.menuId)!!

        // UNSELECTED adds the item (replacing the group's items when single-select),
        // OPTION_NOT_YET changes nothing, and SELECTED without options removes the item.
        when (combo.selected) {
            ComboMenuStatus.UNSELECTED -> {
                // unselected
                val comboOrderData = OrderModel.createComboOrderData(visStoreId, order, groupMatchingData.dispNo, combo, menu)
                comboOrderData.refundId = refundId
                // if it is single select then remove anything in the same group
                if (comboGroup.isSingle) {
                    comboList = comboList
                        .filter { it.groupId != combo.groupId }
                        .toMutableList()
                    comboList.add(comboOrderData)
                } else {
                    comboList.add(comboOrderData)
                }
            }
            ComboMenuStatus.OPTION_NOT_YET -> {
                // do nothing
            }
            ComboMenuStatus.SELECTED -> {
                // option selected
                if (!combo.hasOption) {
                    // remove selection
                    val removed = comboList.find { it.menuId == combo.menuId && it.groupId == combo.groupId }
                    removed?.let { comboList.remove(it) }
                }
            }
        }
        // Every combo option count is reset to the order quantity after the change, whatever it
        // was before.
        comboList.forEach { comboData ->
            comboData.optionList.forEach { option ->
                option.menuOptionNum = order.orderNum
                option.menuOptionTotalPrice = option.menuOptionPrice.multiply(BigDecimal.valueOf(order.orderNum.toLong()))
            }
        }

        saveUpdatedCombo(comboList)

        // updateCost reloads the order by ID and replaces its cost with the sum of the combo
        // costs.
        updateCost(visStoreId, orderId, comboList, refundId)
        order.comboOrderDataList = comboList
        return order
    }

    /**
     * コンボオプションの変更は全表更新
     */
    private fun saveUpdatedCombo(combos: List<ComboOrderData>) {
        val comboData = sortComboData(combos).toMutableList()
        val comboDao = DaoFactory.getDao(ComboOrderDao::class.java)
        comboDao.replace(comboData)
    }

    /**
     * 原価更新
     */
    private fun updateCost(visStoreId: String, orderId: String, combos: List<ComboOrderData>, refundId: String) {
        // Example: combo costs 120 and 80 give an order cost of 200; an empty list gives zero.
        val cost = calculateComboCost(combos)
        val order = getOrder(visStoreId, orderId, refundId)
        order.cost = cost
        MenuInputTask.requestUpdateOrder(order)
    }

    /**
     * 原価合計取得
     */
    private fun calculateComboCost(combos: List<ComboOrderData>): BigDecimal {
        return combos.fold(BigDecimal.ZERO) { acc: BigDecimal, order: ComboOrderData ->
            acc + order.cost
        }
    }

    /**
     * オプションの変更（選択の解除は除く）
     */
    fun updateComboOption(visStoreId: String, orderId: String, combo: ComboItemData, options: List<ComboOptionListDisplayData>, refundId: String): OrderData {

        // The returned order is loaded before the write below, so its combo list still holds the
        // options as they were before this call.
        val order = getOrder(visStoreId, orderId, refundId)
        val orderOptions = mutableListOf<OrderMenuOptionData>()
        val model = OptionListDataModel(combo.menuId)

        options.forEach { option ->
            val group = model.getMenuOptionGroup(option.menuOptionGroupId)
            val selectedOption = model.getMenuOption(option.menuOptionGroupId, option.menuOptionId)
            val orderOption = OrderMenuOptionData().apply {
                this.visStoreId = visStoreId
                this.orderId = orderId
                this.refundId = refundId
                this.menuId = combo.menuId
                this.menuOptionGroupId = group.menuOptionGroupId
                this.menuOptionGroupName = group.menuOptionGroupName
                this.menuOptionGroupDispNo = group.dispNo.toString()
                this.menuOptionId = selectedOption.menuOptionId
                this.menuOptionName = selectedOption.menuOptionName
                this.menuOptionPrice = selectedOption.menuOptionPrice

                // コンボオプションの数量は既存の数量、なければ注文数量
                val comboOption = order.comboOrderDataList.find { it.groupId == combo.groupId && it.menuId == combo.menuId }
                // An option already on the combo keeps its count, and a new one starts at the
                // order quantity. The combo is looked up by groupId and menuId.
                this.menuOptionNum = when(val num = comboOption?.optionList?.find { it.menuOptionId == option.menuOptionId }?.menuOptionNum){
                    null ->  order.orderNum

                    else -> num
                }

                // Total is unit price times the count chosen above.
                this.menuOptionTotalPrice = menuOptionPrice.multiply(BigDecimal.valueOf(menuOptionNum.toLong()))
            }
            orderOptions.add(orderOption)
        }

        val orderComboDao = DaoFactory.getDao(ComboOrderDao::class.java)
        orderComboDao.updateOption(visStoreId, orderId, combo.groupId, combo.menuId, orderOptions, refundId)
        return order
    }

    fun deleteCombo(visStoreId: String, orderId: String, combo: ComboItemData, refundId: String): OrderData{
        val orderComboDao = DaoFactory.getDao(ComboOrderDao::class.java)
        // The item is removed as refund data, and the order is then reloaded so the result
        // reflects the deletion.
        orderComboDao.deleteSingle(visStoreId, orderId, combo.groupId, combo.menuId, refundId) //返品データとして削除
        return getOrder(visStoreId, orderId, refundId)
    }

    /**
     * コンボオプションの数量変更（＊＊＊Fragment専用＊＊＊）
     */
    fun updateComboOptionNum(visStoreId: String, orderId: String, comboGroupId: String?, menuOptionId: String?, num: Int, refundId: String): OrderData {
        // Each option count becomes order quantity times num, for example 2 × 3 = 6; there is no
        // FSR branch here.
        val order = getOrder(visStoreId, orderId, refundId)
        order.comboOrderDataList.forEach { combo ->
            if (combo.groupId == comboGroupId) {
                // Combos are matched by group ID alone, so every combo in the group with this
                // option is updated.
                combo.optionList.forEach { option ->
                    if (option.menuOptionId == menuOptionId) {
                        option.menuOptionNum = order.orderNum * num
                        option.menuOptionTotalPrice = option.menuOptionPrice.multiply(BigDecimal.valueOf(option.menuOptionNum.toLong()))
                    }
                }
            }
        }
        MenuInputTask.requestUpdateOrder(order)
        saveUpdatedComboOption(order.comboOrderDataList)

        return order
    }

    /**
     * 返品データをテーブルに登録
     */
    fun saveReturnedOrder(order: OrderData) {
        // When the line has combos, its cost is replaced by their summed costs before writing;
        // then the order, options, combos, order discount and, if present, the second privilege
        // discount are written.
        if (order.comboOrderDataList.isNotEmpty()) {
            order.cost = calculateComboCost(order.comboOrderDataList)
        }

        DaoFactory.getDao(OrdersDao::class.java).add(order)
        DaoFactory.getDao(OrderMenuOptionDao::class.java).replace(order.orderMenuOptionDataList)
        DaoFactory.getDao(ComboOrderDao::class.java).replace(order.comboOrderDataList)
        DaoFactory.getDao(OrderDiscountDao::class.java).update(order)

        order.secondPrivilegeDiscountHist?.let { secondPrivilegeDiscountHist ->
            DaoFactory.getDao(SecondPrivilegeDiscountHistDao::class.java).replace(secondPrivilegeDiscountHist)
        }
    }


    /**
     * 返品確認画面に表示する商品情報を取得
     */
    fun getRefundOrderList(visStoreId: String, refundId: String, orderOnly: Boolean = false): List<OrderData> {
        // Like getAddedOrders but for every line of the refund whatever its status; orderOnly
        // false attaches options, combos and discounts.
        val ordersDao = DaoFactory.getDao(OrdersDao::class.java)
        val orders = ordersDao.getOrderList(visStoreId, refundId)

        if (orderOnly) {
            return orders
        } else {
            val orderMenuOptionDao = DaoFactory.getDao(OrderMenuOptionDao::class.java)
            val comboOrderDao = DaoFactory.getDao(ComboOrderDao::class.java)
            val secondPrivilegeDiscountHistDao = DaoFactory.getDao(SecondPrivilegeDiscountHistDao::class.java)
            val orderDiscountDao = DaoFactory.getDao(OrderDiscountDao::class.java)

            // 商品のオプション情報、コンボ情報を付加
            orders.forEach { order ->
                val orderId = order.orderId
                val options = orderMenuOptionDao.getOptions(visStoreId, orderId, refundId)
                val combos = comboOrderDao.getList(visStoreId, orderId, refundId)
                order.orderMenuOptionDataList = options
                order.comboOrderDataList = combos
                order.secondPrivilegeDiscountHist = secondPrivilegeDiscountHistDao.get(visStoreId, orderId, refundId)
                orderDiscountDao.get(visStoreId, order)
            }
            return orders
        }
    }

    /**
     * 追加商品の削除
     */
    fun deleteOrder(visStoreId: String, orderId: String, refundId: String) {
        // The line is loaded first so that removeSecondPrivilegeDiscount receives its discount
        // data; if the ID is not an added line, getOrder throws before anything is deleted.
        val order = getOrder(visStoreId, orderId, refundId)
        DaoFactory.getDao(OrdersDao::class.java).delete(orderId, refundId)
        DaoFactory.getDao(OrderMenuOptionDao::class.java).delete(visStoreId, orderId, refundId)
        DaoFactory.getDao(ComboOrderDao::class.java).deleteRefundData(visStoreId, refundId, listOf(orderId))
        SecondPrivilegeDiscountModel.removeSecondPrivilegeDiscount(order)
    }



    companion object {
        /**
         * Divisor for percentage values, used with two decimals and RoundingMode.DOWN.
         */
        val percent: BigDecimal = BigDecimal.valueOf(100)

        /**
         * Removes every order row of the store, regardless of refund ID.
         */
        fun deleteDuplicateOrderData(visStoreId: String) {
            DaoFactory.getDao(OrdersDao::class.java).deleteOrderListByVisStoreId(visStoreId)
        }
    }
}
