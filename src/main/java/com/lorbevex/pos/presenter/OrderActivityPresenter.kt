/*
 * Runs the order-entry screen for one visit record keyed by visStoreId. It turns taps and dialog
 * results into calls on the order, discount, package and menu models, and turns their change
 * events back into view refreshes and a recomputed total. Once addObserver has registered this
 * presenter, the models report through notifyOrder and notifyDiscount, and each event recalculates
 * discounts before the list and the amount are redrawn. checkHistData is the shared in-memory copy
 * of the check history row; member, cashier, takeout type and package fee changes update both it
 * and the database. Member search and coupon locking run as Rx network calls whose results come
 * back on the main thread as dialogs or discount entries.
 */
package com.lorbevex.pos.presenter

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.cos.SyncAllTask
import com.lorbevex.pos.dao.OrderMemoDao
import com.lorbevex.pos.dao.VisStoreDao
import com.lorbevex.pos.dao.preference.MenuCookingTimeRequestTimeDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.CheckHistDao
import com.lorbevex.pos.db.dao.OrdersDao
import com.lorbevex.pos.db.task.VisStoreTask
import com.lorbevex.pos.db.task.VoucherListTask
import com.lorbevex.pos.io.data.ComboItemData
import com.lorbevex.pos.io.data.ComboOptionListDisplayData
import com.lorbevex.pos.io.data.ComboOrderData
import com.lorbevex.pos.io.data.MenuOptionListData
import com.lorbevex.pos.io.data.OrderDisplayItem
import com.lorbevex.pos.io.data.OrderListDisplayData
import com.lorbevex.pos.io.data.OrderMemoData
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData
import com.lorbevex.pos.io.data.VisStoreData
import com.lorbevex.pos.io.dto.CategoryData
import com.lorbevex.pos.io.dto.CheckHistData
import com.lorbevex.pos.io.dto.DiscExData
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.KdsPackageDto
import com.lorbevex.pos.io.dto.MemberData
import com.lorbevex.pos.io.dto.MenuOptionData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.OrderForPackageFeeCalculationDto
import com.lorbevex.pos.io.dto.OrderMenuOptionData
import com.lorbevex.pos.io.dto.RegiPersonData
import com.lorbevex.pos.io.dto.StaffOperationBeforeData
import com.lorbevex.pos.io.dto.StoreBaseInfoData
import com.lorbevex.pos.io.dto.mss.CouponCodeTransaction
import com.lorbevex.pos.io.dto.mss.CouponCodeTransactions
import com.lorbevex.pos.io.dto.mss.CouponData
import com.lorbevex.pos.io.dto.mss.CouponItem
import com.lorbevex.pos.io.dto.mss.MemberSearchDto
import com.lorbevex.pos.io.dto.renewal.SyncDataDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.constant.QsrTakeoutType
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.CheckHistModel
import com.lorbevex.pos.model.ComboMenuModel
import com.lorbevex.pos.model.DiscInfo
import com.lorbevex.pos.model.DiscountModel
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.model.KdsPackageModel
import com.lorbevex.pos.model.KdsRegisterModel
import com.lorbevex.pos.model.MemberModel
import com.lorbevex.pos.model.MenuInputInfo
import com.lorbevex.pos.model.MenuModel
import com.lorbevex.pos.model.OptionListDataModel
import com.lorbevex.pos.model.OrderDisplayModel
import com.lorbevex.pos.model.OrderEvent
import com.lorbevex.pos.model.OrderModel
import com.lorbevex.pos.model.PendingVisStoreModel
import com.lorbevex.pos.model.PrintOrderModel
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.model.PrinterSettingModel
import com.lorbevex.pos.model.YueHuiQuanCouponModel
import com.lorbevex.pos.preference.dao.PasswordRequestSettingDao
import com.lorbevex.pos.preference.dao.RegiPersonDispDao
import com.lorbevex.pos.preference.dao.TransactionDao
import com.lorbevex.pos.presenter.qsr.DiscountObserver
import com.lorbevex.pos.presenter.qsr.OrderObserver
import com.lorbevex.pos.printer.OrderPrinterAsyncTaskListener
import com.lorbevex.pos.printer.PrintTaskOperatingModel
import com.lorbevex.pos.ui.BaseFragmentActivity
import com.lorbevex.pos.ui.OrderActivityView
import com.lorbevex.pos.ui.adapter.OnClickMenuListener
import com.lorbevex.pos.ui.fragment.ComboMenuView
import com.lorbevex.pos.ui.fragment.DiscExListDialogFragment
import com.lorbevex.pos.ui.fragment.MenuOptionView
import com.lorbevex.pos.ui.fragment.SelectComboItemOptionEventListener
import com.lorbevex.pos.ui.fragment.SelectOrderToPrintDialog
import com.lorbevex.pos.util.AllMasterRequestUtil
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.Monitoring
import com.lorbevex.pos.util.RegiPersonUtil
import com.lorbevex.pos.util.RegiTextUtil
import com.lorbevex.pos.util.RegiUtil

import io.reactivex.CompletableObserver
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.net.HttpURLConnection

/**
 * Abstract base for the concrete presenters. One object is both the model observer and the view
 * listener, so model events and UI callbacks meet here. saveDiscExOperationHist is the only open
 * hook, and it does nothing in this class.
 */
abstract class OrderActivityPresenter(visStoreId: String, tableName: String? = null) : OrderObserver, DiscountObserver, OrderActivityPresenterListener, OnClickMenuListener, SelectComboItemOptionEventListener {

    /**
     * Only this class can change it, and it changes only through updateVisStoreId, together with
     * the models and the cached check history.
     */
    var visStoreId = visStoreId
        private set

    var tableName = tableName

    /**
     * Read once at construction and again in updateVisStoreId. It may be null when no row exists;
     * in that case checkHistData builds a default on first access and stores it here.
     */
    private var cachedCheckHistData: CheckHistData? = DaoFactory.getDao(CheckHistDao::class.java).findByVisStoreId(visStoreId)

    /**
     * orderModel, discountModel and kdsPackageModel are all bound to visStoreId, so a different
     * visit needs new instances, as updateVisStoreId creates.
     */
    protected var orderModel: OrderModel = OrderModel(visStoreId)

    private var discountModel: DiscountModel = DiscountModel(visStoreId)

    protected var kdsPackageModel: KdsPackageModel = KdsPackageModel(visStoreId)

    private val yueHuiQuanCouponModel = YueHuiQuanCouponModel()

    private var menuModel = MenuModel()

    /**
     * Starts with password type "0". setPasswordInfo later overwrites the staff fields, and
     * setDiscountOperationBeforeData records the total before a discount is applied.
     */
    protected val staffOperationBeforeData = StaffOperationBeforeData().apply {
        passwordType = "0"
    }

    /**
     * Moves the presenter to another visit by replacing the cached check history and all three
     * visit-bound models. The new model objects carry no observer registrations from the old ones,
     * because addObserver attaches to whichever instances exist when it runs. menuModel and
     * comboModel are not visit-bound and are kept.
     */
    fun updateVisStoreId(visStoreId: String, tableName: String? = null) {
        this.visStoreId = visStoreId
        this.tableName = tableName
        cachedCheckHistData = DaoFactory.getDao(CheckHistDao::class.java).findByVisStoreId(visStoreId)
        orderModel = OrderModel(visStoreId)
        discountModel = DiscountModel(visStoreId)
        kdsPackageModel = KdsPackageModel(visStoreId)
    }

    /**
     * lateinit, so setOrderActivityView must be called before any method reaches
     * orderActivityView; otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var activityView: OrderActivityView
    private var optionView: MenuOptionView? = null
    override fun getOptionView() = optionView
    override fun setOptionView(view: MenuOptionView?) { optionView = view }
    private var orderListView: OrderListView? = null
    override fun getOrderListView() = orderListView
    override fun setOrderListView(view: OrderListView?) { orderListView = view }
    protected val orderActivityView: OrderActivityView get() = activityView
    private var comboView: ComboMenuView? = null
    override fun getComboView() = comboView
    override fun setComboView(view: ComboMenuView?) { comboView = view }
    /**
     * Created by printOrderReceipt once it actually has something to print.
     * printExecuteOrderReceipt reuses it, so it needs an earlier successful printOrderReceipt
     * call.
     */
    private lateinit var orderPrintListener: OrderPrinterAsyncTaskListener

    /**
     * Assigned in onUpdateCombo just before getComboMenuList reads it; no other path sets it.
     */
    private lateinit var comboModel: ComboMenuModel

    /**
     * Panel that shows the current member; setMember(null) is used to clear it.
     */
    interface OrderListView {
        fun setMember(member: MemberData?)
    }

    /**
     * A getter, not a stored list: each read rebuilds the items from the current member, so two
     * reads can differ if the member changed in between.
     */
    private val discountListItems get() = DiscountModel.getDiscountListItems(checkHistData.memberData)

    //イベント通知系
    override fun notifyOrder(event: OrderEvent.OrderMenuEvent, orderId: String) {
        // 追加・削除・各更新があったら割引を更新して画面更新
        discountModel.updateDiscount(orderModel)

        // The discounts were recalculated against the current orders just above, so every handler
        // below redraws with fresh discount rows. Events not listed do no view work, but they
        // still reach updateAmount and the confirm-button refresh.
        when (event) {
            OrderEvent.OrderMenuEvent.ADD -> onAddOrder(orderId)
            OrderEvent.OrderMenuEvent.DELETE -> onDeleteOrder(orderId)
            OrderEvent.OrderMenuEvent.UPD_OPTION -> onUpdateOption(orderId)
            OrderEvent.OrderMenuEvent.UPD_COMBO -> onUpdateCombo(orderId)
            OrderEvent.OrderMenuEvent.UPD_QUANTITY -> onUpdateQuantity(orderId)
            OrderEvent.OrderMenuEvent.UPD_ORDER_PRICE -> onUpdateOrderPrice(orderId)
            OrderEvent.OrderMenuEvent.UPD_OPTION_PRICE -> onUpdateOptionPrice(orderId)
            OrderEvent.OrderMenuEvent.UPD_COMBO_PRICE -> onUpdateComboPrice(orderId)
            OrderEvent.OrderMenuEvent.UPD_SECOND_PRIVILEGE_DISCOUNT -> onUpdateSecondPrivilegeDiscount(orderId)
            OrderEvent.OrderMenuEvent.DEL_SECOND_PRIVILEGE_DISCOUNT -> onDeleteSecondPrivilegeDiscount(orderId)
            else -> Unit
        }
        updateAmount()
        orderActivityView.refreshConfirmButton()
    }

    override fun notifyDiscount(event: OrderEvent.DiscountEvent) {
        // 追加・削除があったら割引を更新して画面更新
        discountModel.updateDiscount(orderModel)

        // Unlike notifyOrder, a discount change refreshes only the discount rows and the total;
        // the confirm button is left alone.
        when (event) {
            OrderEvent.DiscountEvent.ADD -> onAddDiscount()
            OrderEvent.DiscountEvent.DELETE -> onDeleteDiscount()
            else -> Unit
        }
        updateAmount()
    }

    /**
     * Only reloads the discount model; no view refresh or amount update follows.
     */
    fun reloadDiscountList() {
        discountModel.reload()
    }

    private fun onAddDiscount() {
        orderActivityView.refreshDiscountList()
    }

    private fun onDeleteDiscount() {
        orderActivityView.refreshDiscountList()
    }

    /**
     * The option, combo and quantity callbacks below only change orderModel and do no view work
     * here.
     */
    override fun onClickOption(orderId: String, option: MenuOptionData) {
        orderModel.updateOption(orderId, option)
    }

    override fun onClickCombo(orderId: String, combo: ComboItemData) {
        orderModel.updateCombo(orderId, combo)
    }

    override fun addQuantity(orderId: String) {
        orderModel.addQuantity(orderId)
    }

    override fun subtractQuantity(orderId: String) {
        orderModel.subtractQuantity(orderId)
    }

    override fun editQuantity(value: Long, orderId: String) {
        // The original quantity and the order id travel in the dialog Bundle and come back to
        // updateQuantity(Int, Bundle). The Long is narrowed with toInt, so a value outside the Int
        // range wraps.
        val bundle = Bundle()
        bundle.putInt(EDIT_QUANTITY_ARG_VALUE, value.toInt())
        bundle.putString(EDIT_QUANTITY_ARG_ORDER_ID, orderId)
        orderActivityView.showEditQuantityDialog(value, bundle)
    }

    /**
     * close and showMenu both just close the current fragment.
     */
    override fun close() {
        orderActivityView.closeFragment()
    }

    override fun showMenu() {
        orderActivityView.closeFragment()
    }

    override fun getOrder(orderId: String): OrderData? {
        return orderModel.getOrder(orderId)
    }

    override fun getPackageData(): List<KdsPackageDto> {
        return kdsPackageModel.getPackageInfosList()
    }

    override fun getCategoryList(allCategory: String): List<CategoryData> {
        val list = ArrayList<CategoryData>()
        // A synthetic first entry with id "-2", labelled with the caller's text, goes ahead of the
        // cached master categories. The master list is copied into a new list, not modified.
        val categoryData = CategoryData().apply {
            categoryId = "-2"
            categoryNameForInput = allCategory
        }
        list.add(categoryData)
        list.addAll(AllMasterCache.getAllMasterData().category)
        return list
    }

    override fun getMenuMap(categoryId: String): Map<String, MenuInputInfo> {
        return menuModel.getMenu(categoryId)
    }

    override fun isOrderListDisplayDataEmpty(): Boolean {
        // True only when there are neither orders nor discount rows; the store memo is not
        // considered.
        return orderModel.orderList.isEmpty() && discountModel.discountList.isEmpty()
    }

    override fun showOption(menuId: String, orderId: String) {
        orderActivityView.showOptions(menuId, orderId)
    }

    override fun addCustomOrder(order: OrderData) {
        orderModel.addCustomOrder(order)
    }

    override fun getDiscountListArray(): Array<DiscExListDialogFragment.DiscExListItem> {
        return discountListItems.toTypedArray()
    }

    /**
    割引対象の商品IDをキーとして、各トリプルを作成し、マップに格納して返す
    トリプルの要素は、順に
        発注個数の合計、
        同じ商品に既に割引がかかっているか、
        商品IDに紐づく割引情報
     */
    private fun createAvailableMenuMapSecondPrivilege(orderList: List<OrderData>)
            : MutableMap<String, Triple<Int, Boolean, SecondPrivilegeDiscountData>> {
        // Example: order A×1 with no hist, then order A×2 carrying a second-privilege hist, gives
        // map[A] = (3, true, A's discount data). Menus without second-privilege data never get a
        // key.
        val map = mutableMapOf<String, Triple<Int, Boolean, SecondPrivilegeDiscountData>>()
        for (data in orderList) {
            val secondPrivilegeDiscountData = menuModel.getSecondPrivilegeData(data.menuId) ?: continue
            // The count adds up across all order lines of the same menu. The flag turns true if
            // any of those lines already carries a hist. The discount data is taken from the first
            // line seen.
            map[data.menuId] = map[data.menuId]?.let {
                Triple(it.first + data.orderNum, it.second || (data.secondPrivilegeDiscountHist != null), it.third)
            } ?: Triple(data.orderNum, (data.secondPrivilegeDiscountHist != null), secondPrivilegeDiscountData)
        }
        return map
    }

    /**
     * Recomputes the visit total and pushes it to the view, the vis-store record and the check
     * history. The models are refreshed and reloaded first so that the count and subtotal reflect
     * stored data.
     */
    fun updateAmount() {
        orderModel.refresh()
        discountModel.reload()

        val orderNum = OrderModel.getOrderCount(orderModel.orderList)

        // A package fee applies only to takeout outside FSR. Otherwise it is zero and is still
        // written to the database below as zero.
        val packageFee = if (RegiUtil.isFsr() || getTakeoutType() != QsrTakeoutType.TAKEOUT) BigDecimal.ZERO else {
            val orderList = orderModel.orderList.map {
                OrderForPackageFeeCalculationDto(it.menuId, it.orderNum)
            }
            calPackageFee(orderList)
        }
        // Discount amounts are added, so they are expected to be negative. Example: subtotal 100,
        // discounts -30, KDS packages 0, package fee 2 gives 72; with discounts -120 the sum is
        // -18 and is clamped to 0.
        var orderAmount = orderModel.calculateSubtotal().add(discountModel.getTotalDiscountAmount())
                .add(kdsPackageModel.getTotalPackageAmount())
                .add(packageFee)
        if (orderAmount < BigDecimal.ZERO) {
            orderAmount = BigDecimal.ZERO
        }

        Debug.v("count: $orderNum, price: ${orderAmount.toPlainString()}")

        // amount
        val amountText = RegiTextUtil.getAmountTextValueMinusInclude(orderAmount)
        orderActivityView.updateAmount(orderNum, amountText)

        // The clamped total goes to the vis-store record and the package fee to the check history
        // row on every call.
        VisStoreTask.setTotalAmount(this.visStoreId, orderAmount)
        DaoFactory.getDao(CheckHistDao::class.java).updatePackageFeeTotal(this.visStoreId, packageFee)
        // In FSR mode the row is set to zero while the in-memory checkHistData keeps its previous
        // packageFeeTotal.
        if (!RegiUtil.isFsr()) {
            checkHistData.packageFeeTotal = packageFee
        }
    }

    override fun updatePrice(orderListItem: OrderDisplayItem, price: BigDecimal, beforePrice: BigDecimal?) {
        // The display row type decides which price is edited: the order line itself, one of its
        // options, a combo item, or an option inside a combo item. The ids those types need are
        // asserted non-null, and any other type throws IllegalArgumentException.
        when (orderListItem.type) {

            OrderDisplayItem.OrderDisplayType.ORDER,
            OrderDisplayItem.OrderDisplayType.ORDER_WITH_EMPTY_OPTION,
            OrderDisplayItem.OrderDisplayType.ORDER_WITH_OPTION_SELF,
            OrderDisplayItem.OrderDisplayType.ORDER_WITH_COMBO_SELF -> {
                orderModel.updateOrderPrice(orderListItem.orderId, price)
            }

            OrderDisplayItem.OrderDisplayType.OPTION -> {
                orderModel.updateOptionPrice(orderListItem.orderId, orderListItem.menuOptionId!!, price)
            }

            OrderDisplayItem.OrderDisplayType.COMBO_ORDER -> {
                orderModel.updateComboPrice(orderListItem.orderId,
                        orderListItem.comboGroupId!!, orderListItem.comboMenuId!!, price)
            }

            OrderDisplayItem.OrderDisplayType.COMBO_OPTION -> {
                orderModel.updateComboOptionPrice(orderListItem.orderId, orderListItem.comboGroupId!!, orderListItem.comboMenuId!!,
                        orderListItem.menuOptionGroupId!!, orderListItem.menuOptionId!!, price)
            }

            else -> throw IllegalArgumentException("this type is not acceptable :${orderListItem.type.name}")
        }
    }

    /**
     * Expects a CouponItem under KEY_COUPON_ITEM and MemberData under KEY_MEMBER_DATA, the way
     * getCouponDetailDialogArguments packs them; a missing or different value makes the cast
     * throw. The item is marked selected so that createCouponCodeTransaction includes it. The
     * "applyCoupon" referrer picks the first branch of updateMemberIfNeeded.
     */
    fun applyCoupon(args: Bundle) {
        val item = args.getSerializable("KEY_COUPON_ITEM") as CouponItem
        val memberData = args.getSerializable("KEY_MEMBER_DATA") as MemberData
        item.isSelected = true
        val items = arrayOf(item)
        lockSelectedCoupons(memberData, items, "applyCoupon")
    }

    /**
     * Locks the selected coupons on the server under one transaction id, then turns them into
     * discount entries. The screen shows a loading state until either callback resets it.
     */
    private fun lockSelectedCoupons(memberData: MemberData, couponItems: Array<CouponItem>, referrer: String) {
        orderActivityView.setLoadingState(BaseFragmentActivity.State.LOADING)
        val tranId = TransactionDao.getCouponLockTransactionId()
        RetrofitManager.requestCouponLock(createCouponCodeTransaction(couponItems, tranId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {}

                    // Steps run in this order: add discount entries stamped with tranId, reset the
                    // stored transaction id, then apply the member according to the referrer. The
                    // discount entries therefore exist before any member rank discount is added.
                    override fun onComplete() {
                        orderActivityView.setLoadingState(BaseFragmentActivity.State.DEFAULT)
                        addLockedCouponsToDiscExHist(memberData.couponList, couponItems, tranId)
                        TransactionDao.resetCouponLockTransactionId()
                        updateMemberIfNeeded(memberData, referrer)
                    }

                    // A 400 and a 409 status each map to a fixed dialog id; every other failure
                    // goes through HttpResponseModel to pick the error dialog. No discount or
                    // member change happens on this path.
                    override fun onError(e: Throwable) {
                        orderActivityView.setLoadingState(BaseFragmentActivity.State.DEFAULT)
                        val mssException = HttpResponseModel.getMssException(e)
                        when (mssException.code) {
                            HttpURLConnection.HTTP_BAD_REQUEST ->
                                orderActivityView.showDialogById(348, null)
                            HttpURLConnection.HTTP_CONFLICT ->
                                orderActivityView.showDialogById(338, null)
                            else ->
                                orderActivityView.showDialogById(HttpResponseModel.getErrorDialog(mssException), null)
                        }
                    }
                })
    }

    /**
     * For each locked item: mark the matching coupon in the member's list as selected, stamp the
     * transaction id on the item, and add a discount. A menu-level discount type looks up menu
     * discount data; every other type looks up whole-check data. If a lookup returns null, that
     * coupon adds no discount.
     */
    private fun addLockedCouponsToDiscExHist(couponDataList: List<CouponData>,
                                             couponItems: Array<CouponItem>, tranId: String) {
        for (item in couponItems) {
            setSelectedCouponFlag(couponDataList, item)
            val discExId = item.discExId
            val discountType = item.discountType
            item.couponCodeTransactionId = tranId
            if (DiscExHistData.DiscountType.FOR_MENU.id == discountType) {
                DiscInfo.getDiscExForMenuData(discExId)?.let {
                    discountModel.add(it, item)
                }
            } else {
                DiscInfo.getDiscExData(discExId)?.let {
                    discountModel.add(it, item)
                }
            }
        }
    }

    /**
     * "applyCoupon" sets the member and its rank discount only when no member is set yet.
     * "deposit" always replaces the member and adds no rank discount. Any other referrer swaps in
     * the member when it differs or no rank discount is present, then refreshes the models and
     * reapplies discounts.
     */
    private fun updateMemberIfNeeded(memberData: MemberData, referrer: String) {
        if (referrer == "applyCoupon") {
            if (!isMemberInfoSet()) {
                addDiscExHistOfRank(memberData)
                updateMember(memberData)
                orderListView?.setMember(memberData)
            }
        } else if (referrer == "deposit") {
            updateMember(memberData)
            orderListView?.setMember(memberData)
        } else {
            if (!isSameMemberSet(memberData) || !isContainDiscExHistOfRank()) {
                // The previous member's discounts are removed before the new member's rank
                // discount is added, so two ranks never sit side by side through this path.
                if (isMemberInfoSet()) {
                    removeMemberInfo()
                }
                addDiscExHistOfRank(memberData)
                updateMember(memberData)
            }
            // Only this branch refreshes the models and recalculates discounts here; the other two
            // rely on later events to redraw.
            orderModel.refresh()
            discountModel.reload()
            discountModel.updateDiscount(orderModel)
            orderListView?.setMember(memberData)
        }
    }

    private fun isMemberInfoSet(): Boolean {
        return checkHistData.memberData != null
    }

    private fun isSameMemberSet(newMember: MemberData): Boolean {
        // Compares with MemberData equality against the member stored on the check history; null
        // on that side never matches.
        return newMember == checkHistData.memberData
    }

    private fun updateMember(memberData: MemberData) {
        // Each member and cashier change updates the in-memory check history and then the stored
        // row through CheckHistModel.
        checkHistData.memberData = memberData
        CheckHistModel.updateMember(this.visStoreId, memberData)
    }

    private fun removeMember() {
        checkHistData.memberData = null
        CheckHistModel.removeMember(this.visStoreId)
    }

    private fun updateRegiPerson(personData: RegiPersonData) {
        checkHistData.regiPersonId = personData.regiPersonId
        checkHistData.regiPersonName = personData.regiPersonName
        CheckHistModel.updateRegiPerson(this.visStoreId, personData)
    }

    private fun addDiscExHistOfRank(memberData: MemberData) {
        discountModel.addDiscExHistOfRank(memberData)
    }

    private fun isContainDiscExHistOfRank(): Boolean {
        // reload returns the model, so this reads the freshly reloaded list. Any entry with a
        // non-blank rankId counts as a rank discount.
        val discExHistDataList = discountModel.reload().discountList
        for (item in discExHistDataList) {
            if (!item.rankId.isNullOrBlank()) {
                return true
            }
        }
        return false
    }

    /**
     * The member's discounts are collected and deleted before the member is cleared, because
     * memberDiscountDataList reads the member and returns an empty list once it is null. A
     * NullPointerException in any step is swallowed, and the steps that already ran stay done.
     */
    override fun removeMemberInfo() {
        try {
            removeMemberDiscount(memberDiscountDataList)
            removeMember()
            orderListView?.setMember(null)
        } catch (e: NullPointerException) {
            // nothing to do
        }

    }

    /**
     * Only selected items become transactions, all sharing tranId. A selected item with a null
     * couponCode throws here.
     */
    private fun createCouponCodeTransaction(couponItems: Array<CouponItem>, tranId: String): CouponCodeTransactions {
        val transactions = ArrayList<CouponCodeTransaction>(couponItems.size)
        for (item in couponItems) {
            if (item.isSelected) {
                transactions.add(CouponCodeTransaction(item.couponCode!!, tranId))
            }
        }
        return CouponCodeTransactions(transactions)
    }

    /**
     * Marks only the first coupon in the member's list that matches by code and discount type.
     * With no match it logs and leaves the list unchanged.
     */
    private fun setSelectedCouponFlag(couponDataList: List<CouponData>, couponItem: CouponItem) {
        for (item in couponDataList) {
            if (matchSelectedCouponItem(item, couponItem)) {
                item.isSelected = true
                return
            }
        }
        Debug.log("not found couponData: ${couponItem.couponCode}")
    }

    private fun matchSelectedCouponItem(couponData: CouponData, couponItem: CouponItem): Boolean {
        // masterInfo is asserted non-null, so a coupon without master info throws here.
        return couponData.couponCode == couponItem.couponCode
                && couponData.masterInfo!!.discountType == couponItem.discountType
    }

    /**
     * Splits the menu map into pages of pageItemNum entries keyed from 0. Example: 10 items, 4 per
     * page gives (10+3)/4 = 3 pages covering items 0–3, 4–7 and 8–9. An empty map gives no pages,
     * and pageItemNum must be positive because zero divides by zero.
     */
    override fun convertMenuMapToMenuPagingMap(menuMap: Map<String, MenuInputInfo>, pageItemNum: Int): Map<Int, Map<String, MenuInputInfo>> {
        val pagingMap = mutableMapOf<Int, Map<String, MenuInputInfo>>()
        val allValues = menuMap.size
        val pageSize = (allValues + pageItemNum - 1) / pageItemNum
        for (i in 0 until pageSize) {
            val offset = i + 1
            // Only the last page is cut at the total count; every earlier page is full.
            val toPosition = if (offset == pageSize) allValues else offset * pageItemNum
            val contents = getMenuMapForEachPage(menuMap, i, pageItemNum, toPosition)
            pagingMap[i] = contents
        }
        return pagingMap
    }

    private fun getMenuMapForEachPage(menuMap: Map<String, MenuInputInfo>, page: Int, itemNum: Int, toPosition: Int): Map<String, MenuInputInfo> {
        // Relies on the map's iteration order for page contents. Entries are re-keyed by menuId,
        // and mutableMapOf keeps insertion order.
        val list = menuMap.values.toList()
        val eachMap = mutableMapOf<String, MenuInputInfo>()
        list.subList(page * itemNum, toPosition).forEach {
            eachMap[it.menuId] = it
        }
        return eachMap
    }

    // オブザーバの設定
    fun addObserver() {
        // Both models register this presenter under the same key, so removeObserver can detach it
        // from each by that key.
        orderModel.addObserver(OBSERVER_KEY, this)
        discountModel.addObserver(OBSERVER_KEY, this)
    }

    // オブザーバの解除
    fun removeObserver() {
        orderModel.removeObserver(OBSERVER_KEY)
        discountModel.removeObserver(OBSERVER_KEY)
    }

    fun setOrderActivityView(view: OrderActivityView) {
        this.activityView = view
    }

    /**
     * Computes and shows the first total and fills the member panel from the check history.
     */
    fun setInitialData() {
        updateAmount()
        orderListView?.setMember(getMemberData())
    }

    fun updateQuantity(value: Int, argument: Bundle) {
        val argValue = argument.getInt(EDIT_QUANTITY_ARG_VALUE)
        // Zero and an unchanged value are ignored, so clearing the dialog never deletes the order.
        // The order id comes from the Bundle built in editQuantity.
        if (value == 0 || value == argValue) return

        argument.getString(EDIT_QUANTITY_ARG_ORDER_ID)?.let { orderId ->
            orderModel.updateQuantity(orderId, value)
            orderActivityView.refreshOrderList(OrderEvent.OrderMenuEvent.UPD_QUANTITY, orderId)
        }
    }

    override fun updateQuantity(orderListItem: OrderDisplayItem, orderNum: Int) {
        // Writes only when the quantity actually changed, so unchanged confirms trigger no model
        // event.
        if (orderListItem.num != orderNum) {
            orderModel.updateQuantity(orderListItem.orderId, orderNum)
        }
    }

    override fun updateOptionNum(orderListItem: OrderDisplayItem, orderNum: Int) {
        if (orderListItem.num != orderNum) {
            orderModel.updateOptionNum(orderListItem.orderId, orderListItem.menuOptionId, orderNum)
        }
    }

    override fun updateSellByWeightQuantity(orderListItem: OrderDisplayItem, sellByWeightQuantity: BigDecimal) {
        // compareTo ignores scale, so 1.5 and 1.50 count as the same weight and trigger no update.
        if (orderListItem.sellByWeightQuantity.compareTo(sellByWeightQuantity) != 0) {
            orderModel.updateSellByWeightQuantity(orderListItem.orderId, sellByWeightQuantity)
        }
    }

    override fun updateOptionPrice(orderListItem: OrderDisplayItem, menuOptionId: String, price: BigDecimal) {
        // 現在の単価とpriceが同じ場合は除外
        if (orderListItem.price.compareTo(price) != 0) {
            orderModel.updateOptionPrice(orderListItem.orderId, menuOptionId, price);
        }
    }

    override fun getOrderQuantity(orderId: String): Int? {
        // Null when the order id is not in the current list.
        return orderModel.orderList.firstOrNull {
            it.orderId == orderId
        }?.orderNum
    }

    override fun getOptionListData(menuId: String, orderId: String): MutableList<MenuOptionListData> {
        // An order with no option data gives an empty, editable list rather than null.
        val orderOption = orderModel.getOrderMenuOptionDataList(orderId) ?: return mutableListOf()
        val optionListDataModel = OptionListDataModel(menuId)
        return optionListDataModel.createOptionListData(orderOption).toMutableList()
    }

    override fun getOptionScreenRenderingTimeParam(optionListData: List<MenuOptionListData>, menuId: String): Bundle? {
        try {
            // Counts the group rows and the total options across all rows for the monitoring
            // parameters. Any exception makes the result null, so monitoring never stops the
            // option screen.
            val selectableOptionCount = optionListData.count { it.isGroup }
            var optionCountTotal = 0
            optionListData.forEach { menuOptionListData ->
                optionCountTotal += menuOptionListData.options.size
            }
            val visStoreId = this.visStoreId
            val totalOrderMenuCount = orderModel.orderList.size

            return Monitoring.createOptionScreenRenderingTimeParam(menuId, selectableOptionCount, optionCountTotal, totalOrderMenuCount, visStoreId)
        } catch (e: Exception) {
            return null
        }
    }

    override fun refreshStoreMemo(addMemo: Boolean) {
        // Redraws the whole list, with no event or order id, so that the memo row is added or
        // updated, and re-evaluates the confirm button.
        orderActivityView.refreshOrderList(null, null, addMemo)
        orderActivityView.refreshConfirmButton()
    }

    /**
     * A manually entered package fee is stored on the vis-store row; clearManualPackageFee stores
     * null to remove it.
     */
    override fun updatePackageFeeManually(price: BigDecimal) {
        DaoFactory.getDao(VisStoreDao::class.java).updateManualPackageFee(visStoreId, price)
    }

    override fun getManualPackageFee() = DaoFactory.getDao(VisStoreDao::class.java).getManualPackageFee(visStoreId)

    override fun clearManualPackageFee() {
        DaoFactory.getDao(VisStoreDao::class.java).updateManualPackageFee(visStoreId, null)
    }

    /**
     * A manual fee, even zero, overrides everything. Otherwise the store setting decides: missing
     * settings or no fee give 0, a per-order fee gives the fixed store amount, and a per-item fee
     * sums each line's packageFeeWithCount. Example: lines with 1.50 and 3.00 give 4.50.
     */
    override fun calPackageFee(orderList: List<OrderForPackageFeeCalculationDto>): BigDecimal {
        getManualPackageFee()?.let { return it }
        return when (AllMasterCache.getStoreBaseInfoData()?.packageFeeType) {
            null -> BigDecimal.ZERO
            StoreBaseInfoData.PackageFeeType.PACKAGE_FEE_EACH_ORDER -> AllMasterCache.getStoreBaseInfoData()?.packageFee ?: BigDecimal.ZERO
            StoreBaseInfoData.PackageFeeType.PACKAGE_FEE_EACH_ITEM -> orderList.fold(BigDecimal.valueOf(0)) { total, orderForPackageFeeCalculation ->
                total.add(orderForPackageFeeCalculation.packageFeeWithCount)
            }
            StoreBaseInfoData.PackageFeeType.NO_PACKAGE_FEE -> BigDecimal.ZERO
        }
    }

    /**
     * An unknown or missing stored code falls back to eat-in, and eat-in never carries a package
     * fee in updateAmount.
     */
    override fun getTakeoutType() = QsrTakeoutType.of(checkHistData.takeoutType) ?: QsrTakeoutType.EAT_IN

    override fun updateTakeoutType(takeoutType: QsrTakeoutType) {
        // Updates the in-memory check history and the row. The total is not recomputed here.
        checkHistData.takeoutType = takeoutType.code
        DaoFactory.getDao(CheckHistDao::class.java).updateTakeoutType(visStoreId, takeoutType.code)
    }

    private fun onAddOrder(orderId: String) {
        // After a new line is drawn, the list scrolls to the end, where new orders are appended.
        orderActivityView.refreshOrderList(OrderEvent.OrderMenuEvent.ADD, orderId)
        orderActivityView.scrollToLastOrder()
    }

    private fun onDeleteOrder(orderId: String) {
        // An open option or combo screen for the deleted order is closed before the list redraws.
        optionView?.close(orderId)
        comboView?.close(orderId)
        orderActivityView.refreshOrderList(OrderEvent.OrderMenuEvent.DELETE)
    }

    private fun onUpdateSecondPrivilegeDiscount(orderId: String) {
        orderActivityView.refreshOrderList(OrderEvent.OrderMenuEvent.UPD_SECOND_PRIVILEGE_DISCOUNT, orderId)
    }

    private fun onDeleteSecondPrivilegeDiscount(orderId: String) {
        orderActivityView.refreshOrderList(OrderEvent.OrderMenuEvent.DEL_SECOND_PRIVILEGE_DISCOUNT, orderId)
    }

    private fun onUpdateOption(orderId: String) {
        // If the order is already gone, nothing is redrawn, and the option screen is rebuilt only
        // from orders that still exist.
        val menuId = orderModel.getOrder(orderId)?.menuId ?: return
        val optionList = getOptionListData(menuId, orderId)
        optionView?.updateOptions(optionList)
        orderActivityView.refreshOrderList(OrderEvent.OrderMenuEvent.UPD_OPTION, orderId)
    }

    private fun onUpdateQuantity(orderId: String) {
        // The new quantity is pushed to whichever option or combo screen is open, then to the list
        // row.
        val quantity = orderModel.getOrder(orderId)?.orderNum ?: return
        optionView?.updateQuantity(quantity)
        comboView?.updateQuantity(quantity)
        orderActivityView.refreshOrderList(OrderEvent.OrderMenuEvent.UPD_QUANTITY, orderId)
    }

    private fun onUpdateOrderPrice(orderId: String) {
        orderActivityView.refreshOrderList(OrderEvent.OrderMenuEvent.UPD_ORDER_PRICE, orderId)
    }

    private fun onUpdateOptionPrice(orderId: String) {
        orderActivityView.refreshOrderList(OrderEvent.OrderMenuEvent.UPD_OPTION_PRICE, orderId)
    }

    private fun onUpdateCombo(orderId: String) {
        // Builds a fresh ComboMenuModel for the order's menu on every combo update, then renders
        // the order's current combo selections through it.
        val order = orderModel.getOrder(orderId) ?: return
        val list = order.comboOrderDataList
        val menuId = order.menuId
        comboModel = ComboMenuModel(menuId)
        val comboMenuList = getComboMenuList(list)
        comboView?.updateCombos(comboMenuList)
        orderActivityView.refreshOrderList(OrderEvent.OrderMenuEvent.UPD_COMBO, orderId)
    }

    /**
     * Reads the lateinit comboModel, so it must run only after onUpdateCombo has assigned it.
     */
    private fun getComboMenuList(comboList: List<ComboOrderData> = emptyList())
            = comboModel.createComboMenuData(comboModel.matchingList, comboModel.groupList, comboModel.itemList, comboList, comboModel.repertoryList)

    private fun onUpdateComboPrice(orderId: String) {
        orderActivityView.refreshOrderList(OrderEvent.OrderMenuEvent.UPD_COMBO_PRICE, orderId)
    }

    override fun updateComboOptionNum(orderListItem: OrderDisplayItem, orderNum: Int) {
        // After the count changes, the row's existing price is written back through
        // updateComboOptionPrice. The group, menu, option-group and option ids are asserted
        // non-null and throw if missing.
        if (orderListItem.num != orderNum) {
            orderModel.updateComboOptionNum(orderListItem.orderId, orderListItem.comboGroupId,
                    orderListItem.menuOptionId, orderNum)
            orderModel.updateComboOptionPrice(orderListItem.orderId, orderListItem.comboGroupId!!,
                    orderListItem.comboMenuId!!, orderListItem.menuOptionGroupId!!,
                    orderListItem.menuOptionId!!, orderListItem.price)
        }
    }

    /**
     * Falls back to a default built from the vis-store row and caches it. getVisStoreData asserts
     * that row exists, so a missing row throws on first access.
     */
    val checkHistData: CheckHistData
        get() = cachedCheckHistData ?: CheckHistModel.createDefaultCheckHistData(getVisStoreData(visStoreId)).apply {
            cachedCheckHistData = this
        }

    /**
     * Rows come in a fixed order: order lines, then discounts, then at most one store memo.
     */
    override fun createOrderListDisplayData(): List<OrderListDisplayData> {
        val orderDisplayItems = OrderDisplayModel.getOrderListDisplayItems(orderModel.orderList, getPackageData())
        val orderListData = ArrayList<OrderListDisplayData>()
        orderDisplayItems.forEach {
            OrderListDisplayData().apply {
                this.orderData = it
                orderListData.add(this)
            }
        }
        val discountList = discountModel.discountList
        // Discounts are listed when there are orders, or when at least one discount is not applied
        // by default. With no orders and only default discounts, no discount row appears.
        if (orderListData.isNotEmpty() || !discountList.all {
                    it.applyByDefault
                }) {
            discountList.forEach {
                OrderListDisplayData().apply {
                    discountData = it
                    orderListData.add(this)
                }
            }
        }

        DaoFactory.getDao(OrderMemoDao::class.java).getMemoByVisStoreId(visStoreId)?.let {
            OrderListDisplayData().apply {
                this.storeMemoData = it
                orderListData.add(this)
            }
        }
        return orderListData
    }

    override fun getOrderAmount(): BigDecimal {
        // Subtotal plus discounts only. Unlike updateAmount and getTotalPrice it does not clamp at
        // zero, and it leaves out package fees.
        return orderModel.calculateSubtotal().add(discountModel.getTotalDiscountAmount())
    }

    override fun addOrder(menuId: String, isComboMenu: Boolean) {
        if (isComboMenu) {
            addComboOrder(menuId)
        } else {
            addNonComboOrder(menuId)
        }
    }

    /**
     * Three cases depend on the menu's default option selections. With no defaults, a repeat of
     * the previous line adds quantity, except weight-sold items, which always get a new line. With
     * a group selection pending, a new line opens the option screen. With fixed defaults, a line
     * matching the previous menu and options adds quantity.
     */
    private fun addNonComboOrder(menuId: String) {
        val optionGroupMap = menuModel.optionGroupMap
        val optionIdMap = menuModel.optionIdMap
        val defaultSelections = menuModel.getDefaultSelections(menuId, optionGroupMap, optionIdMap)
        if (defaultSelections.isEmpty()) {
            if (orderModel.isOrderSameJustBefore(menuId)) {
                if (orderModel.isSellByWeight(menuId)) {
                    orderModel.addOrder(menuId)
                } else {
                    val lastOrderId = getLastOrderId()
                    // last() throws NoSuchElementException on an empty order list.
                    orderModel.addQuantity(lastOrderId)
                }
            } else {
                orderModel.addOrder(menuId)
            }
        } else if (defaultSelections.any { it.isGroup }) {
            // Only the non-group defaults become option data here; the groups are left for the
            // user on the option screen opened below.
            val orderOption = mutableListOf<OrderMenuOptionData>()
            for (menuOptionListData in defaultSelections) {
                if (menuOptionListData.isGroup) continue
                for (option in menuOptionListData.options) {
                    // Every default option must belong to a group in the menu's option group map,
                    // or the assertions throw.
                    val menuOptionGroupData = optionGroupMap[menuId]!!.firstOrNull {
                        it.menuOptionGroupId == option.menuOptionGroupId
                    }!!
                    orderOption.add(OrderModel.createOrderMenuOptionData(this.visStoreId, menuId, option, menuOptionGroupData))
                }
            }
            val id = orderModel.addOrder(menuId, orderOption)
            if (id != null) {
                orderActivityView.showOptions(menuId, id)
            }
        } else {
            // All defaults are fixed, so they all become option data for a possible merge with the
            // previous line.
            val orderOption = mutableListOf<OrderMenuOptionData>()
            for (menuOptionListData in defaultSelections) {
                for (option in menuOptionListData.options) {
                    val menuOptionGroupData = optionGroupMap[menuId]!!.firstOrNull {
                        it.menuOptionGroupId == option.menuOptionGroupId
                    }!!
                    orderOption.add(OrderModel.createOrderMenuOptionData(this.visStoreId, menuId, option, menuOptionGroupData))
                }
            }
            if (orderModel.isOrderSameJustBefore(menuId, false) && orderModel.isOptionSameJustBefore(orderOption)) {
                val lastOrderId = getLastOrderId()
                orderModel.addQuantity(lastOrderId)
            } else {
                orderModel.addOrder(menuId, orderOption)
            }
        }
    }

    override fun showCombo(orderId: String, comboMenuId: String) {
        orderActivityView.showCombos(comboMenuId, orderId, this.visStoreId)
    }

    private fun addComboOrder(menuId: String) {
        // A null id means no combo order was added, and the combo screen stays closed.
        val id = orderModel.addCombo(menuId)
        if (id != null) {
            orderActivityView.showCombos(menuId, id, this.visStoreId)
        }
    }

    private fun getLastOrderId(): String {
        return orderModel.orderList.last().orderId
    }

    fun hasNoOrder(): Boolean {
        return orderModel.orderList.isEmpty()
    }

    fun hasUnsentStoreMemo(): Boolean {
        return DaoFactory.getDao(OrderMemoDao::class.java).getUnsentMemoByVisStoreId(this.visStoreId) != null
    }

    /**
     * Throws when the menu id is not in the cached master data, while isSellByWeight returns false
     * for an unknown id.
     */
    override fun getMenuName(id: String) = AllMasterCache.getAllMasterData().menu.firstOrNull {
        it.menuId == id
    }!!.menuName

    override fun isSellByWeight(id: String) = AllMasterCache.getAllMasterData().menu.firstOrNull {
        it.menuId == id
    }.let {
        it?.isSellByWeight ?: false
    }

    override fun setDiscountOperationBeforeData() {
        // Records the clamped total before a discount, for the staff operation data sent along
        // with later discount handling.
        staffOperationBeforeData.setBeforePrice(getTotalPrice())
    }

    override fun addDiscount(position: Int, arguments: Bundle?) {
        // discountListItems rebuilds on each read; an out-of-range position is ignored.
        if (position >= discountListItems.size || position < 0) {
            return
        }

        val discExHistData = discountListItems[position]

        val operationType: String
        val discExName: String
        val discountOrNot: String
        // Each type finds its full discount record by id, where first throws if none matches, adds
        // it, and sets the operation code and sign passed to saveDiscExOperationHist. Unknown
        // types log and return before any history or sync.
        when (discExHistData.type) {
        // メニュー割引
            DiscExHistData.DiscountType.FOR_MENU -> {
                val discExForMenuDataList = DiscountModel.getDiscountForMenu()
                val discExForMenuData = discExForMenuDataList.first { it.discExId == discExHistData.id }
                discountModel.add(discExForMenuData)
                operationType = "6"
                discExName = discExForMenuData.discExName
                discountOrNot = getDiscountOrNot(discExForMenuData.discExVal)
            }

        //　全体割引・自社発行券
            DiscExHistData.DiscountType.FOR_ALL, DiscExHistData.DiscountType.FOR_PRICE_TICKETS -> {
                val discExDataList = DiscountModel.getDiscountForAll(checkHistData.memberData)
                val discExData = discExDataList.first { it.discExId == discExHistData.id }
                discountModel.add(discExData)

                // Price tickets and whole-check discounts share the lookup and differ only in the
                // operation code.
                operationType = if (discExHistData.type == DiscExHistData.DiscountType.FOR_PRICE_TICKETS) {
                    "12"
                } else {
                    "4"
                }
                discExName = discExData.discExName
                discountOrNot = getDiscountOrNot(discExData.discExVal)
            }
        //　二引き・四引き割引
            DiscExHistData.DiscountType.SECOND_PRIVILEGE -> {
                // A non-zero result is a dialog id explaining why no discount was attached. Both
                // store-type analytics events are sent either way, and history saving and table
                // sync below also run in both outcomes.
                setSecondPrivilegeDiscounts(discExHistData.id).let {
                    if (it > 0) {
                        FirebaseMonitoring(Action.INFO_DIALOG_SPD_FSR).track(FirebaseMonitoring.StoreType.FSR)
                        FirebaseMonitoring(Action.INFO_DIALOG_SPD_QSR).track(FirebaseMonitoring.StoreType.QSR)
                        orderActivityView.showDialogById(it)
                    } else {
                        FirebaseMonitoring(Action.APPLY_SPD_FSR).track(FirebaseMonitoring.StoreType.FSR)
                        FirebaseMonitoring(Action.APPLY_SPD_QSR).track(FirebaseMonitoring.StoreType.QSR)
                    }
                }
                operationType = "14"
                val secondPrivilegeData = menuModel.getSecondPrivilegeDiscountData(discExHistData.id)
                discExName = secondPrivilegeData.name
                discountOrNot = getDiscountOrNot(secondPrivilegeData.value)
            }
            else -> {
                Debug.log("discount type error: ${discExHistData.type}")
                return
            }
        }
        // History is saved and the table synced only after the discount model has been changed.
        saveDiscExOperationHist(arguments, operationType, discExName, discountOrNot)
        syncTable()
    }

    /**
    割引を適用できた場合は0、適用できなかった場合は表示するダイアログIDを返す
     */
    private fun setSecondPrivilegeDiscounts(discountId: String): Int {
        // Walks orders newest first and attaches the discount to the first eligible line of each
        // menu the discount covers.
        val orderList = orderModel.orderList
        val menuIds = menuModel.createMenuIdSetOfSecondPrivilegeCanApply(discountId)
        val selectedOrders = orderList.reversed().filter { menuIds.contains(it.menuId) }
        // No order uses a menu this discount covers, so dialog id 427 is returned at once.
        if (selectedOrders.isEmpty()) return 427

        val menuIdMapForAvailableDiscount = createAvailableMenuMapSecondPrivilege(orderList)

        var secondPrivilegeOrderId: String? = null
        var underTwoOrder = false
        var existSameDiscount = false

        // Example: discount D covers menu A, with orders A×1 then A×1 and no hist. The total is 2,
        // so the newest A line gets D and A is dropped from the map. The older A line then hits
        // continue and is left alone.
        for (orderData in selectedOrders) {
            val triple = menuIdMapForAvailableDiscount[orderData.menuId] ?: continue
            // A menu's second-privilege data may name a different discount than the one picked, so
            // such menus are skipped.
            if (triple.third.id != discountId) continue // 二引き・四引き割引の選択によってかけることができる割引が変わる

            when {
                // A hist on any line of the menu counts as already applied.
                triple.second -> { // 同じ割引が既に付されている場合
                    existSameDiscount = true
                }

                // Fewer than two units in total across the menu's lines is not enough for the
                // discount.
                triple.first < 2 -> { // 許容個数満たしていない場合
                    underTwoOrder = true
                }

                else -> {
                    orderData.secondPrivilegeDiscountHist = DiscountModel.createSecondPrivilegeDiscountHist(orderData, triple.third)
                    secondPrivilegeOrderId = orderData.orderId
                    // Removing the key makes older lines of the same menu skip at the lookup
                    // above.
                    menuIdMapForAvailableDiscount.remove(orderData.menuId)
                }
            }
        }
        // With nothing attached, too-few-units wins over already-applied, and either wins over the
        // fallback.
        if (secondPrivilegeOrderId == null) {
            return when {
                underTwoOrder -> 429

                existSameDiscount -> 428

                else -> {
                    427
                }
            }
        }

        // Receives the last order id recorded in the loop, together with the whole list.
        orderModel.addSecondPrivilegeDiscountHistNotExists(secondPrivilegeOrderId, orderList)
        return 0
    }

    /**
     * Zero counts as "1"; only a negative value gives "0".
     */
    private fun getDiscountOrNot(value: BigDecimal) = if (BigDecimal.ZERO > value) {
        "0"
    } else {
        "1"
    }

    fun getTotalPrice(): BigDecimal {
        // Subtotal plus discounts, clamped at zero and without package fees.
        var price = orderModel.calculateSubtotal().add(discountModel.getTotalDiscountAmount())

        if (price < BigDecimal.ZERO) {
            price = BigDecimal.ZERO
        }

        return price
    }

    override fun deleteDiscount(discount: DiscExHistData) {
        discountModel.delete(discount)
        // A coupon-based discount also frees its coupon in the member's list so it can be chosen
        // again; the server lock is not released here.
        if (!TextUtils.isEmpty(discount.couponCode)) {
            enableUnlockedCoupon(discount.couponCode!!)
        }
        syncTable()
    }

    override fun cancelPackage(order: OrderDisplayItem) {
        // Clears both the display row and the package model, then recomputes the total, which
        // includes package amounts.
        order.packageNum = 0
        kdsPackageModel.deletePackageInfo(order.orderId)
        updateAmount()
    }

    override fun changePackageCount(order: OrderDisplayItem, count: Int) {
        order.packageNum = count
        // Adds a package record on first change and updates the quantity after that.
        if (kdsPackageModel.getPackageInfo(order.orderId) == null) {
            kdsPackageModel.addPackageInfo(order.orderId, count)
        } else {
            kdsPackageModel.updateQuantity(order.orderId, count)
        }
        updateAmount()
    }

    override fun onComboItemOptionChange(orderId: String, comboItem: ComboItemData, selectedOptions: List<ComboOptionListDisplayData>) {
        orderModel.updateComboOption(orderId, comboItem, selectedOptions)
    }

    override fun onComboItemDeSelect(orderId: String, comboItem: ComboItemData) {
        orderModel.deleteCombo(orderId, comboItem)
    }

    fun setPasswordInfo(regiPersonId: String, regiPersonName: String, passwordType: String) {
        // Overwrites the staff fields set at construction; the password type replaces the initial
        // "0".
        staffOperationBeforeData.regiPersonId = regiPersonId
        staffOperationBeforeData.regiPersonName = regiPersonName
        staffOperationBeforeData.passwordType = passwordType
    }

    fun saveCashier(cashier: RegiPersonData) {
        // Updates the check history and the cashier display preference.
        updateRegiPerson(cashier)
        RegiPersonDispDao.setRegiPersonDisp(RegiPersonUtil.setRegiPersonDisp(cashier.regiPersonId, cashier.regiPersonName))
    }

    fun hasMissingInputSellByWeightItem() = getMissingInputSellByWeightItemIndex() != -1

    fun getMissingInputSellByWeightItemIndex(): Int {
        // Index in orderList, not in the display list. The first weight-sold line whose quantity
        // compares equal to zero (0 or 0.00) counts as missing.
        for ((index, orderData) in orderModel.orderList.withIndex()) {
            if (orderData.isSellByWeight && orderData.sellByWeightQuantity.compareTo(BigDecimal.ZERO) == 0) {
                return index
            }
        }
        return -1
    }

    /**
     * Position among order rows only. Example: rows [order a, order b, discount, order c] give 2
     * for c. The return inside the inline forEachIndexed leaves the function, so 0 is returned
     * only when no row matches.
     */
    fun getUnInputPosition(orderId: String, displayItems: List<OrderListDisplayData>): Int {
        return displayItems
                .filter { it.isOrderData() }
                .forEachIndexed { index, order ->
                    if (order.orderData!!.orderId == orderId) {
                        return index
                    }
                }
                .let {
                    return 0
                }
    }

    fun getPendingCount(currentVisStoreId: String): Int {
        return PendingVisStoreModel.getPendingCountByVisStoreId(currentVisStoreId)
    }

    fun updateVisStoreSeqOnResume() {
        // Only an empty visit that is the last one before closing has its voucher data deleted and
        // restarts the screen.
        if (hasNoOrder()) {
            if (VisStoreTask.isLastVisStoreBeforeClosing()) {
                VoucherListTask.deleteVoucherData(this.visStoreId)
                orderActivityView.restart()
            }
        }
    }

    /**
     * When discountCoupon is null, a successful verification is reported through onError.
     */
    fun applyYueHuiQuanCoupon(totalAmount: Int, couponId: Long, reqSerialNo: String, callback: YueHuiQuanCouponCallback) {
        // Verifies the coupon with the agent and merchant ids held by the coupon model. On success
        // the coupon becomes a discount before the caller is told.
        yueHuiQuanCouponModel.verifyMerchant(getYueHuiQuanAgentId(),
                getYueHuiQuanMerchantId(),
                totalAmount,
                couponId,
                reqSerialNo,
                object : YueHuiQuanCouponModel.Callback {
                    override fun onSuccess(couponName: String, couponAmount: Int) {
                        // createCoupon returns null when the discount model has no coupon
                        // template, and that case goes to the caller's onError with a null
                        // message.
                        val coupon = createCoupon(couponName, couponAmount)
                        if (coupon != null) {
                            discountModel.add(coupon)
                            callback.onSuccess(couponName, couponAmount)
                        } else {
                            callback.onError(null)
                        }
                    }

                    override fun onError(msg: String?) {
                        Debug.log("YueHuiQuanCouponCallback - error: $msg")
                        callback.onError(msg)
                    }
                })
    }

    fun getYueHuiQuanAgentId(): String {
        return yueHuiQuanCouponModel.getAgentId()
    }

    fun getYueHuiQuanMerchantId(): String {
        return yueHuiQuanCouponModel.getMerchantId()
    }

    /**
     * Reloads discounts first. True means the member change finished now. False means a coupon
     * lock request is in flight and its callbacks finish the change, so the caller must not treat
     * the member as set yet.
     */
    fun setMemberInfo(memberData: MemberData?, couponItems: Array<CouponItem>?, referrer: String): Boolean {
        discountModel.reload()
        return if (memberData == null) {
            removeMemberInfo()
            true
        } else {
            if (couponItems == null || couponItems.isEmpty()) {
                updateMemberIfNeeded(memberData, referrer)
                true
            } else {
                lockSelectedCoupons(memberData, couponItems, referrer)
                false
            }
        }
    }

    override fun getMemberData(): MemberData? {
        return checkHistData.memberData
    }

    private val memberDiscountDataList: List<DiscExHistData>
        get() {
            // Empty when no member is set; otherwise the discount model's discounts for the
            // member's rank.
            val memberData = checkHistData.memberData ?: return ArrayList()
            val rankId = memberData.rankId
            return discountModel.getMemberDiscountList(rankId)
        }

    private fun removeMemberDiscount(discExHistDataList: List<DiscExHistData>) {
        for (data in discExHistDataList) {
            discountModel.delete(data)
        }
    }

    private fun enableUnlockedCoupon(couponCode: String) {
        // Unmarks only the first coupon with the same code; with no member or no coupon list it
        // does nothing.
        val couponList = checkHistData.memberData?.couponList ?: return
        for (item in couponList) {
            if (couponCode == item.couponCode) {
                item.isSelected = false
                return
            }
        }
    }

    private fun createCoupon(couponName: String, couponAmount: Int): DiscExData? {
        // The amount arrives in hundredths and becomes a negative value: 1500 gives -15 and 1234
        // gives -12.34. Any Int divided by 100 ends in at most two decimals, so the exact divide
        // cannot throw.
        return discountModel.getDiscountCoupon()?.apply {
            discExName = couponName
            var amount = BigDecimal.valueOf(couponAmount.toLong())
            amount = amount.divide(BigDecimal(-100))
            discExVal = amount
        }
    }

    /**
     * Packs the unclamped order amount, the member and that member's usable coupons.
     */
    fun getDialogArguments(memberData: MemberData): Bundle {
        val args = Bundle()
        args.putSerializable("EXTRA_ARG_PAYMENT_AMOUNT", getOrderAmount())
        args.putSerializable("EXTRA_ARG_MEMBER_DATA", memberData)
        args.putSerializable("EXTRA_ARG_COUPONS", getCouponItems(memberData))
        return args
    }

    fun getMembersWithCouponArguments(membersWithCoupon: ArrayList<Pair<MemberData, CouponData?>>): Bundle {
        val args = Bundle()
        args.putSerializable("EXTRA_ARG_MEMBERS_WITH_COUPON", membersWithCoupon)
        return args
    }

    fun getCouponDetailDialogArguments(couponData: CouponData, memberData: MemberData): Bundle {
        val args = Bundle()
        // Keys match the ones applyCoupon reads.
        args.putSerializable("KEY_COUPON_ITEM", CouponItem(couponData))
        args.putSerializable("KEY_MEMBER_DATA", memberData)
        return args
    }

    private fun getCouponItems(memberData: MemberData): Array<CouponItem> {
        return DiscInfo.getUsableCouponItems(memberData.couponList)
    }

    fun createMemberSearchResponseObserver(): SimpleObserver<MemberSearchDto> {
        return object : SimpleObserver<MemberSearchDto>() {

            /**
             * Turns a member search into a dialog choice. Any response field read with !! throws
             * if it is missing.
             */
            public override fun onNext(model: MemberSearchDto) {
                orderActivityView.setLoadingState(BaseFragmentActivity.State.DEFAULT)
                val resultList = model.memberSearchResultDataList!!.toMutableList()
                val membersWithCoupon = ArrayList<Pair<MemberData, CouponData?>>()

                // When the response carries a coupon, the first result is treated as its owner. It
                // is paired with the coupon only if the coupon is usable, and it is removed from
                // the plain results either way.
                model.coupon?.let {
                    if (resultList.isNotEmpty()) {
                        if (model.coupon!!.isUsable) {
                            membersWithCoupon.add(Pair(MemberModel.replaceFromMemberSearchResultDataToMemberData(resultList[0]), model.coupon))
                        }
                        resultList.removeAt(0)
                    }
                }

                resultList.map {
                    Pair<MemberData, CouponData?>(MemberModel.replaceFromMemberSearchResultDataToMemberData(it), null)
                }.let { membersWithCoupon.addAll(it) }

                // Example: a coupon that cannot be used and a single result leave the list empty,
                // so the coupon-present dialog id is shown. One entry shows either the coupon
                // detail or the member dialog, and several entries show the selection dialog.
                when (membersWithCoupon.size) {
                    0 -> {
                        if (model.coupon != null) {
                            orderActivityView.showDialogById(341, null)
                        } else {
                            orderActivityView.showDialogById(340, null)
                        }
                    }
                    1 -> {
                        val memberCouponPair = membersWithCoupon[0]
                        if (memberCouponPair.second != null) {
                            orderActivityView.showDialogById(337, getCouponDetailDialogArguments(memberCouponPair.second!!, memberCouponPair.first))
                        } else {
                            orderActivityView.showDialogById(342, getDialogArguments(memberCouponPair.first))
                        }
                    }
                    else -> {
                        orderActivityView.showDialogById(390, getMembersWithCouponArguments(membersWithCoupon))
                    }
                }
            }

            public override fun onError(e: Throwable) {
                // A 429 code maps to a fixed dialog id; any other failure goes through
                // HttpResponseModel.
                orderActivityView.setLoadingState(BaseFragmentActivity.State.DEFAULT)
                val mssException = HttpResponseModel.getMssException(e)
                if (mssException.code == 429) {
                    orderActivityView.showDialogById(345, null)
                } else {
                    orderActivityView.showDialogById(HttpResponseModel.getErrorDialog(mssException), null)
                }
            }
        }
    }

    fun canOrderSend(): Boolean {
        // Sending needs either a registered KDS or an order-send printer; reprinting needs the
        // printer.
        return KdsRegisterModel.existKds() || PrinterSettingModel.hasOrderSendPrinter()
    }

    fun canReprintOrder(): Boolean {
        return PrinterSettingModel.hasOrderSendPrinter()
    }

    override fun getSecondPrivilegeDiscount(menuId: String): SecondPrivilegeDiscountData? {
        return menuModel.getSecondPrivilegeData(menuId)
    }

    override fun addSecondPrivilegeDiscount(orderId: String, discountId: String) {
        val discount = menuModel.getSecondPrivilegeDiscountData(discountId)
        orderModel.addSecondPrivilegeDiscount(orderId, discount)
    }

    override fun addSecondPrivilegeDiscount(orderId: String, discount: SecondPrivilegeDiscountData) {
        orderModel.addSecondPrivilegeDiscount(orderId, discount)
    }

    override fun updateSecondPrivilegeDiscount(orderDisplayItem: OrderDisplayItem, discountNum: Int) {
        orderModel.updateSecondPrivilegeDiscount(orderDisplayItem.orderId, discountNum)
    }

    override fun deleteSecondPrivilegeDiscount(orderId: String) {
        orderModel.deleteSecondPrivilegeDiscount(orderId)
    }

    override fun getComboOrderDataList(orderId: String): List<ComboOrderData> {
        val order = orderModel.getOrder(orderId) ?: return listOf()
        return order.comboOrderDataList
    }

    fun getMenuCookingTime() {
        // The request goes out only when the stored request-time check says an update is due.
        if (MenuCookingTimeRequestTimeDao.isUpdateTime()) {
            AllMasterRequestUtil.requestMenuCookingTime()
        }
    }

    fun getListItems(visStoreId: String): List<SelectOrderToPrintDialog.ListItem> {
        // Only orders already sent to the kitchen are listed. Each is split into single-quantity
        // entries, and the option name is filled only when the entry has options.
        val orders = DaoFactory.getDao(OrdersDao::class.java).getOrderListByVisStoreId(visStoreId, null).filter {
            it.sentKitchen()
        }
        val printOrderModel = PrintOrderModel()
        val splitOrderList = printOrderModel.run {
            splitOrdersOneByOne(orders)
        }
        return splitOrderList.map {
            val optionName = it.orderMenuOptionDataList.takeIf { it.isNotEmpty() }?.let { optionList ->
                printOrderModel.getOrderOptionName(optionList)
            }
            SelectOrderToPrintDialog.ListItem(it, it.menuName, printOrderModel.getOrderQuantity(it), optionName)
        }
    }

    fun hasOrderWillNotPrint(orders: List<OrderData>): Boolean {
        return PrintOrderModel().hasOrderWillNotPrint(orders)
    }

    private fun getVisStoreData(visStoreId: String): VisStoreData {
        return DaoFactory.getDao(VisStoreDao::class.java).getVisStoreByVisStoreId(visStoreId)!!
    }

    private fun getMemoData(visStoreId: String): OrderMemoData? {
        return DaoFactory.getDao(OrderMemoDao::class.java).getMemoByVisStoreId(visStoreId)
    }

    /**
     * Copies the store memo into the vis-store data, builds receipts per printer, saves each
     * receipt to get a row id, and sends one print task per receipt. When nothing is printable it
     * returns before showing loading, and no new listener is created.
     */
    fun printOrderReceipt(context: Context, visStoreId: String, orders: List<OrderData>, processingView: OrderPrinterAsyncTaskListener.ProcessingView) {
        val visStoreData = getVisStoreData(visStoreId)
        val memoData = getMemoData(visStoreId)
        if (memoData != null) {
            visStoreData.storeMemoText = memoData.memo
        }

        val printOrderModel = PrintOrderModel()
        val printerIds = printOrderModel.getOrderReceiptPrinterIds(visStoreData)
        val printerInfoMap = printOrderModel.createPrinterMap(orders, printerIds, visStoreData.orderType)
        val receiptData = printOrderModel.createOrderReceiptData(printerInfoMap, visStoreData)
        val printerList = receiptData.first
        val receiptDataMap = receiptData.second
        if (printerList.isEmpty() || receiptDataMap.isEmpty()) {
            return
        }

        processingView.setLoading(true)

        // A new listener is created for every print run and replaces any earlier one; inc is
        // called once per task sent.
        orderPrintListener = OrderPrinterAsyncTaskListener(processingView)

        printerList.forEach {
            receiptDataMap[it.id]?.forEach { printData ->
                val rowId = printOrderModel.savePrintData(printData, it)
                orderPrintListener.inc()
                PrintTaskOperatingModel.sendPrintTask(orderPrintListener, context, it, printData.receiptData, rowId)
            }
        }
    }

    fun printExecuteOrderReceipt(setting: PrinterSetting, rowId: Long, context: Context, processingView: OrderPrinterAsyncTaskListener.ProcessingView) {
        // Reprints a saved receipt through the listener from the last printOrderReceipt run. A row
        // that cannot be read is skipped silently.
        val printData = PrintOrderModel.readPrintData(rowId) ?: return
        processingView.setLoading(true)
        orderPrintListener.inc()
        PrintTaskOperatingModel.sendPrintTask(orderPrintListener, context, setting, printData.receiptData)
    }

    fun deletePrintData(rowId: Long) {
        PrintOrderModel.deletePrintData(rowId)
    }

    fun refreshMenu() {
        // Replaces the menu model with a fresh instance, which later menu, option and
        // second-privilege lookups use.
        menuModel = MenuModel()
    }

    /**
     * True only when the menu-input passcode setting is on and the row was already sent to the
     * kitchen; a null row gives false.
     */
    fun needInputPasscode(orderData: OrderDisplayItem?) = PasswordRequestSettingDao.isMenuInputSettingOn(false) && orderData?.isSentKitchen() == true

    /**
     * Does nothing here. addDiscount calls it with the operation code, discount name and sign "0"
     * or "1".
     */
    open fun saveDiscExOperationHist(arguments: Bundle?, operationType: String, discName: String, discountOrNot: String) {}

    /**
     * Syncs the table only for a valid lite solution, an existing vis-store row and a non-empty
     * table id. The request is fire-and-forget: each callback is empty and the Disposable is not
     * kept.
     */
    private fun syncTable() {
        if (!AllMasterCache.isLiteSolutionValid()) return

        val visStoreData = DaoFactory.getDao(VisStoreDao::class.java).getVisStoreByVisStoreId(visStoreId) ?: return

        if (visStoreData.tableId.isNullOrEmpty()) return

        val syncData: SyncDataDto = SyncAllTask.createSyncData(visStoreData)

        RetrofitManager.requestUpdateSyncTable(syncData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(t: Any) {}

                    override fun onError(e: Throwable) {}

                    override fun onComplete() {}
                })
    }

    /**
     * The two edit-quantity keys tie editQuantity's Bundle to updateQuantity(Int, Bundle).
     * OBSERVER_KEY is the registration key for both models.
     */
    companion object {
        const val EDIT_QUANTITY_ARG_VALUE = "EDIT_QUANTITY_ARG_VALUE"
        const val EDIT_QUANTITY_ARG_ORDER_ID = "EDIT_QUANTITY_ARG_ORDER_ID"
        private const val OBSERVER_KEY = "OrderActivityPresenter"
    }

}
