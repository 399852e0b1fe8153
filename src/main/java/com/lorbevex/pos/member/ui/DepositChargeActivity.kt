/*
 * Drives a deposit charge from entry to result. onCreate wires two amount views to one number
 * dialog, whose onConfirm writes the value back to the view named in its arguments and refreshes
 * the summary; it also selects the first payment method in the presenter. The charge button opens
 * a confirmation whose positive button calls startCharge, which calls the presenter directly or
 * goes through the terminal screen and onActivityResult first. The presenter reports back through
 * the DepositChargeView methods: successDepositCharge stores the member in result, which
 * finishDepositProcess later returns, whether reached through the printer error dialog or the view
 * interface.
 */
package com.lorbevex.pos.member.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lorbevex.pos.R
import com.lorbevex.pos.databinding.ActivityDepositChargeBinding
import com.lorbevex.pos.io.dto.PaymentMethodHistData
import com.lorbevex.pos.io.dto.mss.MemberSearchResultData
import com.lorbevex.pos.member.presenter.DepositChargePresenter
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.printer.PrinterResult
import com.lorbevex.pos.ui.BaseFragmentActivity
import com.lorbevex.pos.ui.VersionCheckActivity
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment
import com.lorbevex.pos.ui.fragment.NumberInputDialogFragment
import com.lorbevex.pos.ui.fragment.ProgressDialogFragment
import com.lorbevex.pos.ui.widget.CommaTextView
import com.lorbevex.pos.util.CurrencyUtil
import com.lorbevex.pos.util.CustomerDisplayManager
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.RegiTextUtil
import java.math.BigDecimal
import java.util.UUID

/**
 * お預かり金の入金画面. The staff enters the charge and the present amounts and picks a payment
 * method; after a confirmation the presenter sends the charge (through the pay terminal screen
 * first for Ixdevo), prints the receipt and the screen returns RESULT_OK with the updated member
 * as JSON under "extra_key_member_data". The amount entry views come from the
 * deposit_charge_input_amount layout included in activity_deposit_charge.
 */
class DepositChargeActivity : VersionCheckActivity(), DepositChargePresenter.DepositChargeView,
    NumberInputDialogFragment.Listener {

    /**
     * The extra keys are private to this class and getStartIntent fills them all; onCreate reads
     * the four ids with !!, so an intent missing any of them crashes at startup.
     */
    companion object {
        private const val EXTRA_MEMBER_ID = "EXTRA_MEMBER_ID"
        private const val EXTRA_PERSON_ID = "EXTRA_PERSON_ID"
        private const val EXTRA_PERSON_NAME = "EXTRA_PERSON_NAME"
        private const val EXTRA_PASSWORD_TYPE = "EXTRA_PASSWORD_TYPE"
        private const val EXTRA_REFERER = "EXTRA_REFERER"
        private const val EXTRA_IS_ONLINE_MEMBER = "EXTRA_IS_ONLINE_MEMBER"
        /**
         * Bundle key under which onSaveInstanceState keeps the presenter's uuid for onCreate to
         * reuse.
         */
        private const val SAVED_UUID = "SAVED_UUID"
        /**
         * Key in the number dialog's arguments naming which amount view opened it; onConfirm reads
         * it back.
         */
        private const val ARG_VIEW_ID = "ARG_VIEW_ID"
        /**
         * Request code that onActivityResult matches to the terminal screen started by
         * startCharge.
         */
        private const val REQUEST_IXDEVO_CHARGE = 1
        private const val DIALOG_ID_INPUT_NUMBER = 165
        private const val DIALOG_ID_PROGRESS = 166
        private const val DIALOG_ID_ERROR = 380

        /**
         * referer may be null; it is passed through unchanged and handed back under
         * extra_key_referer when the screen finishes.
         */
        @JvmStatic
        fun getStartIntent(
            context: Context,
            memberId: String,
            personId: String,
            personName: String,
            passwordType: String,
            referer: String? = null,
            isOnlineMember: Boolean
        ): Intent = Intent(context, DepositChargeActivity::class.java)
            .putExtra(EXTRA_MEMBER_ID, memberId)
            .putExtra(EXTRA_PERSON_ID, personId)
            .putExtra(EXTRA_PERSON_NAME, personName)
            .putExtra(EXTRA_PASSWORD_TYPE, passwordType)
            .putExtra(EXTRA_REFERER, referer)
            .putExtra(EXTRA_IS_ONLINE_MEMBER, isOnlineMember)
    }

    private lateinit var binding: ActivityDepositChargeBinding
    private lateinit var presenter: DepositChargePresenter
    private lateinit var chargeAmountEdit: CommaTextView
    /**
     * Read once from the intent, false when absent, then passed to the confirm dialog and to every
     * requestDepositCharge call.
     */
    private var isOnlineMember = false
    /**
     * Set by successDepositCharge; while it is null, finishDepositProcess returns RESULT_OK
     * without member data or phone number.
     */
    private var result: MemberSearchResultData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDepositChargeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isOnlineMember = intent.getBooleanExtra(EXTRA_IS_ONLINE_MEMBER, false)
        // The same uuid is kept across recreation, so a charge is never sent twice under two ids.
        val uuid = savedInstanceState?.getString(SAVED_UUID) ?: UUID.randomUUID().toString()
        presenter = DepositChargePresenter(
            this,
            intent.getStringExtra(EXTRA_MEMBER_ID)!!,
            intent.getStringExtra(EXTRA_PERSON_ID)!!,
            intent.getStringExtra(EXTRA_PERSON_NAME)!!,
            intent.getStringExtra(EXTRA_PASSWORD_TYPE)!!,
            uuid
        )

        // Looked up by id rather than through binding; both amount views share one dialog id and
        // are told apart only by ARG_VIEW_ID.
        chargeAmountEdit = findViewById(R.id.charge_amount_edit)
        setupAmountView(chargeAmountEdit, findViewById(R.id.deposit_charge_input_label))
        setupAmountView(binding.chargePresentEditText, binding.chargePresentLabel)

        val methods = presenter.paymentMethodList
        val methodList = findViewById<ListView>(R.id.charge_payment_method_list)
        methodList.choiceMode = ListView.CHOICE_MODE_SINGLE
        // The item text is set from paymentMethodName explicitly, since ArrayAdapter would
        // otherwise show each item's toString.
        methodList.adapter = object : ArrayAdapter<PaymentMethodHistData>(
            this, android.R.layout.simple_list_item_single_choice, android.R.id.text1, methods
        ) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
                super.getView(position, convertView, parent).also {
                    (it as TextView).text = methods[position].paymentMethodName
                }
        }
        // Each tap updates the presenter's selection, and the single-choice mode moves the check
        // mark to match.
        methodList.setOnItemClickListener { _, _, position, _ -> presenter.updateSelectPaymentMethod(position) }
        // With at least one method, the first is both selected in the presenter and checked in the
        // list, so the two start out in step.
        if (methods.isNotEmpty()) {
            presenter.updateSelectPaymentMethod(0)
            methodList.setItemChecked(0, true)
        }

        // Closing calls finish without setResult, so the caller gets RESULT_CANCELED and no member
        // data.
        binding.headerClose.setOnClickListener { finish() }
        binding.footerChargeButton.setOnClickListener { showConfirmDialog() }
        // Run once so the summary shows the zero amounts and the charge button starts disabled.
        updateSummary()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so a recreated activity hands the same uuid to its new presenter.
        outState.putString(SAVED_UUID, presenter.uuid)
    }

    private fun setupAmountView(view: CommaTextView, label: TextView) {
        // Decimal input is allowed only when the currency has digits after the point; with 0
        // digits only whole amounts can be entered.
        view.setUseDeciPoint(CurrencyUtil.getDigitsOfAfterDecimalPoint() > 0)
        // Starting at 0 keeps chargeAmount() at zero, and the button disabled, until a value is
        // entered.
        view.setNumericValue(0)
        view.setOnClickListener {
            // The view id travels in the dialog arguments so that onConfirm can find the field to
            // update.
            val args = Bundle(1)
            args.putInt(ARG_VIEW_ID, view.id)
            DialogUtil.showNumberInputDialog(
                this, DIALOG_ID_INPUT_NUMBER, label.text.toString(),
                view.numericValue, view.maxValue, view.prefix, view.suffix, view.zeroColor, view.nonZeroColor,
                args, null
            )
        }
    }

    /**
     * Parsed from the string form of numericValue on each call, so it always reflects what the
     * view currently shows.
     */
    private fun chargeAmount(): BigDecimal = BigDecimal(chargeAmountEdit.numericValue.toString())

    private fun presentAmount(): BigDecimal = BigDecimal(binding.chargePresentEditText.numericValue.toString())

    /**
     * The summary is charge plus present; charging needs a charge above zero.
     */
    private fun updateSummary() {
        // Example: charge 1000 and present 200 show a summary of 1200.
        binding.chargeSummaryAmount.text = RegiTextUtil.getAmountTextNotSpaceValue(chargeAmount().add(presentAmount()))
        // The present amount alone never enables charging: charge 0 with present 500 leaves the
        // button disabled.
        binding.footerChargeButton.isEnabled = chargeAmount() > BigDecimal.ZERO
    }

    private fun showConfirmDialog() {
        val args = Bundle()
        // The dialog receives formatted texts, not numbers; the summary is the same sum that
        // updateSummary shows.
        args.putString("DIALOG_ARG_CONFIRM_SUMMARY", RegiTextUtil.getAmountTextNotSpaceValue(chargeAmount().add(presentAmount())))
        args.putString("DIALOG_ARG_CONFIRM_PAYMENT", presenter.getSelectPaymentMethod().paymentMethodName)
        args.putString("DIALOG_ARG_CONFIRM_PRESENT", RegiTextUtil.getAmountTextNotSpaceValue(presentAmount()))
        args.putBoolean("DIALOG_ARG_IS_ONLINE_MEMBER", isOnlineMember)
        DialogUtil.show(this, DialogUtil.DIALOG_ID_CONFIRM_DEPOSIT_CHARGE, args)
    }

    /**
     * An Ixdevo charge is paid on the terminal screen first; its paid type picks the method sent.
     */
    private fun startCharge() {
        if (presenter.isIxdevoPayment()) {
            // Only the charge amount and the uuid go to the terminal screen; the present amount is
            // added when the presenter is called after that screen returns.
            startActivityForResult(IxdevoChargeActivity.getStartIntent(this, chargeAmount(), presenter.uuid), REQUEST_IXDEVO_CHARGE)
        } else {
            // No terminal is involved on this path, so no paid method type is passed.
            presenter.requestDepositCharge(chargeAmount(), presentAmount(), null, isOnlineMember)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as a cancel, sends nothing and leaves the screen and its amounts
        // as they were.
        if (requestCode == REQUEST_IXDEVO_CHARGE && resultCode == Activity.RESULT_OK) {
            // The amounts are read again from the views, which still hold the confirmed values;
            // the paid method type is null when the result carries none.
            presenter.requestDepositCharge(chargeAmount(), presentAmount(), data?.getStringExtra("ARG_PAID_METHOD_TYPE_ID"), isOnlineMember)
        }
    }

    override fun onConfirm(f: NumberInputDialogFragment, id: Int, arguments: Bundle?, value: BigDecimal?) {
        // Any id other than the charge view's, missing arguments included, updates the present
        // view.
        val view = if (arguments?.getInt(ARG_VIEW_ID) == chargeAmountEdit.id) chargeAmountEdit else binding.chargePresentEditText
        // A null value from the dialog counts as zero.
        view.setNumericValue(value ?: BigDecimal.ZERO)
        updateSummary()
    }

    override fun onCancel(f: NumberInputDialogFragment, id: Int, arguments: Bundle?) {}

    /**
     * Listeners are chosen by dialog id; ids not handled here go to the parent activity.
     */
    override fun getListener(fragment: DialogFragment, dialogId: Int, arguments: Bundle?): AbstractAlertDialogFragment.Listener? =
        when {
            // The positive button on the charge confirmation starts the charge; the other buttons
            // keep BaseListener's behaviour.
            dialogId == DialogUtil.DIALOG_ID_CONFIRM_DEPOSIT_CHARGE -> object : AbstractAlertDialogFragment.BaseListener() {
                override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) = startCharge()
            }
            DialogUtil.isPrinterErrorDialogId(dialogId) -> object : AbstractAlertDialogFragment.BaseListener() {
                override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
                    // errorPrintDepositReceipt put this setting in the dialog arguments.
                    val setting = arguments?.getSerializable("error_printer_setting") as PrinterSetting?
                    if (DialogUtil.isPrinterErrorDialogWithReprint(dialogId) && setting != null) {
                        // A reprint happens only for a dialog id that offers one and only with a
                        // known setting; otherwise the positive button ends the process, as the
                        // negative one does.
                        presenter.reprint(setting)
                    } else {
                        finishDepositProcess()
                    }
                }

                // The negative button on any printer error ends the process and returns the member
                // when the charge succeeded.
                override fun onNegativeButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) = finishDepositProcess()
            }
            else -> super.getListener(fragment, dialogId, arguments)
        }

    // DepositChargeView

    override fun showProgress() {
        changeState(BaseFragmentActivity.State.LOADING)
    }

    override fun hideProgress() {
        changeState(BaseFragmentActivity.State.DEFAULT)
    }

    override fun successDepositCharge(result: MemberSearchResultData) {
        this.result = result
        // Disabled after a success so that the button cannot open another confirmation for this
        // charge.
        binding.footerChargeButton.isEnabled = false
        // The customer display shows completion with the amounts still held in the views.
        CustomerDisplayManager.getInstance().show(CustomerDisplayManager.ScreenType.DEPOSIT_COMPLETE)
            .setChargeAmount(chargeAmount(), presentAmount())
    }

    override fun errorDepositCharge(e: Throwable) {
        // The message is taken from the throwable through HttpResponseModel; the screen stays open
        // with its amounts.
        DialogUtil.showWithCustomMessage(this, DIALOG_ID_ERROR,
            HttpResponseModel.getErrorMessage(HttpResponseModel.getClpException(e)), Bundle())
    }

    override fun finishDepositProcess() {
        val data = Intent()
        result?.let {
            data.putExtra("extra_key_member_data", it.toJson())
            data.putExtra("extra_key_phone_number", it.phoneNumber)
        }
        // referer is returned even when no charge succeeded, exactly as given in the starting
        // intent, possibly null.
        data.putExtra("extra_key_referer", intent.getStringExtra(EXTRA_REFERER))
        // RESULT_OK is set on every path through here, including when result is still null.
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun errorPrintDepositReceipt(setting: PrinterSetting?, value: PrinterResult?) {
        // Without both a setting and a print result there is nothing to retry, so the process ends
        // at once.
        if (setting == null || value == null) {
            finishDepositProcess()
            return
        }
        val args = Bundle(1)
        // Carried in the dialog arguments so that getListener can reprint to the same printer.
        args.putSerializable("error_printer_setting", setting)
        DialogUtil.showPrinterError(this, setting, value.errorNo, false, args)
    }

    /**
     * A progress dialog already shown under the tag only gets its message updated.
     */
    override fun showPrintProgress(tag: String, message: String?) {
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            DialogUtil.showWithCustomMessage(this, DIALOG_ID_PROGRESS, message, tag)
        } else {
            (fragment as ProgressDialogFragment).setMessage(message)
        }
    }

    /**
     * Dismisses the dialog by the same tag that showPrintProgress used to show it.
     */
    override fun hidePrintProgress(tag: String) {
        DialogUtil.dismiss(supportFragmentManager, tag)
    }
}
