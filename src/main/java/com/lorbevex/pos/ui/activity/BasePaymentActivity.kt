/*
 * Runs the payment screen for one store visit and drives checkout from the button press to the
 * next screen. onCreate reads the visit id, builds a PaymentPresenter and a PaymentListFragment,
 * and the presenter holds the order and payment amounts that the views read back. A checkout may
 * first sync the table. It then checks amounts and may ask about change, runs an Ixdevo 108 charge
 * in IxdevoPaymentActivity, may post a deposit payment, and ends in executePayment, receipt
 * printing and the completion screen. ixdevoPaymentStatus, payChangeOtherThanCash and
 * isCheckoutProcessing carry state across dialog callbacks and activity results. Scanner
 * keystrokes are buffered until Enter and then looked up as a coupon or a member. An ad popup may
 * come before the next screen.
 */
package com.lorbevex.pos.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

import com.lorbevex.pos.R
import com.lorbevex.pos.preventContinuousClickingClickListener
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.analytics.Page
import com.lorbevex.pos.app.payment.ImageAdDialogFragment
import com.lorbevex.pos.app.payment.PaymentViewModel
import com.lorbevex.pos.cos.SyncAllTask
import com.lorbevex.pos.dao.VisStoreDao
import com.lorbevex.pos.dao.preference.IncreasedServiceMenuBadgePreference
import com.lorbevex.pos.dao.preference.ShowAdDisplayDao
import com.lorbevex.pos.dao.preference.ShuzuInvoicePreference
import com.lorbevex.pos.dao.preference.IxdevoPaymentPreference
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.domain.model.ImageAd
import com.lorbevex.pos.interfaces.OnMultiClickListener
import com.lorbevex.pos.io.cos.dto.SyncTableResponseDto
import com.lorbevex.pos.io.data.VisStoreData
import com.lorbevex.pos.io.data.IxdevoPaymentParam
import com.lorbevex.pos.io.dto.CheckHistData
import com.lorbevex.pos.io.dto.CreateSendShotMessageDto
import com.lorbevex.pos.io.dto.MemberData
import com.lorbevex.pos.io.dto.PaymentMethodData
import com.lorbevex.pos.io.dto.PopUpDto
import com.lorbevex.pos.io.dto.mss.CouponData
import com.lorbevex.pos.io.dto.mss.CouponItem
import com.lorbevex.pos.io.dto.mss.MemberSearchResultData
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.MemberModel
import com.lorbevex.pos.model.OrderModel
import com.lorbevex.pos.model.Payment
import com.lorbevex.pos.model.PaymentStateInfo
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.model.SmsMemberModel
import com.lorbevex.pos.preference.dao.PaymentVisStoreDao
import com.lorbevex.pos.preference.dao.SessionCookieDao
import com.lorbevex.pos.presenter.PaymentPresenter
import com.lorbevex.pos.presenter.YueHuiQuanCouponCallback
import com.lorbevex.pos.ui.ScanCameraActivity
import com.lorbevex.pos.ui.VersionCheckActivity
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment
import com.lorbevex.pos.ui.fragment.MemberDialogFragment
import com.lorbevex.pos.ui.fragment.PaymentListFragment
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.CustomerDisplayManager
import com.lorbevex.pos.util.CustomerDisplayManager.ScreenType
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.Monitoring
import com.lorbevex.pos.util.RegiTextUtil
import com.lorbevex.pos.util.TimeUtil
import com.lorbevex.pos.util.UriUtil
import com.lorbevex.pos.util.IxdevoUtil
import com.lorbevex.pos.util.YueHuiQuanCouponUtil
import com.lorbevex.pos.util.ixdevo108.Config108
import com.lorbevex.pos.util.ixdevo108.CustomerScreenShownMenuUtil
import com.lorbevex.pos.util.ixdevo108.Ixdevo108Util
import com.lorbevex.pos.util.ixdevo108.IxdevoProgressUtil
import com.lorbevex.pos.ixdevo.QrCodeRequestTask
import com.lorbevex.pos.ixdevo.IxdevoPaymentMethod
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.zxing.integration.android.IntentIntegrator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.math.BigDecimal

/**
 * Subclasses supply the layout, footer buttons, completion intent, KDS saving and menu printing
 * through the abstract hooks. The implemented listener interfaces let member dialogs, alert
 * dialogs and the image ad dialog call back into this activity.
 */
abstract class BasePaymentActivity : VersionCheckActivity(), MemberDialogFragment.Listener,
    AbstractAlertDialogFragment.Callback, MemberDialogFragment.YueHuiQuanCouponListener,
    ImageAdDialogFragment.AdDialogListener {
    /**
     * Set true at the start of checkoutProcess and cleared only by setPaymentButtonClickable.
     * While it is true, the payment switch undoes its own toggle.
     */
    private var isCheckoutProcessing: Boolean = false
    /**
     * Built in onCreate before anything else uses it. Every view update and payment step goes
     * through this presenter.
     */
    lateinit var paymentPresenter: PaymentPresenter
    /**
     * Replaced each time setPaymentListFragment(Boolean) runs, so list updates always reach the
     * newest fragment.
     */
    lateinit var paymentListFragment: PaymentListFragment
    private var isInLoginProcess: Boolean = false
    /**
     * Remembers the change choice made at checkout. Later entry points (the retry dialog, forced
     * success and the Ixdevo result) then pass the same value to doDepositPaymentOrOther.
     */
    private var payChangeOtherThanCash: Boolean = false
    /**
     * True while the multiple-payment list is shown. It mirrors the action bar switch and picks
     * which analytics page and action are logged.
     */
    var isVarietyPayment: Boolean = false
    lateinit var visStoreId: String
    /**
     * Assigned from the presenter in doIxdevo108Payment or in the forced-failure retry, before
     * startIxdevo108Payment reads it. processAfterIxdevoPaymentSuccess reads it only in the
     * Unconfirmed state, which is set after this assignment.
     */
    private lateinit var ixdevoPaymentType: PaymentMethodData.IxdevoPayType
    private lateinit var ixdevoPaymentValue: BigDecimal
    /**
     * Holds the posted timeout Runnable so that stopIxdevo108PaymentTimeoutThread can remove it.
     * Null means nothing is pending.
     */
    private var ixdevoTimeoutTask: Runnable? = null
    /**
     * Starts as Failure. It becomes Unconfirmed when the payment screen opens, Success after a
     * confirmed or forced result, and Failure on cancel or error. doIxdevo108Payment branches on
     * this value.
     */
    private var ixdevoPaymentStatus = IxdevoUtil.IxdevoPaymentStatus.Failure
    /**
     * The no-argument Handler is bound to the looper of the thread that builds the activity, so
     * the timeout Runnable runs there.
     */
    private val ixdevoTimeoutHandler = Handler()
    /**
     * startIxdevo108Payment sets this to PAYMENT. processAfterIxdevoLoginSuccess restarts the
     * payment only for that type.
     */
    private var ixdevoRequestType = Config108.IxdevoRequestType.PAYMENT
    /**
     * Both the keyboard scanner and the camera scanner use this callback. On success the lists and
     * totals are refreshed before the confirmation dialog shows the coupon name. On error the
     * member-not-found dialog is shown.
     */
    private val yueHuiQuanCouponCallback = object : YueHuiQuanCouponCallback {
        override fun onSuccess(couponName: String, couponAmount: Int) {
            redisplay()
            DialogUtil.showWithCustomMessage(this@BasePaymentActivity, DialogUtil.DIALOG_ID_CONFIRM_YUE_HUE_QUAN_COUPON, couponName, null as Bundle?)
        }

        override fun onError(msg: String?) {
            showDialogById()
        }
    }

    /**
     * Resolved lazily through Koin. It keeps the completion intent cached while an ad or the
     * browser is on screen.
     */
    private val viewModel by viewModel<PaymentViewModel>()

    companion object {

        // Used when a browser is launched from the ad flow. When that request returns,
        // onActivityResult starts the cached completion intent and finishes this activity.
        private const val AD_REQUEST_CODE = 100

        // The caller must put the visit id under this key. onCreate dereferences it with !!, so a
        // missing extra throws.
        @JvmField
        val EXTRA_KEY_VISSTORE_ID = "xtra_vis_store_id"
        // Key under which onSaveInstanceState keeps the visit id, so that a recreated activity can
        // read it back.
        private val QSR_KEY_VIS_STORE_ID = "qsr_key_vis_store_id"
        @JvmField
        val ERROR_PRINTER_SETTING = "error_printer_setting"

        // Fragment tag of the loading dialog that doDepositPaymentOrOther shows and then dismisses
        // in both callbacks.
        private val TAG_DEPOSIT_PAYMENT_LOADING = "TAG_DEPOSIT_PAYMENT_LOADING"
        // Delay in milliseconds that startIxdevo108PaymentTimeoutThread passes to postDelayed.
        private const val IXDEVO108_PAYMENT_TIMEOUT = 90000L //タイムアウト時間：90秒
    }

    /* subclass must override */
    abstract fun getContentView(): Int

    abstract fun setFooterButton()
    /**
     * Returns the intent for the screen that follows payment. finishPayment calls it, and so does
     * the popup cancel path. When its target is FinPaymentActivity, no ad popup is shown.
     */
    abstract fun completePayment(): Intent
    /**
     * Called when the visit does not exist or the payment is invalid, just before onCreate
     * finishes.
     */
    abstract fun goBackToTopPage()
    /**
     * doPayment calls this after printMenu and before executePayment.
     */
    abstract fun saveKdsData()
    abstract fun printMenu()

    /**
     * The order matters. The visit id must exist before the presenter is built, the validity check
     * needs the presenter, and the views read presenter values, so they are set up last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This flag is only logged. The branch below checks savedInstanceState directly.
        val isDestroy = savedInstanceState != null
        Debug.v(String.format("onCreate destroy = %b", isDestroy))
        setContentView(getContentView())

        // The soft keyboard stays hidden because scanner input arrives as key events handled in
        // dispatchKeyEvent.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        // Comes from the launch intent on a first start and from saved state after recreation.
        // Both paths use !!, so a missing value throws NullPointerException.
        visStoreId = if (savedInstanceState == null) {
            intent.extras!!.getString(EXTRA_KEY_VISSTORE_ID)!!
        } else {
            // Activityが破棄された場合
            savedInstanceState.getString(QSR_KEY_VIS_STORE_ID)!!
        }

        PaymentVisStoreDao.putVisStoreId(visStoreId)
        // The presenter is created before the validity check because isInvalidPayment is asked of
        // it.
        paymentPresenter = PaymentPresenter(visStoreId, this)

        /* visStoreIdがない場合とpaymentが無効な場合は、トップページに返す */
        if (!DaoFactory.getDao(VisStoreDao::class.java).isVisStoreExist(visStoreId) ||
                paymentPresenter.isInvalidPayment()) {
            // Returning right after finish skips presenter.onCreate and all view setup. onDestroy
            // still runs later and calls onDestroy on this presenter.
            goBackToTopPage()
            finish()
            return
        }
        Debug.v("visStoreId $visStoreId")

        paymentPresenter.onCreate()

        // Show Status color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar is styled only on API 21 and later.
            setStatusBar()
        }
        setActionBarContent()
        setFooter()
        // Picks the starting mode from the member's deposit. This also clears any amounts already
        // entered.
        setPaymentListFragment()

        // Shows the order list and the order total on the customer display as soon as the screen
        // opens.
        showCustomerDisplayOrder()
    }

    /**
     * Open so that subclasses can add their own action bar content. The switch listener below
     * swaps the payment list between single and multiple modes.
     */
    open fun setActionBarContent() {
        setActionBarText()
        findViewById<CheckBox>(R.id.actionbar_payment_switch).setOnClickListener(object : OnMultiClickListener() {
            override fun onMultiClick(view: View) {
                // During checkout the click is undone by restoring the checkbox to
                // isVarietyPayment, so the list cannot be swapped in the middle of a payment.
                if (isCheckoutProcessing) {
                    findViewById<CheckBox>(R.id.actionbar_payment_switch).isChecked = isVarietyPayment
                    return
                }

                FirebaseMonitoring(Action.FSRV2_PAYMENT_SWITCH206).track(FirebaseMonitoring.StoreType.FSR)
                // A CheckBox toggles before its click listener runs, so isChecked already holds
                // the new choice.
                if (findViewById<CheckBox>(R.id.actionbar_payment_switch).isChecked) {
                    // Rebuilding the fragment clears the amounts of every payment method, so
                    // anything entered in the old mode is lost.
                    setPaymentListFragment(true)
                    isVarietyPayment = true
                    // log
                    FirebaseMonitoring(Action.PAYMENT_SWITCH).track()
                } else {
                    setPaymentListFragment(false)
                    isVarietyPayment = false
                    // log
                    FirebaseMonitoring(Action.SINGLE_PAYMENT_SWITCH).track()
                }
            }
        })
    }

    /**
     * totalAmountInt parses the sum text written here, so the presenter's total text format must
     * stay as it is.
     */
    private fun setActionBarText() {
        findViewById<TextView>(R.id.actionbar_text_payment_detail).text = paymentPresenter.getOrderDetailText()
        findViewById<TextView>(R.id.actionbar_text_payment_sum).text = paymentPresenter.getOrderTotalText()
    }

    /**
     * The checkout button has a double-click guard, and onClickCheckout also checks whether the
     * button is enabled. The subclass footer buttons and the invoice switch are set up after it.
     */
    private fun setFooter() {
        findViewById<TextView>(R.id.payment_amount_number).text = paymentPresenter.getOrderTotalText()
        findViewById<Button>(R.id.footer_payment_button).preventContinuousClickingClickListener {
            onClickCheckout()
        }

        setFooterButton()

        setInvoiceCheck()
    }
    /**
     * インボイスボタンのステータス設定
     */
    private fun setInvoiceCheck() {
        // When ShuzuInvoicePreference reports the feature is not open, the switch and its title
        // are hidden and no listener is set. Otherwise the listener copies each change into
        // paymentPresenter.printInvoice and shows the notice while the switch is checked. The
        // presenter is not touched until the first toggle.
        val checkBox = findViewById<CheckBox>(R.id.footer_print_invoice_switch)
        val title = findViewById<TextView>(R.id.footer_print_invoice_text)
        if (ShuzuInvoicePreference.getIsNotOpen()) {
            checkBox.visibility = View.GONE
            title.visibility = View.GONE
            return
        }
        checkBox.visibility = View.VISIBLE
        title.visibility = View.VISIBLE

        checkBox.setOnCheckedChangeListener { _, isChecked ->
            val notice = findViewById<TextView>(R.id.footer_print_invoice_notice)
            if (isChecked) {
                notice.visibility = View.VISIBLE
            } else {
                notice.visibility = View.GONE
            }
            paymentPresenter.printInvoice = isChecked
        }
    }

    /**
     * Chooses the starting mode from the member's deposit: multiple mode when 0 < deposit <= order
     * amount, otherwise single. With an order of 5000, a deposit of 3000 gives multiple mode,
     * while a deposit of 6000, a deposit of 0 or no member gives single mode. The switch is set to
     * match.
     */
    private fun setPaymentListFragment() {
        val memberData = paymentPresenter.memberData
        // 預り金が注文金額以下の会員は複数支払いで開始する
        if (memberData != null && BigDecimal.ZERO < memberData.depositAmount
                && memberData.depositAmount <= paymentPresenter.orderAmount) {
            setPaymentListFragment(true)
            isVarietyPayment = true
            findViewById<CheckBox>(R.id.actionbar_payment_switch).isChecked = true
        } else {
            setPaymentListFragment(false)
            isVarietyPayment = false
            findViewById<CheckBox>(R.id.actionbar_payment_switch).isChecked = false
        }
    }

    /**
     * Clears every method's amount, then replaces the fragment. commit only schedules the
     * transaction, so the field points to the new fragment before it is attached.
     */
    fun setPaymentListFragment(isVarietyPayment: Boolean) {
        paymentPresenter.clearPaymentAmountAllMethod()
        val transaction = supportFragmentManager.beginTransaction()
        paymentListFragment = PaymentListFragment.newInstance(isVarietyPayment, visStoreId, paymentPresenter)
        transaction.replace(R.id.payment_list_fragment_content, paymentListFragment, "PaymentTabletFragment")
        transaction.commit()
    }

    /**
     * super finishes the activity first. The pending payment is then discarded, and the slide-out
     * animation is applied.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        paymentPresenter.deletePayment()
        overridePendingTransition(R.anim.anim_activity_slide_in_from_left, R.anim.anim_activity_slide_out_to_right)
    }

    override fun onResume() {
        super.onResume()
        // The presenter is resumed before the page view is logged. The page logged is the
        // multiple-payment or single-payment page, following isVarietyPayment.
        paymentPresenter.onResume()
        // log
        if (isVarietyPayment) {
            FirebaseMonitoring(Page.QSR_PAYMENT).track()
        } else {
            FirebaseMonitoring(Page.QSR_PAYMENT_SINGLE).track()
        }
    }

    override fun onPause() {
        super.onPause()
        paymentPresenter.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the visit id so that onCreate can read it when the activity is recreated.
        outState.putString(QSR_KEY_VIS_STORE_ID, visStoreId)
    }

    /**
     * Cancels any pending Ixdevo timeout so that its dialog does not fire after destruction.
     * Closes the customer menu view before super.onDestroy.
     */
    override fun onDestroy() {
        Debug.v("QsrPaymentActivity onDestroy")
        paymentPresenter.onDestroy()

        stopIxdevo108PaymentTimeoutThread()
        CustomerScreenShownMenuUtil.closeMenuListView(this)

        super.onDestroy()
    }

    /**
     * Only ACTION_DOWN events are buffered. Up events and null go straight to super. Keys other
     * than Enter append the character KeyEvent.getNumber reports for them and are still passed on,
     * so focused views receive them too.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event == null || event.action == KeyEvent.ACTION_UP) {
            return super.dispatchKeyEvent(event)
        }
        // Stays true on the Enter path, so an Enter that ends a non-empty scan outside a text
        // field is consumed.
        var result = true
        // スキャナからの入力はEnterキーまでバッファに溜める
        when (event.keyCode) {
            // Enter ends a scan. The buffered text is taken and the buffer emptied before the
            // lookup, so the next scan starts empty. An empty buffer, or Enter in a text field,
            // goes to super; otherwise the Enter event is consumed.
            KeyEvent.KEYCODE_ENTER -> {
                val code = buffer.toString()
                // clear buffer
                buffer.delete(0, buffer.length)
                if (code.isEmpty() || currentFocus is EditText) return super.dispatchKeyEvent(event)

                // Codes that isAvailableYueHuiQuanCoupon accepts are applied against
                // totalAmountInt with a new request serial number. Every other code is searched as
                // a member code.
                if (isAvailableYueHuiQuanCoupon(code)) {
                    applyYueHuiQuanCoupon(
                            totalAmountInt,
                            code.toLong(),
                            YueHuiQuanCouponUtil.getReqSerialNo(),
                            yueHuiQuanCouponCallback
                    )
                } else {
                    searchCrmData(code)
                }
            }
            else -> {
                // Buffers the character for this key until the next Enter.
                buffer.append(event.number)
                result = super.dispatchKeyEvent(event)
            }
        }
        return result
    }

    /**
     * One buffer is shared across key events, and only Enter empties it. Kotlin initialises it
     * when the activity is constructed, although the declaration comes after its use.
     */
    private val buffer = StringBuffer()

    /**
     * Dispatches on the request code. Any code not listed is treated as a scanner result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Debug.log("onActivityResult, request: $requestCode, result: $resultCode")
        when (requestCode) {

            // Returning from the browser launched with AD_REQUEST_CODE continues to the completion
            // intent cached by finishPayment.
            AD_REQUEST_CODE -> {
                startActivity(viewModel.getIntentCache())
                finish()
            }

            // Results from the Ixdevo payment screen opened in startIxdevo108Payment.
            IxdevoPaymentActivity.REQUEST_CODE -> setIxdevoPaymentResult(resultCode, data)

            /* デバッグ用の支払い */
            IxdevoPaymentActivity.REQUEST_CODE_DEBUG -> {
                // 支払いができる
                if (resultCode == Activity.RESULT_OK) {
                    doPayment(false, false)
                }
            }
            else -> setMemberData(requestCode, resultCode, data)
        }
    }

    /**
     * IntentIntegrator.parseActivityResult returns null for request codes that are not its own,
     * and then code is null and nothing is looked up. The manual-entry result code opens the
     * customer input dialog instead of a lookup.
     */
    private fun setMemberData(requestCode: Int, resultCode: Int, data: Intent?) {
        // QRコード/レシピコード
        val result = IntentIntegrator.parseActivityResult(
                requestCode, resultCode, data)
        val code = result?.contents
        if (resultCode == ScanCameraActivity.RESULT_INPUT_BUTTON_PUSHED) {
            Debug.log("input button pushed")
            DialogUtil.show(this, DialogUtil.DIALOG_ID_CUSTOMER)
        } else if (!code.isNullOrEmpty()) {
            Debug.log("contents: $code")
            if (isAvailableYueHuiQuanCoupon(code)) {
                // 悦会券をapplyする場合
                applyYueHuiQuanCoupon(
                        totalAmountInt,
                        code.toLong(),
                        YueHuiQuanCouponUtil.getReqSerialNo(),
                        yueHuiQuanCouponCallback
                )
            } else {
                searchCrmData(code)
            }
        }
        // Rebuilds the list in every case, even when nothing was scanned. This resets the mode
        // from the current member's deposit and clears the entered amounts.
        setPaymentListFragment()
    }

    /**
     * Only RESULT_OK and RESULT_CANCELED are handled. Any other result code leaves the status and
     * views unchanged.
     */
    private fun setIxdevoPaymentResult(resultCode: Int, data: Intent?) {
        Debug.v("return from IxdevoPaymentActivity")
        when (resultCode) {
            Activity.RESULT_OK -> {
                val type = data?.getStringExtra("ARG_PAID_METHOD_TYPE_ID")
                // When the extra is missing, forced defaults to false. ixdevoPaymentParam is
                // replaced only when the extra is present.
                val forced = data?.getBooleanExtra("ARG_FORCED_SUCCESS_FLG", false)
                        ?: false

                // The paid type, a cleared auto-pay flag and the forced flag go to the presenter
                // before the success step reads them.
                paymentPresenter.setIxdevoPaidType(type)
                paymentPresenter.setAutoPayFlag(false)
                paymentPresenter.setForcedSuccess(forced)
                data?.getSerializableExtra("ARG_IXDEVO_PAYMENT_PARAM")?.let {
                    paymentPresenter.setIxdevoPaymentParam(it as IxdevoPaymentParam)
                }
                // Moves on only if the status is still Unconfirmed. Otherwise the result is
                // ignored.
                processAfterIxdevoPaymentSuccess()
            }
            Activity.RESULT_CANCELED -> {
                Debug.v("cancel ixdevo payment")
                // Setting Failure lets the next checkout start a new charge, instead of asking
                // about an unconfirmed one.
                ixdevoPaymentStatus = IxdevoUtil.IxdevoPaymentStatus.Failure
                // 全支払い方法の金額をクリアする
                paymentPresenter.clearPaymentAmountAllMethod()
                // Rebuilds the list without a member update. The change view is then recomputed,
                // which enables or disables the checkout button.
                updateListAndChangeView(false)
            }
        }
    }

    private fun searchCrmData(code: String) {
        Debug.v("scanned code: $code")
        // The observer the presenter creates receives the search result. This method only logs the
        // code and forwards it.
        paymentPresenter.searchMember(code,
            paymentPresenter.createMemberSearchObserver())
    }

    private fun addRegisterOrderAndDiscExChange() {
        paymentPresenter.addRegisterOrderAndDiscExChange()
    }

    private fun showDialogById() {
        DialogUtil.show(this, DialogUtil.DIALOG_ID_CRM_NOT_FOUND, null as Bundle?)
    }

    ////////////////////////////////////////////////////////////////////////////
    // User Operations                                                        //
    ////////////////////////////////////////////////////////////////////////////

    override fun setMemberInfo(memberData: MemberData?, couponItems: Array<CouponItem>?, referrer: String) {
        addRegisterOrderAndDiscExChange()
        val hasUpdateMemberInfo = paymentPresenter.setMemberInfo(memberData, couponItems, referrer)
        if (hasUpdateMemberInfo) {
            updateListAndChangeView(hasUpdateMemberInfo)
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    // Dialog Operations                                                      //
    ////////////////////////////////////////////////////////////////////////////


    override fun getListener(fragment: DialogFragment, dialogId: Int, args: Bundle?):
            AbstractAlertDialogFragment.Listener? {

        // Maps a dialog id to a new listener instance. Ids not listed get null after a debug log.
        return when (dialogId) {
            DialogUtil.DIALOG_ID_CONFIRM_GIVE_CHANGE -> ConfirmGiveChangeListener()
            DialogUtil.DIALOG_ID_PAYMENT_RESULT_UNCONFIRMED, DialogUtil.DIALOG_ID_LAST_PAYMENT_RESULT_UNCONFIRMED -> Ixdevo108PaymentResultUnconfirmedListener()
            DialogUtil.DIALOG_ID_CONFIRM_YUE_HUE_QUAN_COUPON -> YueHuiQuanCouponAppliedDialogListener()

            DialogUtil.DIALOG_ID_MEMBER_SYSTEM_ERROR_429,
            DialogUtil.DIALOG_ID_MEMBER_SYSTEM_CONNECTION_TIMEOUT,
            DialogUtil.DIALOG_ID_MEMBER_SYSTEM_CONNECTION_ERROR -> MemberRetryDialogListener()

            DialogUtil.DIALOG_ID_PAYMENT_RESULT_FORCE_SUCCESS -> Ixdevo108PaymentResultForceSuccessListener()
            DialogUtil.DIALOG_ID_PAYMENT_RESULT_FORCE_FAILURE -> Ixdevo108PaymentResultForceFailureListener()

            DialogUtil.DIALOG_ID_NO_APPLICABLE_ORDERS, DialogUtil.DIALOG_ID_ALREADY_APPLIED_TO_ORDERS,
            DialogUtil.DIALOG_ID_TOO_LITTLE_ORDER -> SpdInfoDialogListener()

            433,
            434 -> {
                InvoiceErrorDialogListener()
            }

            // インサート広告
            DialogUtil.DIALOG_ID_POP_UP -> {
                PopUpDialogListener()
            }

            else -> {
                Debug.v("getListener, dialogId: " + dialogId)
                null
            }
        }
    }

    /*インボイスエラー*/
    private inner class InvoiceErrorDialogListener : AbstractAlertDialogFragment.BaseListener() {

        /**
         * Does nothing when args is null. Otherwise IS_AUTO_PAYMENT chooses between the
         * presenter's auto-payment finish and this activity's finishPayment.
         */
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, args: Bundle?) {
            args?.also {
                val isAutoPayment = it.getBoolean("IS_AUTO_PAYMENT")
                if (isAutoPayment) {
                    paymentPresenter.finishAutoPayment()
                } else {
                    finishPayment()
                }
            }
        }
    }

    /*悦会券の適用完了ダイアログ*/
    private inner class YueHuiQuanCouponAppliedDialogListener : AbstractAlertDialogFragment.BaseListener() {
        /**
         * The coupon was already applied in the success callback, so confirming has nothing left
         * to do.
         */
        override fun onPositiveButtonClick(dialog: DialogFragment, dialogId: Int, args: Bundle?) {
        }
    }

    /*SPD新着情報*/
    private inner class SpdInfoDialogListener : AbstractAlertDialogFragment.BaseListener() {

        /**
         * Only logs the OK press. The dialog closes without any further action.
         */
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, args: Bundle?) {
            //ok押下ログ
            FirebaseMonitoring(Action.INFO_DIALOG_OK_SPD_FSR).track()
        }
    }

    /**
     * Positive pays the change by a method other than cash. Negative chooses not to, unless the
     * payment state is AVAILABLE, in which case it returns without paying. Cancel and neutral
     * re-enable the checkout button and clear isCheckoutProcessing.
     */
    private inner class ConfirmGiveChangeListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, args: Bundle?) {
            payChangeOtherThanCash = true
            doIxdevoPaymentOrOther(payChangeOtherThanCash)
        }

        override fun onNegativeButtonClick(fragment: DialogFragment, dialogId: Int, args: Bundle?) {
            if (paymentPresenter.getPaymentState() == PaymentStateInfo.PaymentState.AVAILABLE) {
                return
            }
            payChangeOtherThanCash = false
            doIxdevoPaymentOrOther(payChangeOtherThanCash)
        }

        override fun onCancel(fragment: DialogFragment, dialogId: Int, args: Bundle?) {
            setPaymentButtonClickable()
        }

        override fun onNeutralButtonClick(fragment: DialogFragment, dialogId: Int, args: Bundle?) {
            setPaymentButtonClickable()
        }
    }

    /**
     * A retry after a member-system error resends the deposit request with printer initialisation
     * on and the change choice made at checkout.
     */
    private inner class MemberRetryDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, args: Bundle?) {
            doDepositPaymentOrOther(payChangeOtherThanCash, true)
        }
    }

    /**
     * All three buttons first dismiss dialogs 350 and 356. Positive then asks to confirm forcing
     * success, and negative asks to confirm forcing failure. Neutral only closes the dialogs, so
     * ixdevoPaymentStatus stays Unconfirmed.
     */
    private inner class Ixdevo108PaymentResultUnconfirmedListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, args: Bundle?) {
            DialogUtil.dismiss(supportFragmentManager, 350)
            DialogUtil.dismiss(supportFragmentManager, 356)
            DialogUtil.showIxdevoPaymentUnconfirmedDialog(this@BasePaymentActivity, null,
                    DialogUtil.DIALOG_ID_PAYMENT_RESULT_FORCE_SUCCESS)
        }

        override fun onNegativeButtonClick(fragment: DialogFragment, dialogId: Int, args: Bundle?) {
            DialogUtil.dismiss(supportFragmentManager, 350)
            DialogUtil.dismiss(supportFragmentManager, 356)
            DialogUtil.showIxdevoPaymentUnconfirmedDialog(this@BasePaymentActivity, null,
                    DialogUtil.DIALOG_ID_PAYMENT_RESULT_FORCE_FAILURE)
        }

        override fun onNeutralButtonClick(fragment: DialogFragment, dialogId: Int, args: Bundle?) {
            DialogUtil.dismiss(supportFragmentManager, 350)
            DialogUtil.dismiss(supportFragmentManager, 356)
        }
    }

    private inner class Ixdevo108PaymentResultForceSuccessListener : AbstractAlertDialogFragment.BaseListener() {
        /**
         * Positive on 351 marks the Ixdevo payment as successful without a new charge and
         * continues to the deposit step.
         */
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, args: Bundle?) {
            ixdevoPaymentStatus = IxdevoUtil.IxdevoPaymentStatus.Success
            DialogUtil.dismiss(supportFragmentManager, 351)
            doDepositPaymentOrOther(payChangeOtherThanCash, true)
        }

        /**
         * Going back reopens the unconfirmed-result question, and the status is unchanged.
         */
        override fun onNegativeButtonClick(fragment: DialogFragment, dialogId: Int, args: Bundle?) {
            DialogUtil.dismiss(supportFragmentManager, 351)
            DialogUtil.showIxdevoPaymentUnconfirmedDialog(this@BasePaymentActivity, null,
                    DialogUtil.DIALOG_ID_PAYMENT_RESULT_UNCONFIRMED)
        }
    }

    /**
     * Positive treats the earlier charge as failed and starts a new one with the presenter's
     * current type and amount. If the presenter has no Ixdevo type, it returns after the dismiss
     * and the status stays as it was.
     */
    private inner class Ixdevo108PaymentResultForceFailureListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, args: Bundle?) {
            DialogUtil.dismiss(supportFragmentManager, 352)
            ixdevoPaymentType = paymentPresenter.getIxdevoPaymentType() ?: return
            ixdevoPaymentValue = paymentPresenter.getIxdevoPaymentValue()
            startIxdevo108Payment()
        }

        /**
         * Going back reopens the unconfirmed-result question without starting a charge.
         */
        override fun onNegativeButtonClick(fragment: DialogFragment, dialogId: Int, args: Bundle?) {
            DialogUtil.dismiss(supportFragmentManager, 352)
            DialogUtil.showIxdevoPaymentUnconfirmedDialog(this@BasePaymentActivity, null,
                    DialogUtil.DIALOG_ID_PAYMENT_RESULT_UNCONFIRMED)
        }
    }

    /**
     * onShow records the ad display time. Cancelling builds the completion intent again and moves
     * to that screen.
     */
    private inner class PopUpDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onShow(fragment: DialogFragment, dialogId: Int, args: Bundle?) {
            ShowAdDisplayDao.saveShowAdDisplayTime()
        }

        override fun onCancel(fragment: DialogFragment, dialogId: Int, args: Bundle?) {
            fragment?.dismiss()
            val intent = completePayment()
            startActivityThenFinish(intent)
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    // Private Methods                                                        //
    ////////////////////////////////////////////////////////////////////////////

    override val totalAmountInt: Int get() {
        // ￥79,800
        val amountText = findViewById<TextView>(R.id.actionbar_text_payment_sum).text.toString()
        // 79800
        val amount = amountText.split("\uFFE5".toRegex())[1].replace(",","")
        return BigDecimal(amount).multiply(BigDecimal(100)).toInt()
    }

    /**
     * A code counts as a coupon only when YueHuiQuanCouponUtil accepts it for this store's agent
     * and merchant ids from the presenter.
     */
    override fun isAvailableYueHuiQuanCoupon(code: String): Boolean {
        return YueHuiQuanCouponUtil.isAvailable(code,
                paymentPresenter.getYueHuiQuanAgentId(),
                paymentPresenter.getYueHuiQuanMerchantId())
    }

    override fun applyYueHuiQuanCoupon(totalAmount: Int,
                                       couponId: Long,
                                       reqSerialNo: String,
                                       callback: YueHuiQuanCouponCallback) {
        paymentPresenter.applyYueHuiQuanCoupon(totalAmount, couponId, reqSerialNo, callback)
    }

    /**
     * The checkout button's enabled state doubles as the guard against a second checkout while one
     * is running.
     */
    private fun isPaymentButtonUnclickable(): Boolean {
        return !findViewById<Button>(R.id.footer_payment_button).isEnabled
    }

    /**
     * Besides enabling the button, this also ends the checkout-in-progress state.
     * setPaymentButtonUnclickable does not set that flag.
     */
    private fun setPaymentButtonClickable() {
        findViewById<Button>(R.id.footer_payment_button).isEnabled = true
        isCheckoutProcessing = false
    }

    private fun setPaymentButtonUnclickable() {
        findViewById<Button>(R.id.footer_payment_button).isEnabled = false
    }

    /**
     * Disables the button before any work starts. A lite-solution store whose visit is
     * FSR_LITE_SOLUTION syncs its table first. Every other store goes straight to checkoutProcess.
     */
    private fun onClickCheckout() {
        if (isPaymentButtonUnclickable()) {
            return
        }
        setPaymentButtonUnclickable()
        if (AllMasterCache.isLiteSolutionValid()) {
            val dao = DaoFactory.getDao(VisStoreDao::class.java)
            val visStoreData = dao.getVisStoreByVisStoreId(visStoreId)
            if (visStoreData != null && visStoreData.orderType == VisStoreData.OrderType.FSR_LITE_SOLUTION.value) {
                syncTable(visStoreData)
            } else {
                checkoutProcess()
            }
        } else {
            checkoutProcess()
        }
    }

    /**
     * Checks run in order: amount limits and discount validity, then a single-mode deposit without
     * a member, then the change warning. Each failure re-enables the button and shows its dialog.
     */
    private fun checkoutProcess() {
        isCheckoutProcessing = true
        // CheckoutPointログ
        FirebaseMonitoring(Action.FSRV2_CHECKOUT209).track(FirebaseMonitoring.StoreType.FSR)

        if (paymentPresenter.getOrderTotalAmount() > Payment.MAX_TOTAL_VALUE
            || paymentPresenter.getOrderSubTotal() > Payment.MAX_TOTAL_VALUE
            || !paymentPresenter.isValidDiscExHist()) {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_PAYMENT_AMOUNT_OVER_ALERT)
            // ボタン押せるように
            setPaymentButtonClickable()
            return
        }

        // 単独会計選択場合
        if (!findViewById<CheckBox>(R.id.actionbar_payment_switch).isChecked) {
            if (paymentPresenter.isNoMemberButPayDeposit()) {
                DialogUtil.show(this, DialogUtil.DIALOG_ID_CHOOSE_MEMBERSHIP)
                setPaymentButtonClickable()
                return
            }
        }

        // In the WARNING state the operator chooses how change is paid, through
        // ConfirmGiveChangeListener. In any other state the presenter's hasChange decides
        // directly.
        if (paymentPresenter.getPaymentState() == PaymentStateInfo.PaymentState.WARNING) {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_CONFIRM_GIVE_CHANGE)
        } else {
             payChangeOtherThanCash = paymentPresenter.hasChange()

            doIxdevoPaymentOrOther(payChangeOtherThanCash)
        }

        // The checkout is logged after the payment step starts or the dialog opens. This is
        // skipped only when an earlier check returned.
        if (isVarietyPayment) {
            // In multiple mode the presenter's list must be non-null, since !! throws otherwise.
            val paymentMethods = paymentPresenter.paymentListData!!
            var paymentMethodKey = ""
            for (data in paymentMethods) {
                // compareTo ignores scale, so a zero with another scale, such as 0.00, counts as
                // zero here. Methods 1 and 3 with amounts give the key "+(1)+(3)".
                if (data.moneyAmount?.compareTo(BigDecimal.ZERO) != 0) {
                    paymentMethodKey += "+(" + data.paymentMethodId + ")"
                }
            }
            FirebaseMonitoring(Action.PAYMENT_CHECKOUT, paymentMethodKey).track()
        } else {
            FirebaseMonitoring(Action.SINGLE_PAYMENT_CHECKOUT).track()
        }
    }

    /**
     * 卓情報を同期してから会計処理を行う
     */
    private fun syncTable(visStoreData: VisStoreData) {
        /* 不正データのチェックする */
        if (visStoreData.orderType != VisStoreData.OrderType.FSR_LITE_SOLUTION.value) {
            return
        }
        if (TextUtils.isEmpty(visStoreData.tableId)) {
            checkoutProcess()
            return
        }
        val syncData = SyncAllTask.createSyncData(visStoreData)

        // The request runs on the io scheduler and its callbacks on the main thread, so
        // checkoutProcess can update views.
        RetrofitManager
                .requestUpdateSyncTable(syncData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SimpleObserver<SyncTableResponseDto>() {
                    override fun onNext(syncTableDto: SyncTableResponseDto) {
                        // 同期成功後、会計処理再開
                        checkoutProcess()
                    }

                    override fun onError(e: Throwable) {
                        val message = RegiTextUtil.getLogMessageFromException(e)
                        AnalyticsLog.e(message)
                        // 失敗でも会計処理再開
                        checkoutProcess()
                    }
                })
    }

    /**
     * Chooses between the debug payment, an Ixdevo charge and the deposit or plain payment path.
     */
    private fun doIxdevoPaymentOrOther(hasChange: Boolean) {
        Debug.v("doIxdevoPaymentOrOther, hasChange: $hasChange")

        // The debug Ixdevo flag takes priority over all real payment paths.
        when {
            CustomerDisplayManager.getInstance().useDebugIxdevoPayment() -> {
                // The debug screen is opened with zero, ALIPAY and the order id "DEBUG". Its
                // RESULT_OK comes back under REQUEST_CODE_DEBUG and calls doPayment(false, false).
                startActivityForResult(IxdevoPaymentActivity.getStartIntent(this, visStoreId, BigDecimal(0), IxdevoPaymentMethod.ALIPAY,"DEBUG"),
                        IxdevoPaymentActivity.REQUEST_CODE_DEBUG)
                this.overridePendingTransition(R.anim.anim_activity_slide_in_from_right, R.anim.anim_activity_slide_out_to_left)
            }
            paymentPresenter.isPaymentIncludeIxdevo -> {
                // On a device that is not a Ixdevo device, a payment that includes Ixdevo does
                // nothing here.
                if (Ixdevo108Util.isIxdevoDevice()) {
                    doIxdevo108Payment(hasChange)
                }
            }
            else -> doDepositPaymentOrOther(hasChange, true)
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    // ### 108 ### Start                                                      //
    ////////////////////////////////////////////////////////////////////////////

    private fun doIxdevo108Payment(hasChange: Boolean) {
        // The Ixdevo status decides the step. Unconfirmed asks the operator what happened, Success
        // skips the charge and goes on to the deposit step, and any other status starts a new
        // charge.
        when (ixdevoPaymentStatus) {
            IxdevoUtil.IxdevoPaymentStatus.Unconfirmed -> {
                DialogUtil.showIxdevoPaymentUnconfirmedDialog(this@BasePaymentActivity, null,
                        DialogUtil.DIALOG_ID_LAST_PAYMENT_RESULT_UNCONFIRMED)
            }
            IxdevoUtil.IxdevoPaymentStatus.Success -> doDepositPaymentOrOther(hasChange, true)
            else -> {
                // With no Ixdevo type from the presenter it returns, leaving the status as it was.
                // Otherwise the type and amount are stored for startIxdevo108Payment.
                ixdevoPaymentType = paymentPresenter.getIxdevoPaymentType() ?: return
                ixdevoPaymentValue = paymentPresenter.getIxdevoPaymentValue()
                if (hasIxdevoPayment()) {
                    // The QR code request is sent before the payment screen opens.
                    requestIxdevoQrCode(ixdevoPaymentType, ixdevoPaymentValue)
                    startIxdevo108Payment()
                }
            }
        }
    }

    /**
     * Prints the menu and saves KDS data before executePayment, whose time is stamped with
     * TimeUtil.getUTC(). When executePayment returns false nothing more happens. Otherwise the
     * receipt prints, opening the drawer when the presenter asks for it or change is due, and its
     * callback calls finishPayment.
     */
    private fun doPayment(hasChange: Boolean, isPrinterInitialize: Boolean) {

        printMenu()
        saveKdsData()
        val result = paymentPresenter.executePayment(hasChange, TimeUtil.getUTC())
        if (!result) {
            return
        }
        paymentPresenter.printReceipt(false, isPrinterInitialize, paymentPresenter.isOpenCashDrawer || hasChange) {
            finishPayment()
        }
    }

    /**
     * Builds the completion intent before the payment is deleted. When ads are on and the target
     * is not FinPaymentActivity, the intent is cached and the popup is tried first.
     */
    private fun finishPayment() {
        val intent = completePayment()

        paymentPresenter.deletePayment()

        if (AllMasterCache.isAdDisplay() && intent.component?.className != FinPaymentActivity::class.java.name) {
            viewModel.cacheIntent(intent)
            // The lambda runs only when no popup is shown. When it is shown,
            // PopUpDialogListener.onCancel moves on instead.
            showPopUp { startActivityThenFinish(intent) }
            return
        }
        startActivityThenFinish(intent)
    }

    /**
     * Shows an empty ad dialog first, then fetches the ad inside lifecycleScope. A null ad or any
     * exception dismisses the dialog and calls onFailure. A shown ad continues through the
     * AdDialogListener callbacks.
     */
    private fun showAdDialog(onFailure: () -> Unit) {
        lifecycleScope.launch {
            var dialog: ImageAdDialogFragment? = null
            try {
                dialog = ImageAdDialogFragment.newInstance()
                dialog.show(supportFragmentManager, null)

                val ad = viewModel.getAd()
                if (ad != null) {
                    dialog.showAd(ad)
                } else {
                    dialog.dismiss()
                    onFailure()
                }
            } catch (e: Exception) {
                dialog?.dismiss()
                onFailure()
            }
        }
    }

    /**
     * Fetches the popup on io and handles it on the main thread. Only the group "MVP" opens the
     * popup dialog. Any other group, or an error, calls onFailure.
     */
    private fun showPopUp(onFailure: () -> Unit) {
        RetrofitManager.getPopUp().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : SimpleObserver<PopUpDto>() {
            override fun onNext(popUpDto: PopUpDto) {
                if (popUpDto.popUpGroup == "MVP") {
                    DialogUtil.showPopUpDialog(this@BasePaymentActivity, popUpDto)
                } else {
                    onFailure()
                }
            }

            override fun onError(e: Throwable) {
                onFailure()
            }
        })
    }

    override fun onDialogShow(dialog: ImageAdDialogFragment) {
    }

    /**
     * Records the display time and reports the impression. The dialog then counts down for the
     * number of seconds configured in AllMasterCache.
     */
    override fun onAdShow(dialog: ImageAdDialogFragment, ad: ImageAd) {
        ShowAdDisplayDao.saveShowAdDisplayTime()
        viewModel.reportAdAppearance(ad)
        dialog.startCountDown(AllMasterCache.getAdDisplayTimeInSeconds())
    }

    /**
     * Opens the landing page with AD_REQUEST_CODE, so the return is handled in onActivityResult.
     * If the launch fails, the cached intent starts at once, and requireNotNull throws if nothing
     * is cached.
     */
    override fun onAdClick(dialog: ImageAdDialogFragment, ad: ImageAd) {
        viewModel.reportAdClick(ad)

        lifecycleScope.launch {
            if (!launchBrowser(Uri.parse(ad.landingPageUrl), AD_REQUEST_CODE)) {
                startActivityThenFinish(requireNotNull(viewModel.getIntentCache()))
            }
        }
    }

    override fun onCloseClick(dialog: ImageAdDialogFragment) {
        startActivityThenFinish(requireNotNull(viewModel.getIntentCache()))
    }

    /**
     * If the VIP page cannot be opened, moves on to the cached intent. Otherwise the customer
     * display goes idle, and the browser return continues through AD_REQUEST_CODE.
     */
    override fun onNoMoreClick(dialog: ImageAdDialogFragment) {
        if (goVipLandingPage().not()) {
            startActivityThenFinish(requireNotNull(viewModel.getIntentCache()))
        } else {
            // VIP landing page launched successfully, show idle screen to customer display
            CustomerDisplayManager.getInstance().show(ScreenType.IDLE)
        }
    }

    /**
     * Logs the tap and records the "LS" tap history. Builds the back-office URL with the session
     * access token and returns whether the browser launched.
     */
    private fun goVipLandingPage(): Boolean {
        FirebaseMonitoring(Action.VIP_LANDING_PAGE_BUTTON).track()
        IncreasedServiceMenuBadgePreference.setTapHist("LS")
        val uri = Uri.parse(UriUtil.buildBackOfficeUrl("CLP/view/v2/PremiumMembership/landing", SessionCookieDao.getAccessToken()))
        return launchBrowser(uri, AD_REQUEST_CODE)
    }

    /**
     * Finishing right after starting makes the next screen replace this one.
     */
    private fun startActivityThenFinish(intent: Intent) {
        startActivity(intent)
        finish()
    }

    private fun startIxdevo108Payment() {
        // The status becomes Unconfirmed before the payment screen opens, so a repeated checkout
        // from doIxdevo108Payment shows dialog 356 instead of charging the customer a second time.
        ixdevoPaymentStatus = IxdevoUtil.IxdevoPaymentStatus.Unconfirmed
        ixdevoRequestType = Config108.IxdevoRequestType.PAYMENT

        // Only Alipay and WeChat map to a payment method. Any other type resets the status to
        // Failure and re-enables the checkout button.
        val payMethod = when (ixdevoPaymentType) {
            PaymentMethodData.IxdevoPayType.Alipay -> IxdevoPaymentMethod.ALIPAY
            PaymentMethodData.IxdevoPayType.WeChat -> IxdevoPaymentMethod.WECHAT
            else -> {
                Debug.w("payment method: $ixdevoPaymentType")
                ixdevoPaymentStatus = IxdevoUtil.IxdevoPaymentStatus.Failure
                setPaymentButtonClickable()
                return
            }
        }
        // The third-party order id from the preference goes to the payment screen.
        // processAfterIxdevoPaymentSuccess reads it again before clearing the preference.
        val thirdOrderId = IxdevoPaymentPreference.getThirdOrderId()

        startActivityForResult(IxdevoPaymentActivity.getStartIntent(this, visStoreId, ixdevoPaymentValue, payMethod, thirdOrderId),
                IxdevoPaymentActivity.REQUEST_CODE)
        this.overridePendingTransition(R.anim.anim_activity_slide_in_from_right, R.anim.anim_activity_slide_out_to_left)
    }

    /**
     * Acts only while the status is Unconfirmed, so a repeated or late result does nothing.
     */
    private fun processAfterIxdevoPaymentSuccess() {
        when (ixdevoPaymentStatus) {
            IxdevoUtil.IxdevoPaymentStatus.Unconfirmed -> {
                var initialize = true
                // UnionPay continues without printer initialisation. Every other type initialises
                // the printer.
                if (ixdevoPaymentType == PaymentMethodData.IxdevoPayType.UnionPay) {
                    initialize = false
                }
                stopIxdevo108PaymentTimeoutThread()

                // The third order id must be read before clearPaymentInformation wipes it.
                paymentPresenter.setIxdevoPaymentInfo(ixdevoPaymentType.regiPayMethodId,
                        IxdevoPaymentPreference.getThirdOrderId())
                IxdevoPaymentPreference.clearPaymentInformation()

                DialogUtil.dismiss(supportFragmentManager, 349)
                // The status is set to Success before the deposit step. A retry or a new checkout
                // then goes straight to the deposit, without a second charge.
                ixdevoPaymentStatus = IxdevoUtil.IxdevoPaymentStatus.Success
                doDepositPaymentOrOther(payChangeOtherThanCash, initialize)
            }
            else -> {
                // 何もしない
            }
        }
    }

    /**
     * Cancels the timeout and marks the charge as Failure, so the next checkout starts a fresh
     * charge. Closes the progress dialog and dialog 349 before showing the error with its code and
     * message.
     */
    private fun showIxdevo108PaymentFailureDialog(errorCode: String?, errorMsg: String?) {
        stopIxdevo108PaymentTimeoutThread()
        ixdevoPaymentStatus = IxdevoUtil.IxdevoPaymentStatus.Failure
        IxdevoProgressUtil.closeProgressDialog()
        DialogUtil.dismiss(supportFragmentManager, 349)
        DialogUtil.showIxdevoErrorDialog(this@BasePaymentActivity, null, errorCode, errorMsg)
    }

    /**
     * Leaves ixdevoPaymentStatus unchanged and asks the operator through the unconfirmed-result
     * dialog.
     */
    private fun showIxdevo108TimeoutDialog() {
        IxdevoProgressUtil.closeProgressDialog()
        stopIxdevo108PaymentTimeoutThread()
        DialogUtil.dismiss(supportFragmentManager, 349)
        DialogUtil.dismiss(supportFragmentManager, 358)
        DialogUtil.showIxdevoPaymentUnconfirmedDialog(this@BasePaymentActivity, null, DialogUtil.DIALOG_ID_PAYMENT_RESULT_UNCONFIRMED)
    }

    /**
     * Keeps a reference to the posted Runnable so that stopIxdevo108PaymentTimeoutThread can
     * cancel it.
     */
    private fun startIxdevo108PaymentTimeoutThread() {
        Debug.v("start ixdevo timeout thread!")
        val task = Runnable { showIxdevo108TimeoutDialog() }
        ixdevoTimeoutTask = task
        ixdevoTimeoutHandler.postDelayed(task,
                IXDEVO108_PAYMENT_TIMEOUT)
    }

    /**
     * Safe to call when nothing is pending. The reference is cleared after removal.
     */
    private fun stopIxdevo108PaymentTimeoutThread() {
        Debug.v("stop ixdevo timeout thread!")
        val task = ixdevoTimeoutTask
        if (task != null) {
            ixdevoTimeoutHandler.removeCallbacks(task)
            ixdevoTimeoutTask = null
        }
    }

    /**
     * Clears the login flag, then resumes the payment only when the pending request was PAYMENT.
     */
    private fun processAfterIxdevoLoginSuccess() {
        isInLoginProcess = false
        when (ixdevoRequestType) {
            Config108.IxdevoRequestType.PAYMENT -> startIxdevo108Payment()
            else -> {
                // 何もしない
            }
        }
    }

    private fun hasIxdevoPayment(): Boolean {
        return paymentPresenter.isPaymentIncludeIxdevo
    }

    /*
     * QRコード作成
     */
    private fun requestIxdevoQrCode(type: PaymentMethodData.IxdevoPayType, amount: BigDecimal) {
        // Asks QrCodeRequestTask for a QR code URL for this visit, pay type and amount.
        QrCodeRequestTask().requestQrCodeUrl(visStoreId, type, amount)
    }

    /**
     * 支払いリストと支払い結果の表示を更新
     *
     * @param hasUpdateMemberInfo
     */
    fun updateListAndChangeView(hasUpdateMemberInfo: Boolean) {
        paymentListFragment.setListView(hasUpdateMemberInfo)

        updateChangeStateAndView(paymentPresenter.checkHistData)
    }

    /**
     * 支払い結果、支払いボタン状態とアクションバーの表示を更新
     */
    fun updateResultView() {
        updateChangeStateAndView(paymentPresenter.checkHistData)
        setActionBarText()
    }

    /**
     * Unlike updateListAndChangeView, this refreshes the action bar too, and it rebuilds the list
     * without a member update.
     */
    fun updateAllView() {
        updateResultView()
        paymentListFragment.setListView(false)
    }


    /**
     * Rechecks the payment state, then shows either the change or the shortage. With 1000 due and
     * 1200 paid, change is 200: shown in black as change, and the button is enabled. With 500
     * paid, change is -500: shown in red as a shortage of 500, and the button is disabled. Zero
     * counts as change.
     */
    private fun updateChangeStateAndView(checkHistData: CheckHistData) {
        paymentPresenter.checkPaymentState()
        val change = checkHistData.getChange()
        if (change >= BigDecimal.ZERO) { // just change
            findViewById<TextView>(R.id.payment_amount_label).text = getString(R.string.change)
            findViewById<TextView>(R.id.payment_amount_label).setTextColor(ContextCompat.getColor(this@BasePaymentActivity, R.color.text_color_black))
            findViewById<TextView>(R.id.payment_amount_number).text = RegiTextUtil.getAmountTextValue(change)
            findViewById<TextView>(R.id.payment_amount_number).setTextColor(ContextCompat.getColor(this@BasePaymentActivity, R.color.text_color_black))
            setPaymentButtonClickable()
        } else { // shortage
            findViewById<TextView>(R.id.payment_amount_label).text = getString(R.string.payment_shortage)
            findViewById<TextView>(R.id.payment_amount_label).setTextColor(ContextCompat.getColor(this@BasePaymentActivity, R.color.text_color_bittersweet))
            findViewById<TextView>(R.id.payment_amount_number).text = RegiTextUtil.getAmountTextValue(change.negate())
            findViewById<TextView>(R.id.payment_amount_number).setTextColor(ContextCompat.getColor(this@BasePaymentActivity, R.color.text_color_bittersweet))
            setPaymentButtonUnclickable()
        }
    }

    /**
     * The dialog arguments are built by the presenter from the member found by a barcode.
     */
    fun showMemberDetailFromBarcode(memberData: MemberData) {
        DialogUtil.show(this@BasePaymentActivity, DialogUtil.DIALOG_ID_MEMBER_DETAIL_BARCODE, paymentPresenter.getDialogArguments(memberData))
    }

    fun showCouponDetail(couponData: CouponData, memberData: MemberData) {
        DialogUtil.show(this@BasePaymentActivity, DialogUtil.DIALOG_ID_COUPON_DETAIL, paymentPresenter.getCouponDetailDialogArguments(couponData, memberData))
        return
    }

    fun showCouponNotAvailable() {
        DialogUtil.show(this@BasePaymentActivity, DialogUtil.DIALOG_ID_COUPON_NOT_AVAILABLE)
    }

    fun showMemberNotFoundDialog() {
        DialogUtil.show(this, DialogUtil.DIALOG_ID_CRM_NOT_FOUND)
    }

    /**
     * Opens the member selection dialog for a barcode that matched several members, with arguments
     * built by the presenter from the member and coupon pairs.
     */
    fun showMemberSelectFromBarcode(membersWithCoupon: ArrayList<Pair<MemberData, CouponData?>>) {
        DialogUtil.show(this@BasePaymentActivity, DialogUtil.DIALOG_ID_MEMBER_SELECT_BARCODE, paymentPresenter.getMemberSelectDialogArguments(membersWithCoupon))
        return
    }

    /**
     * Without a deposit method, goes straight to doPayment. Otherwise a loading dialog stays up
     * while the deposit request runs.
     */
    fun doDepositPaymentOrOther(hasChange: Boolean, isPrinterInitialize: Boolean) {
        if (!paymentPresenter.isPaymentIncludeDeposit) {
            doPayment(hasChange, isPrinterInitialize)
            return
        }

        DialogUtil.show(this, DialogUtil.DIALOG_ID_LOADING, TAG_DEPOSIT_PAYMENT_LOADING)
        Monitoring.logPaymentInternalProcess("Mss")
        val requestDto = paymentPresenter.createDepositPayment()

        RetrofitManager.requestDepositPayment(requestDto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SimpleObserver<MemberSearchResultData>() {
                    // Updates the member and the deposit from the response, then texts the member
                    // the order total, the deposit used and the remaining deposit before
                    // doPayment. Both deposit accesses use !!, so a response without a deposit
                    // throws.
                    override fun onNext(responseData: MemberSearchResultData) {
                        DialogUtil.dismiss(supportFragmentManager, TAG_DEPOSIT_PAYMENT_LOADING)

                        val memberData = MemberModel.replaceFromMemberSearchResultDataToMemberData(responseData)
                        paymentPresenter.updateMember(memberData)
                        paymentPresenter.setDeposit(responseData.deposit!!)
                        val memberId = memberData.memberId
                        val memberPhoneNumber = memberData.phoneNumber
                        val contentCode = CreateSendShotMessageDto.SmsContentCode.DEPOSIT_USE

                        val orderTotalAmount = paymentPresenter.getOrderTotalAmount()
                        val paidDepositValue = requestDto.paymentValue
                        val remainDepositValue = responseData.deposit?.amount!!
                        val params = SmsMemberModel.createUseDepositParams(orderTotalAmount, paidDepositValue, remainDepositValue)
                        SmsMemberModel.sendShortMessage(memberId, memberPhoneNumber, contentCode, params)
                        doPayment(hasChange, isPrinterInitialize)
                    }

                    // The presenter shows the error dialog. The failure is recorded in
                    // Crashlytics, and doPayment is not called.
                    override fun onError(throwable: Throwable) {
                        DialogUtil.dismiss(supportFragmentManager, TAG_DEPOSIT_PAYMENT_LOADING)
                        paymentPresenter.depositPaymentErrorDialog(throwable)
                        FirebaseCrashlytics.getInstance().recordException(Exception("requestDepositPayment error", throwable))
                    }
                })
    }

    /**
     * The bundle carries the failing setting under ERROR_PRINTER_SETTING for the printer error
     * dialog.
     */
    fun showPrintErrorDialog(setting: PrinterSetting, errorNo: Int) {
        val bundle = Bundle(1)
        bundle.putSerializable(ERROR_PRINTER_SETTING, setting)
        DialogUtil.showPrinterError(this, setting, errorNo, false, bundle)
    }

    /**
     * Called after a coupon is applied. The fragment's single-payment total is refreshed before
     * the whole view is updated.
     */
    fun redisplay() {
        paymentListFragment.setSinglePaymentOrderTotal()
        updateAllView()
    }

    /**
     * customer display
     */
    protected fun showCustomerDisplayOrder() {
        val presentation = CustomerDisplayManager.getInstance().show(ScreenType.ORDER)!!
        presentation.updateOrder(paymentPresenter.getOrderDisplayDataList())
        presentation.updateOrderTotal(paymentPresenter.getCustomerDisplayTotal(), OrderModel.getOrderCount(paymentPresenter.getProcessingOrder()))
    }

    /**
     * Switches the customer display to the completion screen and shows the total, the amount paid
     * and the change. The !! throws if no presentation is returned.
     */
    protected fun showCustomerDisplayPaymentResult(total: BigDecimal, payment: BigDecimal, change: BigDecimal) {
        val complete = CustomerDisplayManager.getInstance().show(ScreenType.PAYMENT_COMPLETE)
        complete!!.setTotalAmount(total)
        complete.setChangeAmount(payment, change)
    }
}
