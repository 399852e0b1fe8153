/*
 * Connects the payment screen to the Payment for one visit. That Payment is fetched from the
 * application-wide payment map by visStoreId at construction, and most members read or change it.
 * The screen calls in here to set per-method amounts, attach or remove a member and coupons, apply
 * discounts, switch split mode, execute the payment, and print bills and receipts. Payment reports
 * changes through the PaymentMethodValueChanged and PaymentOrderListChanged callbacks, which are
 * passed on to activity view refreshes. Member search, coupon lock and invoice issue run on io
 * threads and deliver on the main thread, and finishAutoPayment ends the flow by dropping the
 * Payment and returning to the dashboard.
 */
package com.lorbevex.pos.presenter

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.core.os.bundleOf
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.dao.SecondPrivilegeDiscountHistDao
import com.lorbevex.pos.dao.VisStoreDao
import com.lorbevex.pos.dao.preference.ShuzuInvoicePreference
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.OrdersDao
import com.lorbevex.pos.db.dao.StaffOperationHistDao
import com.lorbevex.pos.db.task.VisStoreTask
import com.lorbevex.pos.io.data.OrderListDisplayData
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData
import com.lorbevex.pos.io.data.TaxInfoData
import com.lorbevex.pos.io.data.IxdevoPaymentParam
import com.lorbevex.pos.io.dto.CheckHistData
import com.lorbevex.pos.io.dto.CreateInvoiceDto
import com.lorbevex.pos.io.dto.DepositOperationData
import com.lorbevex.pos.io.dto.DiscExData
import com.lorbevex.pos.io.dto.DiscExForMenuData
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.DiscExHistData.DiscountType
import com.lorbevex.pos.io.dto.MemberData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.PaymentMethodData.IxdevoPayType.Alipay
import com.lorbevex.pos.io.dto.PaymentMethodData.IxdevoPayType.WeChat
import com.lorbevex.pos.io.dto.PaymentMethodHistData
import com.lorbevex.pos.io.dto.RegiPersonData
import com.lorbevex.pos.io.dto.ShuzuInvoiceDto
import com.lorbevex.pos.io.dto.StaffOperationBeforeData
import com.lorbevex.pos.io.dto.IxdevoPaymentRequestData
import com.lorbevex.pos.io.dto.mss.CouponCodeTransaction
import com.lorbevex.pos.io.dto.mss.CouponCodeTransactions
import com.lorbevex.pos.io.dto.mss.CouponData
import com.lorbevex.pos.io.dto.mss.CouponItem
import com.lorbevex.pos.io.dto.mss.DepositPayment
import com.lorbevex.pos.io.dto.mss.DepositPaymentErrorDto
import com.lorbevex.pos.io.dto.mss.MemberSearchDto
import com.lorbevex.pos.io.dto.mss.MemberSearchResultData
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.constant.IxdevoPayType
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.DiscInfo
import com.lorbevex.pos.model.DiscountModel
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.model.KdsOrderModel
import com.lorbevex.pos.model.KdsPackageModel
import com.lorbevex.pos.model.MemberModel
import com.lorbevex.pos.model.MenuModel
import com.lorbevex.pos.model.OrderDisplayModel
import com.lorbevex.pos.model.Payment
import com.lorbevex.pos.model.PaymentMethodValueChanged
import com.lorbevex.pos.model.PaymentOrderListChanged
import com.lorbevex.pos.model.PaymentOrderListValue
import com.lorbevex.pos.model.PaymentStateInfo
import com.lorbevex.pos.model.PrintTaskChanged
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.model.PrinterSettingModel
import com.lorbevex.pos.model.RoundingType
import com.lorbevex.pos.model.StaffOperationHistModel
import com.lorbevex.pos.model.StoreDataCustomer
import com.lorbevex.pos.model.YueHuiQuanCouponModel
import com.lorbevex.pos.preference.dao.RegiPersonDispDao
import com.lorbevex.pos.preference.dao.TransactionDao
import com.lorbevex.pos.printer.PrintPaymentBillReceipt
import com.lorbevex.pos.printer.PrintPaymentReceipt
import com.lorbevex.pos.printer.PrinterResult
import com.lorbevex.pos.ui.BaseFragmentActivity
import com.lorbevex.pos.ui.DashboardActivity
import com.lorbevex.pos.ui.activity.BasePaymentActivity
import com.lorbevex.pos.ui.fragment.DiscExListDialogFragment
import com.lorbevex.pos.ui.fragment.ProgressDialogFragment
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.PaymentUtil
import com.lorbevex.pos.util.RegiPersonUtil
import com.lorbevex.pos.util.RegiTextUtil
import com.lorbevex.pos.util.RegiUtil
import com.lorbevex.pos.util.SoundUtil
import com.lorbevex.pos.util.TimeUtil
import com.lorbevex.pos.util.ixdevo108.CustomerScreenShownMenuUtil
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.reactivex.CompletableObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import java.math.BigDecimal

class PaymentPresenter(visStoreId: String, private val activity: BasePaymentActivity) : Presenter, PaymentMethodValueChanged, PaymentOrderListChanged {

    /**
     * Read only by printReceipt. When false, no invoice is requested and the receipt is printed
     * straight away.
     */
    var printInvoice: Boolean = false

    /**
     * Used as the registration key in onResume, onPause and addRegisterOrderAndDiscExChange, so
     * the same key both registers and removes this presenter.
     */
    private val KEY = javaClass.simpleName

    /**
     * Set once in init from the application payment map and used by nearly every member;
     * deletePayment removes the map entry by this payment's visStoreId.
     */
    private var payment: Payment
    /**
     * Supplies package info only for getOrderDisplayDataList.
     */
    private var kdsPackageModel: KdsPackageModel = KdsPackageModel(visStoreId)

    /**
     * Holds the total captured by setDiscExOperationBeforeData, which saveDiscExOperationHist
     * later records as the before price, so that call has to come first.
     */
    private val staffOperationBeforeData = StaffOperationBeforeData()

    /**
     * Source of second-privilege discount data, looked up by menu id or by discount id.
     */
    private val menuModel = MenuModel()

    /**
     * This block must run before paymentStateInfo and the other initializers that read payment;
     * Kotlin runs init blocks and property initializers in declaration order.
     */
    init {
        payment = AirRegiApplication.getPaymentMap().getPayment(visStoreId)
    }

    /**
     * Only the map entry is removed; this presenter still holds its own reference, so later calls
     * here keep acting on that object.
     */
    fun deletePayment() {
        AirRegiApplication.getPaymentMap().removePayment(payment.visStoreId)
    }

    override fun onCreate() {
    }

    override fun onDestroy() {
    }

    /**
     * Registers for method-value callbacks, then pushes the check to the customer display. Rows
     * are built in a fixed order: orders, then discount lines, then at most one rounding line.
     */
    override fun onResume() {
        payment.registerPaymentMethodChanged(KEY, this)
        run {
            // CSD
            val context = activity.applicationContext
            val displayList = CustomerScreenShownMenuUtil.run {
                val displayList = mutableListOf<StoreDataCustomer>()

                val orderDataList = payment.orderDataList
                val customerDataOrderList = createOrderDisplayList(orderDataList)
                displayList.addAll(customerDataOrderList)

                val discExHistDataList = payment.discExHistDataList
                val customerDataDiscountList = createDiscountDisplayList(discExHistDataList)
                displayList.addAll(customerDataDiscountList)

                val checkHistData = payment.checkHistData
                // The rounding label is looked up from the check's round type even when no
                // rounding row results.
                val text = context.getString(RoundingType.getNameRes(checkHistData.roundType))
                val customerDataRounding = checkHistData.run {
                    createRoundingDisplayData(this, text)
                }
                // createRoundingDisplayData may return null, in which case the display list simply
                // ends with the discount lines.
                if (customerDataRounding != null) displayList.add(customerDataRounding)
                displayList
            }
            CustomerScreenShownMenuUtil.showCustomerDisplay(context, displayList)
        }
    }

    /**
     * Undoes the onResume registration with the same KEY, so method-value changes made while
     * paused don't reach the activity.
     */
    override fun onPause() {
        payment.removePaymentMethodChanged(KEY)
    }

    val paymentListData
        get() = payment.paymentMethodHistDataList

    val isMemberInfoSet: Boolean
        get() {
            return payment.isMemberInfoSet
        }

    /**
     * For a deposit method with a member set, the cap is the amount still unpaid plus what this
     * method already holds, limited by the member's balance. Example: total 1000 and paid 700, of
     * which 300 is this deposit method, leaves 300 remaining. The cap is then 300 + 300 = 600, and a balance of
     * 500 lowers it to 500.
     */
    fun getMaxValue(paymentId: String): BigDecimal {
        // Only deposit methods with a member set are capped; every other method, and a deposit
        // method without a member, gets Payment.MAX_TOTAL_VALUE.
        if (payment.isMemberInfoSet && isDepositPayment(paymentId)) {
            val depositAmountThisPayment = payment.getPaymentAmountById(paymentId)
            val depositPaymentMax = remainingAmount.add(depositAmountThisPayment)
            // When other methods already cover the total, the sum is zero or below and the cap is
            // zero without reading the balance. Example: total 1000, paid 1000 with 0 on this
            // method gives 0 + 0, so the cap is 0.
            if (depositPaymentMax <= BigDecimal.ZERO) return BigDecimal.ZERO

            val depositAmount = payment.checkHistData.memberData.depositAmount
            return depositPaymentMax.min(depositAmount)
        }
        return Payment.MAX_TOTAL_VALUE
    }

    /**
     * Prefills an amount for a method: its current amount if nonzero, otherwise what is still
     * unpaid. Example: total 1000, 400 entered as cash and the deposit at 0 gives 600; with a
     * deposit cap of 500 the deposit suggestion becomes 500.
     */
    fun getSuggestAmount(paymentId: String, maxValue: BigDecimal): BigDecimal {
        val paymentAmount = payment.getPaymentAmountById(paymentId)
        // compareTo is used rather than equals so that 0.00 and 0 both count as empty, since
        // BigDecimal.equals also compares scale.
        var initAmount = if (paymentAmount.compareTo(BigDecimal.ZERO) == 0) remainingAmount else paymentAmount

        // An overpaid check gives a negative remainder, which is offered as zero. Example: total
        // 1000 with 1200 entered gives -200, so 0 is returned.
        if (initAmount < BigDecimal.ZERO) return BigDecimal.ZERO

        // Only deposit methods are clipped to maxValue; other methods may be suggested more than
        // the cap.
        if (isDepositPayment(paymentId)) {
            initAmount = initAmount.min(maxValue)
        }
        return initAmount
    }

    /**
     * A null value is passed through to Payment unchanged.
     */
    fun setPaymentAmount(paymentId: String, value: BigDecimal?) {
        payment.updatePaymentAmount(paymentId, value)
    }

    val orderAmount: BigDecimal
        get() = payment.checkHistData.orderAmount

    val memberData
        get() = payment.checkHistData.memberData

    val checkHistData: CheckHistData
        get() = payment.checkHistData

    fun hasAmountAnyPaymentMethod(): Boolean {
        return payment.hasAmountAnyPaymentMethod()
    }

    fun clearPaymentAmountAllMethod() {
        payment.clearPaymentAmount()
    }

    /**
     * Registers this presenter with Payment under the same KEY for order and discount changes.
     * Those are forwarded to the activity by onUpdateOrderResult and onUpdateOrderAndDiscEx.
     */
    fun addRegisterOrderAndDiscExChange() {
        payment.registerOrderAndDiscExChange(KEY, this)
    }

    /**
     * Returns false only when coupons must first be locked on the server. In that case the member
     * is applied later in lockSelectedCoupons, so the caller keeps its dialog open. A null member
     * clears member info and its rank discounts, and a null or empty coupon array applies the
     * member at once.
     */
    fun setMemberInfo(
        memberData: MemberData?,
        couponItems: Array<CouponItem>?,
        referrer: String?
    ): Boolean {
        if (memberData == null) {
            removeMemberInfo()
        } else if (!couponItems.isNullOrEmpty()) {
            lockSelectedCoupons(memberData, couponItems, referrer)
            return false
        } else {
            updateMemberIfNeeded(memberData, referrer)
        }
        return true // can close dialog now
    }

    /**
     * Sets the loading state before the request. The observer from createMemberSearchObserver puts
     * the activity back to DEFAULT on both success and error.
     */
    fun searchMember(code: String, observer: SimpleObserver<MemberSearchDto>) {
        activity.changeState(BaseFragmentActivity.State.LOADING)
        Debug.v("search: $code")

        RetrofitManager.getMember(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Turns a search result into a screen. Coupon-not-available or member-not-found are shown when
     * nothing usable remains; coupon detail or member detail for a single entry; a selection list
     * for several.
     */
    fun createMemberSearchObserver(): SimpleObserver<MemberSearchDto> {
        return object : SimpleObserver<MemberSearchDto>() {
            override fun onNext(model: MemberSearchDto) {
                activity.changeState(BaseFragmentActivity.State.DEFAULT)

                // The !! makes a null result list throw; the copy is mutable so the coupon owner
                // can be removed below.
                val searchData = model.memberSearchResultDataList!!.toMutableList()
                val membersWithCoupon: ArrayList<Pair<MemberData, CouponData?>> = arrayListOf()

                // save coupon data
                if (model.coupon != null) {
                    if (searchData.isNotEmpty() && model.coupon!!.isUsable) {
                        val couponMember =
                            MemberModel.replaceFromMemberSearchResultDataToMemberData(searchData.first())
                        membersWithCoupon.add(Pair(couponMember, model.coupon))
                    }
                    // Removing here keeps the coupon owner from also showing up as a plain member
                    // entry.
                    searchData.removeFirstOrNull()
                }
                searchData.forEach {
                    val memberData = MemberModel.replaceFromMemberSearchResultDataToMemberData(it)
                    membersWithCoupon.add(Pair(memberData, null))
                }
                // Example: an unusable coupon with a single result leaves the list empty and shows
                // coupon-not-available. A usable coupon with three results gives one paired and
                // two plain entries and opens the selection list.
                when (membersWithCoupon.size) {
                    0 ->
                        if (model.coupon != null) {
                            // coupon not available
                            activity.showCouponNotAvailable()
                        } else {
                            activity.showMemberNotFoundDialog()
                        }
                    1 -> {
                        val data = membersWithCoupon.first()
                        val memberData = data.first
                        val coupon = data.second
                        if (coupon != null) {
                            activity.showCouponDetail(coupon, memberData)
                        } else {
                            activity.showMemberDetailFromBarcode(memberData)
                        }
                    }
                    else -> {
                        activity.showMemberSelectFromBarcode(membersWithCoupon)
                    }
                }
            }

            /**
             * Maps the member-system exception code to a dialog. The connection, 429 and timeout
             * cases use the CRM variants here, unlike depositPaymentErrorDialog; codes not listed
             * show the system error.
             */
            override fun onError(throwable: Throwable) {
                activity.changeState(BaseFragmentActivity.State.DEFAULT)
                val exception = HttpResponseModel.getMssException(throwable)
                when (exception.code) {
                    1001 -> {
                        DialogUtil.show(activity, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_CONNECTION_ERROR_CRM)
                    }
                    401 -> {
                        DialogUtil.show(activity, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_ERROR_401)
                    }
                    404 -> {
                        DialogUtil.show(activity, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_ERROR_404)
                    }
                    429 -> {
                        // too many requests
                        DialogUtil.show(activity, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_ERROR_429_CRM)
                    }
                    408 -> {
                        // timeOut
                        DialogUtil.show(activity, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_CONNECTION_TIMEOUT_CRM)
                    }
                    else -> {
                        DialogUtil.show(activity, DialogUtil.DIALOG_ID_SYSTEM_ERROR)
                    }
                }
            }
        }
    }

    /**
     * Bundles the order total, the member and the usable coupons, which
     * DiscInfo.getUsableCouponItems picks from the member's coupon list.
     */
    fun getDialogArguments(memberData: MemberData): Bundle {
        return Bundle().also {
            it.putSerializable("EXTRA_ARG_PAYMENT_AMOUNT", orderAmount)
            it.putSerializable("EXTRA_ARG_MEMBER_DATA", memberData)
            it.putSerializable("EXTRA_ARG_COUPONS", getCouponItems(memberData))
        }
    }

    fun getMemberSelectDialogArguments(membersWithCoupon: ArrayList<Pair<MemberData, CouponData?>>): Bundle {
        return Bundle().also {
            it.putSerializable("EXTRA_ARG_MEMBERS_WITH_COUPON", membersWithCoupon)
        }
    }

    /**
     * The coupon is wrapped in a CouponItem before being stored under its key.
     */
    fun getCouponDetailDialogArguments(couponData: CouponData, memberData: MemberData): Bundle {
        return Bundle().also {
            it.putSerializable("KEY_COUPON_ITEM", CouponItem(couponData))
            it.putSerializable("KEY_MEMBER_DATA", memberData)
        }
    }

    /**
     * Hands a null member with no coupons and an empty referrer to the activity's setMemberInfo.
     */
    fun memberPaymentCancel() {
        activity.setMemberInfo(null, null, "")
    }

    /**
     * Changes only the in-memory check; updateOrderNoInDb or updateOrderNoInVisStoreDb write it
     * out.
     */
    fun updateOrderNo(orderNo: String?) {
        payment.checkHistData.orderNo = orderNo
    }

    fun getOrderNo() = payment.checkHistData.orderNo

    /**
     * Writes the current order number to the check history first, then to the visit store record.
     */
    fun updateOrderNoInDb() {
        val visStoreId = payment.visStoreId
        val orderNo = payment.checkHistData.orderNo

        VisStoreTask.requestUpdateInCheckHistDao(visStoreId, orderNo)

        updateOrderNoInVisStoreDb()
    }

    fun updateOrderNoInVisStoreDb() {
        val visStoreId = payment.visStoreId
        val orderNo = payment.checkHistData.orderNo

        VisStoreTask.requestUpdateInVisStoreDao(visStoreId, orderNo)
    }

    /**
     * Returns Payment's result for running the payment with the given change flag and check time.
     */
    fun executePayment(payChange: Boolean, checkDate: Long): Boolean {
        return payment.executePaymentProcess(payChange, checkDate)
    }

    fun getPaymentState(): PaymentStateInfo.PaymentState = paymentStateInfo.paymentState

    /**
     * Built from payment, which the init block above has already fetched.
     */
    private val paymentStateInfo: PaymentStateInfo = PaymentStateInfo(payment)

    fun checkPaymentState() {
        paymentStateInfo.checkPaymentState()
    }

    /**
     * Uses the same code mapping as the member search errors, but with the non-CRM dialogs, plus
     * cases for 400 and 500.
     */
    fun depositPaymentErrorDialog(throwable: Throwable) {
        val exception = HttpResponseModel.getMssException(throwable)
        // The server text is read only from an HttpException body, taking the first entry of
        // errors. Any other throwable, or a body without that JSON, leaves message null.
        val message = (throwable as? HttpException)?.run {
            response()?.errorBody()?.string()?.let { json: String ->
                try {
                    Gson().fromJson(json, DepositPaymentErrorDto::class.java)?.errors?.firstOrNull()
                } catch (ex: JsonSyntaxException) {
                    null
                }
            }
        }
        when (exception.code) {
            1001 -> {
                DialogUtil.show(activity, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_CONNECTION_ERROR)
            }
            401 -> {
                DialogUtil.show(activity, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_ERROR_401)
            }
            404 -> {
                DialogUtil.show(activity, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_ERROR_404)
            }
            429 -> {
                // too many requests
                DialogUtil.show(activity, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_ERROR_429)
            }
            408 -> {
                // timeOut
                DialogUtil.show(activity, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_CONNECTION_TIMEOUT)
            }
            // For 400, a server-supplied message is shown in the deposit failure dialog; a null or
            // empty message falls back to the generic 400 dialog.
            400 -> {
                if (TextUtils.isEmpty(message))
                    DialogUtil.show(activity, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_ERROR_400)
                else
                // show original error message
                    DialogUtil.show(activity, DialogUtil.DIALOG_ID_DEPOSIT_PAYMENT_FAILURE, bundleOf("ARG_REFUND_FAILURE_MESSAGE" to message))
            }
            500 -> {
                // other trouble
                DialogUtil.show(activity, DialogUtil.DIALOG_ID_UNDER_MAINTENANCE)
            }
            else -> {
                DialogUtil.show(activity, DialogUtil.DIALOG_ID_SYSTEM_ERROR)
            }
        }
    }

    /**
     * True only when a member is set and a deposit method is in use; isNoMemberButPayDeposit
     * covers a deposit method with no member.
     */
    val isPaymentIncludeDeposit: Boolean
        get() = payment.isMemberInfoSet && payment.includeDepositPaymentMethod()

    val isPaymentIncludeIxdevo: Boolean
        get() = payment.ixdevoPayType != null

    fun updateMember(memberData: MemberData) {
        payment.updateMember(memberData)
    }

    fun setDeposit(deposit: MemberSearchResultData.Deposit) {
        payment.deposit = deposit
    }

    /**
     * Builds the deposit request from the deposit method's current amount and from the member,
     * cashier and register on the check.
     */
    fun createDepositPayment(): DepositPayment {
        val depositPaymentMethodId = payment.depositPaymentMethodId
        val depositPaymentAmount = payment.getPaymentAmountById(depositPaymentMethodId)

        // The store id is asserted non-null by the !! below, so a missing id throws before the
        // request is built.
        val storeId = AllMasterCache.getStoreId()
        val memberData = payment.checkHistData.run {
            this.memberData
        }

        val staff = DepositOperationData().apply {
            setOperationDate(TimeUtil.getUTC())
            setRegiPersonId(payment.checkHistData.regiPersonId)
            setRegiPersonName(payment.checkHistData.regiPersonName)
            // The target text joins the member name and phone number with a comma.
            setTargetText(memberData.memberName + "," + memberData.phoneNumber)
        }

        // Arguments follow DepositPayment's constructor order; the fourth is passed as null.
        return DepositPayment(
            memberData.memberId,
            storeId!!,
            payment.checkHistData.visStoreId,
            null,
            depositPaymentAmount,
            payment.checkHistData.regiId,
            staff
        )
    }

    fun getIxdevoPaymentType() = payment.ixdevoPayType

    fun getIxdevoPaymentValue(): BigDecimal = payment.getIxdevoPaymentValue(payment.ixdevoPayType)

    /**
     * Called by Payment when a method amount changes; passes false through to
     * updateListAndChangeView.
     */
    override fun onUpdatePaymentMethodValue() {
        activity.updateListAndChangeView(false)
    }

    override fun onUpdateOrderResult() {
        activity.updateResultView()
    }

    override fun onUpdateOrderAndDiscEx() {
        activity.updateAllView()
    }

    /**
     * Equal amounts count as enough. Example: deposit 500 against order 500 gives true, and 499.99
     * gives false.
     */
    fun hasEnoughDeposit(depositAmount: BigDecimal, orderAmount: BigDecimal): Boolean {
        return depositAmount >= orderAmount
    }

    val isOpenCashDrawer: Boolean
        get() = payment.cashDrawerOpenFlag

    /**
     * Zero or negative change counts as none.
     */
    fun hasChange(): Boolean {
        return payment.checkHistData.change > BigDecimal.ZERO
    }

    /**
     * Builds the detail line in a fixed order: subtotal, inclusive-tax note, discount or
     * surcharge, package fee, service fee, exclusive tax, then rounding. Each part comes from a
     * formatted string resource, and most parts are skipped when their amount is zero.
     */
    fun getOrderDetailText(): String {
        val sb = StringBuilder()

        var format = activity.getString(R.string.qsr_payment_actionbar_detail_subtotal_part)
        sb.append(format.format(getAmountText(getOrderSubTotal())))

        val taxType = getTaxType()
        val taxAmount = getTaxAmount()
        // The inclusive note carries no amount. It is added only when tax is inclusive and the tax
        // amount is above zero.
        if (taxType == TaxInfoData.TaxType.INCLUSIVE_TAX.code && taxAmount > BigDecimal.ZERO) {
            val inCl = activity.getString(R.string.qsr_payment_actionbar_detail_including_tax)
            sb.append(inCl)
        }
        val discExTotal = getOrderDiscExTotal()
        // Zero falls into the discount branch, so a check with no discounts still shows a discount
        // part of 0. Negative totals are shown as positive: -150 prints as 150.
        if (discExTotal <= BigDecimal.ZERO) {
            format = activity.getString(R.string.qsr_payment_actionbar_detail_discount_part)
            sb.append(format.format(getAmountText(discExTotal.negate())))
        } else {
            format = activity.getString(R.string.qsr_payment_actionbar_detail_add_part)
            sb.append(format.format(getAmountText(discExTotal)))
        }

        // Outside FSR mode a null package total counts as zero, and a zero total adds no part.
        val packageFeeTotal = if (RegiUtil.isFsr()) {
            // FSRではパッケージ料金の概念なし
            BigDecimal.ZERO
        } else {
            checkHistData.packageFeeTotal?: BigDecimal.ZERO
        }
        if (packageFeeTotal > BigDecimal.ZERO) {
            format = activity.getString(R.string.qsr_payment_actionbar_detail_package_fee_part)
            sb.append(format.format(getAmountText(packageFeeTotal)))
        }
        val serviceFee = getServiceFee()
        if (serviceFee > BigDecimal.ZERO) {
            format = activity.getString(R.string.qsr_payment_actionbar_detail_service_fee_part)
            sb.append(format.format(getAmountText(serviceFee)))
        }

        // Exclusive tax shows its amount, unlike the inclusive note above, and only when it is
        // above zero.
        if (taxType == TaxInfoData.TaxType.EXCLUSIVE_TAX.code && taxAmount > BigDecimal.ZERO) {
            format = activity.getString(R.string.qsr_payment_actionbar_detail_excluding_tax)
            sb.append(format.format(getAmountText(taxAmount)))
        }

        val roundAmount = getRoundAmount()
        val resId = RoundingType.getNameRes(getRoundType())
        // Picks the subtract or add format by the sign of the rounding and prints the absolute
        // value with the round type's name. Zero rounding adds nothing. Example: -3 uses the
        // subtract format with 3.
        if (roundAmount < BigDecimal.ZERO) {
            format = activity.getString(R.string.qsr_payment_actionbar_detail_round_sub_part)
            sb.append(format.format(activity.getString(resId), getAmountText(roundAmount.negate())))
        } else if (roundAmount > BigDecimal.ZERO) {
            format = activity.getString(R.string.qsr_payment_actionbar_detail_round_add_part)
            sb.append(format.format(activity.getString(resId), getAmountText(roundAmount)))
        }

        return sb.toString()
    }

    fun getOrderTotalText(): String {
        return getAmountText(getOrderTotalAmount())
    }

    /**
     * Creates a fresh KdsOrderModel on each call.
     */
    fun saveKdsData(visStoreId: String) {
        KdsOrderModel().saveKdsDataForQsr(visStoreId)
    }

    /**
     * True when a deposit method is in use with no member set, the case isPaymentIncludeDeposit
     * leaves out.
     */
    fun isNoMemberButPayDeposit() = !payment.isMemberInfoSet && payment.includeDepositPaymentMethod()

    private val yueHuiQuanCouponModel = YueHuiQuanCouponModel()

    /**
     * Verifies the coupon and then adds it as a discount, recalculates the check and saves it. The
     * callback's onSuccess fires only when createCoupon returns a coupon; with no coupon template
     * the verified coupon is reported through onError.
     */
    fun applyYueHuiQuanCoupon(
        totalAmount: Int,
        couponId: Long,
        reqSerialNo: String,
        callback: YueHuiQuanCouponCallback
    ) {
        // The agent and merchant ids come from the same model that does the verification.
        val agentId = getYueHuiQuanAgentId()
        val merchantId = getYueHuiQuanMerchantId()

        yueHuiQuanCouponModel.verifyMerchant(agentId, merchantId, totalAmount, couponId, reqSerialNo, object :
            YueHuiQuanCouponModel.Callback {
            override fun onSuccess(couponName: String, couponAmount: Int) {
                // The coupon discount is applied, the check is recomputed from orders and then
                // saved, in that order, before the caller's onSuccess runs.
                createCoupon(couponName, couponAmount)?.let { coupon ->
                    payment.updateDiscExHist(coupon, null)
                    payment.updateCheckHistDataByOrder()
                    payment.updateCheckHistToDb()

                    callback.onSuccess(couponName, couponAmount)
                } ?: callback.onError(null)
            }

            // Errors from the verification itself are logged and their message is passed on
            // unchanged.
            override fun onError(msg: String?) {
                Debug.log("YueHuiQuanCouponCallback - error: $msg")
                callback.onError(msg)
            }
        })

    }

    fun getYueHuiQuanAgentId() = yueHuiQuanCouponModel.getAgentId()

    fun getYueHuiQuanMerchantId() = yueHuiQuanCouponModel.getMerchantId()

    fun isInvalidPayment() = payment.checkHistData == null

    fun getOrderSubTotal(): BigDecimal = payment.checkHistData.orderSubTotal

    fun getOrderTotalAmount(): BigDecimal = payment.checkHistData.orderAmount

    private fun getOrderDiscExTotal(): BigDecimal = payment.checkHistData.discExTotal

    private fun getRoundAmount(): BigDecimal = payment.checkHistData.roundAmount

    private fun getRoundType() = payment.checkHistData.roundType

    private fun getTaxType() = payment.checkHistData.taxType

    private fun getTaxAmount(): BigDecimal = payment.checkHistData.taxAmount
    private fun getServiceFee(): BigDecimal = payment.checkHistData.serviceFeeAmount

    /**
     * Total minus everything entered; negative when more has been entered than the total. Example:
     * total 1000 with 1200 entered gives -200, which getSuggestAmount turns into 0.
     */
    private val remainingAmount: BigDecimal
        get() = getOrderTotalAmount().subtract(payment.paymentAmount)

    private fun getAmountText(value: BigDecimal): String {
        return RegiTextUtil.getAmountTextNotSpaceValue(value)
    }

    /**
     * Empty when no member is on the check; otherwise the discounts Payment links to the member's
     * rank id.
     */
    private val memberDiscountDataList: List<DiscExHistData>
        get() {
            return if (payment.checkHistData.memberData == null) {
                ArrayList()
            } else {
                val rankId = payment.checkHistData.memberData.rankId
                payment.getMemberDiscountList(rankId)
            }
        }

    /**
     * Compares the matched method's kinshuCd with "003". An id with no matching method yields null
     * and so false, and only the first match is considered.
     */
    fun isDepositPayment(paymentId: String): Boolean {
        return payment.paymentMethodHistDataList
            .filter { paymentId == it.paymentMethodId }
            .map { it.kinshuCd }
            .firstOrNull() == "003"
    }

    /**
     * The rank discounts are read before removeMember because the list is derived from the member
     * still on the check.
     */
    private fun removeMemberInfo() {
        val memberDiscountDataList = memberDiscountDataList

        payment.removeMember()

        removeMemberDiscount(memberDiscountDataList)
    }

    /**
     * Clears the effective discount list, then removes each of the given discounts from the
     * history.
     */
    private fun removeMemberDiscount(discExHistDataList: List<DiscExHistData>) {
        payment.updateEffectiveDiscExDataList(null)
        discExHistDataList.forEach {
            payment.removeDiscExHist(it)
        }
    }

    /**
     * Handles three referrer cases. "applyCoupon" adds rank discounts and the member only when no
     * member is set yet, and "deposit" sets the member without touching discounts. Any other
     * value, including null, first removes an existing member and its rank discounts, then adds
     * the new member and its rank discounts.
     */
    private fun updateMemberIfNeeded(memberData: MemberData, referrer: String?) {
        if (referrer == "applyCoupon") {
            if (!payment.isMemberInfoSet) {
                addDiscExHistOfRank(memberData)
                payment.updateMember(memberData)
            }
        } else if (referrer == "deposit") {
            payment.updateMember(memberData)
        } else {
            if (payment.isMemberInfoSet) {
                removeMemberInfo()
            }
            addDiscExHistOfRank(memberData)
            payment.updateMember(memberData)
        }
    }

    /**
     * Sets the effective discount list from the member before adding its rank discount history.
     */
    private fun addDiscExHistOfRank(memberData: MemberData) {
        payment.updateEffectiveDiscExDataList(memberData)
        payment.addDiscExHistOfRank(memberData)
    }

    /**
     * Locks the chosen coupons on the server under a stored transaction id. Only after the lock
     * succeeds are the coupons added as discounts and the member applied. The id is reset only in
     * onComplete, so an error leaves it in place.
     */
    private fun lockSelectedCoupons(
        memberData: MemberData,
        couponItems: Array<CouponItem>,
        referrer: String?
    ) {
        activity.changeState(BaseFragmentActivity.State.LOADING)

        val tranId = TransactionDao.getCouponLockTransactionId()

        RetrofitManager.requestCouponLock(createCouponCodeTransaction(couponItems, tranId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onComplete() {
                    activity.changeState(BaseFragmentActivity.State.DEFAULT)

                    // Coupons are added before updateMemberIfNeeded, so with a non-deposit
                    // referrer the rank discounts are added after the coupon discounts.
                    addLockedCouponsToDiscExHist(
                        memberData.couponList,
                        couponItems,
                        tranId
                    )

                    TransactionDao.resetCouponLockTransactionId()

                    updateMemberIfNeeded(memberData, referrer)
                    // Clears every method's entered amount, since the new discounts change what is
                    // owed.
                    payment.clearPaymentAmount()

                    // recalculate amount and refresh view
                    activity.updateListAndChangeView(false)
                }

                // The Disposable is not kept, so the request can't be cancelled from here.
                override fun onSubscribe(d: Disposable) {
                }

                // Unlike the search errors, 400 and 409 map to coupon-specific dialogs here; 429
                // falls to the system error.
                override fun onError(throwable: Throwable) {
                    activity.changeState(BaseFragmentActivity.State.DEFAULT)
                    val exception = HttpResponseModel.getMssException(throwable)
                    when (exception.code) {
                        401 ->
                            DialogUtil.show(activity, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_ERROR_401)
                        404 -> DialogUtil.show(activity, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_ERROR_404)
                        400 -> DialogUtil.show(activity, DialogUtil.DIALOG_ID_STAMP_NOT_ENOUGH)
                        409 -> DialogUtil.show(activity, DialogUtil.DIALOG_ID_COUPON_ERROR_409)
                        1001 -> DialogUtil.show(activity, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_CONNECTION_ERROR_CRM)
                        408 -> {
                            // timeOut
                            DialogUtil.show(activity, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_CONNECTION_TIMEOUT_CRM)
                        }
                        else ->
                            DialogUtil.show(activity, DialogUtil.DIALOG_ID_SYSTEM_ERROR)
                    }
                }
            })
    }

    /**
     * For each item: marks the matching member coupon as selected, stamps the lock transaction id
     * on the item, then adds the discount it points to.
     */
    private fun addLockedCouponsToDiscExHist(
        couponDataList: List<CouponData>,
        couponItems: Array<CouponItem>,
        tranId: String
    ) {
        couponItems.forEach { item ->
            setSelectedCouponFlag(couponDataList, item)

            val discExId = item.discExId
            val discountType = item.discountType
            item.couponCodeTransactionId = tranId

            // Menu discounts are looked up among menu discount data; every other discount type
            // uses the whole-check discount data.
            if (DiscountType.FOR_MENU.id == discountType) {
                val discExForMenuData = DiscInfo.getDiscExForMenuData(discExId)
                payment.updateDiscExHist(discExForMenuData, item)
            } else {
                val discExData = DiscInfo.getDiscExData(discExId)
                payment.updateDiscExHist(discExData, item)
            }
        }
    }

    /**
     * Marks only the first matching coupon and stops; when none matches, the miss is only logged.
     */
    private fun setSelectedCouponFlag(
        couponDataList: List<CouponData>,
        couponItem: CouponItem
    ) {
        for (couponData in couponDataList) {
            if (matchSelectedCouponItem(couponData, couponItem)) {
                couponData.isSelected = true
                return
            }
        }
        Debug.log("not found couponData: " + couponItem.couponCode)
    }

    /**
     * Matches on both code and discount type; a coupon without masterInfo throws through !!.
     */
    private fun matchSelectedCouponItem(couponData: CouponData, couponItem: CouponItem): Boolean {
        return couponData.couponCode == couponItem.couponCode && couponData.masterInfo!!.discountType == couponItem.discountType
    }

    /**
     * Only selected items are sent, each with the shared transaction id, and a selected item with
     * a null code throws through !!. Example: three items with two selected send two entries.
     */
    private fun createCouponCodeTransaction(couponItems: Array<CouponItem>, tranId: String): CouponCodeTransactions {
        val couponList = mutableListOf<CouponCodeTransaction>()
        couponItems.filter { it.isSelected }.forEach {
            couponList.add(CouponCodeTransaction(it.couponCode!!, tranId))
        }
        return CouponCodeTransactions(couponList)
    }

    private fun getCouponItems(memberData: MemberData): Array<CouponItem> {
        return DiscInfo.getUsableCouponItems(memberData.couponList)
    }

    /**
     * Auto payment prints the whole order list; otherwise only the orders in processing are
     * printed. The remaining fields come from the check, the discount and method histories, the
     * deposit and the order memo.
     */
    fun getPrintReceipt(isAutoPayment: Boolean): PrintPaymentReceipt {
        val orderList = if (isAutoPayment) payment.orderDataList
        else payment.processingOrder
        return PrintPaymentReceipt(
            orderList,
            payment.checkHistData,
            payment.discExHistDataList,
            payment.paymentMethodHistDataList,
            payment.deposit,
            payment.checkHistData.invoiceUrl,
            payment.orderMemoData?.memo,
            false
        )
    }

    fun setSplitMode(isSplit: Boolean) {
        if (isSplit) {
            payment.setSplitMode()
        } else {
            payment.setNonSplitMode()
        }
    }

    /**
     * Switches only when currently split, whereas setSplitMode(false) calls setNonSplitMode in
     * every case.
     */
    fun setNonSplitMode() {
        if (isSplitMode()) {
            payment.setNonSplitMode()
        }
    }

    fun isSplitMode(): Boolean {
        return payment.isSplitMode
    }

    /**
     * All orders come first, then all discount entries. Each is wrapped so exactly one of
     * orderData and discExHistData is set.
     */
    fun getOrderAndDiscList(): List<PaymentOrderListValue> {
        val returnList = mutableListOf<PaymentOrderListValue>()

        payment.orderDataList.forEach { orderData ->
            returnList.add(createValue(orderData))
        }
        payment.discExHistDataList.forEach { discExHistData ->
            returnList.add(createValue(discExHistData))
        }
        return returnList
    }

    /**
     * Both fields are set explicitly, so a reader can tell the row type by which one is non-null.
     */
    private fun createValue(orderData: OrderData): PaymentOrderListValue {
        val value = PaymentOrderListValue()
        value.orderData = orderData
        value.discExHistData = null
        return value
    }

    private fun createValue(discExHistData: DiscExHistData): PaymentOrderListValue {
        val value = PaymentOrderListValue()
        value.discExHistData = discExHistData
        value.orderData = null
        return value
    }

    /**
     * Shows the amount before rounding, not the final order amount.
     */
    fun getTotalAmountForDisplay(): String {
        return RegiTextUtil.getAmountTextValue(payment.checkHistData.orderAmountBeforeRound)
    }

    fun getDiscExListItemArray(): Array<DiscExListDialogFragment.DiscExListItem> {
        return discExListItemList.toTypedArray()
    }

    /**
     * The list runs second-privilege, then menu, then whole-check discounts. addDiscEx indexes
     * into a freshly built copy, so the order must come out the same between showing the dialog
     * and picking from it.
     */
    private val discExListItemList: List<DiscExListDialogFragment.DiscExListItem>
        get() {
            val returnList = mutableListOf<DiscExListDialogFragment.DiscExListItem>()

            returnList.addAll(createSecondPrivilegeDiscountList())
            returnList.addAll(discExListItemOfForMenu)
            returnList.addAll(discExListItem)

            return returnList
        }

    /**
     * Second-privilege entries are never marked default.
     */
    private fun createSecondPrivilegeDiscountList(): List<DiscExListDialogFragment.DiscExListItem> {
        return DiscountModel.getSecondPrivilegeDiscountList().map {
            DiscExListDialogFragment.DiscExListItem().also { dto ->
                dto.id = it.id
                dto.title = it.name
                dto.type = DiscountType.SECOND_PRIVILEGE
                dto.isDefault = false
            }
        }
    }

    private val discExListItemOfForMenu: List<DiscExListDialogFragment.DiscExListItem>
        get() {
            val discExForMenuDataList = discExForMenuDataList
            val returnList = mutableListOf<DiscExListDialogFragment.DiscExListItem>()

            discExForMenuDataList.forEach {
                val listItem = DiscExListDialogFragment.DiscExListItem()
                listItem.id = it.discExId
                listItem.title = it.discExName
                listItem.isDefault = it.isDiscExDefault
                listItem.type = DiscountType.FOR_MENU
                returnList.add(listItem)
            }

            return returnList
        }

    /**
     * Unlike menu entries, each whole-check entry's type is mapped from its discExType.
     */
    private val discExListItem: List<DiscExListDialogFragment.DiscExListItem>
        get() {
            val discExDataList = discExDataList
            val returnList = mutableListOf<DiscExListDialogFragment.DiscExListItem>()

            discExDataList.forEach {
                val listItem = DiscExListDialogFragment.DiscExListItem()
                listItem.id = it.discExId
                listItem.title = it.discExName
                listItem.isDefault = it.isDiscExDefault

                val type = it.discExType
                listItem.type = DiscountType.getDiscountType(type)

                returnList.add(listItem)
            }

            return returnList
        }

    private val discExForMenuDataList: List<DiscExForMenuData>
        get() = DiscountModel.getDiscountForMenu()

    /**
     * Passes the check's current member to the discount lookup.
     */
    private val discExDataList: List<DiscExData>
        get() {
            return DiscountModel.getDiscountForAll(payment.checkHistData.memberData)
        }

    /**
     * Rebuilds the dialog list and takes the item at the position, then applies it by type.
     * Whole-check, price-ticket and menu discounts are looked up again by id and added.
     * Second-privilege runs setSecondPrivilegeDiscounts and then either shows the returned dialog
     * id or recomputes the check. Other types change nothing but are still returned.
     */
    fun addDiscEx(position: Int): DiscExListDialogFragment.DiscExListItem {
        val discDialogListItem = discExListItemList[position]
        when (discDialogListItem.type) {
            DiscountType.FOR_ALL, DiscountType.FOR_PRICE_TICKETS -> {
                val discExDataList = DiscountModel.getDiscountForAll(payment.checkHistData?.memberData)
                // first throws NoSuchElementException if the id is no longer in the freshly loaded
                // list.
                val discExData = discExDataList.first { it.discExId == discDialogListItem.id }
                payment.updateDiscExHist(discExData)
            }
            DiscountType.FOR_MENU -> {
                val discountDataList = DiscountModel.getDiscountForMenu()
                val discExMenu = discountDataList.first { it.discExId == discDialogListItem.id }
                payment.updateDiscExHist(discExMenu)
            }
            DiscountType.SECOND_PRIVILEGE -> {
                val discountId = discDialogListItem.id
                val orders = payment.orderDataList
                val messageId = setSecondPrivilegeDiscounts(discountId, orders)
                // A positive result is a dialog id; 0 means at least one order received the
                // discount.
                if (messageId > 0) {
                    FirebaseMonitoring(Action.INFO_DIALOG_SPD_FSR).track()
                    DialogUtil.show(activity, messageId)
                } else {
                    FirebaseMonitoring(Action.APPLY_SPD_PAYMENT).track()
                    payment.updateCheckHistDataByOrder()
                }
            }
            else -> {
            }
        }
        return discDialogListItem
    }

    /**
     * Walks applicable orders newest first and attaches the discount to at most one order per
     * menu, then saves the whole order list. Returns 0 on any update. Otherwise it returns 429
     * when some menu totals fewer than 2, 428 when matches were already applied or excluded, and
     * 427 in the remaining cases.
     */
    private fun setSecondPrivilegeDiscounts(discountId: String, orderList: List<OrderData>): Int {
        val applicableMenuIdSet = menuModel.createMenuIdSetOfSecondPrivilegeCanApply(discountId)

        // asReversed gives a reversed view, so the last order in the list is tried first.
        val applicableOrdersReverse = orderList.filter {
            applicableMenuIdSet.contains(it.menuId)
        }.asReversed()

        if (applicableOrdersReverse.isEmpty()) {
            return 427
        }

        var messageId = 427
        var isExcessiveOrder = false // already applied
        var updateOrderId: String? = null // last order applied

        val applicableMenusMap = createAvailableMenuMapSecondPrivilege(orderList)

        // Removing the menu after an update makes later, older orders of that menu find no entry
        // and be skipped.
        for (order in applicableOrdersReverse) {
            applicableMenusMap[order.menuId]?.let {

                // A menu whose configured discount is a different one is skipped without changing
                // messageId.
                if (it.third.id != discountId) return@let

                if (it.second) {
                    isExcessiveOrder = true // applied by aggregating
                    return@let
                }
                // Quantities are summed per menu. Example: two orders of 1 give 2 and pass, while
                // a single order of 1 sets 429.
                if (it.first < 2) {
                    messageId = 429 // aggregated quantity below 2
                    return@let
                }

                val discount =
                    DiscountModel.createSecondPrivilegeDiscountHist(order, it.third)
                order.secondPrivilegeDiscountHist = discount

                updateOrderId = order.orderId
                applicableMenusMap.remove(order.menuId)
            }
        }

        // no update
        if (updateOrderId == null) {
            // When nothing was applied, 429 takes priority over 428, which takes priority over
            // 427.
            if (messageId == 429) {
                return messageId
            }
            if (isExcessiveOrder) {
                return 428
            }
            return 427
        }

        // at least one update
        DaoFactory.getDao(SecondPrivilegeDiscountHistDao::class.java).add(orderList)
        return 0
    }

    /**
     * Aggregates by menu id: total quantity, whether any order is already discounted or not
     * discountable, and the menu's second-privilege data from the first order seen. Orders whose
     * menu has no such data are left out.
     */
    private fun createAvailableMenuMapSecondPrivilege(orderList: List<OrderData>): MutableMap<String,
            Triple<Int, Boolean, SecondPrivilegeDiscountData>> {
        // orderNum, isExcess, discount
        val returnMap =
            mutableMapOf<String, Triple<Int, Boolean, SecondPrivilegeDiscountData>>()

        orderList.forEach { order ->
            val secondDiscount = menuModel.getSecondPrivilegeData(order.menuId) ?: return@forEach

            val value: Triple<Int, Boolean, SecondPrivilegeDiscountData> =
                returnMap[order.menuId]?.let {
                    // Once any order marks a menu as excess, it stays excess. Example: A x1
                    // without history, then A x2 with a history, gives (3, true, d).
                    val isExcess = (it.second || (order.secondPrivilegeDiscountHist != null) || !order.isDiscount)
                    Triple(it.first + order.orderNum, isExcess, it.third)
                } ?: run {
                    val isExcess = (order.secondPrivilegeDiscountHist != null) || !order.isDiscount
                    Triple(order.orderNum, isExcess, secondDiscount)
                }
            returnMap[order.menuId] = value
        }

        return returnMap
    }

    /**
     * Records a staff operation history for the chosen discount. It holds the discount's name, a
     * flag from the sign of its value, and the totals before and after. Unknown types are logged
     * and nothing is saved.
     */
    fun saveDiscExOperationHist(
        regiPersonId: String?,
        regiPersonName: String?,
        passwordType: String?,
        discount: DiscExListDialogFragment.DiscExListItem
    ) {
        val discExName: String
        val matchFlag: String
        val transactionContentsCd: String

        when (discount.type) {
            DiscountType.FOR_ALL, DiscountType.FOR_PRICE_TICKETS -> {
                transactionContentsCd = if (discount.type == DiscountType.FOR_PRICE_TICKETS) "12" else "4"
                val discExData =
                    DiscountModel.getDiscountForAll(payment.checkHistData?.memberData)
                        .first { it.discExId == discount.id }
                discExName = discExData.discExName
                val value = discExData.discExVal
                matchFlag = getDiscountOrNot(value)
            }
            DiscountType.FOR_MENU -> {
                transactionContentsCd = "6"
                val discountData =
                    DiscountModel.getDiscountForMenu().first { it.discExId == discount.id }
                discExName = discountData.discExName
                val value = discountData.discExVal
                matchFlag = getDiscountOrNot(value)
            }
            DiscountType.SECOND_PRIVILEGE -> {
                transactionContentsCd = "14"
                val secondPrivilegeDiscountData =
                    menuModel.getSecondPrivilegeDiscountData(discount.id)
                discExName = secondPrivilegeDiscountData.name
                val value = secondPrivilegeDiscountData.value
                matchFlag = getDiscountOrNot(value)
            }
            else -> {
                Debug.log("Illegal type: " + discount.type)
                return
            }
        }

        // With no orders in processing, the operation code becomes "7" instead of the per-type
        // code.
        val processingOrder = payment.processingOrder
        val cashRegisterOperationCd =
            if (processingOrder.isEmpty()) "7"
            else transactionContentsCd

        // beforePrice is whatever setDiscExOperationBeforeData last stored.
        val price = BigDecimal(staffOperationBeforeData.beforePrice)

        val dto = StaffOperationHistModel.createOperationHistDto(
            regiPersonId,
            regiPersonName,
            passwordType,
            "2",
            cashRegisterOperationCd,
            null,
            null,
            discExName,
            null,
            null,
            price,
            getTotalPrice(processingOrder),
            matchFlag,
            null
        )
        DaoFactory.getDao(StaffOperationHistDao::class.java).addOperationHist(dto)
    }

    /**
     * Subtotal of the given orders with every current discount entry applied through PaymentUtil.
     */
    private fun getTotalPrice(orderDataList: List<OrderData>): BigDecimal {
        val subTotal = PaymentUtil.calculateSubtotal(orderDataList)
        return PaymentUtil.calculateTotal(subTotal, payment.discExHistDataList)
    }

    /**
     * Negative values give "0", zero or positive give "1". Example: -100 gives "0", and 0 gives
     * "1".
     */
    private fun getDiscountOrNot(value: BigDecimal): String {
        // this value has sign
        return if (BigDecimal.ZERO > value) "0" else "1"
    }

    /**
     * Called before a discount is applied, so the stored total reflects the check as it was.
     */
    fun setDiscExOperationBeforeData() {
        staffOperationBeforeData.setBeforePrice(getTotalPrice(payment.processingOrder))
    }

    fun deleteDiscEx(discExHistData: DiscExHistData) {
        payment.removeDiscExHist(discExHistData)
    }

    fun updateOrderInProcessing(updateOrderData: OrderData) {
        payment.updateOderInProcessingForSplitMode(updateOrderData)
    }

    fun updateOrderDiscountValue(orderData: OrderData) {
        payment.updateOrderDiscountValue(orderData)
    }

    fun hasProcessingOrder(): Boolean {
        return payment.processingOrder.size > 0
    }

    /**
     * True if any order's useOrderDiscount differs from NO_USE.
     */
    fun hasManualDcSc(): Boolean {
        val orders = payment.orderDataList
        return orders.any { it.useOrderDiscount != OrderData.UseOrderDiscount.NO_USE.value }
    }

    fun hasPrinterSettings() = PrinterSettingModel.hasPaymentBillPrinter()

    /**
     * Kept so reprintPaymentBill can resend the last bill to one printer; null until
     * printPaymentBill runs.
     */
    private var printPaymentBillReceipt: PrintPaymentBillReceipt? = null

    /**
     * Prints the bill for the orders in processing. A single progress dialog, found by tag, is
     * created on the first message, updated on later ones, and dismissed on success or failure.
     */
    fun printPaymentBill(ixdevoPaymentRequestData: IxdevoPaymentRequestData?) {
        val orderDataList = payment.processingOrder
        val checkHistData = payment.checkHistData
        val discExHistDataList = payment.discExHistDataList

        val listener = object : PrintTaskChanged {

            override fun onProgress(setting: PrinterSetting?, message: String?) {

                val fragment = activity.supportFragmentManager.findFragmentByTag(TAG_DIALOG_PROGRESS)
                if (fragment == null) {
                    DialogUtil.showWithCustomMessage(activity, DialogUtil.DIALOG_ID_PROGRESS, message, TAG_DIALOG_PROGRESS)
                } else {
                    (fragment as ProgressDialogFragment).setMessage(message)
                }
            }

            override fun onSuccess(setting: PrinterSetting?, value: PrinterResult?) {
                DialogUtil.dismiss(activity.supportFragmentManager, TAG_DIALOG_PROGRESS)
            }

            override fun onFailed(setting: PrinterSetting?, value: PrinterResult?) {
                DialogUtil.dismiss(activity.supportFragmentManager, TAG_DIALOG_PROGRESS)

                // Both the setting and the result are asserted non-null here; a null throws
                // through !!.
                activity.showPrintErrorDialog(setting!!, value!!.errorNo)
            }
        }

        PrintPaymentBillReceipt(
            orderDataList,
            checkHistData,
            discExHistDataList,
            ixdevoPaymentRequestData,
            listener
        ).apply {
            // Stored before printing starts, so a reprint targets this same receipt.
            printPaymentBillReceipt = this
            printExecuteAll()
        }
    }

    /**
     * The visit record must exist (!!); a null table name falls back to the temporary-table
     * string.
     */
    fun getTableName(): String {
        val visStoreDao = DaoFactory.getDao(VisStoreDao::class.java)
        val visStoreData = visStoreDao.getVisStoreByVisStoreId(payment.visStoreId)!!
        return visStoreData.tableName ?: activity.getString(R.string.temporary_table_name)
    }

    fun getVisStoreNum(): Int {
        val visStoreDao = DaoFactory.getDao(VisStoreDao::class.java)
        val visStoreData = visStoreDao.getVisStoreByVisStoreId(payment.visStoreId)!!
        return visStoreData.visitorNum
    }

    /**
     * Reads the displayed cashier, which changeRegiPerson saves.
     */
    fun getRegiPersonName(): String {
        return RegiPersonDispDao.getRegiPersonDisp().regiPersonName
    }

    /**
     * The position indexes the available cashier list, and a null entry throws. The cashier is set
     * on the check and also saved as the displayed cashier.
     */
    fun changeRegiPerson(position: Int): RegiPersonData {
        val regiPerson = AllMasterCache.getAvailableRegiPerson(position)!!
        payment.updateRegiPerson(regiPerson)

        val regiPersonId = regiPerson.regiPersonId
        val regiPersonName = regiPerson.regiPersonName

        saveRegiPersonData(regiPersonId, regiPersonName)

        return regiPerson
    }

    private fun saveRegiPersonData(regiPersonId: String?, regiPersonName: String?) {
        val regiPersonDisp = RegiPersonUtil.setRegiPersonDisp(regiPersonId, regiPersonName)
        RegiPersonDispDao.setRegiPersonDisp(regiPersonDisp)
    }

    fun getInProgressVisStoreId(): String {
        return payment.inProgressVisStoreId
    }

    /**
     * Queries stored orders for the visit; any order found means orders are left.
     */
    private fun hasRemainingOrder(visStoreId: String): Boolean {
        val ordersDao = DaoFactory.getDao(OrdersDao::class.java)
        val orderList = ordersDao.getOrderListByVisStoreId(visStoreId, null)
        return orderList.isNotEmpty()
    }

    /**
     * Reuses the discount model's coupon template, renaming it and dividing the amount by -100.
     * Example: 500 becomes -5 and 1234 becomes -12.34. Returns null when there is no template.
     */
    private fun createCoupon(name: String, value: Int): DiscExData? {
        val discountCoupon = discountModel.getDiscountCoupon()
        if (discountCoupon != null) {
            discountCoupon.discExName = name
            discountCoupon.discExVal = BigDecimal(value.toLong()).divide(BigDecimal(-100))  // minus value
            return discountCoupon
        }
        return null
    }

    /**
     * Declared after the members that use it, but built from the constructor's visStoreId during
     * construction.
     */
    private val discountModel = DiscountModel(visStoreId)

    /**
     * Same value as remainingAmount: the total minus everything entered, negative when overpaid.
     */
    fun getNotPaidAmount(): BigDecimal {
        return payment.checkHistData
            .orderAmount
            .subtract(payment.paymentAmount)
    }

    fun usePaymentExceptIxdevo(): Boolean {
        return payment.paymentAmountExcludeActualPayment > BigDecimal.ZERO
    }

    fun haveProcessingOrder(): Boolean {
        return payment.processingOrder.size > 0
    }

    fun getProcessingOrderNum(): Int {
        return payment.processingOrder.size
    }

    fun getOrderNum(): Int {
        return payment.orderDataList.size
    }

    /**
     * Shown whenever there is change; without change, only in split mode with orders still stored
     * for the visit.
     */
    fun isShowPaymentCompleteScreen(): Boolean {
        if (!hasChange()) {
            return isSplitMode() && hasRemainingOrder(payment.visStoreId)
        }
        return true
    }

    /**
     * Null unless split mode has orders left. In that case a new Payment is built for the visit to
     * read the total of what remains.
     */
    fun getRemainingTotalAmount() =
        if (!isSplitMode() || !hasRemainingOrder(payment.visStoreId)) null
        else Payment(payment.visStoreId).checkHistData.orderAmount

    /**
     * Refreshes the method history, then completes automatically only when there is no change and
     * executePaymentProcess succeeds. The && skips the payment run when change is nonzero. On
     * success the receipt is printed and the flow ends in finishAutoPayment.
     */
    fun onIxdevoPaymentSuccess() {
        payment.refreshPaymentMethodHist()

        if (isIxdevoPaymentAmountJustEnough() && payment.executePaymentProcess(true, TimeUtil.getUTC())) {
            printReceipt(true, true, payment.cashDrawerOpenFlag) {
                finishAutoPayment()
            }
        }
    }

    /**
     * 領収書およびインボイス発行/印字を行う。
     */
    fun printReceipt(
        isAutoPayment: Boolean,
        isInitialize: Boolean,
        isOpenCashDrawer: Boolean,
        onComplete: () -> Unit
    ) {
        // インボイスの発行可否を確認
        val isNotOpen = ShuzuInvoicePreference.getIsNotOpen()

        // 領収書関連の情報を作成・準備
        val printReceipt = getPrintReceipt(isAutoPayment)

        // インボイス発行判定
        if (!printInvoice || printReceipt.getPrinterSettingList().isNullOrEmpty() || isNotOpen) {
            // インボイス発行を行わず、領収書を印字する
            printReceipt.printExecuteAll(isInitialize, isOpenCashDrawer)
            // Printing is started before the sound plays and before onComplete in this path.
            soundAnnounce()

            // 処理終了
            onComplete()
            return
        }

        // インボイス発行
        issueInvoice()
            .subscribe({
                // 取得したインボイス情報を保持しておく
                saveInvoiceInfo(it.serialNumber, it.url)

                // インボイスのURLを取得できたら印字開始
                getPrintReceipt(isAutoPayment)
                    .printExecuteAll(isInitialize, isOpenCashDrawer)
                // The receipt printed just above was rebuilt after saveInvoiceInfo, so it carries
                // the new invoice URL; the one built before the request holds the earlier URL.
                soundAnnounce()

                // 処理終了
                onComplete()
            }, {
                // インボイス発行処理エラー時にアラートを表示
                // エラーが発生しても領収書自体は印字する

                // 領収書の印字
                printReceipt.printExecuteAll(isInitialize, isOpenCashDrawer)
                // On failure the receipt built before the request is printed, so it carries no new
                // invoice URL.
                soundAnnounce()

                val exception = HttpResponseModel.getClpException(it)
                // A 402 code picks dialog 433, and any other error picks 434. The bundle tells the
                // dialog whether this was an auto payment.
                val errorMessageId = if (exception.code == 402) 433 else 434
                DialogUtil.show(activity, errorMessageId, bundleOf("IS_AUTO_PAYMENT" to isAutoPayment))
            })
    }

    /**
     * インボイスの発行
     */
    private fun issueInvoice(): Observable<ShuzuInvoiceDto> = RetrofitManager.createInvoice(
        CreateInvoiceDto(
            AllMasterCache.getRegiId()!!,
            checkHistData.receiptNo,
            getOrderTotalAmount()
        )
    ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * 支払い完了通知音を鳴らす。
     */
    private fun soundAnnounce() {
        // WeChat and Alipay play the bell, then a provider announcement with the paid value. Every
        // other case, including a null type, plays only the bell.
        val ixdevoPaymentType = getIxdevoPaymentType()
        when (ixdevoPaymentType) {
            WeChat, Alipay -> {
                // 会計通知
                SoundUtil.playCheckAnnounce(
                    activity,
                    getIxdevoPaymentValue(),
                    *intArrayOf(
                        R.raw.payment_bell,
                        if (ixdevoPaymentType == WeChat) {
                            R.raw.check_announce_wechat
                        } else {
                            R.raw.check_announce_alipay
                        }
                    )
                )
            }
            else -> {
                // 通常時は支払い完了のベル音を鳴らす
                SoundUtil.play(activity, R.raw.payment_bell)
            }
        }
    }

    /**
     * 支払い処理終了。
     */
    fun finishAutoPayment() {
        // Removes the Payment from the map before leaving. FLAG_ACTIVITY_CLEAR_TOP returns to an
        // existing dashboard and closes the activities above it.
        deletePayment()

        // ダッシュボード画面に遷移
        val startIntent = DashboardActivity.getStartIntent(activity).also {
            // TOP画面に戻るためにBACK STACKを削除
            it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        activity.startActivity(startIntent)

        // payment画面終了
        activity.finish()
    }

    /**
     * Does nothing if no bill has been printed yet.
     */
    fun reprintPaymentBill(printerSetting: PrinterSetting) {
        printPaymentBillReceipt?.printExecute(printerSetting)
    }

    /**
     * compareTo is used so that change of 0.00 also counts as exactly enough.
     */
    private fun isIxdevoPaymentAmountJustEnough(): Boolean {
        return (payment.checkHistData.change.compareTo(BigDecimal.ZERO) == 0)
    }

    /**
     * Throws through !! if no order has the id.
     */
    fun getOrder(orderId: String): OrderData {
        return payment.orderDataList.firstOrNull { it.orderId == orderId }!!
    }

    fun getSecondPrivilegeDiscountData(discountId: String) =
        menuModel.getSecondPrivilegeDiscountData(discountId)

    fun getSecondPrivilegeDiscount(menuId: String) = menuModel.getSecondPrivilegeData(menuId)

    /**
     * Saves the new history to the database first, then attaches it to the order in Payment.
     */
    fun addSecondPrivilegeDiscount(order: OrderData, discount: SecondPrivilegeDiscountData) {
        val hist =
            DiscountModel.createSecondPrivilegeDiscountHist(order, discount)
        DaoFactory.getDao(SecondPrivilegeDiscountHistDao::class.java).add(hist)
        payment.updateSecondPrivilegeHist(order.orderId, hist)
    }

    /**
     * Clamps the count to 1..orderNum, and the order must already have a history (!!). Example:
     * with orderNum 3, 5 gives 3, -1 gives 1 and 2 stays 2.
     */
    fun updateSecondPrivilegeDiscountNumber(orderId: String, quantity: Int) {
        val order = getOrder(orderId)
        val hist = order.secondPrivilegeDiscountHist!!

        hist.number = when {
            (quantity <= 0) -> 1
            (quantity > order.orderNum) -> order.orderNum
            else -> quantity
        }

        DaoFactory.getDao(SecondPrivilegeDiscountHistDao::class.java).update(hist)
        payment.updateSecondPrivilegeHist(orderId, hist)
    }

    /**
     * Deletes the stored history by visit and order id, then detaches it from the order.
     */
    fun removeSecondPrivilegeDiscount(order: OrderData) {
        val dao = DaoFactory.getDao(SecondPrivilegeDiscountHistDao::class.java)
        dao.delete(payment.visStoreId, order.orderId)
        payment.updateSecondPrivilegeHist(order.orderId, null)
    }

    /**
     * Stores the provider's order id as the transaction id of the matching method; when no method
     * has that id, nothing changes.
     */
    fun setIxdevoPaymentInfo(paymentMethodId: String?, thirdOrderId: String?) {
        payment.run {
            val paymentMethodHist = paymentMethodHistDataList.firstOrNull {
                it.paymentMethodId == paymentMethodId
            } ?: return

            paymentMethodHist.transactionId = thirdOrderId
        }
    }

    fun saveInvoiceInfo(serialNumber: String, invoiceUrl: String) {
        payment.updateInvoiceInfo(serialNumber, invoiceUrl)
    }

    /**
     * Maps the provider's pay type string to the register method id for WeChat or Alipay. Any
     * other value, or null, leaves the method unchanged.
     */
    fun setIxdevoPaidType(payType: String?) {
        val paymentMethodId = when (payType) {
            IxdevoPayType.Wechat.value -> WeChat.regiPayMethodId
            IxdevoPayType.Alipay.value -> Alipay.regiPayMethodId
            else -> null
        }

        paymentMethodId?.let {
            payment.setPaymentMethodIdByIxdevo(it)
        }
    }

    fun setAutoPayFlag(flag: Boolean) {
        payment.setAutoPayFlag(flag)
    }

    fun setForcedSuccess(flag: Boolean) {
        payment.setIsForcedSuccess(flag)
    }

    fun setIxdevoPaymentParam(ixdevoPaymentParam: IxdevoPaymentParam?) {
        payment.setIxdevoPaymentParam(ixdevoPaymentParam)
    }

    /**
     * False if any discount's absolute price exceeds MAX_TOTAL_VALUE; a price equal to it is still
     * valid, and an empty list is valid.
     */
    fun isValidDiscExHist(): Boolean {
        return payment.discExHistDataList.none { it.discExPrice.abs() > Payment.MAX_TOTAL_VALUE }
    }

    /**
     * Processing orders, expanded with package info, come first. Discount entries follow, sorted
     * by price ascending, so the most negative discounts come first.
     */
    fun getOrderDisplayDataList(): List<OrderListDisplayData> {
        val orderList = payment.processingOrder
        val packageInfos = kdsPackageModel.getPackageInfosList()
        val orderDataList = OrderDisplayModel.getOrderListDisplayItems(orderList, packageInfos)

        val result = mutableListOf<OrderListDisplayData>()

        orderDataList.forEach {
            result.add(OrderListDisplayData().apply {
                this.orderData = it
            })
        }

        payment.discExHistDataList.toList().sortedBy { it.discExPrice }.forEach {
            result.add(OrderListDisplayData().apply {
                discountData = it
            })
        }

        return result
    }

    fun getCustomerDisplayTotal(): String {
        return RegiTextUtil.getAmountTextValueMinusInclude(getOrderTotalAmount())
    }

    fun getProcessingOrder(): List<OrderData> {
        return payment.processingOrder
    }

    /**
     * IS_AUTO_PAYMENT has the same text as the bundle key passed to the invoice error dialog in
     * printReceipt.
     */
    companion object {
        const val TAG_DIALOG_PROGRESS = "TAG_DIALOG_PROGRESS"
        const val IS_AUTO_PAYMENT = "IS_AUTO_PAYMENT"
    }
}
