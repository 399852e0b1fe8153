/*
 * Keeps the discount and surcharge history entries for one store visit, recalculates what each
 * entry is worth against the current order, and writes the results back through DiscExHistDao. The
 * companion builds history entries and picker items from master data held in AllMasterCache, and
 * works out second-privilege amounts for single orders. An instance loads its list at
 * construction; add, delete and addDiscExHistOfRank change both the database and that list, and
 * add, delete and the rank path notify observers. updateDiscount runs the full recalculation in a
 * fixed order: clear prices, per-menu, general, price-ticket, then persist. An entry with a
 * positive discExVal is handled as a surcharge, a negative one as a discount, and a zero one as
 * neither.
 */
package com.lorbevex.pos.model

import android.text.TextUtils

import com.lorbevex.pos.dao.SecondPrivilegeDiscountDao
import com.lorbevex.pos.dao.SecondPrivilegeDiscountMatchingDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.DiscExHistDao
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData.SecondPrivilegeDiscountType
import com.lorbevex.pos.io.dto.DiscExData
import com.lorbevex.pos.io.dto.DiscExForMenuData
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.DiscExHistData.DiscountType
import com.lorbevex.pos.io.dto.MemberData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.SecondPrivilegeDiscountHist
import com.lorbevex.pos.io.dto.mss.CouponItem
import com.lorbevex.pos.model.OrderEvent.DiscountEvent
import com.lorbevex.pos.presenter.qsr.DiscountObserver
import com.lorbevex.pos.ui.fragment.DiscExListDialogFragment.DiscExListItem
import com.lorbevex.pos.util.PaymentUtil

import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * Each instance is bound to one visStoreId and works on the entries loaded for it; discExPrice on
 * those entries is the computed amount, and discExVal is the configured rate or money value.
 */
class DiscountModel(
        val visStoreId: String) {

    companion object {
        /**
         * Decimal places kept when a percentage amount is computed; the fraction beyond them is
         * dropped with RoundingMode.DOWN.
         */
        private const val SCALE = 2
        /**
         * Coupon discount ID: it is left out of getDiscountForAll and found by getDiscountCoupon,
         * whose first() throws if the master list has no such entry.
         */
        const val YUE_HUI_QUAN_DISC_EX_ID = "YHQ" //クーポンの割引ID

        val PERCENT_100 = BigDecimal.valueOf(100)

        //セカンド系割引の一覧を取得
        fun getSecondPrivilegeDiscountList(): List<SecondPrivilegeDiscountData> {
            return DaoFactory.getDao(SecondPrivilegeDiscountDao::class.java).get()
        }

        //セカンド系割引のマッチング情報を取得
        fun getSecondPrivilegeDiscountMatchingMap(): Map<String, String> {
            return DaoFactory.getDao(SecondPrivilegeDiscountMatchingDao::class.java).get()
        }

        /**
         * Copies a master discount into a new history entry; the discount type comes from
         * discExType, so it can be general, ticket or any other mapped type.
         */
        @Suppress("Deprecation")
        @JvmStatic
        @JvmOverloads
        fun createDiscountData(data: DiscExData, visStoreId: String, sortId: Long? = null, couponItem: CouponItem? = null, refundId: String? = null, refundStatus: DiscExHistData.RefundStatus = DiscExHistData.RefundStatus.NOT_CHANGED): DiscExHistData {
            val discHist = DiscExHistData()
            discHist.visStoreId = visStoreId
            discHist.discExId = data.discExId
            discHist.discExName = data.discExName
            discHist.moneyPercentType = data.moneyPercentType
            discHist.discExVal = data.discExVal
            discHist.discountType = DiscountType.getDiscountType(data.discExType)
            discHist.rankId = data.rankId
            discHist.availableAmount = data.availableAmount
            discHist.applyByDefault = data.isDiscExDefault
            // When no sortId is passed, a new one is requested from the DAO, so each call without
            // it asks for a fresh sort position.
            discHist.sortId = sortId ?: DaoFactory.getDao(DiscExHistDao::class.java).newSortId()
            discHist.refundId = refundId
            discHist.refundStatus = refundStatus

            //クーポンはある場合、クーポン情報をセットする。
            couponItem?.run {
                discHist.couponCode = couponCode
                discHist.couponId = couponId
                discHist.couponName = couponName
                discHist.couponCodeTransactionId = couponCodeTransactionId
            }
            return discHist
        }

        /**
         * Menu variant: the type is always FOR_MENU, and rankId and availableAmount are not copied
         * because this path does not set them.
         */
        @JvmStatic
        @JvmOverloads
        fun createDiscountData(data: DiscExForMenuData, visStoreId: String, sortId: Long? = null, couponItem: CouponItem? = null, refundId: String? = null, refundStatus: DiscExHistData.RefundStatus = DiscExHistData.RefundStatus.NOT_CHANGED): DiscExHistData {
            val discHist = DiscExHistData()
            discHist.visStoreId = visStoreId
            discHist.discExId = data.discExId
            discHist.discExName = data.discExName
            discHist.moneyPercentType = data.moneyPercentType
            discHist.discExVal = data.discExVal
            discHist.discountType = DiscountType.FOR_MENU
            discHist.applyByDefault = data.isDiscExDefault
            discHist.sortId = sortId ?: DaoFactory.getDao(DiscExHistDao::class.java).newSortId()
            discHist.refundId = refundId
            discHist.refundStatus = refundStatus

            //クーポンはある場合、クーポン情報をセットする。
            couponItem?.run {
                discHist.couponCode = couponCode
                discHist.couponId = couponId
                discHist.couponName = couponName
                discHist.couponCodeTransactionId = couponCodeTransactionId
            }
            return discHist
        }

        /**
         * Amount of a second-privilege discount for one order, based on the order price including
         * options; the sign of value is passed through unchanged.
         */
        fun calculateSecondPrivilegeAmount(order: OrderData, value: BigDecimal, type: SecondPrivilegeDiscountType): BigDecimal {
            val price = PaymentUtil.getPriceWithinOption(order)
            return when (type) {
                SecondPrivilegeDiscountType.MONEY -> {
                    //割引額が価格を超える場合は価格分までの割引にする
                    if (value.negate() > price) {
                        -price
                    } else {
                        value
                    }
                }
                else -> {
                    // Every non-money type is treated as a percentage of the price and handed to
                    // PaymentUtil.
                    PaymentUtil.calcDiscountedPriceByPercent(price, value, false, BigDecimal.ZERO)
                }
            }
        }

        /**
         * セカンド系の割引
         */
        fun createSecondPrivilegeDiscountHist(order: OrderData, spd: SecondPrivilegeDiscountData): SecondPrivilegeDiscountHist {
            // The amount is fixed when the history record is built, so a later change to the order
            // price needs a new record.
            val amount = calculateSecondPrivilegeAmount(order, spd.value, spd.type)
            return SecondPrivilegeDiscountHist(
                    order.orderId,
                    order.visStoreId,
                    spd.id,
                    order.sortId,
                    spd.name,
                    spd.type,
                    spd.value).also {
                it.amount = amount
                it.refundId = order.refundId
            }
        }

        // セカンド系の割引の総額
        fun calculateSecondPrivilegeTotalAmount(discount: SecondPrivilegeDiscountHist?): BigDecimal {
            // An order without a second-privilege discount contributes zero to any total.
            if (discount == null) {
                return BigDecimal.ZERO
            }
            val amount = discount.amount
            // The stored amount is per unit, so it is multiplied by the count, e.g. amount -100
            // with number 3 gives -300.
            val number = BigDecimal.valueOf(discount.number.toLong())
            return amount.multiply(number)
        }



        /**
         * Without a member only discounts with no rank apply; with a member, discounts for that
         * rank and for rank "0" are added too. The coupon is excluded in both cases, and the
         * result is sorted by dispNo.
         */
        @Suppress("Deprecation")
        fun getDiscountForAll(memberData: MemberData?): List<DiscExData> {
            return if (memberData == null) {
                AllMasterCache
                        .getDiscExList()
                        .filter { it.rankId == null && it.discExId != YUE_HUI_QUAN_DISC_EX_ID }
            } else {
                AllMasterCache
                        .getDiscExList()
                        .filter { (it.rankId == null || it.rankId == memberData.rankId || it.rankId == "0") && it.discExId != YUE_HUI_QUAN_DISC_EX_ID }
            }.sortedBy { it.dispNo }
        }

        fun getDiscountForMenu(): List<DiscExForMenuData> {
            return AllMasterCache.getDiscExForMenuList().sortedBy { it.dispNo }
        }

        /**
         * Items appear in the picker in this order: second-privilege, then per-menu, then general
         * and rank discounts.
         */
        fun getDiscountListItems(memberData: MemberData?): List<DiscExListItem> {
            return arrayListOf<DiscExListItem>().apply {
                addAll(createSecondPrivilegeDiscountList())
                addAll(createDiscountListForMenu())
                addAll(createDiscountList(memberData))
            }
        }

        private fun createSecondPrivilegeDiscountList(): List<DiscExListItem> {
            return getSecondPrivilegeDiscountList().map {
                DiscExListItem().also { item ->
                    item.id = it.id
                    item.title = it.name
                    item.type = DiscountType.SECOND_PRIVILEGE
                    // Second-privilege items are never preselected.
                    item.isDefault = false
                }
            }
        }

        private fun createDiscountListForMenu(): List<DiscExListItem> {
            return getDiscountForMenu().map {
                DiscExListItem().also { item ->
                    item.title = it.discExName
                    item.isDefault = it.isDiscExDefault
                    item.type = DiscountType.FOR_MENU
                    item.id = it.discExId
                }
            }
        }

        private fun createDiscountList(memberData: MemberData?): List<DiscExListItem> {
            return getDiscountForAll(memberData).map {
                DiscExListItem().also { item ->
                    item.title = it.discExName
                    item.isDefault = it.isDiscExDefault
                    // The item type follows discExType, so one list may mix general and ticket
                    // discounts.
                    item.type = DiscountType.getDiscountType(it.discExType)
                    item.id = it.discExId
                }
            }
        }

        @JvmStatic
        fun createDiscountMenuSet(): MutableSet<String> {
            // Set of menu IDs that have at least one menu discount; a menu linked to several
            // discounts appears once. setDiscountPriceForMenu uses it to skip orders quickly.
            return AllMasterCache.getDiscExForMenuMatchingList().mapTo(mutableSetOf()) { it.menuId }
        }

        /**
         * Groups the matching pairs by discount ID; a pair listed twice puts the menu ID into the
         * list twice.
         */
        @JvmStatic
        fun createDiscountMatchingMap(): Map<String, MutableList<String>> {

            //割引ID：メニューID
            val matchingMap = HashMap<String, MutableList<String>>()

            AllMasterCache.getDiscExForMenuMatchingList()
                    .forEach {
                        val discExId = it.discExId
                        val menuId = it.menuId

                        if (matchingMap.containsKey(discExId)) {
                            matchingMap[discExId]?.add(menuId)
                        } else {
                            val list = mutableListOf(menuId)
                            matchingMap[discExId] = list
                        }
                    }

            return matchingMap
        }

        /**
         * 返品の割引一覧を取得する
         */
        fun getRefundDiscountList(visStoreId: String, refundId: String): List<DiscExHistData> {
            // Loads the entries stored under the given refundId, separate from the instance's
            // discountList.
            return DaoFactory.getDao(DiscExHistDao::class.java).getRefundDiscExHistListByVisStoreId(visStoreId, refundId)
        }
    }

    /**
     * A single DAO shared by every instance method that reads or writes history entries.
     */
    private val dao: DiscExHistDao = DaoFactory.getDao(DiscExHistDao::class.java)

    /**
     * Loaded once at construction; only reload swaps in a new list, while add, delete and
     * addDiscExHistOfRank change it in place.
     */
    var discountList: MutableList<DiscExHistData> = dao.getDiscExHistListByVisStoreId(visStoreId)
        private set

    /**
     * Takes the coupon entry from master data so it can be added like a general discount.
     */
    fun getDiscountCoupon(): DiscExData {
        return AllMasterCache.getDiscExList().first { it.discExId == YUE_HUI_QUAN_DISC_EX_ID }
    }

    /**
     * Needed before a recalculation because the menu pass adds onto discExPrice instead of
     * replacing it.
     */
    fun clearDiscountPrice() {
        discountList.forEach { it.discExPrice = BigDecimal.ZERO }
    }

    /**
     * Sums discExPrice, surcharges positive and discounts negative; a null type sums every entry,
     * e.g. a surcharge of 30 and a discount of -100 give -70.
     */
    fun getTotalDiscountAmount(type: DiscountType? = null): BigDecimal {
        var total = BigDecimal.ZERO
        return if (type == null) {
            discountList.forEach { total = total.add(it.discExPrice) }
            total
        } else {
            discountList
                    .filter { it.discountType == type }
                    .forEach {
                        total = total.add(it.discExPrice)
                    }
            total
        }
    }

    /**
     * 販売チケットの割引計算
     */
    fun setDiscountPriceForTicket(subtotal: BigDecimal) {
        //割引済みの商品の合算
        val total = getTotalDiscountAmount(DiscountType.FOR_MENU)
                .add(getTotalDiscountAmount(DiscountType.FOR_ALL))

        //小計に割引済みの金額を加算する
        val amount = subtotal.add(total)

        //販売チケット用の割引処理
        val surcharges = getSurchargeList(DiscountType.FOR_PRICE_TICKETS).filter { subtotal >= it.availableAmount }

        // Ticket surcharges and discounts only count when the raw subtotal reaches
        // availableAmount. Percentages use the raw subtotal, but the running total starts from the
        // subtotal minus menu and general adjustments. E.g. subtotal 1000 with -100 menu and -50
        // general starts at 850.
        val finalAmountWithSurcharge = amount.add(setSurcharge(subtotal, surcharges))

        // The cap in setDiscount is checked against that already-adjusted total, so ticket
        // discounts cannot take the total below zero.
        val discounts = getDiscountList(DiscountType.FOR_PRICE_TICKETS).filter { subtotal >= it.availableAmount }

        setDiscount(subtotal, finalAmountWithSurcharge, discounts)
    }

    /**
     * 全般の割引計算
     */
    fun setDiscountPriceForAll(subtotal: BigDecimal) {

        //割引済みの商品の合算
        val menuTotal = subtotal.add(getTotalDiscountAmount(DiscountType.FOR_MENU))

        // General adjustments start from the subtotal after menu adjustments, then general
        // surcharges are added before general discounts are capped.
        val finalAmountWithSurcharge = menuTotal.add(setSurcharge(subtotal, getSurchargeList(DiscountType.FOR_ALL)))

        setDiscount(subtotal, finalAmountWithSurcharge, getDiscountList(DiscountType.FOR_ALL))
    }

    /**
     * Overwrites each entry's discExPrice ("0" money value as is, "1" percent of subtotal, any
     * other code zero) and returns the sum to add to the running total.
     */
    private fun setSurcharge(subtotal: BigDecimal, surchargeList: List<DiscExHistData>): BigDecimal {
        var rateTotal = BigDecimal.ZERO

        surchargeList.forEach { discHistData ->
            var discountAmount: BigDecimal
            val discExVal = discHistData.discExVal
            //"0"：金額、"1"：パーセント
            when (discHistData.moneyPercentType) {
                "0" -> {
                    discountAmount = discExVal
                }
                "1" -> {
                    discountAmount = getDiscountAmount(subtotal, discExVal)
                }
                else -> {
                    discountAmount = BigDecimal.ZERO
                }
            }
            discHistData.discExPrice = discountAmount
            rateTotal = rateTotal.add(discountAmount)
        }

        return rateTotal
    }

    /**
     * Discounts are applied in list order to a running total that starts at initialPrice; each
     * entry's discExPrice is overwritten, not added to.
     */
    private fun setDiscount(subtotal: BigDecimal, initialPrice: BigDecimal, discList: List<DiscExHistData>) {
        var discAmount: BigDecimal
        var totalDiscAmount = initialPrice

        run {
            discList.forEach { discHistData ->
                val discExVal = discHistData.discExVal
                when (discHistData.moneyPercentType) {
                    "0" -> {
                        discAmount = discExVal
                    }
                    "1" -> {
                        discAmount = getDiscountAmount(subtotal, discExVal)
                    }
                    else -> {
                        discAmount = BigDecimal.ZERO
                    }
                }

                val newTotalDiscAmount = totalDiscAmount.add(discAmount)
                // E.g. start 300 with -200 then -150: the first brings the total to 100, the
                // second would reach -50, so it is set to -100 and the total stops at zero.
                if (newTotalDiscAmount < BigDecimal.ZERO) {
                    //総合計がマイナスになる場合、割引金額は総合計と同じにする
                    discHistData.discExPrice = totalDiscAmount.negate()
                    // Leaves the whole loop, so later discounts keep the zero set by
                    // clearDiscountPrice.
                    return@run
                }

                totalDiscAmount = newTotalDiscAmount

                discHistData.discExPrice = discAmount
            }
        }
    }

    /**
     * 商品の割引金額を計算する。
     */
    fun setDiscountPriceForMenu(orderList: List<OrderData>, menuSet: Set<String>, matchingMap: Map<String, List<String>>) {
        //注文毎に割引を確認する
        orderList.forEach {
            // Orders whose menu has no menu discount are skipped. For the rest, surcharges are
            // added first, and the surcharged price is where the discount cap starts.
            if (menuSet.contains(it.menuId)) {
                //商品の対する割引がある場合
                val price = OrderModel.getOrderPrice(it)

                //割引と手数料商品の割引計算
                setDiscount(
                        it,
                        price,
                        setSurcharge(it, price, matchingMap),
                        matchingMap)
            }
        }
    }

    /**
     * ＤＢで、割引額を更新
     */
    fun updateDiscountValue() {
        //DBで、割引額を更新
        dao.updateDiscExValByVisStoreId(discountList, visStoreId)
    }

    /**
     * 商品手数料を追加する
     */
    private fun setSurcharge(order: OrderData, orderPrice: BigDecimal, discountMatchingMap: Map<String, List<String>>): BigDecimal {
        var price = orderPrice

        val discExList = getSurchargeList(DiscountType.FOR_MENU)

        discExList.forEach { discHistData ->
            if (needCalculate(order.menuId, discHistData.discExId, discountMatchingMap)) {

                val discExVal = discHistData.discExVal
                var amount = BigDecimal.ZERO

                //"1"：パーセント、"0"：金額×注文数
                when (discHistData.moneyPercentType) {
                    "1" -> {
                        // Percent surcharges use the order price before any surcharge, so two
                        // surcharges do not compound.
                        amount = getDiscountAmount(orderPrice, discExVal)
                    }
                    "0" -> {
                        // Money surcharges are per unit, e.g. value 50 with orderNum 3 gives 150;
                        // an unknown type code adds nothing.
                        amount = discExVal.multiply(BigDecimal.valueOf(order.orderNum.toLong()))
                    }
                }

                //手数料
                val total = amount.add(discHistData.discExPrice)
                discHistData.discExPrice = total

                //手数料を現在の価格に加算
                price = price.add(amount)
            }
        }

        return price
    }

    /**
     * 商品の割引金額を計算する。
     */
    private fun setDiscount(order: OrderData, orderPrice: BigDecimal, initialPrice: BigDecimal, discountMatchingMap: Map<String, List<String>>) {

        var price = initialPrice

        run {
            getDiscountList(DiscountType.FOR_MENU)
                    .forEach { discHistData ->
                        if (needCalculate(order.menuId, discHistData.discExId, discountMatchingMap)) {
                            val discExVal = discHistData.discExVal
                            var discAmount = BigDecimal.ZERO

                            when (discHistData.moneyPercentType) {
                                "1" -> {
                                    discAmount = getDiscountAmount(orderPrice, discExVal)
                                }
                                "0" -> {
                                    discAmount = discExVal.multiply(BigDecimal.valueOf(order.orderNum.toLong()))
                                }
                            }

                            val newPrice = price.add(discAmount)
                            if (newPrice < BigDecimal.ZERO) {
                                //総合計がマイナスになる場合、割引金額は総合計と同じにする
                                discHistData.discExPrice = discHistData.discExPrice.add(price.negate())
                                // Ends only this order's pass; the next order still gets all menu
                                // discounts.
                                return@run
                            }

                            price = newPrice

                            val total = discAmount.add(discHistData.discExPrice)
                            discHistData.discExPrice = total
                        }
                    }
        }
    }

    /**
     * もう既に追加された手数料を取得する。
     */
    private fun getSurchargeList(type: DiscountType): List<DiscExHistData> {
        // Surcharges are the entries of the given type with a positive value; zero-value entries
        // are in neither this list nor getDiscountList.
        return discountList.filter {
            type === it.discountType && it.discExVal > BigDecimal.ZERO
        }
    }

    /**
     * もう既に追加された割引を取得する。
     */
    private fun getDiscountList(type: DiscountType): List<DiscExHistData> {
        return discountList.filter {
            type === it.discountType && it.discExVal < BigDecimal.ZERO
        }
    }

    /**
     * True only when the discount has matching data and that data lists the order's menu.
     */
    private fun needCalculate(menuId: String, discExId: String, discountMatchingMap: Map<String, List<String>>): Boolean {
        val matching = discountMatchingMap[discExId]
        return matching != null && matching.contains(menuId)
    }

    /**
     * 割引額を計算する。
     */
    private fun getDiscountAmount(price: BigDecimal, percent: BigDecimal): BigDecimal {
        // E.g. 123.45 at 15 percent gives 18.5175, cut to 18.51; at -15 it gives -18.51, since
        // DOWN rounds toward zero.
        return price.multiply(percent)
                .divide(PERCENT_100, SCALE, RoundingMode.DOWN)
    }

    /**
     * メニュー以外の割引、例えば、全般や値段チケットの割引を追加する。
     */
    fun add(data: DiscExData, couponItem: CouponItem? = null, refundId: String? = null, refundStatus: DiscExHistData.RefundStatus = DiscExHistData.RefundStatus.NOT_CHANGED) {
        // The entry is stored before it joins the in-memory list, and observers learn of it last.
        val discountData = createDiscountData(data, visStoreId, refundId = refundId, refundStatus = refundStatus, couponItem = couponItem)
        dao.addDiscExHist(discountData)
        discountList.add(discountData)
        notifyObservers(DiscountEvent.ADD)
    }

    /**
     * メニューの割引を追加する。
     */
    fun add(data: DiscExForMenuData, couponItem: CouponItem? = null, refundId: String? = null, refundStatus: DiscExHistData.RefundStatus = DiscExHistData.RefundStatus.NOT_CHANGED) {
        val discountData = createDiscountData(data, visStoreId, refundId = refundId, refundStatus = refundStatus, couponItem = couponItem)
        dao.addDiscExHist(discountData)
        discountList.add(discountData)
        notifyObservers(DiscountEvent.ADD)
    }

    /**
     * 既存の割引情報を削除する。
     */
    fun delete(data: DiscExHistData) {
        // An entry without a refundId belongs to the current order and is removed from both the
        // database and discountList.
        if (data.refundId == null) {
            //オーダー用削除処理
            dao.deleteDiscExHistByVisStoreIdAndSortId(visStoreId, data.sortId)

            // Only the first matching entry that has no refund is removed; if none is found the
            // list is left as it is.
            val position = discountList.indexOfFirst { it.sortId == data.sortId && it.refundId == null }
            if (position >= 0) {
                discountList.removeAt(position)
            }
            notifyObservers(DiscountEvent.DELETE)
        } else {
            //返金用削除処理
            dao.deleteDiscExHist(visStoreId, data.sortId.toString(), data.refundId)
        }
    }

    /**
     * 会員の割引情報を追加する。
     */
    fun addDiscExHistOfRank(memberData: MemberData) {

        // Keeps default discounts that have a rank, including rank "0", from those visible to this
        // member.
        val rankDiscountList = getDiscountForAll(memberData)
                .filter { it.rankId != null && it.isDiscExDefault }

        // Returns without notifying when the member has no default rank discounts.
        if (rankDiscountList.isEmpty()) {
            return
        }

        //会員の割引初期適用（未追加の割引のみ）
        rankDiscountList.forEach { data ->
            if (discountList.firstOrNull { it.discExId == data.discExId } == null) {
                val discount = createDiscountData(data, visStoreId)
                dao.addDiscExHist(discount)
                discountList.add(discount)
            }
        }

        // Observers get one ADD after the loop, even when every discount was already in the list.
        notifyObservers(DiscountEvent.ADD)
    }

    /**
     * Non-coupon entries for the given rank or for rank "0"; a null rank returns only the rank "0"
     * ones.
     */
    fun getMemberDiscountList(rank: String?): List<DiscExHistData> {
        return arrayListOf<DiscExHistData>()
                .apply {
                    discountList.forEach {
                        if (!isCoupon(it) && isMemberDiscount(rank, it)) {
                            add(it)
                        }
                    }
                }
    }

    // 全ての会員割引を取得する
    fun getAllDiscountForMemberList(): List<DiscExHistData> {
        // Every non-coupon entry tied to any rank.
        return discountList.filter { !isCoupon(it) && isAnyMemberDiscount(it) }
    }

    fun getOtherMemberDiscountList(currentMemberRank: String): List<DiscExHistData> {
        // Non-coupon entries tied to a rank that is neither the current one nor "0".
        return discountList.filter { !isCoupon(it) && isNotForMemberOf(it, currentMemberRank) }
    }

    fun reload(): DiscountModel {
        return this.also {
            // Replaces the list from the database, dropping any in-memory prices that were not
            // saved.
            discountList = dao.getDiscExHistListByVisStoreId(it.visStoreId)
        }
    }

    private fun isMemberDiscount(rank: String?, discExHistData: DiscExHistData): Boolean {
        return (rank != null && rank == discExHistData.rankId) || "0" == discExHistData.rankId
    }

    private fun isAnyMemberDiscount(discExHistData: DiscExHistData): Boolean {
        return discExHistData.rankId != null
    }

    private fun isNotForMemberOf(discExHistData: DiscExHistData, currentMemberRank: String): Boolean {
        return !listOf(currentMemberRank, "0", null).contains(discExHistData.rankId)
    }

    private fun isCoupon(discExHistData: DiscExHistData): Boolean {
        // An entry counts as a coupon only when it has both a positive couponId and a non-empty
        // couponCode.
        return discExHistData.couponId > 0 && !TextUtils.isEmpty(discExHistData.couponCode)
    }

    /**
     * Observerリスト
     */
    private val observers: MutableMap<String, WeakReference<DiscountObserver>> =
            ConcurrentHashMap(WeakHashMap())

    fun addObserver(key: String, observer: DiscountObserver) {
        // The first observer registered under a key stays until removeObserver is called with that
        // key.
        if (!observers.containsKey(key)) {
            observers[key] = WeakReference(observer)
        }
    }

    fun removeObserver(key: String) {
        observers.remove(key)
    }

    private fun notifyObservers(event: DiscountEvent) {
        // Cleared references stay in the map and are skipped on each notification.
        observers.values.forEach { ref ->
            val observer = ref.get()
            if (observer != null) {
                observer.notifyDiscount(event)
            }
        }
    }

    //セカンド系割引
    fun calculateSecondPrivilegeValue(orderList: List<OrderData>): BigDecimal {
        // Sums each order's second-privilege total; orders without one add zero.
        var total: BigDecimal = BigDecimal.ZERO
        orderList.forEach {
            total = total.add(calculateSecondPrivilegeTotalAmount(it.secondPrivilegeDiscountHist))
        }
        return total
    }

    fun refundDiscount(discount: DiscExHistData) {
        // Passes the single entry to the DAO's replace; discountList is not updated.
        listOf(discount)
                .run {
                    DaoFactory.getDao(DiscExHistDao::class.java).replace(this)
                }
    }

    /**
     * Per-menu prices must come first because general and ticket totals read them through
     * getTotalDiscountAmount, and the ticket pass also reads general prices.
     */
    fun updateDiscount(orderModel: OrderModel) {

        val subtotal = orderModel.calculateSubtotal()

        // for menu discount
        val discountMenuSet = createDiscountMenuSet()
        val discountMatchingMap = createDiscountMatchingMap()

        // Clears every price first, since the menu pass accumulates and entries skipped later
        // would otherwise keep old values.
        clearDiscountPrice()
        setDiscountPriceForMenu(
                orderModel.orderList,
                discountMenuSet,
                discountMatchingMap)
        // for all discount
        setDiscountPriceForAll(subtotal)

        // for tickets discount
        setDiscountPriceForTicket(subtotal)

        // Saves all recalculated prices in a single call at the end.
        updateDiscountValue()
    }
}
