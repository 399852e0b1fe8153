/*
 * Runs the screen that settles the difference after a closed check is corrected, and the sign of
 * refundingAmount picks the path: a negative value pays money back to the customer and a positive
 * one collects more. Both views and the edit view call into the presenter for amounts, method
 * lists, limits and validity, and it answers from the RefundSourcesDto loaded in start(), from the
 * DAOs and from the inputs held by the payment view. Ixdevo wallet payments and refunds go out
 * through Retrofit observers, which report back through onSuccessIxdevoRefund, checkErrorResponse
 * and the handler-based refund status check. Deposit payments go through requestDepositPayment and
 * showDepositErrorDialog. saveRefundData then writes order, payment-method and check history,
 * after which printRefundReceipt can run. start() must come first, because most methods read the
 * lateinit refundSources.
 */
package com.lorbevex.pos.refund.presenter

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity

import com.lorbevex.pos.R
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.dao.SecondPrivilegeDiscountHistDao
import com.lorbevex.pos.dao.preference.IxdevoPaymentPreference
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.CheckHistDao
import com.lorbevex.pos.db.dao.DiscExHistDao
import com.lorbevex.pos.db.dao.OrderHistDao
import com.lorbevex.pos.db.dao.OrderMenuOptionDao
import com.lorbevex.pos.db.dao.OrdersDao
import com.lorbevex.pos.db.dao.PaymentMethodDao
import com.lorbevex.pos.db.dao.PaymentMethodHistDao
import com.lorbevex.pos.io.data.RefundTakeoutData
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData
import com.lorbevex.pos.io.dto.CheckHistData
import com.lorbevex.pos.io.dto.DepositOperationData
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.MemberData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.OrderHistDto
import com.lorbevex.pos.io.dto.PaymentMethodData
import com.lorbevex.pos.io.dto.PaymentMethodHistData
import com.lorbevex.pos.io.dto.RefundMemberDataDto
import com.lorbevex.pos.io.dto.RefundPaymentMethodHistDto
import com.lorbevex.pos.io.dto.RefundSourcesDto
import com.lorbevex.pos.io.dto.RegiPersonData
import com.lorbevex.pos.io.dto.IxdevoPaymentDto
import com.lorbevex.pos.io.dto.mss.CouponItem
import com.lorbevex.pos.io.dto.mss.DepositPayment
import com.lorbevex.pos.io.dto.mss.DepositPaymentErrorDto
import com.lorbevex.pos.io.dto.mss.MemberSearchResultData
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.IxdevoRetrofitManager
import com.lorbevex.pos.io.retrofit.constant.QsrTakeoutType
import com.lorbevex.pos.io.retrofit.constant.IxdevoPayType
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver
import com.lorbevex.pos.io.retrofit.throwable.MssException
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.DiscInfo
import com.lorbevex.pos.model.DiscountModel
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.model.MenuModel
import com.lorbevex.pos.model.OrderModel
import com.lorbevex.pos.model.Payment
import com.lorbevex.pos.model.PaymentOrderListValue
import com.lorbevex.pos.model.PaymentStateInfo
import com.lorbevex.pos.model.RefundModel
import com.lorbevex.pos.model.RefundPaymentStateInfo
import com.lorbevex.pos.model.RefundSourcesModel
import com.lorbevex.pos.printer.PrintRefundReceipt
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.CurrencyUtil
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.LocalizeUtil
import com.lorbevex.pos.util.PaymentUtil
import com.lorbevex.pos.util.RegiTextUtil
import com.lorbevex.pos.util.TimeUtil
import com.lorbevex.pos.util.IxdevoUtil
import com.lorbevex.pos.util.ixdevo108.Config108
import com.lorbevex.pos.util.ixdevo108.Ixdevo108PaymentUtil
import com.lorbevex.pos.ixdevo.QrCodeRequestTask
import com.lorbevex.pos.ixdevo.IxdevoPaymentMethod
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode

import retrofit2.HttpException

/**
 * correctAmount is the corrected order total and refundingAmount is its signed difference from the
 * original settled amount, and updateCorrectAmount later replaces both. The fee and tax parameters
 * are copied to the check history unchanged, and their differences from the originals in
 * refundSources are stored beside them.
 */
class RefundPaymentPresenter(
    private val activity: FragmentActivity,
    private val context: Context,
    private var paymentView: RefundPaymentContract.RefundPaymentView,
    val baseView: RefundPaymentContract.RefundBaseView,
    private var correctAmount: BigDecimal,
    private var refundingAmount: BigDecimal,
    private var isMultiPayment: Boolean,
    private val visStoreId: String,
    private val refundId: String,
    private val reason: String,
    private val regiPerson: RegiPersonData,
    private val takeoutData: RefundTakeoutData,
    private val serviceFeeRate: BigDecimal,
    private val serviceFeeAmount: BigDecimal,
    private val taxType: Int,
    private val taxRate: BigDecimal,
    private val taxAmount: BigDecimal
) : RefundPaymentContract.Presenter {

    /**
     * Set in start() from the application-wide copy, and any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var refundSources: RefundSourcesDto
    /**
     * Built in init with this presenter, and getPaymentState and checkPaymentState delegate to it.
     */
    private val refundPaymentStateInfo: RefundPaymentStateInfo
    private var editView: RefundPaymentContract.RefundPaymentEditView? = null
    /**
     * Entered total minus the absolute refunding amount, recomputed by updateChangeAmount. It
     * starts at zero and feeds the check history, the ticket split and the cash drawer decision.
     */
    private var changeAmount: BigDecimal
    /**
     * Context in the locale from the settings, used for every string this class returns.
     */
    private var localizedContext: Context
    private var orderModel: OrderModel? = null
    private var refundModel: RefundModel? = null
    /**
     * Cached member, filled lazily by getMemberData and replaced by the search result,
     * updateMemberData or updateMember.
     */
    private var memberData: MemberData? = null
    /**
     * Built on the first call to getAllPaymentMethodList and reused after that, so whether it
     * includes deposit is fixed at that moment.
     */
    private var dispPaymentMethodList: MutableList<PaymentMethodHistData>? = null
    private var isInLoginProcess: Boolean = false
    private var couponItems: Array<CouponItem>? = null
    /**
     * Set by setDeposit and passed to the refund receipt printer, so it stays null until
     * setDeposit is called.
     */
    private var deposit: MemberSearchResultData.Deposit? = null
    /**
     * Copied from the Ixdevo preference by saveIxdevoInfo and written as transactionId on every
     * payment history row built after that.
     */
    private var thirdOrderId: String? = null
    /**
     * Set by refundIxdevo with the underscores removed, then sent in the refund request and
     * written to the matching history row on a refund.
     */
    var merchantRefundId: String? = null
    /**
     * Chosen by getIxdevoPayType or set by setIxdevoPaidType, and getPaymentLMethodList matches
     * rows against its regiPayMethodId.
     */
    private var ixdevoPaymentType: PaymentMethodData.IxdevoPayType? = null
    /**
     * Holds the amount charged on the device, set in payIxdevo before startIxdevoDevicePayment
     * reads it.
     */
    private lateinit var ixdevoPaymentValue: BigDecimal
    /**
     * Starting at Failure makes the first payIxdevo start a payment.
     */
    private var ixdevoPaymentStatus: IxdevoUtil.IxdevoPaymentStatus = IxdevoUtil.IxdevoPaymentStatus.Failure
    /**
     * Read by onSuccessIxdevoRefund and passed on as hasChange once an Ixdevo refund succeeds.
     */
    private var payChangeOtherThanCash: Boolean = false
    /**
     * Created by checkIxdevoRefundStatus on a new HandlerThread, and statusChecker holds the
     * runnable it posts.
     */
    var ixdevoStatusCheckHandler: Handler? = null
    var statusChecker: Runnable? = null
    private var menuModel: MenuModel? = null
    /**
     * Set back to PAYMENT by startIxdevoDevicePayment and read by the views through
     * getIxdevoRequestType.
     */
    private var ixdevoRequestType: Config108.IxdevoRequestType = Config108.IxdevoRequestType.PAYMENT

    /**
     * Both views get this presenter first, so their callbacks reach it from the start.
     */
    init {
        paymentView.presenter = this
        baseView.presenter = this
        localizedContext =
            LocalizeUtil.createLocalizedContext(context, LocalizeUtil.getSettingLocale())
        refundPaymentStateInfo = RefundPaymentStateInfo(this)
        changeAmount = BigDecimal.ZERO
    }

    /**
     * The flag is only stored here, and onSuccessIxdevoRefund uses it later in place of the
     * hasChange given to doIxdevoDevicePayment.
     */
    override fun setPayChangeOtherThanCash(payChangeOtherThanCash: Boolean) {
        this.payChangeOtherThanCash = payChangeOtherThanCash
    }

    override fun getPayChangeOtherThanCash(): Boolean {
        return payChangeOtherThanCash
    }

    /**
     * Refunds go straight to refundIxdevo and ignore hasChange. If no Ixdevo method has an input
     * amount, the method returns with nothing done.
     */
    override fun doIxdevoDevicePayment(hasChange: Boolean) {
        // A negative refundingAmount means a refund, and zero or a positive amount takes the
        // payment path below.
        if (isRefund()) {
            ixdevoPaymentType = getIxdevoPayType() ?: return
            ixdevoPaymentType?.regiPayMethodId?.let {
                // The amount is what the payment view holds for that method under the current
                // multi-payment mode.
                refundIxdevo(it, getInputAmount(it))
            }
            return
        }

        payIxdevo(hasChange)
    }

    override fun isInLoginProcess(): Boolean {
        return isInLoginProcess
    }

    override fun setIsInLoginProcess(isInLoginProcess: Boolean) {
        this.isInLoginProcess = isInLoginProcess
    }

    override fun getIxdevoRequestType(): Config108.IxdevoRequestType {
        return ixdevoRequestType
    }

    /**
     * The original transaction id goes into the preference so that saveIxdevoInfo can later copy
     * it into thirdOrderId. Every payment history row gets that value as its transactionId.
     */
    private fun refundIxdevo(paymentMethodId: String, amount: BigDecimal) {
        // This progress tag is hidden in onSuccessIxdevoRefund once the refund succeeds.
        baseView.showProgress(TAG_IXDEVO_PAYMENT_LOADING)
        // Transaction id stored on the original payment with this method for this store visit,
        // which the refund request must name.
        val originalThirdOrderId =
            DaoFactory.getDao(PaymentMethodHistDao::class.java).getPaymentMethodTransactionId(
                visStoreId,
                paymentMethodId
            )
        IxdevoPaymentPreference.setThirdOrderId(originalThirdOrderId)
        // This id is stored on the Ixdevo history row by getPaymentLMethodList, and the refund
        // status query needs it.
        merchantRefundId = IxdevoUtil.getClientOrderIdFromVisStoreId(visStoreId)
                .replace("_", "")
        // The operation name selects the refund call, and checkIxdevoRefundStatus uses the same
        // helper with the query operation.
        val params =
            Ixdevo108PaymentUtil.createRefundParams(
                "unified_refund",
                originalThirdOrderId,
                merchantRefundId!!,
                amount
            )
        AnalyticsLog.i("refundIxdevo: $params")
        // The request runs on the IO scheduler and the observer runs on the main thread, which it
        // needs because it reaches view callbacks through this presenter.
        IxdevoRetrofitManager.ixdevoRefundRequest(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    RefundIxdevoObserver(
                        originalThirdOrderId,
                        this, amount
                    )
                )
    }

    /**
     * A responseCode other than "0" is routed by that code through errorResponse. With "0", the
     * error sits in errorCode and errorMsg instead, which go to resultError. Null messages become
     * empty strings in both cases.
     */
    fun checkErrorResponse(t: IxdevoPaymentDto) {
        if (t.responseCode != "0") {
            errorResponse(t.responseCode, t.responseMsg.orEmpty())
        } else {
            errorResult(t)
        }
    }

    private fun errorResult(t: IxdevoPaymentDto) {
        baseView.resultError(t.errorCode.orEmpty(), t.errorMsg.orEmpty())
    }

    /**
     * Maps each category that IxdevoUtil gives for the code to one view callback. GENERAL, REFUND
     * and OTHER all end in responseErrorGeneral, and only OTHER also logs a warning first.
     */
    private fun errorResponse(code: String, msg: String) {
        when (IxdevoUtil.getErrorType(code)) {
            IxdevoUtil.Companion.IxdevoErrorType.ERROR_TYPE_GENERAL -> baseView.responseErrorGeneral(
                code,
                msg
            )
            IxdevoUtil.Companion.IxdevoErrorType.ERROR_TYPE_CANCEL_ERROR_PAY_COMPLETE -> {
                Debug.v("response error, msg = '$msg'")
                baseView.cancelErrorPayComplete()
            }
            IxdevoUtil.Companion.IxdevoErrorType.ERROR_TYPE_CANCEL_RETRY -> baseView.cancelErrorRetry(
                code,
                msg
            )
            IxdevoUtil.Companion.IxdevoErrorType.ERROR_TYPE_INVALID_RESPONSE -> baseView.responseErrorInvalid(
                code,
                msg
            )
            IxdevoUtil.Companion.IxdevoErrorType.ERROR_TYPE_INVALID_ACCOUNT -> baseView.responseErrorAccount(
                code,
                msg
            )
            IxdevoUtil.Companion.IxdevoErrorType.ERROR_TYPE_REFUND -> baseView.responseErrorGeneral(
                code,
                msg
            )
            IxdevoUtil.Companion.IxdevoErrorType.ERROR_TYPE_OTHER -> {
                Debug.w("response error, code = $code, msg = '$msg'")
                baseView.responseErrorGeneral(code, msg)
            }
        }
    }

    /**
     * Adds this refund to the amount already refunded for the order. For example, 300 already
     * refunded plus 200 now gives 500. saveIxdevoInfo must run before the payment continues, so
     * that thirdOrderId is set when the history rows are built.
     */
    fun onSuccessIxdevoRefund(orderId: String, refundAmount: BigDecimal) {
        // Running total of refunds already recorded for this order id, which the new amount is
        // added to and written back.
        var amount = DaoFactory.getDao(PaymentMethodHistDao::class.java).getIxdevoRefundAmount(
            orderId
        )
        amount = amount.add(refundAmount)
        DaoFactory.getDao(PaymentMethodHistDao::class.java).updateIxdevoRefundAmount(orderId, amount)
        saveIxdevoInfo()
        baseView.hideProgress(TAG_IXDEVO_PAYMENT_LOADING)
        // payChangeOtherThanCash is passed as hasChange here, not the value the caller of
        // doIxdevoDevicePayment received.
        baseView.doDepositPaymentOrOther(payChangeOtherThanCash, true)
    }

    /**
     * Queries the state of an earlier refund. A new HandlerThread is started for each call and
     * passed to RefundStatusCheckObserver with the order id and amount.
     */
    fun checkIxdevoRefundStatus(orderId: String, merchantOrderId: String, refundAmount: BigDecimal) {
        val params =
            Ixdevo108PaymentUtil.createRefundParams(
                "unified_query_refund",
                orderId,
                merchantOrderId
            )
        AnalyticsLog.i("RefundCheckIxdevo: $params")
        // Every call starts its own thread and overwrites ixdevoStatusCheckHandler and
        // statusChecker, so only the newest check can be reached through these fields.
        val thread = HandlerThread("IxdevoPaymentStatusCheck")
        thread.start()
        ixdevoStatusCheckHandler = Handler(thread.looper)
        // The runnable only subscribes. The request runs on the IO scheduler and results come on
        // the main thread, not on this handler thread.
        val runnable = Runnable {
            IxdevoRetrofitManager.ixdevoRefundCheckRequest(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    RefundStatusCheckObserver(
                        orderId,
                        this, refundAmount, thread
                    )
                )
        }
        // Kept together with ixdevoStatusCheckHandler so the same check can be posted again or
        // removed later.
        statusChecker = runnable
        ixdevoStatusCheckHandler?.post(runnable)
    }

    /**
     * True when responseCode or errorCode equals one of the three listed codes. Any other
     * combination, null codes included, gives false.
     */
    fun isOrderNotExits(dto: IxdevoPaymentDto):Boolean{
        return dto.responseCode == "-1005" ||
                dto.errorCode == "-4006" ||
                dto.errorCode == "-20016"
    }

    /**
     * Unconfirmed blocks a new charge and shows a dialog, and Success continues straight to
     * deposit or other payments. Failure, the starting value, begins a new device payment.
     */
    private fun payIxdevo(hasChange: Boolean) {
        when (ixdevoPaymentStatus) {
            IxdevoUtil.IxdevoPaymentStatus.Unconfirmed -> {
                DialogUtil.showIxdevoPaymentUnconfirmedDialog(
                    activity,
                    null,
                    DialogUtil.DIALOG_ID_LAST_PAYMENT_RESULT_UNCONFIRMED
                )
            }
            IxdevoUtil.IxdevoPaymentStatus.Success -> baseView.doDepositPaymentOrOther(
                hasChange,
                true
            )
            else -> {
                ixdevoPaymentType = getIxdevoPayType() ?: return
                // The amount entered for the chosen method becomes the value charged, and
                // startIxdevoDevicePayment reads it from this lateinit field.
                ixdevoPaymentValue =
                    paymentView.getInputAmount(ixdevoPaymentType!!.regiPayMethodId, isMultiPayment)
                startIxdevoDevicePayment()
            }
        }
    }

    /**
     * The status becomes Unconfirmed before the type check. An unsupported type sets it back to
     * Failure before this method returns early. ixdevoPaymentValue must already be set, because
     * reading the lateinit value before that throws.
     */
    override fun startIxdevoDevicePayment() {
        ixdevoPaymentStatus = IxdevoUtil.IxdevoPaymentStatus.Unconfirmed
        // Reset on every start, so a later getIxdevoRequestType reports PAYMENT.
        ixdevoRequestType = Config108.IxdevoRequestType.PAYMENT
        val payType=when(ixdevoPaymentType) {
            PaymentMethodData.IxdevoPayType.WeChat ->IxdevoPaymentMethod.WECHAT
            PaymentMethodData.IxdevoPayType.Alipay ->IxdevoPaymentMethod.ALIPAY
            else ->{
                Debug.w("payment method: $ixdevoPaymentType")
                ixdevoPaymentStatus = IxdevoUtil.IxdevoPaymentStatus.Failure
                return
            }
        }
        // The QR-code request and the payment activity get the same store id and amount, so both
        // refer to one charge.
        val task = QrCodeRequestTask()
        ixdevoPaymentType?.let { task.requestQrCodeUrl(visStoreId, it, ixdevoPaymentValue) }
        baseView.startIxdevoPaymentActivity(visStoreId,ixdevoPaymentValue, payType)
    }

    override fun getIxdevoPaymentStatus(): IxdevoUtil.IxdevoPaymentStatus {
        return ixdevoPaymentStatus
    }

    /**
     * True only when an Ixdevo method is listed and has a non-zero input, so a listed method left
     * at zero does not count.
     */
    override fun isPaymentIncludeIxdevo(): Boolean {
        return getIxdevoPayType() != null
    }

    /**
     * Shows progress under the deposit tag and sends the request built by createDepositPayment.
     * RefundDepositObserver gets the request and this presenter to report the outcome.
     */
    override fun requestDepositPayment() {
        baseView.showProgress(TAG_DEPOSIT_PAYMENT_LOADING)
        val depositPayment = createDepositPayment()
        // When a check history row exists with lsVisStoreId set, that id replaces visStoreId on
        // the request. Otherwise the current visStoreId is sent.
        val checkHist = DaoFactory.getDao(CheckHistDao::class.java).get(visStoreId)
        depositPayment.visStoreId = checkHist?.lsVisStoreId ?: visStoreId
        AnalyticsLog.i("requestRefundDeposit visStoreId: ${depositPayment.visStoreId}, refundId: ${depositPayment.refundId}, value: ${depositPayment.paymentValueString}")
        RetrofitManager.requestDepositPayment(depositPayment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RefundDepositObserver(depositPayment, this))
    }

    /**
     * Returns the first Ixdevo type that is in the refund method list and has a non-zero input.
     * return@forEach only skips to the next enum value, not to the next refund method. Returns
     * null when there is no such type.
     */
    override fun getIxdevoPayType(): PaymentMethodData.IxdevoPayType? {
        getRefundPaymentMethodList().forEach { refundPaymentMethod ->
            PaymentMethodData.IxdevoPayType.values()
                    .forEach {
                        // The outer loop follows the refund method list, so when two Ixdevo types
                        // both have input, the one listed first wins.
                        if (it.regiPayMethodId == refundPaymentMethod.paymentMethodId) {
                            if (paymentView.getInputAmount(
                                    refundPaymentMethod.paymentMethodId,
                                    isMultiPayment
                                ).compareTo(BigDecimal.ZERO) == 0
                            ) {
                                return@forEach
                            }

                            // Because forEach is inline, this return leaves getIxdevoPayType
                            // itself with the matched type.
                            return it
                        }
                    }
        }

        return null
    }

    override fun setIxdevoPaymentStatus(ixdevoPaymentStatus: IxdevoUtil.IxdevoPaymentStatus) {
        this.ixdevoPaymentStatus = ixdevoPaymentStatus
    }

    /**
     * Inputs are cleared before the base view refreshes, so the refreshed totals show the cleared
     * state.
     */
    override fun clearPaymentAmountAllMethod() {
        paymentView.clearPaymentAmountAllMethod(isMultiPayment)
        baseView.updateRefundBaseView()
    }

    /**
     * For a refund, the list holds the original check's methods that pass isValidPaymentMethod.
     * For an extra payment, it holds every displayed method converted to the refund DTO, and the
     * moneyAmount!! throws if one of them has a null amount.
     */
    override fun getRefundPaymentMethodList(): List<RefundPaymentMethodHistDto> {
        val list = ArrayList<RefundPaymentMethodHistDto>()

        if (isRefund()) {
            refundSources.paymentMethodHist.forEach {
                if (isValidPaymentMethod(it)) {
                    list.add(it)
                }
            }
            return list
        }

        getAllPaymentMethodList().forEach {
            list.add(
                RefundPaymentMethodHistDto(
                    it.kinshuCd,
                    it.moneyAmount!!,
                    it.paymentMethodId,
                    it.paymentMethodName,
                    it.transactionId,
                    it.paymentDate
                )
            )
        }
        return list
    }

    /**
     * Loads the refund sources from the application and, when the original check had a member,
     * starts a fresh search for that member. Call this before anything that reads refundSources.
     */
    override fun start() {
        refundSources = AirRegiApplication.getInstance().refundSources
        refundSources.memberData?.let {
            searchMember(it)
        }
    }

    /**
     * Fetches the member by id, then on success fills the cached member with name, deposit balance
     * and phone number and redraws the payment view. On failure it shows a dialog chosen by the
     * error code.
     */
    private fun searchMember(srcMemberData: RefundMemberDataDto) {
        baseView.showProgress(TAG_SEARCH_MEMBER_LOADING)
        RetrofitManager.getMemberByMemberId(srcMemberData.memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SimpleObserver<MemberSearchResultData>() {
                    override fun onNext(result: MemberSearchResultData) {
                        baseView.hideProgress(TAG_SEARCH_MEMBER_LOADING)
                        // getMemberData builds the object from the refund sources if it is still
                        // null. If it stays null, the safe calls below skip every assignment.
                        memberData = getMemberData()
                        memberData?.memberName = getMemberName(result)
                        // Null when the search result has no deposit, and getMaxAmount then treats
                        // the balance as zero.
                        memberData?.depositAmount = result.deposit?.amount
                        memberData?.phoneNumber = result.phoneNumber
                        paymentView.updateView()
                    }

                    override fun onError(e: Throwable) {
                        baseView.hideProgress(TAG_SEARCH_MEMBER_LOADING)
                        showSearchMemberErrorDialog(HttpResponseModel.getMssException(e))
                    }
                })
    }

    /**
     * Prefers the name, then the nickname, and treats null and blank alike. For example, a blank
     * name with a nickname set returns the nickname, and with both missing it returns the
     * localized unset label.
     */
    private fun getMemberName(member: MemberSearchResultData): String {
        return member.name?.let {
            if (it.isBlank()) {
                null
            } else {
                it
            }
        } ?: member.nickName?.let {
            if (it.isBlank()) {
                null
            } else {
                it
            }
        } ?: localizedContext.getString(R.string.member_detail_base_info_nickname_unset)
    }

    /**
     * Returns the signed difference, negative for a refund, while getRefundingAmountString shows
     * the absolute value.
     */
    override fun getFixedAmount(): BigDecimal {
        return refundingAmount
    }

    /**
     * Puts the original settled amount and the corrected amount, both comma-separated, into the
     * localized detail string.
     */
    override fun getPaymentDetailText(): String {
        return localizedContext.getString(
            R.string.refund_payment_detail,
            RegiTextUtil.getCommaSeparatedValue(refundSources.settleAmount),
            RegiTextUtil.getCommaSeparatedValue(correctAmount)
        )
    }

    /**
     * Absolute value, so a refund of -500 is shown as 500.
     */
    override fun getRefundingAmountString(): String {
        return RegiTextUtil.getAmountTextNotSpaceValue(refundingAmount.abs())
    }

    /**
     * Both label methods follow isRefund, so they switch when updateCorrectAmount changes the
     * sign.
     */
    override fun getPaymentTypeString(): String {
        if (isRefund()) {
            return localizedContext.getString(R.string.refund_payment_type_refund)
        }

        return localizedContext.getString(R.string.refund_payment_type_add_payment)
    }

    override fun getAmountTypeString(): String {
        if (isRefund()) {
            return localizedContext.getString(R.string.refund_amount_type_refund)
        }

        return localizedContext.getString(R.string.refund_amount_type_add_payment)
    }

    /**
     * Only an extra payment lets the user switch multi-payment, and a refund hides the switch.
     */
    override fun getMultiPaymentSwitchVisibility(): Int {
        return if (isRefund()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * The first entry starts checked. Later calls return the same list with whatever check state
     * the views left on it.
     */
    override fun getAllPaymentMethodList(): MutableList<PaymentMethodHistData> {
        if (dispPaymentMethodList == null) {
            dispPaymentMethodList = Payment.createPaymentMethodHistDataList(includeDeposit()).toMutableList()
            dispPaymentMethodList?.get(0)?.isChecked = true
        }

        return dispPaymentMethodList ?: arrayListOf()
    }

    /**
     * True only when the original check had a deposit payment and the amount originally paid with
     * that method, read from payment history, is above zero.
     */
    private fun includeDeposit(): Boolean {
        val depositPayment = refundSources.paymentMethodHist.find {
            Payment.isDepositPayment(it.kinshuCd, it.paymentMethodId)
        }

        if (depositPayment != null) {
            return DaoFactory.getDao(PaymentMethodHistDao::class.java).getOriginalPaymentAmount(
                visStoreId,
                depositPayment.paymentMethodId
            ).compareTo(BigDecimal.ZERO) > 0
        }

        return false
    }

    /**
     * Unchecks every cached method, and does nothing when the list has not been built yet.
     */
    override fun clearAllPaymentMethodList() {
        dispPaymentMethodList?.forEach {
            it.isChecked = false
        }
    }

    /**
     * For a refund, each method is capped at the full refund amount. For an extra payment, a
     * deposit method is capped at the smaller of the amount due and the member's balance, with
     * zero for an unknown balance, so 800 due with a 500 balance gives 500. Other methods get
     * Payment.MAX_TOTAL_VALUE.
     */
    override fun getMaxAmount(paymentMethodId: String): BigDecimal {
        if (isRefund()) {
            return refundingAmount.abs()
        }

        // kinshuCd comes from the original check's history, so it is null when this method was not
        // used there.
        val refundPaymentMethod = refundSources.paymentMethodHist.find {
            paymentMethodId == it.paymentMethodId
        }

        if (isDepositPayment(refundPaymentMethod?.kinshuCd, paymentMethodId)) {
            return refundingAmount.abs().min(getMemberData()?.depositAmount ?: BigDecimal.ZERO)
        }

        return Payment.MAX_TOTAL_VALUE
    }

    override fun isMultiPayment(): Boolean {
        return isMultiPayment
    }

    override fun setMultiPayment(isMultiPayment: Boolean) {
        this.isMultiPayment = isMultiPayment
    }

    /**
     * Built lazily from the member in the refund sources. When RefundModel returns null, it is
     * tried again on the next call.
     */
    override fun getMemberData(): MemberData? {
        if (memberData == null) {
            memberData = RefundModel().getMemberData(
                visStoreId,
                refundSources.memberData
            )
        }

        return memberData
    }

    /**
     * Binds the new view back to this presenter so its callbacks keep reaching it.
     */
    override fun setRefundPaymentView(view: RefundPaymentContract.RefundPaymentView) {
        paymentView = view
        view.presenter = this
    }

    /**
     * Change is the entered total minus the amount due. Entering 1000 against 800 due gives 200,
     * and entering less gives a negative value.
     */
    override fun updateChangeAmount() {
        val totalAmount = paymentView.getTotalAmount(isMultiPayment).subtract(refundingAmount.abs())
        changeAmount = totalAmount
        baseView.updateChangeAmount(totalAmount)
    }

    /**
     * Enables the button only when isValidPayment accepts the current inputs.
     */
    override fun updatePaymentButton() {
        baseView.setEnabledPaymentButton(isValidPayment())
    }

    /**
     * Calls getMemberData, so it may build the member data as a side effect.
     */
    override fun isMemberInfoSet(): Boolean {
        return getMemberData() != null
    }

    /**
     * Replaces the member and coupons in memory only and redraws the view, while updateMember also
     * writes to the database.
     */
    override fun updateMemberData(
        memberData: MemberData?,
        couponItems: Array<CouponItem>?,
        referrer: String?
    ) {
        this.memberData = memberData
        this.couponItems = couponItems
        paymentView.updateView()
    }

    /**
     * Bundle for the deposit dialog holding the amount from getDepositAmount, the member and only
     * the coupons that DiscInfo rates usable.
     */
    override fun getDepositDialogArguments(memberData: MemberData): Bundle {
        val args = Bundle()
        args.putSerializable("EXTRA_ARG_PAYMENT_AMOUNT", getDepositAmount())
        args.putSerializable("EXTRA_ARG_MEMBER_DATA", memberData)
        args.putSerializable(
            "EXTRA_ARG_COUPONS",
            getCoupons(memberData)
        )
        return args
    }

    private fun getCoupons(memberData: MemberData): Serializable {
        return DiscInfo.getUsableCouponItems(memberData.couponList)
    }

    /**
     * A method counts as deposit only while the member system or the CRM is valid. With both
     * invalid, every method returns false.
     */
    override fun isDepositPayment(kinshuCd: String?, paymentMethodId: String?): Boolean {
        // notUsingMss is true only when both systems are invalid.
        val notUsingMss = !AllMasterCache.isMemberSystemValid() && !AllMasterCache.isCrmValid()
        val isDepositPayment = Payment.isDepositPayment(kinshuCd, paymentMethodId)
        return !notUsingMss && isDepositPayment
    }

    override fun updateRefundPaymentEditView(view: RefundPaymentContract.RefundPaymentEditView) {
        editView = view
        editView?.presenter = this
    }

    /**
     * Orders come first and discount rows after them, each wrapped so exactly one of its two
     * fields is set. The DAOs are queried on every call, so edits to the returned objects last
     * only if they are written back.
     */
    override fun getOrderAndDiscList(): MutableList<PaymentOrderListValue> {
        val list = mutableListOf<PaymentOrderListValue>()
        val orderDatList = DaoFactory.getDao(OrdersDao::class.java).getOrderListWithoutReturned(
            visStoreId,
            refundId
        )

        orderDatList.forEach {
            list.add(createValue(it))
        }
        val discExHistList =
            DaoFactory.getDao(DiscExHistDao::class.java).getDiscExHistListWithoutReturned(
                visStoreId,
                refundId
            )
        discExHistList.forEach {
            list.add(createValue(it))
        }
        return list
    }

    /**
     * Looks up the SecondPrivilegeDiscountData for a menu id through the lazily built MenuModel.
     */
    override fun getSecondPrivilegeDiscount(menuId: String): SecondPrivilegeDiscountData? {
        return getMenuModel()?.getSecondPrivilegeData(menuId)
    }

    /**
     * Finds the order with the same sortId in a freshly loaded list, copies the five discount
     * fields onto it and saves it. The result is that loaded copy, not the argument, or null when
     * no sortId matches.
     */
    override fun updateOrderDiscountValue(orderData: OrderData): OrderData? {
        val sortId = orderData.sortId
        getOrderAndDiscList().forEach { value ->
            if (value.orderData != null && sortId == value.orderData.sortId) {
                value.orderData.useOrderDiscount = orderData.useOrderDiscount
                value.orderData.discType = orderData.discType
                value.orderData.discVal = orderData.discVal
                value.orderData.numDisc = orderData.numDisc
                value.orderData.showOrderDiscArea = orderData.showOrderDiscArea
                // Recomputed after the copy, so it reflects the new discount type, value and
                // count.
                value.orderData.totalDiscountValue =
                        PaymentUtil.calculateOrderDiscountValue(value.orderData)
                DaoFactory.getDao(OrdersDao::class.java).updateOrder(
                        value.orderData
                )
                return value.orderData
            }
        }

        return null
    }

    /**
     * Builds the history row, tags it with this refundId so the refund-scoped lookups find it,
     * attaches it to the order in memory and stores it.
     */
    override fun addSecondPrivilegeDiscount(
        order: OrderData,
        discount: SecondPrivilegeDiscountData
    ) {
        val hist =
                DiscountModel.createSecondPrivilegeDiscountHist(order, discount)
        hist.refundId = refundId
        order.secondPrivilegeDiscountHist = hist

        DaoFactory.getDao(SecondPrivilegeDiscountHistDao::class.java).add(
                hist
        )
    }

    /**
     * Each of the three model getters creates its model on first use and reuses it after that.
     */
    private fun getMenuModel(): MenuModel {
        if (menuModel == null) {
            menuModel = MenuModel()
        }
        return menuModel!!
    }

    private fun getOrderModel(): OrderModel {
        if (orderModel == null) {
            // OrderModel is bound to this visStoreId when it is created.
            orderModel = OrderModel(visStoreId)
        }
        return orderModel!!
    }

    private fun getRefundModel(): RefundModel {
        if (refundModel == null) {
            refundModel = RefundModel()
        }
        return refundModel!!
    }

    /**
     * Searches a freshly loaded list. With a null orderId, the first entry whose orderData or
     * orderId is null matches, so the result can be null.
     */
    override fun getOrder(orderId: String?): OrderData? {
        return getOrderAndDiscList().find {
            it.orderData?.orderId == orderId
        }?.orderData
    }

    override fun getSecondPrivilegeDiscountData(discountId: String): SecondPrivilegeDiscountData? {
        return getMenuModel().getSecondPrivilegeDiscountData(discountId)
    }

    /**
     * Stores the new total and recomputes the signed difference from the settled amount. A total
     * of 1200 against 1500 settled gives -300, a refund, while 1800 gives 300 to collect.
     */
    override fun updateCorrectAmount(totalAmount: BigDecimal) {
        correctAmount = totalAmount
        refundingAmount = totalAmount.subtract(refundSources.settleAmount)
    }

    /**
     * Change is recomputed before the base view redraws, so the new value shows.
     */
    override fun updateEditPaymentView() {
        updateChangeAmount()
        baseView.updateRefundBaseView()
    }

    override fun getChangeAmount(): BigDecimal {
        return changeAmount
    }

    /**
     * A refund must equal the amount due exactly, while an extra payment may exceed it and leave
     * change. With 300 due, 300 passes both, and 350 passes only an extra payment.
     */
    override fun isValidPayment(): Boolean {
        val inputTotalAmount = paymentView.getInputTotalAmount(
            isMultiPayment
        )

        if (isRefund()) {
            return inputTotalAmount.compareTo(refundingAmount.abs()) == 0
        }

        return inputTotalAmount.compareTo(refundingAmount.abs()) >= 0
    }

    /**
     * Deletes the stored rows for this order under this store and refund, and the order object's
     * own hist field is left unchanged.
     */
    override fun removeSecondPrivilegeDiscount(order: OrderData) {
        DaoFactory.getDao(SecondPrivilegeDiscountHistDao::class.java).delete(
            visStoreId,
            refundId,
            listOf(order.orderId)
        )
    }

    /**
     * Corrected price of this refund's orders, leaving out returned ones, as RefundModel
     * calculates it. The result is zero when no order list comes back.
     */
    override fun getTotalAmountForDisplay(): BigDecimal {
        getRefundModel()
                .getRefundOrderList(visStoreId, refundId)
                ?.filter {
                    it.refundStatus != OrderData.RefundStatus.RETURNED
                }
                ?.let {
                    return getRefundModel().calculateCorrectedPrice(it, visStoreId, refundId)
                } ?: return BigDecimal.ZERO
    }

    /**
     * Updates the count on the stored hist row when the order has one, then updates the order
     * through OrderModel. An unknown orderId changes nothing.
     */
    override fun updateSecondPrivilegeDiscountNumber(orderId: String, quantity: Int) {
        val order = getOrder(orderId)
        order?.secondPrivilegeDiscountHist?.let {
            it.number = quantity
            DaoFactory.getDao(SecondPrivilegeDiscountHistDao::class.java).update(
                    it,
                    refundId
            )
        }
        order?.let {
            getOrderModel().updateSecondPrivilegeDiscountNumber(order, quantity)
        }
    }

    /**
     * For a refund, returns the amount originally paid with the first deposit method in the
     * original check, or zero. For an extra payment, returns refundingAmount, which is positive on
     * that path.
     */
    private fun getDepositAmount(): BigDecimal {
        if (isRefund()) {
            refundSources.paymentMethodHist.forEach {
                if (isDepositPayment(it.kinshuCd, it.paymentMethodId)) {
                    return it.moneyAmount
                }
            }

            return BigDecimal.ZERO
        }

        return refundingAmount
    }

    /**
     * A Ixdevo method is kept only when the store has exactly one Ixdevo payment for it, and "CWC"
     * is always dropped. Any method other than PAYMENT_METHOD_MONEY with an amount of zero or less
     * is dropped, while money is kept even at zero.
     */
    private fun isValidPaymentMethod(paymentMethod: RefundPaymentMethodHistDto): Boolean {
        if (paymentMethod.paymentMethodId == PaymentMethodData.IxdevoPayType.UnionPay.regiPayMethodId ||
            paymentMethod.paymentMethodId == PaymentMethodData.IxdevoPayType.Alipay.regiPayMethodId ||
            paymentMethod.paymentMethodId == PaymentMethodData.IxdevoPayType.WeChat.regiPayMethodId
        ) {
            if (DaoFactory.getDao(PaymentMethodHistDao::class.java).getIxdevoPaymentCount(
                    visStoreId, paymentMethod.paymentMethodId
                ) != 1
            ) {
                return false
            }
        } else if (paymentMethod.paymentMethodId == "CWC") {
            return false
        }

        return !(paymentMethod.paymentMethodId != PAYMENT_METHOD_MONEY
                && paymentMethod.moneyAmount <= BigDecimal.ZERO)
    }

    /**
     * Zero is not a refund, so an unchanged total takes the extra-payment path.
     */
    override fun isRefund(): Boolean {
        return refundingAmount < BigDecimal.ZERO
    }

    /**
     * Writes the refund in a fixed order: order history, deletion of the working orders, payment
     * method history, then the check history. Both order lists are read and given their discount
     * hist before the delete, which removes the rows they come from. thirdOrderId must already be
     * set by saveIxdevoInfo for Ixdevo rows to carry it.
     */
    override fun saveRefundData(hasChange: Boolean): CheckHistData {
        // One UTC timestamp is shared by the payment rows and the check history, so they line up.
        val checkDate = TimeUtil.getUTC()
        val orderList = DaoFactory.getDao(OrdersDao::class.java).getOrderListWithoutNotChanged(
            visStoreId,
            refundId
        )
        applySecondPrivilegeDiscount(orderList)
        val refundOrderList = DaoFactory.getDao(OrdersDao::class.java).getOrderListWithoutReturned(
            visStoreId,
            refundId
        )
        applySecondPrivilegeDiscount(refundOrderList)
        // The first list goes to order history, and the second feeds the subtotal in the check
        // history.
        val orderHistList = convertOrderHistList(orderList)
        val orderHistDao = DaoFactory.getDao(OrderHistDao::class.java)
        orderHistDao.addOrderHistList(orderHistList, null)
        DaoFactory.getDao(OrdersDao::class.java).deleteOrderListByVisStoreId(
            visStoreId
        )
        val paymentMethodHistList = getPaymentLMethodList(checkDate)
        DaoFactory.getDao(PaymentMethodHistDao::class.java).addPaymentMethodHistList(
                paymentMethodHistList, null
        )
        // A missing original fee or tax counts as zero, so the stored differences equal the full
        // new amounts.
        val originalPackageFeeTotal = refundSources.packageFeeTotal ?: BigDecimal.ZERO
        val originalServiceFeeAmount = refundSources.serviceFeeAmount ?: BigDecimal.ZERO
        val originalTaxAmount = refundSources.taxAmount ?: BigDecimal.ZERO
        val checkHist = createCheckHistData(
            checkDate,
            refundOrderList,
            hasChange,
            originalPackageFeeTotal,
            originalServiceFeeAmount,
            originalTaxAmount
        )
        DaoFactory.getDao(CheckHistDao::class.java).updateOrAddRefundCheckHist(checkHist)

        // Only used for the log line: the first row with a non-zero amount of either sign.
        val mainPayment = paymentMethodHistList
            .firstOrNull { it.moneyAmount!!.abs().compareTo(BigDecimal.ZERO) > 0 }
        AnalyticsLog.i(
            "refund[$refundId] total: ${checkHist.paymentAmount}, " +
                    "mainPayment: ${mainPayment?.paymentMethodName}:${mainPayment?.moneyAmount}"
        )
        // This local hides the field and reads the application's current copy, which gets the
        // refundId, is saved under it and is then removed from the application.
        val refundSources = AirRegiApplication.getInstance().refundSources
        refundSources.refundId = refundId
        RefundSourcesModel().saveRefundSources(refundSources, refundId)
        AirRegiApplication.getInstance().removeRefundSources()
        return checkHist
    }

    /**
     * Prints every receipt part for this refund, with the deposit set by setDeposit (possibly
     * null) and the drawer decision below.
     */
    override fun printRefundReceipt() {
        PrintRefundReceipt(
            refundId,
            visStoreId,
            deposit
        ).printExecuteAll(true, isOpenCashDrawer())
    }

    /**
     * Any non-zero change opens the drawer. Otherwise each method from the original check is
     * looked up in the payment method master. For example, with change 0, master entry A set to no
     * drawer and entry B set to drawer, the method returns true at B.
     */
    private fun isOpenCashDrawer(): Boolean {
        if (changeAmount.compareTo(BigDecimal.ZERO) != 0) {
            return true
        }
        val paymentList = DaoFactory.getDao(PaymentMethodDao::class.java).paymentMethodList
        // A refunded payment method that is missing from the master also opens the drawer
        refundSources.paymentMethodHist.forEach {
            var isOpenCashDrawer = true
            paymentList.forEach { payment ->
                if (it.paymentMethodId == payment.paymentMethodId) {
                    if (payment.isOpenCashDrawer()) {
                        return true
                    }
                    isOpenCashDrawer = false
                }
            }
            if (isOpenCashDrawer) {
                return true
            }
        }
        return false
    }

    /**
     * Replaces each order's hist with the row stored for this store, order and refund.
     */
    private fun applySecondPrivilegeDiscount(orderList: List<OrderData>) {
        orderList.forEach {
            it.secondPrivilegeDiscountHist =
                DaoFactory.getDao(SecondPrivilegeDiscountHistDao::class.java).get(
                    visStoreId,
                    it.orderId,
                    refundId
                )
        }
    }

    /**
     * Builds one history row for each listed method, including methods with zero input. Refund
     * amounts are negated, so refunding 200 in cash gives -200. Every row gets thirdOrderId, which
     * is null unless saveIxdevoInfo has run.
     */
    private fun getPaymentLMethodList(date: Long): List<PaymentMethodHistData> {
        val list = ArrayList<PaymentMethodHistData>()

        getRefundPaymentMethodList().forEach {
            val paymentMethodHist = PaymentMethodHistData()
            paymentMethodHist.visStoreId = visStoreId
            paymentMethodHist.paymentMethodId = it.paymentMethodId
            paymentMethodHist.paymentDate = date
            paymentMethodHist.paymentMethodName = it.paymentMethodName
            paymentMethodHist.kinshuCd = it.kinshuCd
            paymentMethodHist.moneyAmount = if (isRefund()) {
                getInputAmount(it.paymentMethodId).negate()
            } else {
                getInputAmount(it.paymentMethodId)
            }

            paymentMethodHist.transactionId = thirdOrderId
            paymentMethodHist.refundId = this.refundId
            // For an extra payment, the Ixdevo row takes its id and name from the payment method
            // master. The !! throws if the master name is null.
            if (it.paymentMethodId == ixdevoPaymentType?.regiPayMethodId) {
                if (isRefund()) {
                    paymentMethodHist.merchantRefundId = merchantRefundId
                } else {
                    paymentMethodHist.paymentMethodId = ixdevoPaymentType?.regiPayMethodId!!
                    DaoFactory.getDao(PaymentMethodDao::class.java).getPaymentMethod(
                        paymentMethodHist.paymentMethodId
                    )?.let { paymentMethod ->
                        paymentMethodHist.paymentMethodName = paymentMethod.paymentMethodName!!
                    }
                }
            }

            list.add(paymentMethodHist)
        }

        return list
    }

    /**
     * Reads the entered amount for one method under the current multi-payment mode, so toggling
     * that mode changes what the totals built from it see.
     */
    override fun getInputAmount(paymentMethodId: String): BigDecimal {
        return paymentView.getInputAmount(paymentMethodId, isMultiPayment)
    }

    /**
     * Receipt number of the original check, taken from refundSources.
     */
    override fun getReceiptId(): String {
        return this.refundSources.receiptNo
    }

    /**
     * Takes the third-party order id from the preference, then clears the stored payment
     * information, so the id is consumed by the first call. It must run before saveRefundData for
     * the history rows to carry it.
     */
    override fun saveIxdevoInfo() {
        thirdOrderId = IxdevoPaymentPreference.getThirdOrderId()
        IxdevoPaymentPreference.clearPaymentInformation()
    }

    override fun setupPaymentView() {
        baseView.setupPaymentView(isMultiPayment)
    }

    /**
     * An unknown type string sets ixdevoPaymentType to null. The payment history rows then get no
     * Ixdevo-specific handling.
     */
    override fun setIxdevoPaidType(payType: String?) {
        ixdevoPaymentType = when (payType) {
            IxdevoPayType.Wechat.value -> PaymentMethodData.IxdevoPayType.WeChat
            IxdevoPayType.Alipay.value -> PaymentMethodData.IxdevoPayType.Alipay
            else -> null
        }
    }

    companion object {
        /**
         * Method id that isValidPaymentMethod keeps even when its amount is zero.
         */
        const val PAYMENT_METHOD_MONEY = "001"
        /**
         * Tags given to the member search and deposit dialogs, public so other classes can refer
         * to them.
         */
        const val TAG_SEARCH_MEMBER = "TAG_SEARCH_MEMBER"
        const val TAG_DEPOSIT_PAYMENT = "TAG_DEPOSIT_PAYMENT"
        private const val TAG_SEARCH_MEMBER_LOADING = "TAG_SEARCH_MEMBER_LOADING"
        private const val TAG_DEPOSIT_PAYMENT_LOADING = "TAG_DEPOSIT_PAYMENT_LOADING"
        private const val TAG_IXDEVO_PAYMENT_LOADING = "TAG_IXDEVO_PAYMENT_LOADING"
        private const val STATUS_CHECK_INTERVAL = 3_000L

        /**
         * Lives in the companion object, so one count is shared by every presenter instance and
         * outlives each of them.
         */
        var checkStatusErrorCount = 0
    }

    /**
     * Converts each order to its history DTO, keeping the list order.
     */
    private fun convertOrderHistList(orderList: List<OrderData>): List<OrderHistDto> {
        val orderHistList = ArrayList<OrderHistDto>()
        orderList.forEach {
            orderHistList.add(Payment.convertToOrderHist(it))
        }

        return orderHistList
    }

    /**
     * Assembles the check history from the original check, the current inputs and the
     * constructor's fee and tax figures, and persists nothing itself.
     */
    private fun createCheckHistData(
        checkDate: Long,
        orderList: List<OrderData>,
        hasChange: Boolean,
        originalPackageFee: BigDecimal,
        originalServiceFeeAmount: BigDecimal,
        originalTaxAmount: BigDecimal
    ): CheckHistData {
        val checkHist = CheckHistData()
        checkHist.visStoreId = visStoreId
        checkHist.refundId = refundId
        checkHist.checkDate = checkDate
        checkHist.visStoreDate = refundSources.checkDate
        checkHist.settleAmount = CurrencyUtil.getCurrencyBigDecimal(refundSources.settleAmount)
        checkHist.correctionAmount = CurrencyUtil.getCurrencyBigDecimal(correctAmount)
        checkHist.orderSubTotal = PaymentUtil.calculateSubtotal(
            orderList
        )
        // The paid total is stored negative for a refund, so entering 300 gives -300.
        val totalAmount = if (isRefund()) {
            paymentView.getTotalAmount(isMultiPayment).multiply(BigDecimal(-1))
        } else {
            paymentView.getTotalAmount(isMultiPayment)
        }

        checkHist.paymentAmount = CurrencyUtil.getCurrencyBigDecimal(totalAmount)
        checkHist.change = CurrencyUtil.getCurrencyBigDecimal(changeAmount)
        checkHist.discExTotal = calculateDiscExTotal(visStoreId, refundId)
        checkHist.receiptNo = refundSources.receiptNo
        checkHist.regiId = AllMasterCache.getRegiId()
        checkHist.regiPersonId = regiPerson.regiPersonId
        checkHist.regiPersonName = regiPerson.regiPersonName
        // The stored row for this visit must exist, because its visitorNum and transactionNo are
        // read from it directly.
        val oldCheckHist =
            DaoFactory.getDao(CheckHistDao::class.java).searchById(visStoreId)
        checkHist.visitorNum = oldCheckHist.visitorNum
        checkHist.transactionNo = oldCheckHist.transactionNo
        // The order amount is the subtotal plus the discount total, so 1000 and 50 give 1050, and
        // the rounding amount is derived from that sum.
        val orderAmount = checkHist.orderSubTotal.add(checkHist.discExTotal)
        val roundAmount = Payment.calculateRoundAmount(orderAmount, checkHist.orderType)
        checkHist.orderAmount = CurrencyUtil.getCurrencyBigDecimal(orderAmount)
        checkHist.roundAmount = roundAmount
        checkHist.tableId = refundSources.tableId
        checkHist.ticketNoPay = BigDecimal.ZERO
        checkHist.ticketPay = BigDecimal.ZERO
        // When a method whose kinshuCd is not "000" has input, change is split. With hasChange it
        // is recorded as ticketPay and change stays. Without it, change moves to ticketNoPay and
        // change becomes zero, so 200 without hasChange gives ticketNoPay 200 and change 0.
        if (existTicketPay()) {
            if (hasChange) {
                checkHist.ticketPay = changeAmount
            } else {
                checkHist.ticketNoPay = changeAmount
                checkHist.change = BigDecimal.ZERO
            }
        }
        checkHist.refundReason = reason
        // The member is attached only when the payment view reports a deposit input.
        if (existDepositPay()) {
            checkHist.memberData = memberData
        }
        checkHist.takeoutType = takeoutData.takeoutType
        checkHist.packageFeeTotal = takeoutData.packageFeeTotal ?: BigDecimal.ZERO
        // Package fee difference from the original, so 150 now against 100 before gives 50.
        checkHist.diffPackageFeeTotal = checkHist.packageFeeTotal.subtract(originalPackageFee)
        // Delivery fees count only for delivery takeouts, and other types store zero for both the
        // fee and its difference.
        if (QsrTakeoutType.of(takeoutData.takeoutType) == QsrTakeoutType.DELIVERY) {
            checkHist.deliveryFee = takeoutData.currentSettingDeliveryFee ?: BigDecimal.ZERO
            checkHist.diffDeliveryFee =
                checkHist.deliveryFee.subtract(takeoutData.previousCheckDeliveryFee ?: BigDecimal.ZERO)
        } else {
            checkHist.deliveryFee = BigDecimal.ZERO
            checkHist.diffDeliveryFee = BigDecimal.ZERO
        }
        checkHist.serviceFeeRate = serviceFeeRate
        checkHist.serviceFeeAmount = serviceFeeAmount
        checkHist.taxType = taxType
        checkHist.taxRate = taxRate
        checkHist.taxAmount = taxAmount
        // Differences are new minus original, negative when a fee or the tax went down.
        checkHist.diffServiceFeeAmount = serviceFeeAmount.subtract(originalServiceFeeAmount)
        checkHist.diffTaxAmount = taxAmount.subtract(originalTaxAmount)

        return checkHist
    }

    /**
     * Sums this refund's discount rows and floors to the currency's decimal places. With two
     * places, 12.345 gives 12.34 and -12.345 gives -12.35.
     */
    private fun calculateDiscExTotal(visStoreId: String, refundId: String): BigDecimal {
        return PaymentUtil.calcDiscExTotal(
            DaoFactory.getDao(DiscExHistDao::class.java)
                .getRefundDiscExHistListByVisStoreId(visStoreId, refundId)
        ).setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.FLOOR)
    }

    /**
     * Loads the order's discount hist and menu options for this refund before wrapping it. A null
     * orderId sets both to null, and a null order is wrapped as is.
     */
    private fun createValue(orderData: OrderData?): PaymentOrderListValue {
        val value = PaymentOrderListValue()

        orderData?.let {
            it.secondPrivilegeDiscountHist =
                it.orderId?.let { id ->
                    DaoFactory.getDao(
                            SecondPrivilegeDiscountHistDao::class.java
                    ).get(visStoreId, id, refundId)
                }
        }

        orderData?.let {
            it.orderMenuOptionDataList =
                it.orderId?.let { id ->
                    DaoFactory.getDao(OrderMenuOptionDao::class.java).getOptions(
                            visStoreId,
                            id,
                            refundId
                    )
                }
        }

        value.orderData = orderData
        value.discExHistData = null
        return value
    }

    /**
     * Wraps a discount row with orderData null, so readers can tell the two kinds of entry apart.
     */
    private fun createValue(discExHistData: DiscExHistData): PaymentOrderListValue {
        val value = PaymentOrderListValue()
        value.discExHistData = discExHistData
        value.orderData = null
        return value
    }

    /**
     * True when any displayed method whose kinshuCd is not "000" has a non-zero input, and
     * negative inputs count too.
     */
    private fun existTicketPay(): Boolean {
        return getAllPaymentMethodList().any {
            it.kinshuCd != "000" &&
                    getInputAmount(it.paymentMethodId).compareTo(BigDecimal.ZERO) != 0
        }
    }

    override fun existDepositPay(): Boolean {
        return paymentView.existDepositPay(isMultiPayment)
    }

    /**
     * The amount is the input for the method from getDepositPaymentMethod, negated for a refund,
     * so 500 refunded gives -500. memberId, store id and regi id must be non-null, or the !!
     * throws.
     */
    override fun createDepositPayment(): DepositPayment {
        val paymentValue = if (isRefund()) {
            getInputAmount(getDepositPaymentMethod()).multiply(BigDecimal(-1))
        } else {
            getInputAmount(getDepositPaymentMethod())
        }
        val storeId = AllMasterCache.getStoreId()
        val memberData = getMemberData()
        val depositOperationData = DepositOperationData()
        depositOperationData.setOperationDate(TimeUtil.getUTC())
        depositOperationData.setRegiPersonId(regiPerson.regiPersonId)
        depositOperationData.setRegiPersonName(regiPerson.regiPersonName)
        depositOperationData.setTargetText("${memberData?.memberName},${memberData?.phoneNumber}")
        return DepositPayment(
            memberData?.memberId!!,
            storeId!!,
            visStoreId,
            refundId,
            paymentValue,
            AllMasterCache.getRegiId()!!,
            depositOperationData
        )
    }

    /**
     * Also passes the member to CheckHistDao keyed by its memberId, which updateMemberData does
     * not do.
     */
    override fun updateMember(memberData: MemberData) {
        this.memberData = memberData
        DaoFactory.getDao(CheckHistDao::class.java)
            .updateMemberDataByMemberId(memberData.memberId, memberData)
    }

    override fun setDeposit(deposit: MemberSearchResultData.Deposit) {
        this.deposit = deposit
    }

    /**
     * Maps the error code to a dialog tagged TAG_SEARCH_MEMBER. 1001, 408 and 429 use the ids
     * ending in _CRM, and any other code shows the system error dialog.
     */
    private fun showSearchMemberErrorDialog(error: MssException) {
        when (error.code) {
            401 -> {
                DialogUtil.show(
                    activity,
                    DialogUtil.DIALOG_ID_MEMBER_SYSTEM_ERROR_401,
                    TAG_SEARCH_MEMBER
                )
            }
            404 -> {
                DialogUtil.show(
                    activity,
                    DialogUtil.DIALOG_ID_MEMBER_SYSTEM_ERROR_404,
                    TAG_SEARCH_MEMBER
                )
            }
            1001 -> {
                DialogUtil.show(
                    activity,
                    DialogUtil.DIALOG_ID_MEMBER_SYSTEM_CONNECTION_ERROR_CRM,
                    TAG_SEARCH_MEMBER
                )
            }
            408 -> {
                DialogUtil.show(
                    activity,
                    DialogUtil.DIALOG_ID_MEMBER_SYSTEM_CONNECTION_TIMEOUT_CRM,
                    TAG_SEARCH_MEMBER
                )
            }
            429 -> {
                DialogUtil.show(
                    activity,
                    DialogUtil.DIALOG_ID_MEMBER_SYSTEM_ERROR_429_CRM,
                    TAG_SEARCH_MEMBER
                )
            }
            else -> {
                DialogUtil.show(
                    activity,
                    DialogUtil.DIALOG_ID_SYSTEM_ERROR,
                    TAG_SEARCH_MEMBER
                )
            }
        }
    }

    /**
     * The error body is read once here and parsed to take its first message. Only a 400 response
     * shows that message, and an empty message (or a body without that JSON) falls back to the plain dialog.
     */
    fun showDepositErrorDialog(throwable: Throwable) {
        val exception = HttpResponseModel.getMssException(throwable)

        // First error message returned in the body of an HTTP error response
        val errors = (throwable as? HttpException)?.response()?.errorBody()?.string()?.let { body ->
            try {
                Gson().fromJson(body, DepositPaymentErrorDto::class.java)?.errors?.firstOrNull()
            } catch (ex: JsonSyntaxException) {
                null
            }
        }

        // Unlike the member search, 1001, 408 and 429 use ids without the _CRM suffix and carry
        // TAG_DEPOSIT_PAYMENT. The 400, 401, 404, 500 and fallback dialogs have no tag.
        when (exception.code) {
            400 -> {
                if (TextUtils.isEmpty(errors)) DialogUtil.show(activity, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_ERROR_400)
                else DialogUtil.show(activity, DialogUtil.DIALOG_ID_DEPOSIT_PAYMENT_FAILURE, bundleOf("ARG_REFUND_FAILURE_MESSAGE" to errors))

            }
            401 -> {
                DialogUtil.show(activity, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_ERROR_401)
            }
            404 -> {
                DialogUtil.show(activity, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_ERROR_404)
            }
            1001 -> {
                DialogUtil.show(
                    activity,
                    DialogUtil.DIALOG_ID_MEMBER_SYSTEM_CONNECTION_ERROR,
                    TAG_DEPOSIT_PAYMENT
                )
            }
            408 -> {
                DialogUtil.show(
                    activity,
                    DialogUtil.DIALOG_ID_MEMBER_SYSTEM_CONNECTION_TIMEOUT,
                    TAG_DEPOSIT_PAYMENT
                )
            }
            429 -> {
                DialogUtil.show(
                    activity,
                    DialogUtil.DIALOG_ID_MEMBER_SYSTEM_ERROR_429,
                    TAG_DEPOSIT_PAYMENT
                )
            }
            500 -> {
                DialogUtil.show(activity, DialogUtil.DIALOG_ID_UNDER_MAINTENANCE)
            }
            else -> {
                DialogUtil.show(activity, DialogUtil.DIALOG_ID_SYSTEM_ERROR)
            }
        }
    }

    /**
     * Both state methods delegate to the RefundPaymentStateInfo built in init.
     */
    override fun getPaymentState(): PaymentStateInfo.PaymentState {
        return refundPaymentStateInfo.paymentState
    }

    override fun checkPaymentState() {
        refundPaymentStateInfo.checkPaymentState()
    }

    /**
     * Returns the id of the first listed method whose kinshuCd is "003", or an empty string when
     * none is listed.
     */
    private fun getDepositPaymentMethod(): String {
        getRefundPaymentMethodList().forEach {
            if ("003" == it.kinshuCd) {
                return it.paymentMethodId
            }
        }
        return ""
    }
}
