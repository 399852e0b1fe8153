/*
 * Runs one QR payment for a fixed amount, either by showing a code for the customer to scan or by
 * scanning the customer's code, and returns the outcome to the caller through setResult and
 * finish. Order IDs are kept per deposit date in thirdOrderId, and fetched QR URLs are cached in
 * qrCodeUrl. The presenter fetches codes, sends scan payments, polls status and closes orders,
 * reporting back through the IxdevoPaymentView callbacks implemented here. The chosen deposit date
 * and tab are stored in IxdevoPaymentPreference, and getDepositDate reads that preference on every
 * call, so setting a date's views must go together with writing the preference. Error callbacks
 * show dialogs whose IDs getListener maps to inner listeners, which cancel the payment, retry
 * polling or force a success after a staff passcode.
 */
package com.lorbevex.pos.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.analytics.Page
import com.lorbevex.pos.dao.preference.IxdevoPaymentPreference
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.StaffOperationHistDao
import com.lorbevex.pos.io.dto.IxdevoPaymentParam
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.constant.IxdevoPayStatus
import com.lorbevex.pos.io.retrofit.constant.IxdevoPayType
import com.lorbevex.pos.model.StaffOperationHistModel
import com.lorbevex.pos.presenter.IxdevoPaymentActivityPresenter
import com.lorbevex.pos.ui.BaseFragmentActivity
import com.lorbevex.pos.ui.VersionCheckActivity
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment.BaseListener
import com.lorbevex.pos.ui.fragment.QrCodeDisplayFragment
import com.lorbevex.pos.ui.fragment.QrCodeScanFragment
import com.lorbevex.pos.ui.presentation.BaseCustomerDisplayPresentation
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.CustomerDisplayManager
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.RegiUtil
import com.lorbevex.pos.util.IxdevoUtil
import com.lorbevex.pos.util.ixdevo108.CustomerScreenShownMenuUtil
import com.lorbevex.pos.util.ixdevo108.Ixdevo108PaymentUtil
import com.lorbevex.pos.ixdevo.DepositDate
import com.lorbevex.pos.ixdevo.IxdevoPaymentMethod
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal

/**
 * Implements QrCodeScanFragment.ScanQrCode, so the scan fragment delivers decoded codes to
 * notifyScanResultText once setScanQrFragment has passed this activity to setCallback.
 */
class IxdevoPaymentActivity : VersionCheckActivity(), IxdevoPaymentView, QrCodeScanFragment.ScanQrCode {

    /**
     * Holds the ButterKnife binding made at the start of onCreate; it is released in onDestroy
     * after the customer payment page is closed.
     */
    private lateinit var unbinder: Unbinder

    /**
     * Created in onCreate only after the intent or saved values are read, and before
     * setDefaultSelect, which asks it for isDepositTodayValid.
     */
    private lateinit var presenter: IxdevoPaymentActivityPresenter

    /**
     * The two tab rows work as a toggle: the selected row is disabled, so tapping it again does
     * nothing, and the other row is enabled.
     */
    @BindView(R.id.tab_show_qr_code_view)
    lateinit var showQrTab: LinearLayout
    @BindView(R.id.text_show_qr_code)
    lateinit var showQrText: TextView
    @BindView(R.id.icon_show_qr_code)
    lateinit var showQrIcon: ImageView
    @BindView(R.id.tab_scan_qr_code_view)
    lateinit var scanQrTab: LinearLayout
    @BindView(R.id.text_scan_qr_code)
    lateinit var scanQrText: TextView
    @BindView(R.id.icon_scan_qr_code)
    lateinit var scanQrIcon: ImageView

    /**
     * Made visible only in the setDefaultSelect branch where today's deposit is not valid.
     */
    @BindView(R.id.ixdevo_payment_contact_support_msg)
    lateinit var depositDisableInfoText: TextView

    /**
     * Both deposit frames contain the same inner views, so initDepositText finds the text, detail
     * and check views by the same IDs inside each frame instead of binding them here.
     */
    @BindView(R.id.deposit_today)
    lateinit var depositToday: FrameLayout
    private lateinit var todayText: TextView
    private lateinit var todayDetail: TextView
    private lateinit var todayCheck: ImageView

    @BindView(R.id.deposit_next_day)
    lateinit var depositNextDay: FrameLayout
    private lateinit var nextDayText: TextView
    private lateinit var nextDayDetail: TextView
    private lateinit var nextDayCheck: ImageView

    @BindView(R.id.ixdevo_payment_amount_value)
    lateinit var amountValue: TextView


    /**
     * Order ID for each deposit date. A missing or null entry means that date has no order yet,
     * and showQrCodeOrRequestIfNull creates one on demand. Paths that build requests from an entry
     * assert it with !!, so they need an ID to be present for the date they are given.
     */
    private val thirdOrderId: MutableMap<DepositDate, String?> = mutableMapOf()
    /**
     * Filled only by qrCodeResponse. notifyScanResultText drops scans while the current date has
     * no entry here.
     */
    private val qrCodeUrl: MutableMap<DepositDate, String> = mutableMapOf()

    /**
     * These three are set once in onCreate, from the intent on a fresh start or from the saved
     * bundle on recreation.
     */
    private lateinit var visStoreId: String
    private lateinit var paymentAmount: BigDecimal
    private lateinit var paymentMethod: IxdevoPaymentMethod

    /**
     * Replaced with the IDLE screen by paymentCanceled. The payment screen is shown in onCreate.
     */
    private lateinit var customerDisplay: BaseCustomerDisplayPresentation

    /**
     * The fragment currently in ixdevo_payment_fragment_area. It is assigned only in
     * setShowQrFragment and setScanQrFragment, which setDefaultSelect reaches during onCreate.
     * Many methods check whether it is a QrCodeDisplayFragment before doing QR display work.
     */
    private lateinit var fragment: Fragment

    /**
     * A fresh order ID for each scan, set in notifyScanResultText. After the first scan it stays
     * initialized, so BackToPayment closes this order rather than a deposit-date order, even if
     * the user has returned to the show tab.
     */
    private lateinit var scanThirdOrderId: String
    /**
     * Set to true just before requestScanPay. It is cleared by paymentFailed and by every error
     * and cancel callback. While it is true, new scans, tab changes and cancelling through the
     * back dialog are all refused.
     */
    private var isScanPaying = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ixdevo_payment)

        // initDepositText must run after binding, because it searches inside the bound deposit
        // frames, and before setDepositText and setDefaultSelect, which style those inner views.
        unbinder = ButterKnife.bind(this)

        initDepositText()

        // On a fresh start, the single order ID from the intent is stored under whichever date the
        // preference currently names. On recreation, both dates' IDs are read back from the
        // bundle.
        if (savedInstanceState == null) {
            // A missing store ID becomes an empty string. It is later used to build new order IDs
            // and in the get_tdcode request.
            visStoreId = intent.getStringExtra(ARG_VIS_STORE_ID) ?: ""
            paymentAmount = intent.getSerializableExtra(ARG_PAYMENT_AMOUNT) as BigDecimal
            paymentMethod = intent.getSerializableExtra(ARG_PAYMENT_METHOD) as IxdevoPaymentMethod
            thirdOrderId[getDepositDate()] = intent.getStringExtra(ARG_THIRD_ORDER_ID)
        } else {
            // Reads the keys written by onSaveInstanceState. A missing store ID fails here on !!.
            visStoreId = savedInstanceState.getString(SAVED_VIS_STORE_ID)!!
            paymentAmount = savedInstanceState.getSerializable(SAVED_PAYMENT_AMOUNT) as BigDecimal
            paymentMethod = savedInstanceState.getSerializable(SAVED_PAYMENT_METHOD) as IxdevoPaymentMethod
            thirdOrderId[DepositDate.Today] = savedInstanceState.getString(SAVED_T0_THIRD_ORDER_ID)
            thirdOrderId[DepositDate.NextDay] = savedInstanceState.getString(SAVED_T1_THIRD_ORDER_ID)
        }

        setStatusBar()

        setupActionBar(R.string.ixdevo_payment_title)

        presenter = IxdevoPaymentActivityPresenter(this)

        setDepositText()

        // Shows the payment screen on the customer display, set with the amount, before
        // setDefaultSelect switches its view type for the chosen tab.
        customerDisplay = CustomerDisplayManager.getInstance().show(CustomerDisplayManager.ScreenType.PAYMENT)
        customerDisplay.setIxdevoPaymentAmount(paymentAmount)

        // Can change the preference and move the order ID between dates. Example: the intent ID
        // "A" is stored under Today, but today's deposit is not valid, so the preference becomes
        // NextDay and "A" moves to NextDay. The getDepositDate calls after this then return
        // NextDay and find "A".
        setDefaultSelect()

        amountValue.text = presenter.getAmountText(paymentAmount)

        // Asks for the QR URL of the current date's order. The !! relies on setDefaultSelect
        // having already put the ID under this date.
        presenter.requestQrCodeUrl(thirdOrderId[getDepositDate()]!!, getDepositDate())

        // Starts polling status for the same order whose QR code was just requested.
        initPaymentStatusCheck()

    }

    /**
     * Cancels the presenter's current status check, then starts a "query_status" check for the
     * order stored under lastDeposit, which defaults to the date in the preference. The !!
     * requires an ID for that date.
     */
    private fun initPaymentStatusCheck(lastDeposit: DepositDate = getDepositDate()) {
        presenter.cancelCheckStatus()

        // 状態確認用リクエスト作成
        val params = Ixdevo108PaymentUtil.createPayParams(
            IxdevoPaymentParam(
                "query_status",
                thirdOrderId[lastDeposit]!!
            )
        )

        presenter.checkStatus(params)
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, not only on first creation.
        FirebaseMonitoring(Page.IXDEVO_PAYMENT).track()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the customer-facing payment page so it does not stay up after this activity is
        // gone, whichever way it ended.
        closeCustomerScreen()

        unbinder.unbind()
    }


    /**
     * Only the inputs and both dates' order IDs are saved. After recreation, qrCodeUrl starts
     * empty, scanThirdOrderId is unset and isScanPaying is false. A missing date's ID is saved as
     * null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(SAVED_VIS_STORE_ID, visStoreId)
        outState.putSerializable(SAVED_PAYMENT_AMOUNT, paymentAmount)
        outState.putSerializable(SAVED_PAYMENT_METHOD, paymentMethod)
        outState.putSerializable(SAVED_T0_THIRD_ORDER_ID, thirdOrderId[DepositDate.Today])
        outState.putSerializable(SAVED_T1_THIRD_ORDER_ID, thirdOrderId[DepositDate.NextDay])
    }

    /**
     * Back never leaves directly. It opens a confirmation dialog, and the actual cancel happens in
     * BackToPayment.
     */
    override fun onBackPressed() {
        DialogUtil.showWithCustomMessage(
            this,
            DialogUtil.DIALOG_ID_IXDEVO_PAY_BACK_KEY,
            getString(R.string.ixdevo_payment_back_dialog_message, getString(R.string.ixdevo_payment_title))
        )
    }

    /**
     * Replaces the order for depositDate with a new ID, stores it in the preference as the current
     * order, and requests a new QR code for it. This is refused with the connection-error dialog
     * unless the display fragment is showing, and that dialog's listener cancels the whole
     * payment.
     */
    override fun reacquireQrCode(depositDate: DepositDate) {
        if (fragment !is QrCodeDisplayFragment) {
            // QR表示以外では操作できないため、ダイアログ表示して戻る
            DialogUtil.show(this, DialogUtil.DIALOG_ID_CONNECTION_ERROR)
            return
        }

        thirdOrderId[depositDate] = getNewThirdOrderId()
        thirdOrderId[depositDate]?.let { IxdevoPaymentPreference.setThirdOrderId(it) }

        requestQrCode(depositDate)
    }

    override fun qrCodeResponse(qrCode: String, depositDate: DepositDate) {
        // Cached before showing, so switching back to this date later can show it without a new
        // request, even if showQrCode drops it now because the user has moved to another date or
        // tab.
        qrCodeUrl[depositDate] = qrCode
        showQrCode(qrCode, depositDate)
    }

    /**
     * A non-null forcedType means staff forced success through the passcode dialogs. The result
     * then carries the forced type's value and ARG_FORCED_SUCCESS_FLG = true. Otherwise it carries
     * presenter.paidType when that is known. The presenter's payment param is added when present.
     */
    override fun paymentSuccess(forcedType: IxdevoPayType?) {
        CustomerScreenShownMenuUtil.showPaymentStatus(this, IxdevoPayStatus.PaySuccess)

        val paidMethod = forcedType?.value ?: presenter.paidType
        val param = presenter.ixdevoPaymentParam

        val paymentData = Intent()
        paidMethod?.let {
            paymentData.putExtra(ARG_PAID_METHOD_TYPE_ID, paidMethod)
        }
        forcedType?.let {
            paymentData.putExtra(ARG_FORCED_SUCCESS_FLG, true)
        }
        param?.let {
            paymentData.putExtra(ARG_IXDEVO_PAYMENT_PARAM, it)
        }
        setResult(Activity.RESULT_OK, paymentData)

        finish()
    }

    override fun paymentFailed() {
        // Clears only the scan flag. The activity stays open, so a new scan can start a new
        // payment under a new order ID.
        isScanPaying = false
        CustomerScreenShownMenuUtil.showPaymentStatus(this, IxdevoPayStatus.PayFailure)
    }

    /**
     * Polls the scan order, not a deposit-date order. scanThirdOrderId is set only by
     * notifyScanResultText, so this must follow a scan.
     */
    override fun paying() {
        CustomerScreenShownMenuUtil.showPaymentStatus(this, IxdevoPayStatus.Paying)

        // 状態確認用リクエスト作成
        val params = Ixdevo108PaymentUtil.createPayParams(
            IxdevoPaymentParam(
                "query_status",
                scanThirdOrderId
            )
        )
        presenter.checkStatus(params)
    }

    /**
     * The incomplete-certification case shows an image dialog instead of the general error. Its
     * analytics action is the WeChat one when the code is a WeChat error code and the Alipay one
     * otherwise. Both dialogs lead to paymentCanceled. Unlike responseErrorGeneral, this also
     * records a Crashlytics exception, built from the code alone.
     */
    override fun resultError(code: String, msg: String) {
        isScanPaying = false
        closeCustomerScreen()
        if (IxdevoUtil.isIncompleteCertificationError(this, msg)) {
            DialogUtil.showImageDialog(
                this,
                DialogUtil.DIALOG_ID_IXDEVO_PAY_INCOMPLETE_CERTIFICATION,
                getString(R.string.ixdevo_need_certification_error_title),
                R.drawable.ixdevo_authentication_link_qr
            )
            if (IxdevoUtil.isWechatPayErrorCode(this, code)) {
                FirebaseMonitoring(Action.SHOW_NEEDS_WECHAT_PAY_CERTIFICATION_ALERT_PAYMENT).track()
            } else {
                FirebaseMonitoring(Action.SHOW_NEEDS_ALIPAY_PAY_CERTIFICATION_ALERT_PAYMENT).track()
            }
        } else {
            DialogUtil.showIxdevoPaymentError(this, DialogUtil.DIALOG_ID_IXDEVO_PAY_ERROR_GENERAL, code, msg)
        }
        FirebaseMonitoring(Page.IXDEVO_PAYMENT_ERROR).track()
        AnalyticsLog.e("IxdevoPayment resultError code = $code, msg = '$msg'")
        FirebaseCrashlytics.getInstance().recordException(Exception("IxdevoPayment resultError code = $code"))
    }

    /**
     * Same handling as resultError, except that nothing is sent to Crashlytics.
     */
    override fun responseErrorGeneral(code: String, msg: String) {
        isScanPaying = false
        closeCustomerScreen()
        if (IxdevoUtil.isIncompleteCertificationError(this, msg)) {
            DialogUtil.showImageDialog(
                this,
                DialogUtil.DIALOG_ID_IXDEVO_PAY_INCOMPLETE_CERTIFICATION,
                getString(R.string.ixdevo_need_certification_error_title),
                R.drawable.ixdevo_authentication_link_qr
            )
            if (IxdevoUtil.isWechatPayErrorCode(this, code)) {
                FirebaseMonitoring(Action.SHOW_NEEDS_WECHAT_PAY_CERTIFICATION_ALERT_PAYMENT).track()
            } else {
                FirebaseMonitoring(Action.SHOW_NEEDS_ALIPAY_PAY_CERTIFICATION_ALERT_PAYMENT).track()
            }
        } else {
            DialogUtil.showIxdevoPaymentError(this, DialogUtil.DIALOG_ID_IXDEVO_PAY_ERROR_GENERAL, code, msg)
        }
        FirebaseMonitoring(Page.IXDEVO_PAYMENT_ERROR).track()
        AnalyticsLog.e("IxdevoPayment responseErrorGeneral code = $code, msg = '$msg'")
    }

    /**
     * Reached when the server confirms the close and also straight from BackToPayment when there
     * is no order to close. Either way it ends in paymentCanceled, which finishes the activity.
     */
    override fun cancelSuccess() {
        isScanPaying = false
        setPageLoading(false)
        closeCustomerScreen()
        presenter.cancelCheckStatus()
        paymentCanceled()
    }

    /**
     * The order could not be closed. This dialog's listener, IxdevoPayCancelError, finishes
     * through paymentSuccess with no forced type.
     */
    override fun cancelErrorPayComplete() {
        isScanPaying = false
        setPageLoading(false)
        closeCustomerScreen()
        DialogUtil.showIxdevoPaymentError(this, DialogUtil.DIALOG_ID_IXDEVO_PAY_CANCEL_ERROR_1)
        FirebaseMonitoring(Page.IXDEVO_PAYMENT_ERROR).track()
        AnalyticsLog.e("IxdevoPayment cancelErrorPayComplete")
    }

    /**
     * Dialog CANCEL_ERROR_2 maps to IxdevoPayError, so confirming it cancels the payment.
     */
    override fun cancelErrorRetry(code: String, msg: String) {
        isScanPaying = false
        setPageLoading(false)
        closeCustomerScreen()
        DialogUtil.showIxdevoPaymentError(this, DialogUtil.DIALOG_ID_IXDEVO_PAY_CANCEL_ERROR_2, code, msg, msg)
        FirebaseMonitoring(Page.IXDEVO_PAYMENT_ERROR).track()
        AnalyticsLog.e("IxdevoPayment cancelErrorRetry code = $code, msg = '$msg'")
    }

    /**
     * Its dialog listener, IxdevoPayInvalid, keeps the activity open and re-enables the scan
     * fragment's payment button.
     */
    override fun responseErrorInvalid(code: String, msg: String) {
        isScanPaying = false
        closeCustomerScreen()
        DialogUtil.showIxdevoPaymentError(this, DialogUtil.DIALOG_ID_IXDEVO_PAY_ERROR_INVALID, code, msg)
        FirebaseMonitoring(Page.IXDEVO_PAYMENT_ERROR).track()
        AnalyticsLog.e("IxdevoPayment responseErrorInvalid code = $code, msg = '$msg'")
    }

    override fun responseErrorAccount(code: String, msg: String) {
        isScanPaying = false
        closeCustomerScreen()
        DialogUtil.showIxdevoPaymentError(this, DialogUtil.DIALOG_ID_IXDEVO_PAY_ERROR_ACCOUNT, code, msg)
        FirebaseMonitoring(Page.IXDEVO_PAYMENT_ERROR).track()
        AnalyticsLog.e("IxdevoPayment responseErrorAccount code = $code, msg = '$msg'")
    }

    /**
     * The connection-error dialog's listener calls paymentCanceled, so this ends the payment.
     */
    override fun communicationError(e: Throwable) {
        isScanPaying = false
        closeCustomerScreen()
        AnalyticsLog.e("communication error: $e")
        DialogUtil.show(this, DialogUtil.DIALOG_ID_CONNECTION_ERROR)
    }

    /**
     * The customer screen is left open here. Confirming the dialog restarts polling through
     * presenter.restartCheckStatus.
     */
    override fun checkStatusCommunicationError(e: Throwable) {
        isScanPaying = false
        AnalyticsLog.e("check status communication error over 5 times: $e")
        FirebaseCrashlytics.getInstance().recordException(Exception("check status communication error over 5 times", e))
        DialogUtil.showIxdevoPaymentError(this, DialogUtil.DIALOG_ID_IXDEVO_PAY_CHECK_STATUS_NETWORK_ERROR)
    }

    /**
     * The close result is unknown. The dialog offers two choices: index 0 cancels the payment and
     * index 1 leads to forcing success.
     */
    override fun cancelCommunicationError(e: Throwable) {
        isScanPaying = false
        setPageLoading(false)
        Debug.v("close communication error: $e")
        DialogUtil.showIxdevoPaymentError(this, DialogUtil.DIALOG_ID_IXDEVO_PAY_ERROR_RESULT_UNCONFIRMED)
        FirebaseMonitoring(Page.IXDEVO_PAYMENT_CONFIRM).track()
    }

    /**
     * This dialog ID is not mapped in getListener, so the base class's listener handles it.
     */
    override fun merchantIdError() {
        DialogUtil.show(this, DialogUtil.DIALOG_ID_NOT_AVAILABLE_QR_CODE)
    }

    /**
     * Synchronized on the activity, so overlapping calls check and set isScanPaying one at a time.
     */
    @Synchronized
    override fun notifyScanResultText(qr: String) {
        // Scans are dropped until a QR URL has arrived for the current date, that is, until the
        // initial get_tdcode request has succeeded.
        qrCodeUrl[getDepositDate()] ?: return

        // Scans are ignored while a scan payment is in flight. After paymentFailed resets
        // isScanPaying, a new scan starts a new payment.
        if (isScanPaying) return
        // Stops the deposit-date poll. The scan uses its own new order, which is stored in the
        // preference as current, so a later paymentCanceled reports this scan order.
        presenter.cancelCheckStatus()

        scanThirdOrderId = getNewThirdOrderId()
        IxdevoPaymentPreference.setThirdOrderId(scanThirdOrderId)

        CustomerScreenShownMenuUtil.showPaymentStatus(this, IxdevoPayStatus.Paying)

        // The "upload_authcode" request carries the new order ID, the pay type mapped from the
        // payment method, the amount and the scanned code.
        val payType = getPayType()
        val params = Ixdevo108PaymentUtil.createPayParams(
            IxdevoPaymentParam(
                "upload_authcode",
                scanThirdOrderId,
                payType,
                paymentAmount,
                qr
            )
        )
        AnalyticsLog.i("scanner notifyScanResultText code:$qr thirdId: $scanThirdOrderId")
        if (isScanPaying) return
        isScanPaying = true

        presenter.requestScanPay(params)
    }

    /**
     * Dialogs that end the payment (general, cancel error 2, account, incomplete certification and
     * connection or system errors) all lead to paymentCanceled. Any ID not listed here, such as
     * the paying-cancel and tab-change notices, goes to the base class.
     */
    override fun getListener(fragment: DialogFragment, dialogId: Int, arguments: Bundle?): AbstractAlertDialogFragment.Listener? {
        return when (dialogId) {
            DialogUtil.DIALOG_ID_IXDEVO_PAY_BACK_KEY -> BackToPayment()
            DialogUtil.DIALOG_ID_IXDEVO_PAY_ERROR_GENERAL, DialogUtil.DIALOG_ID_IXDEVO_PAY_CANCEL_ERROR_2, DialogUtil.DIALOG_ID_IXDEVO_PAY_ERROR_ACCOUNT -> IxdevoPayError()
            DialogUtil.DIALOG_ID_IXDEVO_PAY_CANCEL_ERROR_1 -> IxdevoPayCancelError()
            DialogUtil.DIALOG_ID_IXDEVO_PAY_ERROR_INVALID -> IxdevoPayInvalid()
            DialogUtil.DIALOG_ID_IXDEVO_PAY_ERROR_RESULT_UNCONFIRMED -> IxdevoPayResultUnconfirmed()
            DialogUtil.DIALOG_ID_IXDEVO_PAY_CHECK_STATUS_NETWORK_ERROR -> IxdevoPayStatusCheckCommunicationError()
            DialogUtil.DIALOG_ID_CONNECTION_ERROR, DialogUtil.DIALOG_ID_SYSTEM_ERROR -> IxdevoPayCommunicationError()
            DialogUtil.DIALOG_ID_IXDEVO_PAY_INCOMPLETE_CERTIFICATION -> IxdevoPayError()
            DialogUtil.DIALOG_ID_IXDEVO_PAY_FORCED_METHOD -> IxdevoPayForcedMethod()
            DialogUtil.DIALOG_ID_IXDEVO_PAY_FORCED_PASSCODE -> IxdevoPayForcedPasscode()
            else -> super.getListener(fragment, dialogId, arguments)
        }
    }

    private fun setQrCodeLoading() {
        // Copies the mutable property into a local so the type check can smart-cast it.
        val fragment = fragment
        if (fragment is QrCodeDisplayFragment) {
            fragment.setInProgress()
        }
    }

    private fun setPageLoading(isLoading: Boolean) {
        // LOADING shows the page-wide loading state while a close request is pending. Every cancel
        // callback turns it off again.
        changeState(if (isLoading) BaseFragmentActivity.State.LOADING else BaseFragmentActivity.State.DEFAULT)
    }

    /**
     * The preference's current order ID is read into the updatePaymentUrlStatus request before the
     * preference is cleared. That request is not waited for: success is ignored, errors are only
     * logged, and the activity finishes right away with RESULT_CANCELED. The slide animation is
     * skipped when RegiUtil.isFsr() is true.
     */
    private fun paymentCanceled() {
        presenter.cancelCheckStatus()
        CustomerScreenShownMenuUtil.showPaymentStatus(this, IxdevoPayStatus.Cancel)

        RetrofitManager
            .updatePaymentUrlStatus(IxdevoPaymentPreference.getThirdOrderId(), "2")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { e -> AnalyticsLog.e("updatePaymentUrlStatus error: $e") })

        IxdevoPaymentPreference.clearPaymentInformation()
        setResult(RESULT_CANCELED)
        finish()
        if (!RegiUtil.isFsr()) overridePendingTransition(R.anim.anim_activity_slide_in_from_left, R.anim.anim_activity_slide_out_to_right)
        customerDisplay = CustomerDisplayManager.getInstance().show(CustomerDisplayManager.ScreenType.IDLE)
    }

    /**
     * Reads the preference on every call. Writing the preference changes the result immediately,
     * even if the deposit views have not been updated yet.
     */
    private fun getDepositDate(): DepositDate =
        if (IxdevoPaymentPreference.getIxdevoLastDepositIsNextDay()) DepositDate.NextDay else DepositDate.Today


    /**
     * Both frames contain the same inner IDs, so each lookup must be done through its own frame.
     */
    private fun initDepositText() {
        todayText = depositToday.findViewById(R.id.deposit_date_text)
        todayDetail = depositToday.findViewById(R.id.deposit_date_detail_text)
        todayCheck = depositToday.findViewById(R.id.deposit_date_check)

        nextDayText = depositNextDay.findViewById(R.id.deposit_date_text)
        nextDayDetail = depositNextDay.findViewById(R.id.deposit_date_detail_text)
        nextDayCheck = depositNextDay.findViewById(R.id.deposit_date_check)
    }

    private fun setDepositText() {
        todayText.setText(R.string.ixdevo_payment_deposit_today)
        todayDetail.setText(R.string.ixdevo_payment_deposit_today_detail)

        nextDayText.setText(R.string.ixdevo_payment_deposit_next_day)
        nextDayDetail.setText(R.string.ixdevo_payment_deposit_next_day_detail)
    }

    /**
     * This when is an exhaustive expression, so a new IxdevoPaymentMethod value will not compile
     * until it is mapped here.
     */
    private fun getPayType(): IxdevoPayType = when (paymentMethod) {
        IxdevoPaymentMethod.WECHAT -> IxdevoPayType.Wechat
        IxdevoPaymentMethod.ALIPAY -> IxdevoPayType.Alipay
    }

    /**
     * Responses can arrive after the activity is destroyed, so those are ignored. A code is drawn
     * only if the display fragment is showing and the code is for the currently selected date.
     * Example: a Today code that arrives after the user has switched to NextDay is cached by
     * qrCodeResponse but not drawn.
     */
    private fun showQrCode(qrCode: String, depositDate: DepositDate) {
        if (isDestroyed) return
        if (fragment is QrCodeDisplayFragment && depositDate == getDepositDate()) {
            val qrImg = getQrCodeImage(qrCode)
            (fragment as QrCodeDisplayFragment).setQrCode(qrImg)
            customerDisplay.setIxdevoQrCode(qrImg)

            this.showQrToCustomerScreen(qrCode)
        }
    }

    /**
     * Chooses the deposit date from presenter.isDepositTodayValid and the stored preference. If
     * today is not valid, NextDay is forced and the today frame is disabled and greyed. Otherwise
     * the stored date is selected. The tab and fragment are then chosen from the stored
     * default-tab preference.
     */
    private fun setDefaultSelect() {
        val isLastDepositIsNextDay: Boolean = IxdevoPaymentPreference.getIxdevoLastDepositIsNextDay()
        val isEnableTodayDeposit: Boolean = presenter.isDepositTodayValid

        if (!isEnableTodayDeposit) {
            // Next day is stored as the deposit date, and takes the order ID when it has none.
            IxdevoPaymentPreference.setIxdevoLastDepositIsNextDay(true)
            // Example: if NextDay has no ID, it takes Today's ID "A" and Today's entry is removed.
            // If NextDay already has an ID, as after recreation, Today's ID is left in place but
            // cannot be selected.
            thirdOrderId[DepositDate.NextDay] = thirdOrderId[DepositDate.NextDay] ?: thirdOrderId.remove(DepositDate.Today)
            setDepositNextDay()
            // setDepositNextDay enables the today frame, so the frame must be disabled after that
            // call.
            depositToday.isEnabled = false
            depositToday.isClickable = false
            depositDisableInfoText.visibility = View.VISIBLE

            todayText.setTextColor(getDisableGrey())
            todayDetail.setTextColor(getDisableGrey())

        } else if (isEnableTodayDeposit && isLastDepositIsNextDay) {
            setDepositNextDay()
            depositToday.isEnabled = true
            depositToday.isClickable = true
            depositDisableInfoText.visibility = View.GONE

        } else if (isEnableTodayDeposit && !isLastDepositIsNextDay) {
            setDepositToday()
            depositToday.isEnabled = true
            depositToday.isClickable = true
            depositDisableInfoText.visibility = View.GONE
        }

        // Each branch sets the tab state first, then the fragment. The tab setters also persist
        // the choice and switch the customer display's view type.
        if (IxdevoPaymentPreference.isSelectScanAsDefault()) {
            setScanQrTab()
            setScanQrFragment()
        } else {
            setShowQrTab()
            setShowQrFragment()
        }
    }

    /**
     * The pixel size comes from a dimension resource, truncated to Int. If the presenter returns
     * no bitmap, error dialog 14 is shown and a blank bitmap of the same size is returned, so
     * callers always get an image.
     */
    private fun getQrCodeImage(qrCodeUrl: String): Bitmap {
        val qrCodeSize: Int = resources.getDimension(R.dimen.ixdevo_payment_qr_code_size).toInt()
        val qrBitmap = presenter.getQrCodeImage(qrCodeUrl, qrCodeSize)

        return qrBitmap ?: run {
            showErrorDialog(14)
            Bitmap.createBitmap(qrCodeSize, qrCodeSize, Bitmap.Config.ARGB_8888)
        }
    }

    /**
     * Reuses the fragment registered under the tag or creates one, which starts in progress when
     * no code is given. A given code is drawn right away. With no code, the URL is requested for
     * lastDeposit's order, which must exist because of the !!.
     */
    private fun setShowQrFragment(qrCode: String? = null, lastDeposit: DepositDate = getDepositDate()) {
        val showQr = qrCode != null
        val transaction = supportFragmentManager.beginTransaction()
        fragment = supportFragmentManager.findFragmentByTag("QrCodeDisplayFragment")
            ?: QrCodeDisplayFragment.newInstance(!showQr)

        if (qrCode != null) {
            val qrImg = getQrCodeImage(qrCode)
            (fragment as QrCodeDisplayFragment).setQrCode(qrImg)
            customerDisplay.setIxdevoQrCode(qrImg)
        } else {
            presenter.requestQrCodeUrl(thirdOrderId[lastDeposit]!!, lastDeposit)
        }

        // Using replace with a fixed tag means the lookup by tag on later switches finds the same
        // fragment instead of stacking new ones.
        transaction.replace(R.id.ixdevo_payment_fragment_area, fragment, "QrCodeDisplayFragment")
        transaction.commit()
    }

    /**
     * The callback is set again on every switch, so a fragment reused by tag reports to this
     * activity instance.
     */
    private fun setScanQrFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        fragment = supportFragmentManager.findFragmentByTag("QrCodeScanFragment")
            ?: QrCodeScanFragment.newInstance()
        (fragment as QrCodeScanFragment).setCallback(this)

        transaction.replace(R.id.ixdevo_payment_fragment_area, fragment, "QrCodeScanFragment")
        transaction.commit()
    }

    private fun showErrorDialog(dialogId: Int) {
        Debug.v("error dialog: $dialogId")
        DialogUtil.show(this, dialogId)
    }

    private fun requestQrCode(lastDeposit: DepositDate) {
        // QR requests are made only while the display fragment is showing. From the scan tab this
        // returns silently.
        if (fragment !is QrCodeDisplayFragment) {
            return
        }

        // An intent order ID of "DEBUG" skips the network: a local image is built from the literal
        // "DEBUG" and shown on both screens.
        if (intent.getStringExtra(ARG_THIRD_ORDER_ID) == "DEBUG") {
            val qrImg = getQrCodeImage("DEBUG")
            (fragment as QrCodeDisplayFragment).setQrCode(qrImg)
            customerDisplay.setIxdevoQrCode(qrImg)

            this.showQrToCustomerScreen("DEBUG")
            return
        }

        // Shows the fragment's progress state, then sends "get_tdcode" for the date's order with
        // the pay type and amount. The reply arrives through qrCodeResponse or an error callback.
        setQrCodeLoading()
        val payType = getPayType()
        val params = Ixdevo108PaymentUtil.createPayParams(
            IxdevoPaymentParam(
                "get_tdcode",
                thirdOrderId[lastDeposit]!!,
                payType,
                paymentAmount
            )
        )

        presenter.requestQrCodeUrl(visStoreId, params, lastDeposit)
    }

    // 店舗IDからthirdOrderIdを生成する
    private fun getNewThirdOrderId(): String {
        // Any underscores in the generated ID are removed.
        return IxdevoUtil.getClientOrderIdFromVisStoreId(visStoreId).replace("_", "")
    }

    /**
     * Reads which frame is selected rather than the preference. The two agree only while every
     * setDepositToday or setDepositNextDay call is paired with the matching preference write.
     */
    private fun getIxdevoPayMode(): CustomerScreenShownMenuUtil.Companion.IxdevoPayMode =
        if (depositToday.isSelected) {
            DepositDate.Today.payMode
        } else {
            DepositDate.NextDay.payMode
        }

    private fun showQrToCustomerScreen(qrCodeUrl: String) {
        // toPlainString never uses exponent notation. For example, an amount of 1E+3 is sent as
        // "1000".
        val amount = paymentAmount.toPlainString()
        val mode = getIxdevoPayMode()
        CustomerScreenShownMenuUtil.showQrCodePay(this, qrCodeUrl, amount, mode)
    }

    private fun showScanImageToCustomerScreen() {
        val amount = paymentAmount.toPlainString()
        val mode = getIxdevoPayMode()
        CustomerScreenShownMenuUtil.showCameraPay(this, amount, mode)
    }

    private fun closeCustomerScreen() {
        CustomerScreenShownMenuUtil.closePaymentPage(this)
    }


    /**
     * Colour roles: brand blue for the selected date or tab, black for the unselected date, grey
     * for the unselected tab, and very light grey for a disabled date.
     */
    private fun getRegiBlue(): Int {
        return ContextCompat.getColor(this, R.color.regi_brand_color)
    }

    private fun getBlack(): Int {
        return ContextCompat.getColor(this, R.color.text_color_black)
    }

    private fun getGrey(): Int {
        return ContextCompat.getColor(this, R.color.text_color_grey)
    }

    private fun getDisableGrey(): Int {
        return ContextCompat.getColor(this, R.color.text_color_very_light_grey)
    }

    private inner class IxdevoPayError : BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // Used by several error dialogs. Confirming any of them abandons the payment and
            // finishes with RESULT_CANCELED.
            paymentCanceled()
        }
    }

    private inner class IxdevoPayInvalid : BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            Debug.v("close pay invalid dialog")
            // Shadows the dialog parameter on purpose, so this refers to the activity's content
            // fragment and not the dialog.
            val fragment = this@IxdevoPaymentActivity.fragment
            if (fragment is QrCodeScanFragment) {
                fragment.setEnablePaymentButton()
            }
        }
    }

    private inner class BackToPayment : BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // A scan payment in flight cannot be cancelled. The user gets a notice and stays on
            // the page.
            if (isScanPaying) {
                DialogUtil.show(this@IxdevoPaymentActivity, DialogUtil.DIALOG_ID_IXDEVO_PAYING_CANCEL)
                return
            }

            presenter.cancelCheckStatus()
            // The order to close is chosen in this order: the scan order if any scan ever ran,
            // otherwise the ID under Today when the today frame is selected, otherwise the ID
            // under NextDay.
            val thirdOrderId = if (this@IxdevoPaymentActivity::scanThirdOrderId.isInitialized) {
                scanThirdOrderId
            } else if (depositToday.isSelected) {
                thirdOrderId[DepositDate.Today]
            } else if (depositToday.isSelected) {
                null
            } else {
                thirdOrderId[DepositDate.NextDay]
            }
            // With no order there is nothing to close on the server, so cancelSuccess runs
            // locally. Otherwise "close_order" is sent and the page stays in loading until a
            // cancel callback arrives.
            if (thirdOrderId == null) {
                cancelSuccess()
            } else {
                setPageLoading(true)
                val params = Ixdevo108PaymentUtil.createPayParams(
                    IxdevoPaymentParam(
                        "close_order",
                        thirdOrderId
                    )
                )
                presenter.cancelPayment(params)
            }
        }
    }

    private inner class IxdevoPayCommunicationError : BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            paymentCanceled()
        }
    }

    private inner class IxdevoPayStatusCheckCommunicationError : BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // Resumes polling for whatever order the presenter was last checking.
            presenter.restartCheckStatus()
        }
    }

    private inner class IxdevoPayResultUnconfirmed : BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // Requires arguments. Index 0 cancels the payment and index 1 opens the forced-method
            // dialog. Any other index does nothing, and the dialog simply closes.
            when (arguments!!.getInt("ARG_SELECTED_INDEX")) {
                0 -> {
                    paymentCanceled()
                    FirebaseMonitoring(Action.DIALOG_IXDEVO_PAYMENT_CONFIRM_CANCEL).track()
                }
                1 -> {
                    DialogUtil.showIxdevoPaymentError(this@IxdevoPaymentActivity, DialogUtil.DIALOG_ID_IXDEVO_PAY_FORCED_METHOD)
                }
            }
        }
    }

    private inner class IxdevoPayCancelError : BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // Reached after a close fails with cancelErrorPayComplete, so the payment is reported
            // as successful with no forced type.
            paymentSuccess()
        }
    }

    private inner class IxdevoPayForcedMethod : BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // Positive passes the dialog's arguments on to the passcode dialog. Negative returns
            // to the unconfirmed-result choice.
            DialogUtil.showForcedPasscodeDialog(this@IxdevoPaymentActivity, arguments)
        }

        override fun onNegativeButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            DialogUtil.showIxdevoPaymentError(this@IxdevoPaymentActivity, DialogUtil.DIALOG_ID_IXDEVO_PAY_ERROR_RESULT_UNCONFIRMED)
        }
    }

    private inner class IxdevoPayForcedPasscode : BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // The staff operation record is written before paymentSuccess finishes the activity.
            // The amount is recorded as both the total and the tendered value.
            val args = arguments!!
            val staffId = args.getString("regiPersonId")
            val staffName = args.getString("regiPersonName")
            val passType = args.getString("passwordType")

            val totalPrice = paymentAmount
            val receiptTendered = paymentAmount

            val dto = StaffOperationHistModel.createOperationHistDto(
                staffId, staffName, passType, "2",
                "20", null, null, null, null, null,
                totalPrice, receiptTendered, null, null
            )
            DaoFactory.getDao(StaffOperationHistDao::class.java).addOperationHist(dto)

            // Index 0 forces Alipay and index 1 forces WeChat. Any other index reports success
            // without a forced type, so the result falls back to presenter.paidType and carries no
            // forced flag.
            when (args.getInt("ARG_SELECTED_INDEX")) {
                0 -> paymentSuccess(IxdevoPayType.Alipay)
                1 -> paymentSuccess(IxdevoPayType.Wechat)
                else -> paymentSuccess()
            }
            FirebaseMonitoring(Action.DIALOG_IXDEVO_PAYMENT_CONFIRM_SUCCESS).track()
        }

        override fun onNegativeButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // Cancelling the passcode goes back one step to choosing the method, not to the error
            // dialog.
            DialogUtil.showIxdevoPaymentError(this@IxdevoPaymentActivity, DialogUtil.DIALOG_ID_IXDEVO_PAY_FORCED_METHOD)
        }
    }

    companion object {

        /**
         * These three keys are public because the caller reads them from the result intent that
         * paymentSuccess builds.
         */
        const val ARG_FORCED_SUCCESS_FLG = "ARG_FORCED_SUCCESS_FLG"
        const val ARG_PAID_METHOD_TYPE_ID = "ARG_PAID_METHOD_TYPE_ID"
        const val ARG_IXDEVO_PAYMENT_PARAM = "ARG_IXDEVO_PAYMENT_PARAM"

        private const val ARG_VIS_STORE_ID = "ARG_VIS_STORE_ID"
        private const val ARG_PAYMENT_METHOD = "ARG_PAYMENT_METHOD"
        private const val ARG_PAYMENT_AMOUNT = "ARG_PAYMENT_AMOUNT"
        private const val ARG_THIRD_ORDER_ID = "ARG_THIRD_ORDER_ID"

        private const val SAVED_VIS_STORE_ID = "SAVED_VIS_STORE_ID"
        private const val SAVED_PAYMENT_AMOUNT = "SAVED_PAYMENT_AMOUNT"
        private const val SAVED_PAYMENT_METHOD = "SAVED_PAYMENT_METHOD"
        private const val SAVED_T0_THIRD_ORDER_ID = "SAVED_T0_THIRD_ORDER_ID"
        private const val SAVED_T1_THIRD_ORDER_ID = "SAVED_T1_THIRD_ORDER_ID"

        const val REQUEST_CODE = 53412
        const val REQUEST_CODE_DEBUG = 53413

        @JvmStatic
        fun getStartIntent(
            context: Context,
            visStoreId: String,
            amount: BigDecimal,
            method: IxdevoPaymentMethod,
            thirdOrderId: String
        ): Intent {

            // The amount and method travel as Serializable extras, and onCreate casts them back to
            // BigDecimal and IxdevoPaymentMethod. Passing "DEBUG" as the order ID turns on the
            // local debug QR path in requestQrCode.
            return Intent(context, IxdevoPaymentActivity::class.java).apply {
                putExtra(ARG_VIS_STORE_ID, visStoreId)
                putExtra(ARG_PAYMENT_METHOD, method)
                putExtra(ARG_PAYMENT_AMOUNT, amount)
                putExtra(ARG_THIRD_ORDER_ID, thirdOrderId)
            }
        }
    }

    ////////////////////////////////////
    ///  ↓↓↓　ボタンアクション　↓↓↓   .  ////////////////////////////
    ////////////////////////////////////
    @OnClick(R.id.deposit_today)
    fun selectDepositToday() {
        // setDepositToday disables the selected frame, so this only runs when switching from
        // NextDay.
        Debug.v("deposit today")
        setDepositToday()
        // Must be written before the next line, because getDepositDate reads this preference.
        IxdevoPaymentPreference.setIxdevoLastDepositIsNextDay(false)

        showQrCodeOrRequestIfNull(getDepositDate())
        FirebaseMonitoring(Action.IXDEVO_PAYMENT_SELECT_T0).track()
    }

    /**
     * Selects today and resets next day. The selected frame is disabled, so it cannot be tapped
     * again, and the other frame is re-enabled.
     */
    private fun setDepositToday() {
        depositToday.apply {
            isEnabled = false
            isSelected = true
        }
        getRegiBlue().let {
            todayText.setTextColor(it)
            todayDetail.setTextColor(it)
        }
        todayCheck.visibility = View.VISIBLE

        depositNextDay.apply {
            isEnabled = true
            isSelected = false
        }
        getBlack().let {
            nextDayText.setTextColor(it)
            nextDayDetail.setTextColor(it)
        }
        nextDayCheck.visibility = View.GONE
    }

    @OnClick(R.id.deposit_next_day)
    fun selectDepositNextDay() {
        Debug.v("deposit next day")
        // Mirrors selectDepositToday: views first, then the preference, then the show-or-request
        // step for the new date.
        setDepositNextDay()
        IxdevoPaymentPreference.setIxdevoLastDepositIsNextDay(true)

        showQrCodeOrRequestIfNull(getDepositDate())
        FirebaseMonitoring(Action.IXDEVO_PAYMENT_SELECT_T1).track()
    }

    /**
     * Mirror of setDepositToday with the two frames swapped. setDefaultSelect disables the today
     * frame again after this call when today is not valid.
     */
    private fun setDepositNextDay() {
        depositNextDay.apply {
            isEnabled = false
            isSelected = true
        }
        getRegiBlue().let {
            nextDayText.setTextColor(it)
            nextDayDetail.setTextColor(it)
        }
        nextDayCheck.visibility = View.VISIBLE

        depositToday.apply {
            isEnabled = true
            isSelected = false
        }
        getBlack().let {
            todayText.setTextColor(it)
            todayDetail.setTextColor(it)
        }
        todayCheck.visibility = View.GONE
    }

    private fun showQrCodeOrRequestIfNull(lastDeposit: DepositDate) {
        // There are three cases. A cached code is drawn. With no code but an existing ID, the
        // method returns, leaving any earlier request to deliver the code. With no code and no ID,
        // a new ID is made, stored as current and requested. Example: the page opens on Today, and
        // the first switch to NextDay creates and requests a NextDay order.
        val qrCode = qrCodeUrl[lastDeposit]
        Debug.v("show qrcode : ${lastDeposit.payMode}, $thirdOrderId")

        if (qrCode == null) {
            if (thirdOrderId[lastDeposit] != null) return
            thirdOrderId[lastDeposit] = getNewThirdOrderId()
            thirdOrderId[lastDeposit]?.let { IxdevoPaymentPreference.setThirdOrderId(it) }
            requestQrCode(lastDeposit)
        } else {
            showQrCode(qrCode, lastDeposit)
        }
    }

    @OnClick(R.id.tab_show_qr_code_view)
    fun selectShowQr() {
        // Switching tabs is refused with a notice during a scan payment.
        if (isScanPaying) {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_IXDEVO_PAYING_CHANGE_TAB)
            return
        }
        Debug.v("show qr")
        setShowQrTab()

        val lastDepositDate = getDepositDate()
        // Passes the cached URL for the current date. If there is none, setShowQrFragment requests
        // it, and the call after it returns early because the order ID already exists.
        setShowQrFragment(qrCodeUrl[lastDepositDate])
        showQrCodeOrRequestIfNull(lastDepositDate)

        FirebaseMonitoring(Action.IXDEVO_PAYMENT_SELECT_TAB).track()
    }

    private fun setShowQrTab() {
        // Persisting the tab makes setDefaultSelect open on this tab next time.
        IxdevoPaymentPreference.setIsSelectScanAsDefault(false)

        showQrTab.apply {
            isSelected = true
            isEnabled = false
        }
        showQrText.setTextColor(getRegiBlue())
        showQrIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_show_qr_code_blue_48))

        scanQrTab.apply {
            isSelected = false
            isEnabled = true
        }
        scanQrText.setTextColor(getGrey())
        scanQrIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_scan_qr_code_48))

        customerDisplay.setIxdevoViewType(BaseCustomerDisplayPresentation.IxdevoViewType.QR_CODE_VIEW)
    }

    @OnClick(R.id.tab_scan_qr_code_view)
    fun selectScanQr() {
        Debug.v("scan qr")
        // During a scan payment the tap is ignored with no notice.
        if (isScanPaying) {
            return
        }
        setScanQrTab()
        isScanPaying = false

        // The customer display switches to the camera-pay screen before the scan fragment is
        // placed.
        showScanImageToCustomerScreen()
        setScanQrFragment()
        FirebaseMonitoring(Action.IXDEVO_PAYMENT_SELECT_TAB).track()
    }

    private fun setScanQrTab() {
        // Persists the scan tab as the default and switches the customer display to the scan view.
        // It does not place the fragment; callers do that next.
        IxdevoPaymentPreference.setIsSelectScanAsDefault(true)
        scanQrTab.apply {
            isSelected = true
            isEnabled = false
        }
        scanQrText.setTextColor(getRegiBlue())
        scanQrIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_scan_qr_code_blue_48))

        showQrTab.apply {
            isSelected = false
            isEnabled = true
        }
        showQrText.setTextColor(getGrey())
        showQrIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_show_qr_code_48))

        customerDisplay.setIxdevoViewType(BaseCustomerDisplayPresentation.IxdevoViewType.SCAN_VIEW)
    }
}
