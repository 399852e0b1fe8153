/*
 * Runs the full-service payment screen: it is opened with an intent that carries the store id, a
 * rendering-time monitor bundle, a start timestamp and an optional member, and on resume it
 * records the store, logs the render time once and applies the member. Action-bar taps go back,
 * open the edit fragment or change the cashier, and the footer prints a bill. When Ixdevo is
 * bound, printing goes through a selection dialog, and its item clicks set isSelectedIxdevoPay for
 * the positive button to read. An Ixdevo bill first requests a QR code, keeps the amount in
 * paymentAmountStored, then prints with the request data built from the reply. getListener routes
 * dialog callbacks to the inner listener classes, and completePayment picks the next screen.
 */
package com.lorbevex.pos.ui.activity.fsr

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.analytics.Page
import com.lorbevex.pos.dao.preference.IxdevoPaymentPreference
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.IxdevoPaymentRequestHistDao
import com.lorbevex.pos.io.dto.MemberData
import com.lorbevex.pos.io.dto.IxdevoPaymentParam
import com.lorbevex.pos.io.dto.IxdevoPaymentRequestData
import com.lorbevex.pos.io.retrofit.constant.IxdevoPayType
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.preference.dao.PaymentVisStoreDao
import com.lorbevex.pos.presenter.PaymentPresenter
import com.lorbevex.pos.ui.BaseFragmentActivity
import com.lorbevex.pos.ui.DashboardActivity
import com.lorbevex.pos.ui.activity.BasePaymentActivity
import com.lorbevex.pos.ui.activity.FinPaymentActivity
import com.lorbevex.pos.ui.activity.IxdevoGetQrCodeListener
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment
import com.lorbevex.pos.ui.fragment.PaymentEditFragment
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.DisplayUtil
import com.lorbevex.pos.util.LocalBroadcastUtil
import com.lorbevex.pos.util.Monitoring
import com.lorbevex.pos.util.SendOfflineDataUtil
import com.lorbevex.pos.util.TimeUtil
import com.lorbevex.pos.util.IxdevoUtil
import com.lorbevex.pos.util.ixdevo108.Ixdevo108PaymentUtil
import com.lorbevex.pos.util.ixdevo108.IxdevoProgressUtil
import com.lorbevex.pos.ixdevo.PaymentStatusCheckTask
import com.lorbevex.pos.ixdevo.QrCodeCallback
import java.math.BigDecimal

/**
 * Implements EditFragmentListener so that the edit fragment added by setPaymentEditFragment can
 * call onEditFinish when editing ends.
 */
class FsrPaymentActivity : BasePaymentActivity(), PaymentEditFragment.EditFragmentListener {

    companion object {
        private const val KEY_MONITOR_PARAM = "key_monitor_param"
        private const val KEY_START_TIME = "key_start_time"
        private const val KEY_MEMBER = "key_member"

        @JvmStatic
        @JvmOverloads
        fun getStartIntent(context: Context, visStoreId: String, startFrom: String, isPrint: Boolean, member: MemberData? = null): Intent {
            return Intent(context, FsrPaymentActivity::class.java).apply {
                putExtra("xtra_vis_store_id", visStoreId)
                val monitorParam = Monitoring.createPaymentScreenRenderingTime(startFrom, isPrint, visStoreId)
                putExtra(KEY_START_TIME, TimeUtil.getUTC())
                putExtra(KEY_MONITOR_PARAM, monitorParam)
                putExtra(KEY_MEMBER, member)
            }
        }
    }

    /**
     * Non-null only until the first onResume logs it, so the render time is reported once per
     * activity instance.
     */
    private var renderingTimeParam: Bundle? = null
    /**
     * Set by item clicks in the bill-selection dialog and reset each time that dialog opens. The
     * dialog's positive button reads it to choose between a normal bill and an Ixdevo bill.
     */
    private var isSelectedIxdevoPay = false
    /**
     * Holds the Ixdevo amount as a string between startIxdevo and the QR response, and is set back
     * to null once the request data is built.
     */
    private var paymentAmountStored : String? = null
    /**
     * Read once in onCreate and applied on every resume.
     */
    private var memberFromIntent: MemberData? = null
    override fun getContentView(): Int = R.layout.activity_fsr_payment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        renderingTimeParam = intent.getBundleExtra(KEY_MONITOR_PARAM)
        // The safe cast leaves this null when the extra is absent or is not a MemberData.
        memberFromIntent = intent.getSerializableExtra(KEY_MEMBER) as? MemberData
    }

    override fun onResume() {
        super.onResume()
        PaymentVisStoreDao.putVisStoreId(visStoreId)
        if (isVarietyPayment) FirebaseMonitoring(Page.FSRV2_MULTIPUL_PAYMENT_METHOD214).track()
        else FirebaseMonitoring(Page.FSRV2_PAYMENT_METHOD204).track()
        // Copied to a local so the null check and the later use see the same value.
        val renderingTimeParam = this.renderingTimeParam
        if (renderingTimeParam != null) {
            // Elapsed value is the current UTC minus the start time from the intent. For example,
            // a start of 1000 and a current value of 1450 give 450. A missing extra defaults to 0,
            // which makes the result the whole current UTC value.
            val ms = TimeUtil.getUTC() - intent.getLongExtra(KEY_START_TIME, 0L)
            Monitoring.logPaymentScreenRenderingTime(ms, renderingTimeParam)
            this.renderingTimeParam = null
        }
        // Runs on every resume, so the member from the intent is set again after each return to
        // this screen.
        memberFromIntent?.let {
            setMemberInfo(it, null, "ls")
        }
    }

    override fun onBackPressed() {
        Debug.v("onBackPressed")
        // Uses the same tag that setPaymentEditFragment adds the fragment under. While the
        // fragment is present, back only ends editing and the screen stays open.
        val fragment = supportFragmentManager.findFragmentByTag("PaymentEditFragment") as PaymentEditFragment?
        if (fragment != null) {
            fragment.editFinish()
            FirebaseMonitoring(Action.FSRV2_BACK215).track()
        }
        else {
            // Split mode is cleared before the activity closes, so the presenter leaves in
            // non-split mode.
            paymentPresenter.setNonSplitMode()
            FirebaseMonitoring(Action.FSRV2_BACK205).track()
            super.onBackPressed()
        }
    }

    override fun setActionBarContent() {
        super.setActionBarContent()
        findViewById<TextView>(R.id.actionbar_table_name).setText(paymentPresenter.getTableName())
        // Goes through onBackPressed, so an open edit fragment is closed instead of leaving the
        // screen.
        findViewById<TextView>(R.id.actionbar_table_name).setOnClickListener {
            FirebaseMonitoring(Action.FSRV2_BACK205).track()
            onBackPressed()
        }
        findViewById<TextView>(R.id.actionbar_payment_edit).setOnClickListener {
            FirebaseMonitoring(Action.FSRV2_SPLIT_ACCOUNT_AND_DISCOUNT212).track()
            setPaymentEditFragment()
        }
        findViewById<TextView>(R.id.actionbar_cashier).setText(paymentPresenter.getRegiPersonName())
        findViewById<TextView>(R.id.actionbar_cashier).setOnClickListener {
            FirebaseMonitoring(Action.FSRV2_REGI_PERSON_LIST220).track()
            showSelectPersonDialog()
        }
    }

    private fun showSelectPersonDialog() {
        FirebaseMonitoring(Page.FSRV2_REGI_PERSON_LIST223).track()
        // SelectRegiPersonDialogListener passes the tapped position straight to changeRegiPerson,
        // so this array's order must match the presenter's list of people.
        DialogUtil.showWithCustomItems(this, DialogUtil.DIALOG_ID_SELECT_REGI_PERSON, AllMasterCache.getRegiPersonStringArray())
    }

    override fun setFooterButton() {
        // The printer check is made when the footer is set up, not at click time. A later change
        // in printer settings keeps the listener chosen here.
        if (paymentPresenter.hasPrinterSettings()) {
            findViewById<Button>(R.id.footer_print_button).setOnClickListener {
                FirebaseMonitoring(Action.FSRV2_BILLING210).track()
                printPaymentBill()
            }
        } else {
            findViewById<Button>(R.id.footer_print_button).setOnClickListener {
                FirebaseMonitoring(Action.FSRV2_BILLING210).track()
                showNoPrinterSettingDialog()
            }
        }
    }

    private fun showNoPrinterSettingDialog() {
        DialogUtil.show(this, DialogUtil.DIALOG_ID_NO_PRINTER_SETTING)
    }

    private fun printPaymentBill() {
        FirebaseMonitoring(Action.FSR_PAYMENT_BILL_RECEIPT).track()
        FirebaseMonitoring(Action.FSRV2_BILLING210).track()
        // When Ixdevo is bound, dialog 331 lets the user choose a normal bill or a Ixdevo bill.
        // Variety payment bills only the unpaid remainder, while other payments bill the whole
        // order total.
        if (IxdevoUtil.isBindIxdevo()) {
            val paymentAmount: BigDecimal
            val usePaymentExceptIxdevo: Boolean
            // usePaymentExceptIxdevo comes from the presenter only in variety mode and is always
            // false otherwise.
            if (isVarietyPayment) {
                paymentAmount = paymentPresenter.getNotPaidAmount()
                usePaymentExceptIxdevo = paymentPresenter.usePaymentExceptIxdevo()
            } else {
                paymentAmount = paymentPresenter.getOrderTotalAmount()
                usePaymentExceptIxdevo = false
            }
            // The choice is reset here, so the dialog prints a normal bill unless the Ixdevo item
            // is tapped again.
            isSelectedIxdevoPay = false
            // The dialog shows the amount converted by getIxdevoPaymentAmount. Its buttons and
            // items are handled by SelectPaymentBillDialogListener.
            DialogUtil.showSelectPaymentBillDialog(this, DialogUtil.DIALOG_ID_SELECT_PAYMENT_BILL,
                null, IxdevoUtil.getIxdevoPaymentAmount(paymentAmount),
                usePaymentExceptIxdevo, paymentPresenter.haveProcessingOrder(), paymentPresenter.isSplitMode())
        }
        else {
            // Without a Ixdevo binding, the bill is printed directly with any valid stored request
            // for this store.
            val ixdevoRequest = IxdevoUtil.getValidIxdevoPaymentRequestData(visStoreId)
            paymentPresenter.printPaymentBill(ixdevoRequest)
        }
    }

    /**
     * Returns the next screen's intent rather than starting it.
     */
    override fun completePayment(): Intent {
        // This runs before the next screen is chosen, so the Ixdevo request history is updated on
        // both paths.
        DaoFactory.getDao(IxdevoPaymentRequestHistDao::class.java).setVisStoreStatus(paymentPresenter.getInProgressVisStoreId(), 1)
        // The change, order amount and payment amount are read once and used for both the next
        // screen and the customer display.
        val checkHistData = paymentPresenter.checkHistData
        val change = checkHistData.change
        val orderAmount = checkHistData.orderAmount
        val paymentAmount = checkHistData.paymentAmount

        val intent: Intent
        // On this path isSplitMode and getRemainingTotalAmount are read into the intent before
        // setNonSplitMode clears the mode. Reversing the order would pass non-split values.
        if (paymentPresenter.isShowPaymentCompleteScreen()) {
            intent = FinPaymentActivity.getStartIntent(this, visStoreId,
                paymentPresenter.isSplitMode(), change, orderAmount, paymentAmount, paymentPresenter.getRemainingTotalAmount())
            paymentPresenter.setNonSplitMode()
        }
        else {
            // Dashboard path: sends offline data and logs in the background, shows a completion
            // toast, then returns to the dashboard.
            SendOfflineDataUtil.sendTargetDataBackground()
            AnalyticsLog.sendAllLogs()
            DisplayUtil.showActionCompleteToast(this, R.string.complete, Toast.LENGTH_LONG)
            intent = DashboardActivity.getStartIntent(this)
            // Assigning flags replaces any flags the intent already had. CLEAR_TOP removes the
            // activities above an existing dashboard instance.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        // Runs on both paths with the amounts read above.
        showCustomerDisplayPaymentResult(orderAmount, paymentAmount, change)
        // The update message uses the store id from checkHistData, not this screen's visStoreId.
        LocalBroadcastUtil.broadcastDashboardUpdateMessage(checkHistData.visStoreId)
        return intent
    }

    override fun goBackToTopPage() {
        // Unlike completePayment, this dashboard intent gets no CLEAR_TOP flag.
        startActivity( DashboardActivity.getStartIntent( this ) )
    }

    private fun setPaymentEditFragment() {
        // The tag and back-stack name must match the lookup in onBackPressed.
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved.
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.payment_root,
            PaymentEditFragment.newInstance(visStoreId, paymentPresenter.getVisStoreNum()),
            "PaymentEditFragment")
        fragmentTransaction.addToBackStack("PaymentEditFragment")
        fragmentTransaction.commitAllowingStateLoss()
    }

    override val presenter: PaymentPresenter get() = paymentPresenter

    override fun onEditFinish() {
        // The order-updated dialog is shown only in variety mode when some method already holds an
        // amount and no member is set. The views below are refreshed in every case.
        if (isVarietyPayment && paymentPresenter.hasAmountAnyPaymentMethod() && paymentPresenter.memberData == null)
            DialogUtil.show(this, DialogUtil.DIALOG_ID_ORDER_UPDATED)
        updateAllView()
        // In split mode the action bar shows the order count next to the processing-order count.
        // Otherwise that view is hidden.
        if (paymentPresenter.isSplitMode()) {
            findViewById<TextView>(R.id.actionbar_select_item_number).visibility = View.VISIBLE
            findViewById<TextView>(R.id.actionbar_select_item_number).text = getString(R.string.payment_select_item_number, paymentPresenter.getOrderNum(), paymentPresenter.getProcessingOrderNum())
        }
        else {
            findViewById<TextView>(R.id.actionbar_select_item_number).visibility = View.GONE
        }
        // The payment list is rebuilt with the current variety flag, so method amounts match the
        // edited order.
        setPaymentListFragment(isVarietyPayment)
        showCustomerDisplayOrder()
    }

    override fun printMenu() {
        // unnecessary for FSR
    }

    override fun getListener(fragment: DialogFragment, dialogId: Int, arguments: Bundle?): AbstractAlertDialogFragment.Listener? {
        // The base class gets the first chance. Only dialog ids it does not handle reach the when
        // below, and unmatched ids that are not printer errors get null.
        val listener = super.getListener(fragment, dialogId, arguments)
        if (listener != null) return listener

        return when (dialogId) {
            DialogUtil.DIALOG_ID_SELECT_REGI_PERSON -> SelectRegiPersonDialogListener();
            DialogUtil.DIALOG_ID_PAYMENT_SUCCESS_ALERT -> PaymentSuccessDialogListener()
            DialogUtil.DIALOG_ID_SELECT_PAYMENT_BILL -> SelectPaymentBillDialogListener()
            else -> if (DialogUtil.isPrinterErrorDialogId(dialogId)) PrinterErrorDialogListener() else null
        }
    }

    private inner class SelectRegiPersonDialogListener : AbstractAlertDialogFragment.BaseListener() {
        /**
         * which is the tapped position in the array from AllMasterCache.getRegiPersonStringArray.
         */
        override fun onItemClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?, which: Int) {
            FirebaseMonitoring(Action.FSRV2_REGI_PERSON224).track()
            val data = paymentPresenter.changeRegiPerson(which)
            // The action bar shows the name returned by the presenter after the change.
            findViewById<TextView>(R.id.actionbar_cashier).setText(data.regiPersonName)
        }
        override fun onCancel(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            super.onCancel(fragment, dialogId, arguments)
            FirebaseMonitoring(Action.FSRV2_CANCEL225).track()
        }
    }

    private inner class PrinterErrorDialogListener : AbstractAlertDialogFragment.BaseListener() {

        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // Only the reprint variants of the printer-error dialogs reprint, and only when the
            // dialog carries arguments that hold the printer setting.
            if (DialogUtil.isPrinterErrorDialogWithReprint(dialogId) && arguments != null) {
                reprintPaymentBill(arguments.getSerializable("error_printer_setting") as PrinterSetting)
            }
        }
    }

    private inner class SelectPaymentBillDialogListener : AbstractAlertDialogFragment.BaseListener() {

        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            FirebaseMonitoring(Action.FSR_PAYMENT_BILL_RECEIPT_DIALOG_PRINT).track()
            FirebaseMonitoring(Action.FSRV2_BILLING210).track()
            // The flag reflects the last item tapped since printPaymentBill reset it.
            if (isSelectedIxdevoPay) {
                // All method amounts are cleared and "001" is set to zero before the QR request,
                // so the bill carries only the Ixdevo amount.
                paymentPresenter.clearPaymentAmountAllMethod()
                paymentListFragment.setDefaultPaymentMethod()
                paymentPresenter.setPaymentAmount("001", BigDecimal.ZERO)
                startIxdevo()
            } else {
                // This call passes null as a second argument, unlike the one-argument call in
                // printPaymentBill.
                val ixdevoRequest = IxdevoUtil.getValidIxdevoPaymentRequestData(visStoreId , null)
                paymentPresenter.printPaymentBill( ixdevoRequest )
            }
        }

        override fun onNegativeButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            FirebaseMonitoring(Action.FSR_PAYMENT_BILL_RECEIPT_DIALOG_CANCEL).track()
            FirebaseMonitoring(Action.FSRV2_CLOSE260).track()
        }

        override fun onItemClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?, which: Int) {
            // which is compared with view ids here, not list positions. Any other id leaves the
            // flag as it was.
            when (which) {
                R.id.payment_bill_normal -> {
                    isSelectedIxdevoPay = false
                    FirebaseMonitoring(Action.FSR_PAYMENT_BILL_PRINT_NORMAL_RECEIPT).track()
                }
                R.id.payment_bill_ixdevo -> {
                    isSelectedIxdevoPay = true
                    FirebaseMonitoring(Action.FSR_PAYMENT_BILL_PRINT_IXDEVO_RECEIPT).track()
                }
            }
        }
    }

    /**
     * Prints a bill for the order id given at construction when a QR string arrives. A null QR
     * shows the not-available dialog, and an error shows the connection-error dialog.
     */
    private inner class Callback(private val orderId: String) : QrCodeCallback {

        override fun getQrCode(qr: String?) {
            if (qr != null)
                printPaymentBill(orderId, qr, 1)
            else
                DialogUtil.show(this@FsrPaymentActivity, DialogUtil.DIALOG_ID_NOT_AVAILABLE_QR_CODE)
        }

        override fun onError(e: Throwable) {
            DialogUtil.show(this@FsrPaymentActivity, DialogUtil.DIALOG_ID_CONNECTION_ERROR)
        }
    }

    private fun reprintPaymentBill(printerSetting: PrinterSetting) {
        // The screen state is returned to DEFAULT before the reprint starts.
        changeState(BaseFragmentActivity.State.DEFAULT)
        AnalyticsLog.i("Print table receipt.")
        paymentPresenter.reprintPaymentBill(printerSetting)
    }

    private fun startIxdevo() {
        var paymentAmount: BigDecimal
        // Uses the same amount rule as printPaymentBill: the unpaid remainder in variety mode,
        // otherwise the order total.
        if (isVarietyPayment) paymentAmount = paymentPresenter.getNotPaidAmount()
        else paymentAmount = paymentPresenter.getOrderTotalAmount()
        val paymentAmountNumber = IxdevoUtil.getIxdevoPaymentAmount(paymentAmount)

        // When getIxdevoPaymentAmount returns less than 100, no request is made and nothing is
        // shown.
        if (paymentAmountNumber >= 100) {
            // The amount is kept as a string until the QR response arrives, because
            // printPaymentBillByIxdevoData reads it then.
            paymentAmountStored = paymentAmountNumber.toString()
            // The client order id is derived from the store id, saved as the third order id in
            // preferences, and sent in the QR request.
            val clientId = IxdevoUtil.getClientOrderIdFromVisStoreId(visStoreId)
            IxdevoPaymentPreference.setThirdOrderId(clientId)
            showIxdevoRequestInProgress()
            // The request gets the full BigDecimal amount, while the converted number is kept only
            // in paymentAmountStored.
            val paymentParams = IxdevoPaymentParam("get_tdcode", clientId, IxdevoPayType.Wechat, paymentAmount)
            val params = Ixdevo108PaymentUtil.createPayParams(paymentParams)
            // Every listener callback closes the progress dialog first, so it never stays open
            // after a reply or a failure.
            Ixdevo108PaymentUtil.getQrCodeFromIxdevo(visStoreId, params , object:  IxdevoGetQrCodeListener {
                override fun getQrCode(orderId: String, qrCode: String) {
                    IxdevoProgressUtil.closeProgressDialog()
                    printPaymentBill(orderId, qrCode, 5)
                }

                override fun ixdevoOnError(errorCode: String?, errorMsg: String?) {
                    IxdevoProgressUtil.closeProgressDialog()
                    DialogUtil.showIxdevoErrorDialog( this@FsrPaymentActivity, null, errorCode, errorMsg )
                }

                override fun communicationError( e: Throwable) {
                    IxdevoProgressUtil.closeProgressDialog()
                    DialogUtil.show( this@FsrPaymentActivity, DialogUtil.DIALOG_ID_CONNECTION_ERROR)
                }
            } )
        }
    }

    private fun showIxdevoRequestInProgress() {
        val title = getString(R.string.ixdevo_progress_dialog_title)
        val msg = getString(R.string.ixdevo_progress_dialog_msg)
        IxdevoProgressUtil.showProgressDialog( this, title, msg )
    }

    private fun printPaymentBill(orderId: String, payUrl: String, payType: Int) {
        Debug.v("print qrcode: $payUrl")
        // orderId is passed as both the order id and the third order number.
        printPaymentBillByIxdevoData(orderId, orderId, payUrl, payType)
    }

    private fun printPaymentBillByIxdevoData(orderId: String, thirdOrderNo: String, payUrl: String, payType: Int) {
        // Builds the request data from the amount stored by startIxdevo, together with the order
        // ids and QR URL.
        val ixdevoRequest =
            IxdevoUtil.parseIxdevoSdkIntent(
                orderId,
                paymentAmountStored,
                thirdOrderNo,
                payUrl,
                104
            )
        // Cleared right after use, so a later response cannot build a request from an earlier
        // amount.
        paymentAmountStored = null
        printPaymentBillByIxdevoData( ixdevoRequest )
    }

    private fun printPaymentBillByIxdevoData(ixdevoPaymentRequestData: IxdevoPaymentRequestData?) {
        // Non-null data is saved to the request history and the status check task is started
        // before the bill prints.
        if (ixdevoPaymentRequestData != null) {
            DaoFactory.getDao( IxdevoPaymentRequestHistDao::class.java)
                .addIxdevoPaymentRequestHist(ixdevoPaymentRequestData)

            //start payment status check task
            PaymentStatusCheckTask.getInstance()!!.start()
        }
        // Printing happens whether or not request data was built.
        paymentPresenter.printPaymentBill(ixdevoPaymentRequestData)
    }

    private inner class PaymentSuccessDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            val payType = arguments?.getString("IXDEVO_AUTO_PAY_TYPE")
            // The pay type is null when the dialog has no arguments. Both the type and the
            // auto-pay flag are set before onIxdevoPaymentSuccess runs.
            paymentPresenter.setIxdevoPaidType(payType)
            // The auto-pay flag is set after the paid type and before the success handler, as the
            // existing comment requires.
            paymentPresenter.setAutoPayFlag(true)
            paymentPresenter.onIxdevoPaymentSuccess()
        }
    }

    /**
     * A no-op override, so this screen never saves KDS data.
     */
    override fun saveKdsData() {
        // No need for FSR
    }
}
