/*
 * Shows the payment methods for one order, either as a list where several methods share the amount
 * (variety mode) or as a single-choice list, and passes every amount change to PaymentPresenter.
 * onCreateView reads the mode and store id and makes sure a presenter exists. onResume then
 * rebuilds the list through setListView and, in single mode, applies the order total to the
 * checked entry. Amount edits follow one path: displayNumberDialog opens the numeral dialog, and
 * onConfirm sends the floored value to the presenter. The isChecked flags on paymentDataList
 * entries are shared state, so setListView must run before setSinglePaymentOrderTotal, onItemClick
 * or setDefaultPaymentMethod.
 */
package com.lorbevex.pos.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.io.dto.MemberData
import com.lorbevex.pos.io.dto.PaymentMethodHistData
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.Payment
import com.lorbevex.pos.presenter.PaymentPresenter
import com.lorbevex.pos.qsr.ui.adapter.QsrPaymentrListAdapterListener
import com.lorbevex.pos.ui.activity.BasePaymentActivity
import com.lorbevex.pos.ui.adapter.MultiplePaymentMethodListAdapter
import com.lorbevex.pos.ui.adapter.SinglePaymentMethodListAdapter
import com.lorbevex.pos.ui.widget.CommaTextView
import com.lorbevex.pos.util.BarcodeScanCameraUtil
import com.lorbevex.pos.util.CurrencyUtil
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.ixdevo108.Ixdevo108Util
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Acts as its own numeral dialog listener, list click and scroll listener, and adapter listener,
 * so the adapters and dialogs all call back into this instance.
 */
class PaymentListFragment : Fragment(),
    NumberInputDialogFragment.Listener,
    AdapterView.OnItemClickListener, AbsListView.OnScrollListener, QsrPaymentrListAdapterListener {

    /**
     * Set by newInstance before the view exists; onCreateView creates one only when it is still
     * unset.
     */
    private lateinit var presenterPayment: PaymentPresenter
    /**
     * Chooses both the layout and the branch taken in setListView, displayNumberDialog and the
     * analytics in onConfirm.
     */
    private var isVarietyPaymentSelect: Boolean = false
    private lateinit var visStoreIdPayment: String
    /**
     * Holds the entry last passed to displayNumberDialogData, and the single edit field's click
     * handler reads it, so that callback must run before the field is tapped.
     */
    private lateinit var singlePaymentData: PaymentMethodHistData
    /**
     * True only while single mode has auto-selected the "DEP" entry because the member's deposit
     * covers the order.
     */
    private var isDepositPay: Boolean = false
    private var hasEnoughDeposit: Boolean =false
    private lateinit var memberOrderTotal: BigDecimal
    /**
     * Starts at the full order amount, and onConfirm replaces it with the entered amount, so later
     * clicks on non-deposit rows carry the typed value; memberOrderTotal stays at the full amount
     * for the "DEP" row.
     */
    private lateinit var orderTotal: BigDecimal
    /**
     * First visible row saved when scrolling stops, restored after each click refresh.
     */
    private var scrollPosition: Int = 0
    /**
     * Stays -1 until setSinglePaymentAmount finds a "DEP" entry; it is read only when isDepositPay
     * is true.
     */
    private var depositIndex = -1
    private lateinit var paymentDataList: List<PaymentMethodHistData>
    private lateinit var singlePaymentMethodListAdapter: SinglePaymentMethodListAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // newInstance always writes both keys; the !! on the store id fails if the fragment was
        // built without them.
        isVarietyPaymentSelect = requireArguments().getBoolean(KEY_IS_VARIETY_PAYMENT)
        visStoreIdPayment = requireArguments().getString(KEY_VISSTORE_ID)!!

        if (!::presenterPayment.isInitialized) {
            presenterPayment = PaymentPresenter(visStoreIdPayment, getActivity() as BasePaymentActivity)
            presenterPayment.onCreate()
        }
        // The presenter must already know the order amount, or the !! throws.
        orderTotal = presenterPayment.orderAmount!!
        memberOrderTotal = presenterPayment.orderAmount!!
        return if (isVarietyPaymentSelect) {
            inflater.inflate(R.layout.fragment_qsr_payment_list, container, false)
        } else {
            inflater.inflate(R.layout.fragment_qsr_single_payment_list, container, false)
        }
    }

    override fun onResume() {
        super.onResume()
        setListView(false)
        if (!isVarietyPaymentSelect) {
            setSinglePaymentOrderTotal()
        }
    }

    /**
     * Resets both totals, clears every method's amount in the presenter and gives the full order
     * amount to each checked entry, so the result depends on the checks set beforehand.
     */
    fun setSinglePaymentOrderTotal() {
        orderTotal = presenterPayment.orderAmount!!
        memberOrderTotal = presenterPayment.orderAmount!!
        presenterPayment.clearPaymentAmountAllMethod()
        for (data in paymentDataList) {
            if (data.isChecked) {
                presenterPayment.setPaymentAmount(data.paymentMethodId, orderTotal)
            }
        }
        // Rebinds the listener on every call, so only one handler is ever attached.
        view!!.findViewById<CommaTextView>(R.id.single_payment_method_edit).setOnClickListener {
            displayNumberDialog(
                singlePaymentData.paymentMethodName,
                view!!.findViewById(R.id.single_payment_method_edit),
                singlePaymentData.paymentMethodId
            )
        }
    }

    override fun displayNumberDialogData(paymentMethod: PaymentMethodHistData, noMemberData: Boolean) {
        singlePaymentData = paymentMethod
        // A deposit method with member data always passes true to the field; other methods pass
        // true only when the entry is not view-disabled.
        if (isDepositPayment(paymentMethod) && !noMemberData) {
            view!!.findViewById<CommaTextView>(R.id.single_payment_method_edit)
                .setNumericValueWithComma(paymentMethod.moneyAmount!!, true)
        } else {
            view!!.findViewById<CommaTextView>(R.id.single_payment_method_edit)
                .setNumericValueWithComma(paymentMethod.moneyAmount!!, !paymentMethod.isViewDisable)
        }
    }

    private fun isDepositPayment(payment: PaymentMethodHistData): Boolean {
        // Deposit handling applies only when the member system or CRM is enabled and Payment
        // classifies the method as a deposit.
        val isMemberSystemEnabled = AllMasterCache.isMemberSystemValid() || AllMasterCache.isCrmValid()
        return isMemberSystemEnabled &&
            Payment.isDepositPayment(payment.kinshuCd, payment.paymentMethodId)
    }

    override fun displayNumberDialog(paymentMethodName: String, commaTextView: CommaTextView, paymentMethodId: String) {

        val bundle = Bundle()
        bundle.putString(DIALOG_ARG_OTHER_PAYMENT_METHOD_LABEL, paymentMethodName)
        bundle.putString(DIALOG_ARG_OTHER_PAYMENT_METHOD_ID, paymentMethodId)

        // In variety mode a non-deposit method may only take what the other methods leave; for
        // example, a presenter maximum of 1000 with 300 already on other methods gives a limit of
        // 700.
        var maxAmount = presenterPayment.getMaxValue(paymentMethodId)
        if (isVarietyPaymentSelect) {
            if (!presenterPayment.isDepositPayment(paymentMethodId)) {
                maxAmount = maxAmount.subtract(getOtherTotal(paymentMethodId))
            }
        }

        val suggestAmount = presenterPayment.getSuggestAmount(paymentMethodId, maxAmount)

        DialogUtil.showNumeralInputDialog(
            this,
            DialogUtil.DIALOG_ID_INPUT_NUMERAL,
            paymentMethodName,
            suggestAmount,
            maxAmount,
            commaTextView.prefix,
            commaTextView.suffix,
            commaTextView.zeroColor,
            commaTextView.nonZeroColor,
            true,
            false,
            bundle
        )
    }

    /**
     * Sums the amounts of every entry except the given one and truncates to the currency's
     * decimals; with two decimals, 12.345 becomes 12.34. Every other entry needs a non-null
     * moneyAmount.
     */
    private fun getOtherTotal(paymentMethodId: String): BigDecimal {

        var sumTotal = BigDecimal.ZERO
        for (data in paymentDataList) {
            if (data.paymentMethodId != paymentMethodId) {
                sumTotal = sumTotal.add(data.moneyAmount!!)
            }
        }
        sumTotal = sumTotal.setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), BigDecimal.ROUND_DOWN)
        return sumTotal
    }

    override fun displayMemberSearchDialog() {
        // Uses the camera barcode scan only on CRM-enabled camera devices; otherwise the customer
        // dialog opens.
        if (AllMasterCache.isCrmValid() && Ixdevo108Util.isCameraEnabledDevice()) {
            BarcodeScanCameraUtil.getOneDScanIntegrator(getActivity()).initiateScan()
        } else {
            DialogUtil.show(getActivity(), DialogUtil.DIALOG_ID_CUSTOMER)
        }
    }

    override fun displayMemberInfoDialog() {
        val data = presenterPayment.memberData
        // With no member set, nothing is shown.
        if (data != null) {
            DialogUtil.show(getActivity(), DialogUtil.DIALOG_ID_MEMBER_DETAIL, presenterPayment.getDialogArguments(data))
        }
    }

    override fun hasMemberInfoSet(): Boolean {
        return presenterPayment.isMemberInfoSet
    }

    override fun getMemberData(): MemberData? {
        return presenterPayment.memberData
    }

    override fun memberPaymentCancel() {
        presenterPayment.memberPaymentCancel()
    }

    /**
     * With a currency of zero decimals, an entry of 99.9 is floored to 99 before it reaches the
     * presenter. A missing method id falls back to the empty string.
     */
    override fun onConfirm(fragment: NumberInputDialogFragment?, dialogId: Int, arguments: Bundle?, value: BigDecimal?) {
        if (dialogId == DialogUtil.DIALOG_ID_INPUT_NUMERAL) {
            val paymentMethodId = arguments?.getString(DIALOG_ARG_OTHER_PAYMENT_METHOD_ID) ?: ""
            val amount = value!!.setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.FLOOR)
            presenterPayment.setPaymentAmount(paymentMethodId, amount)
            // Later single-mode clicks on non-deposit rows reuse this entered amount.
            orderTotal = amount
        }
        // This event and the mode-specific one below are tracked for any dialog id, not only the
        // numeral dialog.
        FirebaseMonitoring(Action.FSRV2_MONEY208).track(FirebaseMonitoring.StoreType.FSR)
        if (isVarietyPaymentSelect) {
            FirebaseMonitoring(Action.PAYMENT_INPUT).track()
        } else {
            FirebaseMonitoring(Action.SINGLE_PAYMENT_INPUT).track()
        }
    }

    override fun onCancel(fragment: NumberInputDialogFragment?, dialogId: Int, arguments: Bundle?) {}

    fun setListView(hasUpdateMemberInfo: Boolean) {
        val memberData = presenterPayment.memberData
        // Reloads the list from the presenter and builds a new adapter on every call, so flags set
        // on the old list objects matter only if the presenter returns the same objects.
        paymentDataList = presenterPayment.paymentListData!!
        if (isVarietyPaymentSelect) {
            // Amounts are set before the adapter is built; the check flags are cleared only
            // afterwards.
            setVarietyPaymentAmount(hasUpdateMemberInfo, memberData)
            val adapter = MultiplePaymentMethodListAdapter(requireContext(), paymentDataList, this)
            view!!.findViewById<ListView>(R.id.payment_list).adapter = adapter

            // Uncheck all payment methods
            for (data in paymentDataList) {
                data.isChecked = false
            }
        } else {
            setSinglePaymentAmount(hasUpdateMemberInfo, memberData)
            // Kept in a field because onItemClick refreshes it.
            singlePaymentMethodListAdapter = SinglePaymentMethodListAdapter(requireContext(), paymentDataList, this)
            view!!.findViewById<ListView>(R.id.single_payment_list).adapter = singlePaymentMethodListAdapter
            view!!.findViewById<ListView>(R.id.single_payment_list).onItemClickListener = this
            view!!.findViewById<ListView>(R.id.single_payment_list).setOnScrollListener(this)
        }
    }

    /**
     * Decides which single-mode entry is checked. A member update either selects the deposit or
     * falls back to the first entry. Later loops let an earlier non-default choice win. For
     * example, with no member and entry 2 already checked, the first loop checks entry 0 and the
     * second loop unchecks it again, leaving entry 2.
     */
    private fun setSinglePaymentAmount(hasMemberInfoUpdate: Boolean, memberData: MemberData?) {
        if (memberData != null) {
            // Recomputed only when a member is present; otherwise the earlier value stays, but
            // every later test also requires memberData.
            hasEnoughDeposit = presenterPayment.hasEnoughDeposit(
                memberData.depositAmount,
                presenterPayment.orderAmount!!
            )
        }
        if (hasMemberInfoUpdate && memberData != null && hasEnoughDeposit) {
            clearAllPaymentMethodChecked() // Uncheck all payment methods
            // Called after all checks are cleared, so it assigns no amount here; the deposit entry
            // is checked by the loop below.
            setSinglePaymentOrderTotal()
            view!!.findViewById<CommaTextView>(R.id.single_payment_method_edit).isClickable = false
        } else if (hasMemberInfoUpdate && (memberData == null || !hasEnoughDeposit)) {
            clearAllPaymentMethodChecked() // Uncheck all payment methods
            // Requires a non-empty list; the first entry is the default method.
            paymentDataList[0].isChecked = true
            isDepositPay = false
            setSinglePaymentOrderTotal()
            view!!.findViewById<CommaTextView>(R.id.single_payment_method_edit).isClickable = true
        }
        for (data in paymentDataList) {
            if (memberData != null && hasEnoughDeposit) {
                if (hasEnoughDeposit && data.paymentMethodId == "DEP") {
                    data.isChecked = true
                    depositIndex = paymentDataList.indexOf(data)
                    isDepositPay = true
                }
            } else {
                paymentDataList[0].isChecked = true
                isDepositPay = false
            }
        }
        for (data in paymentDataList) {
            // Outside deposit mode, any other checked entry removes the default first entry; in
            // deposit mode, any checked non-"DEP" entry removes the "DEP" entry at depositIndex.
            if (data.isChecked && paymentDataList.indexOf(data) != 0 && !isDepositPay) {
                paymentDataList[0].isChecked = false
            } else if (data.isChecked && data.paymentMethodId != "DEP" && isDepositPay) {
                paymentDataList[depositIndex].isChecked = false
            }
        }
        // Guarantees one checked entry, falling back to the first.
        if (paymentDataList.firstOrNull { it.isChecked } == null) {
            paymentDataList[0].isChecked = true
            isDepositPay = false
        }
    }

    private fun setVarietyPaymentAmount(hasUpdateMemberInfo: Boolean, memberData: MemberData?) {
        // A member update clears all amounts first, so the deposit amount is refilled from
        // scratch; otherwise the deposit is filled only when its current amount equals
        // BigDecimal.ZERO, and nothing happens if there is no "DEP" entry.
        if (hasUpdateMemberInfo) {
            presenterPayment.clearPaymentAmountAllMethod()
            if (memberData != null) {
                setDepositAmount(memberData)
            }
        } else if (memberData != null) {
            val data = paymentDataList.firstOrNull { it.paymentMethodId == "DEP" }
            if (data?.moneyAmount == BigDecimal.ZERO) {
                setDepositAmount(memberData)
            }
        }
    }

    private fun setDepositAmount(memberData: MemberData) {
        // With an order of 1200 and a deposit of 500 that does not cover it, "DEP" gets 500; a
        // sufficient deposit gets the full 1200.
        hasEnoughDeposit = presenterPayment.hasEnoughDeposit(memberData.depositAmount, presenterPayment.orderAmount!!)
        val amount = if (hasEnoughDeposit) {
            presenterPayment.orderAmount!!
        } else {
            memberData.depositAmount
        }.setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint())
        for (data in paymentDataList) {
            if (data.paymentMethodId == "DEP") {
                presenterPayment.setPaymentAmount(data.paymentMethodId, amount)
            }
        }
    }

    /**
     * Registered only on the single-mode list. Each click clears every amount and check, then
     * gives the clicked row the whole amount: memberOrderTotal for "DEP" with the edit field
     * locked, otherwise orderTotal with the field editable.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
        presenterPayment.clearPaymentAmountAllMethod()

        clearAllPaymentMethodChecked() // Uncheck all payment methods
        paymentDataList[position].isChecked = true

        if (paymentDataList[position].paymentMethodId == "DEP") {
            presenterPayment.setPaymentAmount(
                paymentDataList[position].paymentMethodId,
                memberOrderTotal
            )
            this.view!!.findViewById<CommaTextView>(R.id.single_payment_method_edit).isClickable = false
        } else {
            presenterPayment.setPaymentAmount(
                paymentDataList[position].paymentMethodId,
                orderTotal
            )
            this.view!!.findViewById<CommaTextView>(R.id.single_payment_method_edit).isClickable = true
        }
        singlePaymentMethodListAdapter.notifyDataSetChanged()
        // Scrolls back to the row saved by onScrollStateChanged after the refresh.
        this.view!!.findViewById<ListView>(R.id.single_payment_list).setSelection(scrollPosition)
        FirebaseMonitoring(Action.SINGLE_PAYMENT_REDIO).track()
    }

    /**
     * Uncheck all payment methods
     */
    private fun clearAllPaymentMethodChecked() {
        for (data in paymentDataList) {
            data.isChecked = false
        }
    }

    /**
     * Changes only checks and clickability; presenter amounts stay as they were. The safe call
     * lets it run when no view exists.
     */
    fun setDefaultPaymentMethod() {
        clearAllPaymentMethodChecked() // Uncheck all payment methods
        paymentDataList[0].isChecked = true
        view?.findViewById<CommaTextView>(R.id.single_payment_method_edit)?.isClickable = true
    }

    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
        // Saves the position only when scrolling stops, not on every scroll frame.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            scrollPosition = this.view!!.findViewById<ListView>(R.id.single_payment_list).firstVisiblePosition
        }

    }

    override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
    }

    companion object {

        private const val DIALOG_ARG_OTHER_PAYMENT_METHOD_LABEL = "DIALOG_ARG_OTHER_PAYMENT_METHOD_LABEL"
        private const val DIALOG_ARG_OTHER_PAYMENT_METHOD_ID = "DIALOG_ARG_OTHER_PAYMENT_METHOD_ID"
        private const val KEY_IS_VARIETY_PAYMENT = "KEY_IS_VARIETY_PAYMENT"
        private const val KEY_VISSTORE_ID = "KEY_VISSTORE_ID"

        /**
         * The presenter is set directly on the instance rather than in the bundle; if the system
         * re-creates the fragment, the field is unset and onCreateView builds a new presenter from
         * the stored store id.
         */
        fun newInstance(isVarietyPayment: Boolean, visStoreId: String, presenterPayment: PaymentPresenter): PaymentListFragment {
            val bundle = Bundle()
            bundle.putBoolean(KEY_IS_VARIETY_PAYMENT, isVarietyPayment)
            bundle.putString(KEY_VISSTORE_ID, visStoreId)
            return PaymentListFragment().apply {
                arguments =  bundle
                this.presenterPayment = presenterPayment
            }
        }

        const val OWNER_TAG = "PaymentTabletFragment"
    }
}
