/*
 * Runs the payment or refund step that follows a refund order. It reads the amounts, store, tax
 * and person data from the start Intent, builds a RefundPaymentPresenter and lets it drive the
 * payment fragment and this screen through the RefundBaseView callbacks. Checkout goes down one of
 * three paths: a terminal payment in IxdevoPaymentActivity, a deposit request, or a direct payment
 * that saves, prints and moves on to FinPaymentActivity or VoucherActivity. A 90-second timer runs
 * only while the terminal activity is open. Dialog button callbacks come back through getListener.
 */
package com.lorbevex.pos.refund.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.analytics.Page
import com.lorbevex.pos.dao.preference.IxdevoPaymentPreference
import com.lorbevex.pos.interfaces.OnMultiClickListener
import com.lorbevex.pos.io.data.RefundTakeoutData
import com.lorbevex.pos.io.data.TaxInfoData
import com.lorbevex.pos.io.dto.MemberData
import com.lorbevex.pos.io.dto.PaymentMethodData
import com.lorbevex.pos.io.dto.RegiPersonData
import com.lorbevex.pos.io.dto.mss.CouponItem
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.PaymentStateInfo
import com.lorbevex.pos.refund.presenter.RefundPaymentContract
import com.lorbevex.pos.refund.presenter.RefundPaymentPresenter
import com.lorbevex.pos.refund.ui.fragment.RefundPaymentEditFragment
import com.lorbevex.pos.refund.ui.fragment.RefundPaymentFragment
import com.lorbevex.pos.ui.VersionCheckActivity
import com.lorbevex.pos.ui.activity.FinPaymentActivity
import com.lorbevex.pos.ui.activity.VoucherActivity
import com.lorbevex.pos.ui.activity.IxdevoPaymentActivity
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment
import com.lorbevex.pos.ui.fragment.MemberDialogFragment
import com.lorbevex.pos.util.CurrencyUtil
import com.lorbevex.pos.util.CustomerDisplayManager
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.RegiTextUtil
import com.lorbevex.pos.util.RegiUtil
import com.lorbevex.pos.util.SendOfflineDataUtil
import com.lorbevex.pos.util.SoundUtil
import com.lorbevex.pos.util.IxdevoUtil
import com.lorbevex.pos.util.ixdevo108.Ixdevo108Util
import com.lorbevex.pos.util.ixdevo108.IxdevoProgressUtil
import com.lorbevex.pos.ixdevo.IxdevoPaymentMethod
import java.math.BigDecimal

class RefundPaymentActivity : VersionCheckActivity(), RefundPaymentContract.RefundBaseView, MemberDialogFragment.Listener, AbstractAlertDialogFragment.Callback {

    /**
     * Assigned in onCreate after the payment fragment exists, so no callback may use it before
     * onCreate has run.
     */
    override lateinit var presenter: RefundPaymentContract.Presenter

    /**
     * Posts on the main thread's looper. The timeout dialog therefore runs on the UI thread and
     * can be removed with removeCallbacks.
     */
    private val ixdevoTimeoutHandler = Handler()
    /**
     * Holds the pending timeout while a terminal payment is open, and null otherwise. The start
     * method uses it to avoid posting twice, and the stop method uses it to know what to remove.
     */
    private var ixdevoTimeoutTask: Runnable? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refund_payment)

        // The amount extras must be present, because each unchecked cast to a non-null BigDecimal
        // throws if its key is missing. String extras fall back to an empty string instead.
        val correctAmount = intent.getSerializableExtra(KEY_CORRECT) as BigDecimal
        val refundingAmount = intent.getSerializableExtra(KEY_REFUNDING) as BigDecimal
        val visStoreId = intent.getStringExtra(KEY_VISSTORE_ID) ?: ""
        val refundId = intent.getStringExtra(KEY_REFUND_ID) ?: ""
        val reason = intent.getStringExtra(KEY_REASON) ?: ""
        val regiPerson = intent.getSerializableExtra(KEY_REGI_PERSON) as RegiPersonData
        val takeoutData = intent.getSerializableExtra(KEY_TAKEOUT_DATA) as RefundTakeoutData
        // The sign of the refunding amount picks the mode. For example, -500 means money goes back
        // to the customer (a refund), while 300 or 0 means the customer pays more.
        val isRefund = refundingAmount < BigDecimal.ZERO
        // The fragment is created before the presenter because the presenter takes the payment
        // view as a constructor argument.
        val paymentView = setupFragment(isRefund)
        val serviceFeeAmount = intent.getSerializableExtra(KEY_SERVICE_FEE_AMOUNT) as BigDecimal
        val taxType = intent.getIntExtra(KEY_TAX_TYPE, TaxInfoData.TaxType.NO_TAX.code)
        val taxRate = intent.getSerializableExtra(KEY_TAX_RATE) as BigDecimal
        val taxAmount = intent.getSerializableExtra(KEY_TAX_AMOUNT) as BigDecimal
        val storeBaseInfoData = AllMasterCache.getStoreBaseInfoData()
        // A store with no cached base info gets a service fee rate of zero.
        val serviceFeeRate = storeBaseInfoData?.serviceFeeRate ?: BigDecimal.ZERO
        presenter = RefundPaymentPresenter(
            this@RefundPaymentActivity,
            applicationContext,
            paymentView,
            this,
            correctAmount,
            refundingAmount,
            isRefund,
            visStoreId,
            refundId,
            reason,
            regiPerson,
            takeoutData,
            serviceFeeRate,
            serviceFeeAmount,
            taxType,
            taxRate,
            taxAmount
        )
        // Starts the presenter only after it is fully built. Screen text is filled later, in
        // onResume.
        presenter.start()
    }

    override fun onDestroy() {
        // The pending timeout is removed so it does not show a dialog on a finished activity.
        stopIxdevoDevicePaymentTimeoutThread()
        super.onDestroy()
    }

    /**
     * YeahKa決済が成功したときに行う処理
     */
    private fun processAfterIxdevoPaymentSuccess() {
        // 未確認状態以外のときは処理を行わない
        if (presenter.getIxdevoPaymentStatus() != IxdevoUtil.IxdevoPaymentStatus.Unconfirmed) return

        // UnionPay results skip printer initialisation when the payment continues. Every other pay
        // type asks for it.
        val isPrinterInitialize = presenter.getIxdevoPayType() != PaymentMethodData.IxdevoPayType.UnionPay

        // The timer is stopped before the status changes so a late timeout cannot show the
        // unconfirmed dialog over a payment that succeeded.
        stopIxdevoDevicePaymentTimeoutThread()
        presenter.saveIxdevoInfo()
        DialogUtil.dismiss(supportFragmentManager, 349)
        // The status becomes Success before the payment continues. A repeated call then fails the
        // Unconfirmed check above and does nothing.
        presenter.setIxdevoPaymentStatus(IxdevoUtil.IxdevoPaymentStatus.Success)
        doDepositPaymentOrOther(presenter.getPayChangeOtherThanCash(), isPrinterInitialize)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume so all labels and the button state reflect the presenter after
        // returning from another screen or fragment.
        setupView()

        if (presenter.isRefund()) {
            FirebaseMonitoring(Page.REFUND_REFUND).track()
        } else {
            FirebaseMonitoring(Page.REFUND_PAYMENT).track()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result codes from other request codes go to the superclass.
        Debug.log("request: $requestCode, result: $resultCode")
        when (requestCode) {
            // This request code must match the one passed to startActivityForResult in
            // startIxdevoPaymentActivity.
            IxdevoPaymentActivity.REQUEST_CODE -> setIxdevoPaymentResult(resultCode, data)
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * YeahKa決済結果を設定する
     *
     * @param resultCode 結果コード
     * @param data 結果が格納されたIntent
     */
    private fun setIxdevoPaymentResult(resultCode: Int, data: Intent?) {
        Debug.v("return from IxdevoPaymentActivity")
        // Result codes other than OK and CANCELED are ignored. In that case the timer keeps
        // running and the status is left as it was.
        when (resultCode) {
            RESULT_OK -> {
                // With no result Intent, null is passed to setIxdevoPaidType.
                val ixdevoPayTypeStr = data?.getStringExtra("ARG_PAID_METHOD_TYPE_ID")
                presenter.setIxdevoPaidType(ixdevoPayTypeStr)
                processAfterIxdevoPaymentSuccess()
            }

            RESULT_CANCELED -> {
                Debug.v("cancel ixdevo payment")
                // On cancel the timer is stopped, the status becomes Failure and every entered
                // amount is cleared. The cashier must then enter the payment again.
                stopIxdevoDevicePaymentTimeoutThread()
                presenter.setIxdevoPaymentStatus(IxdevoUtil.IxdevoPaymentStatus.Failure)
                presenter.clearPaymentAmountAllMethod()
            }
        }
    }

    /**
     * Listeners are reassigned on each call, which replaces the previous ones instead of adding to
     * them.
     */
    private fun setupView() {
        // actionbar
        findViewById<TextView>(R.id.actionbar_back).setOnClickListener { finish() }
        // The edit action is shown only when RegiUtil.isFsr() is true.
        findViewById<TextView>(R.id.actionbar_payment_edit).visibility = if (RegiUtil.isFsr()) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.actionbar_payment_edit).setOnClickListener {
            setPaymentEditFragment()
            FirebaseMonitoring(Action.REFUND_DISCOUNT).track()
        }
        findViewById<TextView>(R.id.actionbar_text_payment_detail).text = presenter.getPaymentDetailText()
        findViewById<TextView>(R.id.actionbar_text_payment_sum).text = presenter.getRefundingAmountString()
        findViewById<TextView>(R.id.actionbar_text_payment_type).text = presenter.getPaymentTypeString()
        findViewById<CheckBox>(R.id.actionbar_payment_switch).visibility = presenter.getMultiPaymentSwitchVisibility()
        findViewById<TextView>(R.id.actionbar_payment_switch_label).visibility = presenter.getMultiPaymentSwitchVisibility()
        // Checks the box state after the click has toggled it. Checked switches the presenter and
        // the fragment to multi-payment, and unchecked switches both back to single payment.
        findViewById<CheckBox>(R.id.actionbar_payment_switch).setOnClickListener(object : OnMultiClickListener() {
            override fun onMultiClick(view: View) {
                if (findViewById<CheckBox>(R.id.actionbar_payment_switch).isChecked) {
                    presenter.setMultiPayment(true)
                    setupPaymentView(true)
                } else {
                    presenter.setMultiPayment(false)
                    setupPaymentView(false)
                }
            }
        })
        // payment
        findViewById<TextView>(R.id.payment_amount_type_label).text = presenter.getAmountTypeString()
        findViewById<Button>(R.id.footer_payment_button).setOnClickListener {
            // onClickCheckout may return at once when the button is disabled. The analytics event
            // is still tracked in that case.
            onClickCheckout()
            if (presenter.isRefund()) {
                FirebaseMonitoring(Action.REFUND_RETURN).track()
            } else {
                FirebaseMonitoring(Action.REFUND_PAYMENT).track()
            }
        }

        // footer
        updateChangeAmount(presenter.getChangeAmount())
        setEnabledPaymentButton(presenter.isValidPayment())
    }

    /**
     * The edit fragment is added over the payment root and put on the back stack, so pressing back
     * removes it and shows the payment screen again. Committing with state loss allowed avoids an
     * exception if the state has already been saved.
     */
    private fun setPaymentEditFragment() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val fragment = RefundPaymentEditFragment()
        presenter.updateRefundPaymentEditView(fragment)
        fragmentTransaction.add(R.id.payment_root, fragment, "RefundPaymentFragment")
        fragmentTransaction.addToBackStack("RefundPaymentFragment")
        fragmentTransaction.commitAllowingStateLoss()

    }

    private fun onClickCheckout() {
        // Ignores taps while the button is disabled. The button is disabled on the next line, so a
        // second tap cannot start the payment twice.
        if (isPaymentButtonUnclickable()) return

        setEnabledPaymentButton(false)

        when (presenter.getPaymentState()) {
            // A WARNING state first asks the cashier to confirm giving change.
            // ConfirmGiveChangeListener continues or re-enables the button from there.
            PaymentStateInfo.PaymentState.WARNING -> {
                DialogUtil.show(this@RefundPaymentActivity, DialogUtil.DIALOG_ID_CONFIRM_GIVE_CHANGE)
            }

            else -> {

                // compareTo ignores scale, so a change of 0.00 counts as no change. Any nonzero
                // value, positive or negative, counts as change.
                doIxdevoPaymentOrOther(presenter.getChangeAmount().compareTo(BigDecimal.ZERO) != 0)
            }
        }
    }

    /**
     * YeahKa端末決済を含む場合は端末決済を行い、それ以外は預り金決済または通常の決済を行う。
     * @param hasChange おつりが発生しているか
     */
    private fun doIxdevoPaymentOrOther(hasChange: Boolean) {
        when {
            // The terminal flow runs only when a Ixdevo method is included and the app runs on a
            // Ixdevo device. Otherwise the payment goes straight to deposit or direct payment with
            // printer setup.
            presenter.isPaymentIncludeIxdevo() && Ixdevo108Util.isIxdevoDevice() -> {
                doIxdevoDevicePayment(hasChange)
            }

            else -> {
                doDepositPaymentOrOther(hasChange, true)
            }
        }
    }

    /**
     * Also called by the presenter and by the retry and terminal-success paths. When any deposit
     * payment exists, that is requested first and the direct payment does not run here.
     */
    override fun doDepositPaymentOrOther(hasChange: Boolean, isPrinterInitialize: Boolean) {
        if (presenter.existDepositPay()) {
            depositPayment()
        } else {
            doPayment(hasChange, isPrinterInitialize)
        }
    }

    override fun startIxdevoPaymentActivity(visStoreId: String, ixdevoPaymentValue: BigDecimal, paymentMethod: IxdevoPaymentMethod) {
        // The order id comes from IxdevoPaymentPreference at launch time and is passed to the
        // terminal activity with the amount and method.
        val intent = IxdevoPaymentActivity.getStartIntent(this, visStoreId, ixdevoPaymentValue, paymentMethod, IxdevoPaymentPreference.getThirdOrderId())
        // The timer starts before the activity launches, so it covers the whole time spent on the
        // terminal screen.
        startIxdevo108PaymentTimeoutThread()
        startActivityForResult(intent, IxdevoPaymentActivity.REQUEST_CODE)
        overridePendingTransition(R.anim.anim_activity_slide_in_from_right, R.anim.anim_activity_slide_out_to_left)
    }

    override fun communicationError(e: Throwable) {
        // Connection failures show a generic dialog. The Throwable is not used here.
        DialogUtil.show(this, DialogUtil.DIALOG_ID_CONNECTION_ERROR)
    }

    override fun resultError(code: String, msg: String?) {
        DialogUtil.showIxdevoPaymentError(this, DialogUtil.DIALOG_ID_IXDEVO_PAY_ERROR_GENERAL, code, msg)
    }

    override fun responseErrorGeneral(code: String, msg: String?) {
        DialogUtil.showIxdevoPaymentError(this, DialogUtil.DIALOG_ID_IXDEVO_PAY_ERROR_GENERAL, code, msg)
    }

    override fun cancelErrorPayComplete() {
        DialogUtil.showIxdevoPaymentError(this, DialogUtil.DIALOG_ID_IXDEVO_PAY_CANCEL_ERROR_1)
    }

    override fun cancelErrorRetry(code: String, msg: String?) {
        // The message is passed twice for the retry cancel error, unlike the other terminal error
        // dialogs.
        DialogUtil.showIxdevoPaymentError(this, DialogUtil.DIALOG_ID_IXDEVO_PAY_CANCEL_ERROR_2, code, msg, msg)
    }

    override fun responseErrorInvalid(code: String, msg: String?) {
        DialogUtil.showIxdevoPaymentError(this, DialogUtil.DIALOG_ID_IXDEVO_PAY_ERROR_INVALID, code, msg)
    }

    override fun responseErrorAccount(code: String, msg: String?) {
        DialogUtil.showIxdevoPaymentError(this, DialogUtil.DIALOG_ID_IXDEVO_PAY_ERROR_ACCOUNT, code, msg)
    }

    /**
     * Used when the multi-payment switch changes. A new fragment replaces the old one, and the
     * presenter must get the new view or it would keep writing to the discarded one.
     */
    override fun setupPaymentView(isMultiPayment: Boolean) {
        val paymentView = setupFragment(isMultiPayment)
        presenter.setRefundPaymentView(paymentView)
    }

    private fun startIxdevo108PaymentTimeoutThread() {
        Debug.v("start ixdevo timeout thread!")
        // While one timeout is pending, further calls do nothing, so the 90 seconds are not
        // restarted.
        if (ixdevoTimeoutTask == null) {
            val task = Runnable {
                showIxdevoDeviceTimeoutDialog()
            }
            ixdevoTimeoutTask = task
            ixdevoTimeoutHandler.postDelayed(task, IXDEVO108_PAYMENT_TIMEOUT)
        }
    }

    /**
     * On timeout the progress dialog and open dialogs are closed, and the cashier is told the
     * result is unconfirmed instead of being left waiting on the terminal screen.
     */
    private fun showIxdevoDeviceTimeoutDialog() {
        IxdevoProgressUtil.closeProgressDialog()
        // Clears the task reference so a later payment can start a fresh timer.
        stopIxdevoDevicePaymentTimeoutThread()
        DialogUtil.dismiss(supportFragmentManager, 349)
        DialogUtil.dismiss(supportFragmentManager, 358)
        DialogUtil.showIxdevoPaymentUnconfirmedDialog(this, null, DialogUtil.DIALOG_ID_PAYMENT_RESULT_UNCONFIRMED)
    }

    private fun stopIxdevoDevicePaymentTimeoutThread() {
        Debug.v("stop ixdevo timeout thread!")
        // Safe to call more than once. Once the task is null, the call only logs.
        if (ixdevoTimeoutTask == null) {
            return
        } else {
            ixdevoTimeoutTask?.let {
                ixdevoTimeoutHandler.removeCallbacks(it)
                ixdevoTimeoutTask = null
            }
        }
    }

    private fun doIxdevoDevicePayment(hasChange: Boolean) {
        presenter.doIxdevoDevicePayment(hasChange)
    }

    private fun depositPayment() {
        presenter.requestDepositPayment()
    }

    /**
     * 入力された金額と決済方法で直接決済を行う
     * @param hasChange おつりが発生するかどうか
     */
    override fun doPayment(hasChange: Boolean, isPrinterInitialize: Boolean) {

        // The refund is saved before the receipt is printed and before the next screen opens. Its
        // amounts feed the intents and the customer display below.
        val saveRefundData = presenter.saveRefundData(hasChange)
        presenter.printRefundReceipt()

        // 返品以外はビープ音を鳴らす
        if (!presenter.isRefund()) {
            val ixdevoPayType = presenter.getIxdevoPayType()
            when (ixdevoPayType) {
                PaymentMethodData.IxdevoPayType.WeChat, PaymentMethodData.IxdevoPayType.Alipay -> {
                    // WeChat and Alipay announce the amount entered for their method, played with
                    // the bell and a method-specific sound. All other pay types play the bell
                    // alone.
                    SoundUtil.playCheckAnnounce(
                        this,
                        presenter.getInputAmount(ixdevoPayType.regiPayMethodId),
                        *if (ixdevoPayType == PaymentMethodData.IxdevoPayType.WeChat) {
                            intArrayOf(R.raw.payment_bell, R.raw.check_announce_wechat)
                        } else {
                            intArrayOf(R.raw.payment_bell, R.raw.check_announce_alipay)
                        }
                    )
                }
                else -> {
                    SoundUtil.play(this@RefundPaymentActivity, R.raw.payment_bell)
                }
            }
        }

        // Any stored offline data is sent in the background after the local save.
        SendOfflineDataUtil.sendTargetDataBackground()

        val intent: Intent
        if (hasChange) {
            // The amount shown is the payment plus the settle amount, rounded by CurrencyUtil. For
            // example, 1000 paid plus 200 settled is shown as 1200 next to the saved change.
            val paymentAmount = CurrencyUtil.getCurrencyBigDecimal(saveRefundData.paymentAmount.add(saveRefundData.settleAmount))
            intent = FinPaymentActivity.getStartIntent(
                context = this,
                visStoreId = null,
                isSplitMode = false,
                change = saveRefundData.change,
                orderAmount = saveRefundData.correctionAmount,
                paymentAmount = paymentAmount,
                isFromRefund = true,
                receiptNo = presenter.getReceiptId()
            )
        } else {
            // With no change, the flow goes straight to the voucher for this receipt.
            intent = VoucherActivity.getStartIntent(this, presenter.getReceiptId())
        }
        startActivity(intent)
        // Tells the caller the payment finished before this screen closes.
        setResult(RESULT_OK)

        finish()

        // The customer display is updated after finish() is called, but it does not depend on this
        // activity's views. It is shown only when the customer paid.
        if (!presenter.isRefund()) {
            CustomerDisplayManager.getInstance().show(
                CustomerDisplayManager.ScreenType.PAYMENT_COMPLETE
            ).apply {
                setTotalAmount(saveRefundData.orderAmount)
                setChangeAmount(saveRefundData.paymentAmount, saveRefundData.change)
            }
        }
    }

    override fun updateChangeAmount(amount: BigDecimal) {
        // The presenter rechecks the payment state on every amount update, so onClickCheckout sees
        // a current state.
        presenter.checkPaymentState()
        findViewById<TextView>(R.id.payment_amount_number).text = RegiTextUtil.getAmountTextNotSpaceValue(amount)
        // Zero or positive amounts are drawn in black and negative ones in the warning colour. For
        // example, -50 is shown in bittersweet.
        if (amount.compareTo(BigDecimal.ZERO) >= 0) {
            findViewById<TextView>(R.id.payment_amount_type_label).setTextColor(ContextCompat.getColor(this, R.color.text_color_black))
            findViewById<TextView>(R.id.payment_amount_number).setTextColor(ContextCompat.getColor(this, R.color.text_color_black))
        } else {
            findViewById<TextView>(R.id.payment_amount_type_label).setTextColor(ContextCompat.getColor(this, R.color.text_color_bittersweet))
            findViewById<TextView>(R.id.payment_amount_number).setTextColor(ContextCompat.getColor(this, R.color.text_color_bittersweet))

        }

    }

    override fun updateRefundBaseView() {
        setupView()
    }

    override fun setEnabledPaymentButton(isEnabled: Boolean) {
        findViewById<Button>(R.id.footer_payment_button).isEnabled = isEnabled
    }

    override fun showProgress(tag: String) {
        DialogUtil.show(this, DialogUtil.DIALOG_ID_LOADING, tag)
    }

    override fun hideProgress(tag: String) {
        DialogUtil.dismiss(supportFragmentManager, tag)
    }

    /**
     * The new fragment replaces whatever is held under FRAGMENT_TAG in the list container. The
     * commit is asynchronous, so the returned view may not be attached yet.
     */
    private fun setupFragment(isMultiPayment: Boolean): RefundPaymentContract.RefundPaymentView {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // A new fragment replaces any existing one under FRAGMENT_TAG so the requested mode applies.
        val refundPaymentFragment = RefundPaymentFragment.newInstance(isMultiPayment)
        fragmentTransaction.replace(R.id.payment_list_fragment_content, refundPaymentFragment, FRAGMENT_TAG)
        fragmentTransaction.commit()
        return refundPaymentFragment
    }

    /**
     * Member lookup results are passed to the presenter with their referrer.
     */
    override fun setMemberInfo(memberData: MemberData?, couponItems: Array<CouponItem>?, referrer: String) {
        presenter.updateMemberData(memberData, couponItems, referrer)
    }

    private fun isPaymentButtonUnclickable(): Boolean {
        return !findViewById<Button>(R.id.footer_payment_button).isEnabled
    }

    override fun getListener(fragment: DialogFragment, dialogId: Int, arguments: Bundle?): AbstractAlertDialogFragment.Listener? {
        // Picks a listener by dialog id. For the system and member error dialogs, the dialog's tag
        // decides whether to retry the deposit or leave the screen. Other tags and ids get no
        // listener.
        return when (dialogId) {
            DialogUtil.DIALOG_ID_UNDER_MAINTENANCE, DialogUtil.DIALOG_ID_SYSTEM_ERROR,
            DialogUtil.DIALOG_ID_MEMBER_SYSTEM_ERROR_401, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_ERROR_404, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_ERROR_429, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_CONNECTION_TIMEOUT, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_CONNECTION_ERROR,
            DialogUtil.DIALOG_ID_MEMBER_SYSTEM_CONNECTION_TIMEOUT_CRM, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_CONNECTION_ERROR_CRM, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_ERROR_429_CRM -> {
                when (fragment?.tag) {
                    "TAG_DEPOSIT_PAYMENT" -> DepositRetryDialogListener()
                    "TAG_SEARCH_MEMBER" -> MemberSearchErrorDialogListener()
                    else -> null
                }
            }
            DialogUtil.DIALOG_ID_CONFIRM_GIVE_CHANGE -> ConfirmGiveChangeListener()
            else -> null
        }
    }

    private inner class DepositRetryDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // A retry uses the change choice saved earlier and always asks for printer
            // initialisation.
            this@RefundPaymentActivity.doDepositPaymentOrOther(presenter.getPayChangeOtherThanCash(), true)
        }
    }

    private inner class ConfirmGiveChangeListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // Confirming records that change is paid by something other than cash, then continues
            // the checkout with change.
            presenter.setPayChangeOtherThanCash(true)
            doIxdevoPaymentOrOther(true)
        }

        override fun onNegativeButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // If the state has become AVAILABLE, choosing negative does nothing.
            if (presenter.getPaymentState() == PaymentStateInfo.PaymentState.AVAILABLE) return

            presenter.setPayChangeOtherThanCash(false)
            doIxdevoPaymentOrOther(false)
        }

        override fun onNeutralButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // Neutral and cancel stop the checkout. They re-enable the button from the presenter's
            // validity check, since onClickCheckout disabled it.
            setEnabledPaymentButton(presenter.isValidPayment())
        }

        override fun onCancel(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            setEnabledPaymentButton(presenter.isValidPayment())

        }
    }

    private inner class MemberSearchErrorDialogListener : AbstractAlertDialogFragment.BaseListener() {
        /**
         * A member search error closes this screen on both positive and cancel, returning to the
         * previous activity.
         */
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            Debug.log("back to RefundOrderActivity")
            finish()
        }

        override fun onCancel(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            Debug.log("back to RefundOrderActivity")
            finish()
        }
    }

    companion object {
        /**
         * The terminal payment timeout is 90,000 ms, which is 90 seconds.
         */
        private const val IXDEVO108_PAYMENT_TIMEOUT = 90000L

        /**
         * Tag of the payment list fragment, used so setupFragment replaces the same fragment each
         * time.
         */
        private const val FRAGMENT_TAG = "RefundPaymentActivity"

        /**
         * These keys are shared by getStartIntent and onCreate and must stay the same in both.
         */
        private const val KEY_CORRECT = "KEY_CORRECT"
        private const val KEY_REFUNDING = "KEY_REFUNDING"
        private const val KEY_VISSTORE_ID = "KEY_VISSTORE_ID"
        private const val KEY_REFUND_ID = "KEY_REFUND_ID"
        private const val KEY_REASON = "KEY_REASON"
        private const val KEY_REGI_PERSON = "KEY_REGI_PERSON"
        private const val KEY_TAKEOUT_DATA = "KEY_TAKEOUT_DATA"
        private const val KEY_SERVICE_FEE_AMOUNT = "KEY_SERVICE_FEE_AMOUNT"
        private const val KEY_TAX_TYPE = "KEY_TAX_TYPE"
        private const val KEY_TAX_RATE = "KEY_TAX_RATE"
        private const val KEY_TAX_AMOUNT = "KEY_TAX_AMOUNT"

        /**
         * Builds the Intent that onCreate reads. Each numeric extra is required there, and reason,
         * person and takeout data may be null when they are put into the Intent.
         */
        fun getStartIntent(
            context: Context,
            correctAmount: BigDecimal,
            refundingAmount: BigDecimal,
            visStoreId: String,
            refundId: String,
            reason: String?,
            regiPerson: RegiPersonData?,
            takeoutData: RefundTakeoutData?,
            serviceFeeAmount: BigDecimal,
            taxType: Int,
            taxRate: BigDecimal,
            taxAmount: BigDecimal
        ): Intent {
            val intent = Intent(context, RefundPaymentActivity::class.java)
            intent.putExtra(KEY_CORRECT, correctAmount)
            intent.putExtra(KEY_REFUNDING, refundingAmount)
            intent.putExtra(KEY_VISSTORE_ID, visStoreId)
            intent.putExtra(KEY_REFUND_ID, refundId)
            intent.putExtra(KEY_REASON, reason)
            intent.putExtra(KEY_REGI_PERSON, regiPerson)
            intent.putExtra(KEY_TAKEOUT_DATA, takeoutData)
            intent.putExtra(KEY_SERVICE_FEE_AMOUNT, serviceFeeAmount)
            intent.putExtra(KEY_TAX_TYPE, taxType)
            intent.putExtra(KEY_TAX_RATE, taxRate)
            intent.putExtra(KEY_TAX_AMOUNT, taxAmount)
            return intent
        }



    }
}
