/*
 * Runs a QR-code payment screen. It takes an amount and a uuid from getStartIntent, lets staff
 * pick a deposit date (today or next day), and either shows a QR code or scans the customer's
 * code. It ends with RESULT_OK or RESULT_CANCELED. Each deposit date has its own order ID in
 * thirdOrderId and a cached QR URL in qrCodeUrl. The date and tab choices are stored in
 * IxdevoPaymentPreference, so getDepositDate reads the current date back from there. The presenter
 * sends requests and answers through the IxdevoPaymentView callbacks, which update the customer
 * display or open dialogs. getListener sends each dialog's buttons to an inner listener that
 * retries, cancels or completes the payment.
 */
package com.lorbevex.pos.member.ui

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
import com.lorbevex.pos.ui.activity.IxdevoPaymentView
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment
import com.lorbevex.pos.ui.fragment.QrCodeDisplayFragment
import com.lorbevex.pos.ui.fragment.QrCodeScanFragment
import com.lorbevex.pos.ui.presentation.BaseCustomerDisplayPresentation
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.CustomerDisplayManager
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.RegiUtil
import com.lorbevex.pos.util.TimeUtil
import com.lorbevex.pos.util.IxdevoUtil
import com.lorbevex.pos.util.ixdevo108.CustomerScreenShownMenuUtil
import com.lorbevex.pos.util.ixdevo108.Ixdevo108PaymentUtil
import com.lorbevex.pos.ixdevo.DepositDate
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.LinkedHashMap

/**
 * Also acts as the QrCodeScanFragment callback, so scanned codes arrive in notifyScanResultText.
 * setScanQrFragment re-registers this activity on every tab switch.
 */
class IxdevoChargeActivity : VersionCheckActivity(), IxdevoPaymentView, QrCodeScanFragment.ScanQrCode {

    /**
     * Intent extra keys are used when starting the screen, and saved-state keys when the activity
     * is recreated.
     */
    companion object {
        private const val ARG_CHARGE_AMOUNT = "ARG_CHARGE_AMOUNT"
        private const val SAVED_PAYMENT_AMOUNT = "SAVED_PAYMENT_AMOUNT"
        private const val ARG_CHARGE_UUID = "ARG_UUID"
        private const val SAVED_UUID = "SAVED_UUID"

        /**
         * Builds the only intent onCreate can read. The amount extra must be present, because
         * onCreate casts it to BigDecimal without a null check.
         */
        @JvmStatic
        fun getStartIntent(context: Context, amount: BigDecimal, uuid: String): Intent {
            val intent = Intent(context, IxdevoChargeActivity::class.java)
            intent.putExtra(ARG_CHARGE_UUID, uuid)
            intent.putExtra(ARG_CHARGE_AMOUNT, amount)
            return intent
        }
    }

    @BindView(R.id.deposit_next_day)
    lateinit var depositNextDay: FrameLayout
    @BindView(R.id.deposit_today)
    lateinit var depositToday: FrameLayout
    @BindView(R.id.ixdevo_payment_contact_support_msg)
    lateinit var depositDisableInfoText: TextView
    @BindView(R.id.icon_show_qr_code)
    lateinit var showQrIcon: ImageView
    @BindView(R.id.text_show_qr_code)
    lateinit var showQrText: TextView
    @BindView(R.id.tab_show_qr_code_view)
    lateinit var showQrTab: LinearLayout
    @BindView(R.id.icon_scan_qr_code)
    lateinit var scanQrIcon: ImageView
    @BindView(R.id.text_scan_qr_code)
    lateinit var scanQrText: TextView
    @BindView(R.id.tab_scan_qr_code_view)
    lateinit var scanQrTab: LinearLayout
    @BindView(R.id.ixdevo_payment_amount_value)
    lateinit var amountValue: TextView

    /**
     * Views inside the two deposit tiles. They are found with findViewById in onCreate, because
     * both tiles reuse the same child IDs.
     */
    private lateinit var todayText: TextView
    private lateinit var todayDetail: TextView
    private lateinit var todayCheck: ImageView
    private lateinit var nextDayText: TextView
    private lateinit var nextDayDetail: TextView
    private lateinit var nextDayCheck: ImageView

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private lateinit var unbinder: Unbinder
    private lateinit var presenter: IxdevoPaymentActivityPresenter
    /**
     * Whichever fragment was last put in the payment area. It is assigned before the transaction
     * commits, so guards in showQrCode and requestQrCode see the new tab at once.
     */
    private lateinit var fragment: Fragment
    private lateinit var customerDisplay: BaseCustomerDisplayPresentation
    private lateinit var paymentAmount: BigDecimal
    /**
     * Holds one order ID per deposit date, and both are filled in onCreate. Later code reads them
     * with !!, so both entries must stay present.
     */
    private val thirdOrderId: MutableMap<DepositDate, String> = LinkedHashMap()
    /**
     * Caches the QR URL received for each date. A missing entry means no QR code has arrived yet
     * for that date.
     */
    private val qrCodeUrl: MutableMap<DepositDate, String> = LinkedHashMap()
    private lateinit var uuid: String
    /**
     * Order ID of the scan payment. It is set on the first scan only and then also blocks further
     * scans.
     */
    private var scanThirdOrderId: String? = null
    private var isScanPaying = false

    /**
     * Resolves the color from resources on each access, not once.
     */
    private val regiBlue: Int
        get() = ContextCompat.getColor(this, R.color.regi_brand_color)

    private val black: Int
        get() = ContextCompat.getColor(this, R.color.text_color_black)

    private val grey: Int
        get() = ContextCompat.getColor(this, R.color.text_color_grey)

    private val disableGrey: Int
        get() = ContextCompat.getColor(this, R.color.text_color_very_light_grey)

    /**
     * The initialization order matters. presenter, the tile views, customerDisplay and both order
     * IDs must exist before setDefaultSelect runs, because it reaches all of them (through
     * setScanQrTab, setShowQrTab and setShowQrFragment). Reading a lateinit property before it is
     * set would throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ixdevo_payment)
        unbinder = ButterKnife.bind(this)

        // A first launch reads the intent extras, and a recreation reads the saved bundle. A
        // missing uuid becomes an empty string in both cases.
        if (savedInstanceState == null) {
            paymentAmount = intent.getSerializableExtra(ARG_CHARGE_AMOUNT) as BigDecimal
            uuid = intent.getStringExtra(ARG_CHARGE_UUID) ?: ""
        } else {
            paymentAmount = savedInstanceState.getSerializable(SAVED_PAYMENT_AMOUNT) as BigDecimal
            uuid = savedInstanceState.getString(SAVED_UUID) ?: ""
        }
        // Order IDs are not saved, so every onCreate, including a recreation, builds fresh IDs for
        // both dates.
        thirdOrderId[DepositDate.Today] = getNewThirdOrderId(TimeUtil.getUTC())
        // The next-day ID is built from a time value one greater than today's, so it comes from a
        // different input than the today ID.
        thirdOrderId[DepositDate.NextDay] = getNewThirdOrderId(TimeUtil.getUTC() + 1)

        setStatusBar()
        setupActionBar(R.string.payment_method_name_ixdevo_pay)
        presenter = IxdevoPaymentActivityPresenter(this, true)

        todayText = depositToday.findViewById(R.id.deposit_date_text)
        todayDetail = depositToday.findViewById(R.id.deposit_date_detail_text)
        todayCheck = depositToday.findViewById(R.id.deposit_date_check)
        nextDayText = depositNextDay.findViewById(R.id.deposit_date_text)
        nextDayDetail = depositNextDay.findViewById(R.id.deposit_date_detail_text)
        nextDayCheck = depositNextDay.findViewById(R.id.deposit_date_check)

        todayText.setText(R.string.ixdevo_payment_deposit_today)
        todayDetail.setText(R.string.ixdevo_payment_deposit_today_detail)
        nextDayText.setText(R.string.ixdevo_payment_deposit_next_day)
        nextDayDetail.setText(R.string.ixdevo_payment_deposit_next_day_detail)

        // Switches the customer display to the payment screen. The handle it returns receives the
        // amount, view type and QR image from here on.
        customerDisplay = CustomerDisplayManager.getInstance().show(CustomerDisplayManager.ScreenType.PAYMENT)
        customerDisplay.setIxdevoPaymentAmount(paymentAmount)

        setDefaultSelect()
        amountValue.text = presenter.getAmountText(paymentAmount)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Clears the customer-facing payment page and unbinds the ButterKnife views once the activity
     * goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        closeCustomerScreen()
        unbinder.unbind()
    }

    /**
     * Only the uuid and the amount survive recreation. The QR cache, order IDs and scan state
     * start over.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(SAVED_UUID, uuid)
        outState.putSerializable(SAVED_PAYMENT_AMOUNT, paymentAmount)
    }

    /**
     * Does not call super, so Back never closes the screen directly. It opens a confirmation
     * dialog, and BackToPayment handles a positive answer.
     */
    override fun onBackPressed() {
        val msg = getString(R.string.ixdevo_payment_back_dialog_message,
                getString(R.string.payment_method_name_ixdevo_pay))
        DialogUtil.showWithCustomMessage(this, DialogUtil.DIALOG_ID_IXDEVO_PAY_BACK_KEY, msg)
    }

    /**
     * Maps each dialog ID to the listener that reacts to its buttons. Several error IDs share one
     * listener, and unknown IDs fall through to the base class.
     */
    override fun getListener(fragment: DialogFragment, dialogId: Int,
                             arguments: Bundle?): AbstractAlertDialogFragment.Listener? {
        return when (dialogId) {
            DialogUtil.DIALOG_ID_CONNECTION_ERROR, DialogUtil.DIALOG_ID_SYSTEM_ERROR -> IxdevoPayCommunicationError()
            DialogUtil.DIALOG_ID_IXDEVO_PAY_BACK_KEY -> BackToPayment()
            DialogUtil.DIALOG_ID_IXDEVO_PAY_ERROR_GENERAL, DialogUtil.DIALOG_ID_IXDEVO_PAY_CANCEL_ERROR_2, DialogUtil.DIALOG_ID_IXDEVO_PAY_ERROR_ACCOUNT, DialogUtil.DIALOG_ID_IXDEVO_PAY_INCOMPLETE_CERTIFICATION -> IxdevoPayError()
            DialogUtil.DIALOG_ID_IXDEVO_PAY_CANCEL_ERROR_1 -> IxdevoPayCancelError()
            DialogUtil.DIALOG_ID_IXDEVO_PAY_ERROR_INVALID -> IxdevoPayInvalid()
            DialogUtil.DIALOG_ID_IXDEVO_PAY_ERROR_RESULT_UNCONFIRMED -> IxdevoPayResultUnconfirmed()
            DialogUtil.DIALOG_ID_IXDEVO_PAY_CHECK_STATUS_NETWORK_ERROR -> IxdevoPayStatusCheckCommunicationError()
            DialogUtil.DIALOG_ID_IXDEVO_PAY_FORCED_METHOD -> IxdevoPayForcedMethod()
            DialogUtil.DIALOG_ID_IXDEVO_PAY_FORCED_PASSCODE -> IxdevoPayForcedPasscode()
            else -> super.getListener(fragment, dialogId, arguments)
        }
    }

    /**
     * Updates the tiles and stores the choice, so getDepositDate returns Today from now on. It
     * then shows the cached QR code for today or asks for one.
     */
    @OnClick(R.id.deposit_today)
    fun selectDepositToday() {
        Debug.v("deposit today")
        setDepositToday()
        IxdevoPaymentPreference.setIxdevoLastDepositIsNextDay(false)
        showQrCodeOrRequestIfNull(DepositDate.Today)
    }

    /**
     * The mirror of selectDepositToday for the next-day date.
     */
    @OnClick(R.id.deposit_next_day)
    fun selectDepositNextDay() {
        Debug.v("deposit next day")
        setDepositNextDay()
        IxdevoPaymentPreference.setIxdevoLastDepositIsNextDay(true)
        showQrCodeOrRequestIfNull(DepositDate.NextDay)
    }

    /**
     * setShowQrFragment shows the cached image when there is one, and otherwise asks the presenter
     * for the URL. showQrCodeOrRequestIfNull then restarts status polling only if a URL is already
     * cached.
     */
    @OnClick(R.id.tab_show_qr_code_view)
    fun selectShowQr() {
        Debug.v("show qr")

        setShowQrTab()
        val date = getDepositDate()
        setShowQrFragment(qrCodeUrl[date])
        showQrCodeOrRequestIfNull(date)
    }

    /**
     * Switching to scan mode resets isScanPaying and shows the camera prompt on the customer
     * screen.
     */
    @OnClick(R.id.tab_scan_qr_code_view)
    fun selectScanQr() {
        Debug.v("scan qr")

        setScanQrTab()
        // Stops status polling when the current date has no QR code yet. If a code is cached, the
        // polling keeps running.
        if (qrCodeUrl[getDepositDate()] == null) {
            presenter.cancelCheckStatus()
        }
        isScanPaying = false
        showScanImageToCustomerScreen()
        setScanQrFragment()
    }

    /**
     * Caches the URL under the date it was requested for, before showQrCode decides whether that
     * date is still the one on screen. A late answer for the other date therefore stays available
     * for when staff switch back.
     */
    override fun qrCodeResponse(qrCode: String, depositDate: DepositDate) {
        Debug.log("qrCode: $qrCode")
        qrCodeUrl[depositDate] = qrCode
        showQrCode(qrCode, depositDate)
    }

    /**
     * Stores the current order ID in the preference, then requests a new QR code with the same ID.
     */
    override fun reacquireQrCode(depositDate: DepositDate) {
        thirdOrderId[depositDate]?.let { IxdevoPaymentPreference.setDepositThirdOrderId(it) }
        requestQrCode(depositDate)
    }

    /**
     * Reports the result to the customer screen and the backend, then returns the paid type to the
     * caller. The status update runs on the io scheduler. Its errors are only logged, so they
     * never block finishing.
     */
    override fun paymentSuccess(forcedType: IxdevoPayType?) {
        CustomerScreenShownMenuUtil.showPaymentStatus(this, IxdevoPayStatus.PaySuccess)

        // Uses the order ID of the deposit date stored in the preference, not the scan order ID.
        thirdOrderId[getDepositDate()]?.let {
            RetrofitManager.updatePaymentUrlStatus(it, "1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }, { e -> AnalyticsLog.e("IxdevoPayment updatePaymentUrlStatus error: ${e.message}") })
        }

        // A forced type wins over the presenter's paid type. For example,
        // paymentSuccess(IxdevoPayType.Alipay) puts Alipay's value plus
        // ARG_FORCED_SUCCESS_FLG=true. With null, the presenter's paidType is used and the flag is
        // left out.
        val type = forcedType?.value ?: presenter.paidType
        val returnIntent = Intent()
        type?.let { returnIntent.putExtra("ARG_PAID_METHOD_TYPE_ID", it) }
        forcedType?.let { returnIntent.putExtra("ARG_FORCED_SUCCESS_FLG", true) }

        // Sets the result before finish(), so the caller receives it.
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    /**
     * Only updates the customer screen. The activity stays open.
     */
    override fun paymentFailed() {
        CustomerScreenShownMenuUtil.showPaymentStatus(this, IxdevoPayStatus.PayFailure)
    }

    /**
     * Called while a scan payment is being processed. It starts status polling for the scan order
     * ID, so notifyScanResultText must already have set scanThirdOrderId, or the !! throws.
     */
    override fun paying() {
        isScanPaying = true
        CustomerScreenShownMenuUtil.showPaymentStatus(this, IxdevoPayStatus.Paying)
        val query = Ixdevo108PaymentUtil.createPayParams(
                IxdevoPaymentParam("query_status",
                        scanThirdOrderId!!))
        presenter.checkStatus(query)
    }

    /**
     * Closes the customer page and shows either the certification dialog or the general error
     * dialog. Both dialogs lead to paymentCanceled through IxdevoPayError. Unlike
     * responseErrorGeneral, it also tracks the error page, logs, and records a non-fatal
     * exception.
     */
    override fun resultError(code: String, msg: String) {
        closeCustomerScreen()

        // A certification error shows an image dialog instead of the general error. The tracked
        // action is then chosen by whether the code is a WeChat Pay code, with every other code
        // counted as Alipay.
        if (IxdevoUtil.isIncompleteCertificationError(this, msg)) {
            DialogUtil.showImageDialog(this, DialogUtil.DIALOG_ID_IXDEVO_PAY_INCOMPLETE_CERTIFICATION,
                    getString(R.string.ixdevo_need_certification_error_title),
                    R.drawable.ixdevo_authentication_link_qr)

            if (IxdevoUtil.isWechatPayErrorCode(this, code)) {
                FirebaseMonitoring(Action.SHOW_NEEDS_WECHAT_PAY_CERTIFICATION_ALERT_PAYMENT).track()
            } else {
                FirebaseMonitoring(Action.SHOW_NEEDS_ALIPAY_PAY_CERTIFICATION_ALERT_PAYMENT).track()
            }
        } else {
            DialogUtil.showIxdevoPaymentError(this, DialogUtil.DIALOG_ID_IXDEVO_PAY_ERROR_GENERAL, code, msg)
        }

        // The page tracking, the log and the Crashlytics record run for both branches above.
        FirebaseMonitoring(Page.IXDEVO_PAYMENT_ERROR).track()
        AnalyticsLog.e("IxdevoPayment resultError code = $code, msg = '$msg'")
        FirebaseCrashlytics.getInstance().recordException(Exception("IxdevoPayment resultError code = $code"))
    }

    /**
     * Same dialogs as resultError, but without the page tracking, the log or the Crashlytics
     * record.
     */
    override fun responseErrorGeneral(code: String, msg: String) {
        closeCustomerScreen()

        if (IxdevoUtil.isIncompleteCertificationError(this, msg)) {
            DialogUtil.showImageDialog(this, DialogUtil.DIALOG_ID_IXDEVO_PAY_INCOMPLETE_CERTIFICATION,
                    getString(R.string.ixdevo_need_certification_error_title),
                    R.drawable.ixdevo_authentication_link_qr)

            if (IxdevoUtil.isWechatPayErrorCode(this, code)) {
                FirebaseMonitoring(Action.SHOW_NEEDS_WECHAT_PAY_CERTIFICATION_ALERT_PAYMENT).track()
            } else {
                FirebaseMonitoring(Action.SHOW_NEEDS_ALIPAY_PAY_CERTIFICATION_ALERT_PAYMENT).track()
            }
        } else {
            DialogUtil.showIxdevoPaymentError(this, DialogUtil.DIALOG_ID_IXDEVO_PAY_ERROR_GENERAL, code, msg)
        }
    }

    /**
     * Finishes with RESULT_CANCELED. It is used both after a successful close_order and by
     * BackToPayment when no order ID exists.
     */
    override fun cancelSuccess() {
        setPageLoading(false)
        closeCustomerScreen()
        presenter.cancelCheckStatus()
        paymentCanceled()
    }

    /**
     * The close request failed, and the dialog it opens is CANCEL_ERROR_1. Its listener,
     * IxdevoPayCancelError, calls paymentSuccess(null), so the flow ends as a completed payment.
     */
    override fun cancelErrorPayComplete() {
        setPageLoading(false)
        closeCustomerScreen()

        DialogUtil.showIxdevoPaymentError(this, DialogUtil.DIALOG_ID_IXDEVO_PAY_CANCEL_ERROR_1)
    }

    /**
     * Shows CANCEL_ERROR_2, which IxdevoPayError handles by cancelling. The message is passed
     * twice to the dialog helper.
     */
    override fun cancelErrorRetry(code: String, msg: String) {
        setPageLoading(false)
        closeCustomerScreen()
        DialogUtil.showIxdevoPaymentError(this, DialogUtil.DIALOG_ID_IXDEVO_PAY_CANCEL_ERROR_2, code, msg, msg)
    }

    /**
     * After this dialog, IxdevoPayInvalid re-enables the scan fragment's payment button, so staff
     * can try again.
     */
    override fun responseErrorInvalid(code: String, msg: String) {
        closeCustomerScreen()
        DialogUtil.showIxdevoPaymentError(this, DialogUtil.DIALOG_ID_IXDEVO_PAY_ERROR_INVALID, code, msg)
    }

    override fun responseErrorAccount(code: String, msg: String) {
        closeCustomerScreen()
        DialogUtil.showIxdevoPaymentError(this, DialogUtil.DIALOG_ID_IXDEVO_PAY_ERROR_ACCOUNT, code, msg)
    }

    /**
     * Only closes the customer page. No dialog is opened here.
     */
    override fun communicationError(e: Throwable) {
        closeCustomerScreen()
    }

    /**
     * The dialog's positive button restarts status polling through
     * IxdevoPayStatusCheckCommunicationError.
     */
    override fun checkStatusCommunicationError(e: Throwable) {
        DialogUtil.showIxdevoPaymentError(this, DialogUtil.DIALOG_ID_IXDEVO_PAY_CHECK_STATUS_NETWORK_ERROR)
    }

    /**
     * The close result is unknown, so the dialog lets staff confirm success (neutral button) or
     * cancel (negative button).
     */
    override fun cancelCommunicationError(e: Throwable) {
        setPageLoading(false)

        DialogUtil.showIxdevoPaymentError(this, DialogUtil.DIALOG_ID_IXDEVO_PAY_ERROR_RESULT_UNCONFIRMED)
    }

    override fun merchantIdError() {
        DialogUtil.show(this, DialogUtil.DIALOG_ID_NOT_AVAILABLE_QR_CODE)
    }

    /**
     * Synchronized, so two scans arriving together cannot both pass the null check. Only the first
     * scan creates an order and sends upload_authcode. Later scans return at once.
     */
    @Synchronized
    override fun notifyScanResultText(qr: String) {
        // Once a scan order exists, the same scan ID is used for polling in paying and for closing
        // in BackToPayment.
        if (scanThirdOrderId != null) {
            return
        }
        scanThirdOrderId = getNewThirdOrderId(TimeUtil.getUTC())
        IxdevoPaymentPreference.setDepositThirdOrderId(scanThirdOrderId!!)
        CustomerScreenShownMenuUtil.showPaymentStatus(this, IxdevoPayStatus.Paying)
        val param = Ixdevo108PaymentUtil.createPayParams(
                IxdevoPaymentParam("upload_authcode",
                        scanThirdOrderId!!,
                        IxdevoPayType.Wechat,
                        paymentAmount,
                        qr))
        AnalyticsLog.i("scanner notifyScanResultText code:$qr thirdId: $scanThirdOrderId")
        presenter.requestScanPay(param)
    }

    /**
     * Shows the cached QR code for the date if there is one, which also restarts polling.
     */
    private fun showQrCodeOrRequestIfNull(depositDate: DepositDate) {
        val url = qrCodeUrl[depositDate]
        Debug.v("show qrcode : " + depositDate.payMode + ", " + thirdOrderId)
        if (url == null) {
            // When no URL is cached but the date already has an order ID, nothing is requested
            // here. A new ID and request are made only when the date has no ID yet.
            if (thirdOrderId[depositDate] != null) {
                return
            }
            thirdOrderId[depositDate] = getNewThirdOrderId(TimeUtil.getUTC())
            thirdOrderId[depositDate]?.let { IxdevoPaymentPreference.setDepositThirdOrderId(it) }
            requestQrCode(depositDate)
        } else {
            showQrCode(url, depositDate)
        }
    }

    /**
     * Restores the last deposit date and tab from the preference.
     */
    private fun setDefaultSelect() {
        val isLastDepositNextDay = IxdevoPaymentPreference.getIxdevoLastDepositIsNextDay()
        val isDepositTodayValid = presenter.isDepositTodayValid

        // When today's deposit is not allowed, next day is forced and stored, the today tile is
        // disabled and greyed, and the support message is shown. setDepositNextDay re-enables the
        // today tile, so the disabling lines must come after it.
        if (!isDepositTodayValid) {
            setDepositNextDay()
            IxdevoPaymentPreference.setIxdevoLastDepositIsNextDay(true)
            depositToday.isEnabled = false
            depositToday.isClickable = false
            depositDisableInfoText.visibility = View.VISIBLE
            todayText.setTextColor(disableGrey)
            todayDetail.setTextColor(disableGrey)
        } else if (isDepositTodayValid && isLastDepositNextDay) {
            setDepositNextDay()
            depositToday.isEnabled = true
            depositToday.isClickable = true
            depositDisableInfoText.visibility = View.GONE
        } else if (isDepositTodayValid && !isLastDepositNextDay) {
            setDepositToday()
            depositToday.isEnabled = true
            depositToday.isClickable = true
            depositDisableInfoText.visibility = View.GONE
        }

        // The tab helpers also write isSelectScanAsDefault, so this choice is stored again
        // unchanged.
        if (IxdevoPaymentPreference.isSelectScanAsDefault()) {
            setScanQrTab()
            setScanQrFragment()
        } else {
            setShowQrTab()
            setShowQrFragment()
        }
    }

    /**
     * Selects the next-day tile. The selected tile is disabled so it cannot be clicked again, and
     * the other tile is re-enabled and drawn in black.
     */
    private fun setDepositNextDay() {
        depositNextDay.isEnabled = false
        depositNextDay.isSelected = true
        nextDayText.setTextColor(regiBlue)
        nextDayDetail.setTextColor(regiBlue)
        nextDayCheck.visibility = View.VISIBLE

        depositToday.isEnabled = true
        depositToday.isSelected = false
        todayText.setTextColor(black)
        todayDetail.setTextColor(black)
        todayCheck.visibility = View.GONE
    }

    /**
     * The mirror of setDepositNextDay. getIxdevoPayMode later reads depositToday.isSelected set
     * here.
     */
    private fun setDepositToday() {
        depositToday.isEnabled = false
        depositToday.isSelected = true
        todayText.setTextColor(regiBlue)
        todayDetail.setTextColor(regiBlue)
        todayCheck.visibility = View.VISIBLE

        depositNextDay.isEnabled = true
        depositNextDay.isSelected = false
        nextDayText.setTextColor(black)
        nextDayDetail.setTextColor(black)
        nextDayCheck.visibility = View.GONE
    }

    /**
     * Marks the scan tab as selected and disabled, stores scan as the default tab, and switches
     * the customer display to its scan view.
     */
    private fun setScanQrTab() {
        IxdevoPaymentPreference.setIsSelectScanAsDefault(true)
        scanQrTab.isSelected = true
        scanQrTab.isEnabled = false
        scanQrText.setTextColor(regiBlue)
        scanQrIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_scan_qr_code_blue_48))

        showQrTab.isSelected = false
        showQrTab.isEnabled = true
        showQrText.setTextColor(grey)
        showQrIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_show_qr_code_48))

        customerDisplay.setIxdevoViewType(BaseCustomerDisplayPresentation.IxdevoViewType.SCAN_VIEW)
    }

    /**
     * Reuses the fragment already tagged QrCodeScanFragment if the manager still has it. Otherwise
     * it creates one, then replaces the payment area with it.
     */
    private fun setScanQrFragment() {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        var fragment = fragmentManager.findFragmentByTag("QrCodeScanFragment")
        if (fragment == null) {
            fragment = QrCodeScanFragment.newInstance()
        }
        // Assigned before the commit, because the replace runs asynchronously.
        this.fragment = fragment
        (fragment as QrCodeScanFragment).setCallback(this)
        fragmentTransaction.replace(R.id.ixdevo_payment_fragment_area, fragment, "QrCodeScanFragment")
        fragmentTransaction.commit()
    }

    /**
     * The mirror of setScanQrTab for the show-QR tab. It stores show as the default and switches
     * the customer display to its QR view.
     */
    private fun setShowQrTab() {
        IxdevoPaymentPreference.setIsSelectScanAsDefault(false)
        showQrTab.isSelected = true
        showQrTab.isEnabled = false
        showQrText.setTextColor(regiBlue)
        showQrIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_show_qr_code_blue_48))

        scanQrTab.isSelected = false
        scanQrTab.isEnabled = true
        scanQrText.setTextColor(grey)
        scanQrIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_scan_qr_code_48))

        customerDisplay.setIxdevoViewType(BaseCustomerDisplayPresentation.IxdevoViewType.QR_CODE_VIEW)
    }

    /**
     * Puts the QR display fragment in place. It sets the image when a URL is given, and otherwise
     * requests the URL for lastDeposit, which defaults to the date in the preference.
     */
    private fun setShowQrFragment(qrCode: String? = null, lastDeposit: DepositDate = getDepositDate()) {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        var fragment = fragmentManager.findFragmentByTag("QrCodeDisplayFragment")
        if (fragment == null) {
            // A new fragment is created in its waiting state exactly when no QR code is given,
            // because the flag is true when qrCode is null.
            fragment = QrCodeDisplayFragment.newInstance(qrCode == null)
        }
        this.fragment = fragment
        // A given URL is drawn right away, on both the fragment and the customer display.
        if (qrCode != null) {
            val qrCodeImage = getQrCodeImage(qrCode)
            (fragment as QrCodeDisplayFragment).setQrCode(qrCodeImage)
            customerDisplay.setIxdevoQrCode(qrCodeImage)
        } else {
            // Without a URL, it asks the presenter using the date's existing order ID. Here the
            // two-argument requestQrCodeUrl is used, not the get_tdcode payload from
            // requestQrCode.
            val thirdOrderId = thirdOrderId[lastDeposit]!!
            presenter.requestQrCodeUrl(thirdOrderId, lastDeposit)
        }
        fragmentTransaction.replace(R.id.ixdevo_payment_fragment_area, fragment, "QrCodeDisplayFragment")
        fragmentTransaction.commit()
    }

    /**
     * The size is read in pixels from the dimension resource and truncated to Int, and the same
     * value is used for width and height.
     */
    private fun getQrCodeImage(qrCodeUrl: String): Bitmap {
        val qrCodeSize = resources.getDimension(R.dimen.ixdevo_payment_qr_code_size).toInt()
        val qrCodeImage = presenter.getQrCodeImage(qrCodeUrl, qrCodeSize)

        // Fall back to an empty bitmap of the same size when the QR code cannot be generated
        return if (qrCodeImage == null) {
            // Dialog ID 14 is passed as it stands to DialogUtil.show.
            showErrorDialog(14)
            Bitmap.createBitmap(qrCodeSize, qrCodeSize, Bitmap.Config.ARGB_8888)
        } else {
            qrCodeImage
        }
    }

    /**
     * Logs the ID before showing, so the dialog can be traced in debug output.
     */
    private fun showErrorDialog(dialogId: Int) {
        Debug.v("error dialog: $dialogId")
        DialogUtil.show(this, dialogId)
    }

    /**
     * Draws a received QR code and starts polling for its order. It returns early when the
     * activity is gone, when the scan tab is showing, or when the code belongs to a date that is
     * no longer selected.
     */
    private fun showQrCode(qrCode: String, depositDate: DepositDate) {
        if (isDestroyed) {
            return
        }
        if (fragment !is QrCodeDisplayFragment) {
            return
        }
        if (depositDate != getDepositDate()) {
            return
        }

        // Any earlier polling is stopped first, so only the displayed order is polled.
        presenter.cancelCheckStatus()

        val thirdOrderId = thirdOrderId[depositDate]!!
        val query = Ixdevo108PaymentUtil.createPayParams(
                IxdevoPaymentParam("query_status", thirdOrderId))
        presenter.checkStatus(query)

        val qrCodeImage = getQrCodeImage(qrCode)
        (fragment as QrCodeDisplayFragment).setQrCode(qrCodeImage)
        customerDisplay.setIxdevoQrCode(qrCodeImage)
        showQrToCustomerScreen(qrCode)
    }

    /**
     * Sends the URL, the amount as plain text (no exponent), and the current pay mode to the
     * customer-facing menu.
     */
    private fun showQrToCustomerScreen(qrCodeUrl: String) {
        CustomerScreenShownMenuUtil.showQrCodePay(this, qrCodeUrl,
                paymentAmount.toPlainString(),
                getIxdevoPayMode())
    }

    /**
     * Decides from the today tile's selected state, not from the preference.
     */
    private fun getIxdevoPayMode(): CustomerScreenShownMenuUtil.Companion.IxdevoPayMode {
        return if (depositToday.isSelected) {
            DepositDate.Today.payMode
        } else {
            DepositDate.NextDay.payMode
        }
    }

    /**
     * Asks for a QR code for the date's order ID. It only does this while the display fragment is
     * the active fragment, so requests made in scan mode are dropped.
     */
    private fun requestQrCode(depositDate: DepositDate) {
        if (fragment !is QrCodeDisplayFragment) {
            return
        }
        // A "DEBUG" uuid shows a locally generated QR code instead of requesting one
        if (uuid == "DEBUG") {
            val qrCodeUrl = "DEBUG"
            val qrCodeImage = getQrCodeImage(qrCodeUrl)
            (fragment as QrCodeDisplayFragment).setQrCode(qrCodeImage)
            customerDisplay.setIxdevoQrCode(qrCodeImage)
            showQrToCustomerScreen(qrCodeUrl)
            return
        }

        // Switches the fragment to its progress state until a code arrives.
        setQrCodeLoading()
        val thirdOrderId = thirdOrderId[depositDate]!!
        val payment = Ixdevo108PaymentUtil.createPayParams(
                IxdevoPaymentParam("get_tdcode",
                        thirdOrderId, IxdevoPayType.Wechat, paymentAmount))
        presenter.requestQrCodeUrl(null, payment, depositDate)
    }

    /**
     * Only the display fragment has a progress state, so this does nothing on the scan tab.
     */
    private fun setQrCodeLoading() {
        if (fragment is QrCodeDisplayFragment) {
            (fragment as QrCodeDisplayFragment).setInProgress()
        }
    }

    /**
     * Shows the camera payment page with the amount and the current pay mode.
     */
    private fun showScanImageToCustomerScreen() {
        CustomerScreenShownMenuUtil.showCameraPay(this,
                paymentAmount.toPlainString(), getIxdevoPayMode())
    }

    /**
     * Shared by every error and cancel path, so the customer page never outlives the payment
     * attempt.
     */
    private fun closeCustomerScreen() {
        CustomerScreenShownMenuUtil.closePaymentPage(this)
    }

    /**
     * Stops polling, reports the cancel to the customer screen and the backend, clears the stored
     * deposit data, and finishes with RESULT_CANCELED.
     */
    private fun paymentCanceled() {
        presenter.cancelCheckStatus()
        CustomerScreenShownMenuUtil.showPaymentStatus(this, IxdevoPayStatus.Cancel)

        thirdOrderId[getDepositDate()]?.let {
            RetrofitManager.updatePaymentUrlStatus(it, "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }, { e -> AnalyticsLog.e("IxdevoPayment updatePaymentUrlStatus error: ${e.message}") })
        }
        // The stored deposit information is cleared only on cancel. paymentSuccess leaves it in
        // place.
        IxdevoPaymentPreference.clearDepositInformation()

        setResult(Activity.RESULT_CANCELED)
        finish()
        // The slide transition must follow finish() to apply to this closing transition. It is
        // skipped when RegiUtil.isFsr() is true.
        if (!RegiUtil.isFsr()) {
            overridePendingTransition(R.anim.anim_activity_slide_in_from_left, R.anim.anim_activity_slide_out_to_right)
        }
        // The customer display goes back to its idle screen after the payment screen has been
        // finished.
        CustomerDisplayManager.getInstance().show(CustomerDisplayManager.ScreenType.IDLE)
    }

    /**
     * true shows the loading state, and false goes back to the default state.
     */
    private fun setPageLoading(isLoading: Boolean) {
        changeState(if (isLoading) BaseFragmentActivity.State.LOADING else BaseFragmentActivity.State.DEFAULT)
    }

    /**
     * Builds an ID from the uuid and the time, with every underscore removed. For example, a
     * result of "ab_12" becomes "ab12".
     */
    private fun getNewThirdOrderId(time: Long): String {
        return IxdevoUtil.getClientOrderIdFromUuid(uuid, time).replace("_", "")
    }

    /**
     * The stored next-day flag decides the date: true gives NextDay and false gives Today. Every
     * selection writes this flag, so it tracks the selected tile.
     */
    private fun getDepositDate(): DepositDate {
        return when (IxdevoPaymentPreference.getIxdevoLastDepositIsNextDay()) {
            true -> {
                DepositDate.NextDay
            }
            false -> {
                DepositDate.Today
            }
        }
    }

    /**
     * Confirms leaving the screen. It closes the open order on the server, or cancels straight
     * away when there is no order to close.
     */
    private inner class BackToPayment : AbstractAlertDialogFragment.BaseListener() {

        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            presenter.cancelCheckStatus()
            // A scan order takes priority. Otherwise the ID for the selected tile is used: today's
            // when the today tile is selected, next day's in every other case.
            val id = when {
                scanThirdOrderId != null -> {
                    scanThirdOrderId
                }
                depositToday.isSelected -> {
                    thirdOrderId[DepositDate.Today]
                }
                depositToday.isSelected -> {
                    null
                }
                else -> {
                    thirdOrderId[DepositDate.NextDay]
                }
            }
            // With no order ID, there is nothing to close on the server, so it goes straight to
            // cancelSuccess.
            if (id == null) {
                cancelSuccess()
                return
            }

            // The loading state stays on until one of the cancel callbacks turns it off.
            setPageLoading(true)
            val pay = Ixdevo108PaymentUtil.createPayParams(
                    IxdevoPaymentParam("close_order", id))

            presenter.cancelPayment(pay)
        }
    }

    /**
     * Shared by the general, account, certification and CANCEL_ERROR_2 dialogs. Each of them ends
     * by cancelling the payment.
     */
    private inner class IxdevoPayError : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            paymentCanceled()
        }
    }

    /**
     * Only the scan fragment has a payment button, so on the show tab this only logs.
     */
    private inner class IxdevoPayInvalid : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(dialog: DialogFragment, dialogId: Int, arguments: Bundle?) {
            Debug.v("close pay invalid dialog")
            if (fragment is QrCodeScanFragment) (fragment as QrCodeScanFragment).setEnablePaymentButton()
        }
    }

    /**
     * Reached after cancelErrorPayComplete. Closing the order failed because it was already paid,
     * so the flow finishes as a success with no forced type.
     */
    private inner class IxdevoPayCancelError : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            paymentSuccess(null)
        }
    }

    /**
     * Lets staff decide an unknown result: the neutral button records success, and the negative
     * button cancels. Each choice is tracked.
     */
    private inner class IxdevoPayResultUnconfirmed : AbstractAlertDialogFragment.BaseListener() {

        override fun onNeutralButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            Debug.v("IxdevoPayResultUnconfirmed dialog success")
            paymentSuccess(null)
            FirebaseMonitoring(Action.DIALOG_IXDEVO_PAYMENT_CONFIRM_SUCCESS).track()
        }

        override fun onNegativeButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            Debug.v("IxdevoPayResultUnconfirmed dialog cancel")
            paymentCanceled()
            FirebaseMonitoring(Action.DIALOG_IXDEVO_PAYMENT_CONFIRM_CANCEL).track()
        }
    }

    /**
     * Connection and system errors end the payment as cancelled.
     */
    private inner class IxdevoPayCommunicationError : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            paymentCanceled()
        }
    }

    /**
     * Resumes polling with the presenter's stored query instead of building a new one.
     */
    private inner class IxdevoPayStatusCheckCommunicationError : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            presenter.restartCheckStatus()
        }
    }

    /**
     * Moving forward opens the passcode dialog with the same arguments. Moving back returns to the
     * result-unconfirmed dialog, so staff can move between these dialogs until they decide.
     */
    private inner class IxdevoPayForcedMethod : AbstractAlertDialogFragment.BaseListener() {

        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            DialogUtil.showForcedPasscodeDialog(this@IxdevoChargeActivity, arguments)
        }

        override fun onNegativeButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            DialogUtil.showIxdevoPaymentError(this@IxdevoChargeActivity, DialogUtil.DIALOG_ID_IXDEVO_PAY_ERROR_RESULT_UNCONFIRMED)
        }
    }

    /**
     * Records who forced the result, then completes with the type picked in the earlier dialog.
     * The negative button returns to the method-choice dialog.
     */
    private inner class IxdevoPayForcedPasscode : AbstractAlertDialogFragment.BaseListener() {

        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {

            arguments!!.run {
                val staffId = this.getString("regiPersonId")
                val staffName = this.getString("regiPersonName")
                val passwordType = this.getString("passwordType")

                // Records an operation history entry with the staff member from the passcode
                // dialog and the payment amount in both amount fields. The "2" and "20" codes are
                // passed as they stand.
                val model = StaffOperationHistModel.createOperationHistDto(
                        staffId, staffName, passwordType,
                        "2",
                        "20",
                        null, null, null,
                        null, null, paymentAmount,
                        paymentAmount, null, null)
                DaoFactory.getDao(StaffOperationHistDao::class.java).addOperationHist(model)
                // Index 0 forces Alipay and index 1 forces WeChat. Any other index calls
                // paymentSuccess(null), which falls back to the presenter's paid type and sets no
                // forced flag.
                when (getInt("ARG_SELECTED_INDEX")) {
                    0 -> paymentSuccess(IxdevoPayType.Alipay)
                    1 -> paymentSuccess(IxdevoPayType.Wechat)
                    else -> paymentSuccess(null)
                }
            }
            FirebaseMonitoring(Action.DIALOG_IXDEVO_PAYMENT_CONFIRM_SUCCESS).track()
        }

        override fun onNegativeButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            DialogUtil.showIxdevoPaymentError(this@IxdevoChargeActivity, DialogUtil.DIALOG_ID_IXDEVO_PAY_FORCED_METHOD)
        }
    }
}
