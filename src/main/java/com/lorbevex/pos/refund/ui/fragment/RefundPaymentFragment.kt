/*
 * Runs a payment-entry screen that uses one of two layouts, chosen by a boolean argument: a
 * multi-method list where each payment method holds its own amount, or a single-method list with
 * one shared amount field. The presenter owns the payment method lists, the fixed amount and the
 * deposit and limit rules. The fragment answers the presenter's queries for totals and per-method
 * amounts by reading either the list adapter or the single amount field. Amounts are entered
 * through a numeric dialog, whose extras carry the payment method id back to onConfirm. After each
 * amount change, the code calls updateChangeAmount and then updatePaymentButton, in that order.
 */
package com.lorbevex.pos.refund.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.MemberData
import com.lorbevex.pos.io.dto.PaymentMethodHistData
import com.lorbevex.pos.io.dto.RefundPaymentMethodHistDto
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.Payment
import com.lorbevex.pos.qsr.ui.adapter.QsrPaymentrListAdapterListener
import com.lorbevex.pos.refund.presenter.RefundPaymentContract
import com.lorbevex.pos.refund.ui.adapter.RefundPaymentMethodListAdapter
import com.lorbevex.pos.ui.adapter.SinglePaymentMethodListAdapter
import com.lorbevex.pos.ui.fragment.NumberInputDialogFragment
import com.lorbevex.pos.ui.widget.CommaTextView
import com.lorbevex.pos.util.BarcodeScanCameraUtil
import com.lorbevex.pos.util.CurrencyUtil
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.ixdevo108.Ixdevo108Util
import java.math.BigDecimal

/**
 * Acts as the view for the presenter and as the listener for the list adapters, the number dialog
 * and item clicks; displayNumberDialog, displayNumberDialogData and onCancel do nothing.
 */
class RefundPaymentFragment: Fragment(), RefundPaymentContract.RefundPaymentView,
    RefundPaymentMethodListAdapter.RefundPaymentMethodListAdapterListener,
    NumberInputDialogFragment.Listener, QsrPaymentrListAdapterListener,
    AdapterView.OnItemClickListener {
    companion object {
        /**
         * This is the extras key that carries the payment method id, so onConfirm can tell which
         * row to update.
         */
        private const val DIALOG_ARG_OTHER_PAYMENT_METHOD_ID = "DIALOG_ARG_OTHER_PAYMENT_METHOD_ID"
        private const val KEY_IS_MULTI_PAYMENT = "KEY_IS_MULTI_PAYMENT"

        /**
         * The flag is stored in the fragment arguments so that onCreateView can read it again when
         * the framework recreates the fragment.
         */
        fun newInstance(isMultiPayment: Boolean): RefundPaymentFragment {
            return RefundPaymentFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_IS_MULTI_PAYMENT, isMultiPayment)
                }
            }
        }
        const val OWNER_TAG = "RefundPaymentFragment"
    }

    /**
     * This must be assigned before onViewCreated runs, because reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: RefundPaymentContract.Presenter
    /**
     * Only the multi layout sets this adapter; in single mode it stays null, so the null-safe
     * calls on it do nothing and the getters fall back to zero or false.
     */
    private var adapter: RefundPaymentMethodListAdapter? = null
    /**
     * Only the single layout sets this adapter.
     */
    private var singlePaymentAdapter: SinglePaymentMethodListAdapter? = null
    /**
     * Holds the method currently chosen in single mode; getInputAmount and existDepositPay compare
     * against it.
     */
    private var selectPayment: PaymentMethodHistData? = null

    private lateinit var listView: ListView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 多法支払いのフラグメントを作成する
        val isMultiPayment: Boolean = arguments?.getBoolean(KEY_IS_MULTI_PAYMENT) ?: true
        // When the arguments are missing, the flag defaults to true and the multi layout is
        // inflated. onViewCreated chooses its branch from presenter.isMultiPayment() instead, so
        // the argument and the presenter must agree.
        val layout =
            if (isMultiPayment) {
                // 多法支払いのフラグメント
                inflater.inflate(R.layout.fragment_refund_payment, container, false)
            } else {
                // 単一支払いのフラグメント
                inflater.inflate(R.layout.fragment_refund_single_payment, container, false)
            }
        // Both layouts must contain payment_method_list, because the lateinit listView is bound
        // here for either mode.
        listView = layout.findViewById(R.id.payment_method_list)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 支払い処理の内容を作成する
        if(presenter.isMultiPayment()) {
            // 多法支払い
            val paymentMethodList = presenter.getRefundPaymentMethodList()
            // abs() turns a negative fixed amount into its size, for example -1500 becomes 1500,
            // so the amounts are split as positive values.
            val total = presenter.getFixedAmount().abs()
            // 初回金額を設定する
            val inputAmountMap: MutableMap<String, BigDecimal> = createAmountMap(paymentMethodList, total)
            // If the fragment has no context, the adapter stays null and the list shows nothing.
            adapter = context?.let { context ->
                RefundPaymentMethodListAdapter(
                    context,
                    paymentMethodList,
                    inputAmountMap,
                    this,
                    presenter.isRefund())
            }
            listView.adapter = adapter
            // The header view is looked up only in the multi layout.
            val headerView = requireView().findViewById<RelativeLayout>(R.id.refund_payment_header)
            // 返金時のみヘッダーを表示する
            headerView.visibility = if (!presenter.isRefund()) RelativeLayout.GONE else RelativeLayout.VISIBLE
        } else {
            // 単法支払い
            // 単法支払いの倍半支払いリスト内容
            val paymentMethodList = presenter.getAllPaymentMethodList()
            // 単法支払いは「現金」
            selectPayment = paymentMethodList[0]
            // This list uses the same presenter list that onItemClick indexes by position.
            singlePaymentAdapter = context?.let { context ->
                SinglePaymentMethodListAdapter(
                    context,
                    paymentMethodList,
                    this,
                    true
                )
            }
            listView.adapter = singlePaymentAdapter
            // 項目を押下する時のイベント
            listView.onItemClickListener = this
            // 支払い金額を入力する
            requireView().findViewById<CommaTextView>(R.id.single_payment_method_edit)
                .setOnClickListener { commaText ->
                    selectPayment?.let {
                        // デポジットか判定
                        val isDepositPayment = presenter.isDepositPayment(
                            it.kinshuCd, it.paymentMethodId
                        )
                        // Deposit methods open no dialog; onItemClick sets their amount to the
                        // whole fixed amount instead.
                        if (!isDepositPayment) {
                            // The dialog opens with the full fixed amount as its starting value,
                            // whatever the field currently shows.
                            showAmountInputDialog(
                                it.paymentMethodName,
                                commaText as CommaTextView,
                                it.paymentMethodId,
                                presenter.getFixedAmount().abs(),
                                Payment.MAX_TOTAL_VALUE
                            )
                        }
                    }
                }
            // 単法支払いを表示する内容
            requireView().findViewById<CommaTextView>(R.id.single_payment_method_edit)
                .setUseDeciPoint(CurrencyUtil.getDigitsOfAfterDecimalPoint() > 0)
            // The single amount starts at the full fixed amount.
            requireView().findViewById<CommaTextView>(R.id.single_payment_method_edit).numericValue =
                presenter.getFixedAmount().abs()
        }
        //おつりを計算
        presenter.updateChangeAmount()
        //レジ金額更新
        presenter.updatePaymentButton()
    }

    // 初回金額を設定する
    private fun createAmountMap(
        paymentMethodList: List<RefundPaymentMethodHistDto>,
        totalAmount: BigDecimal
    ): MutableMap<String, BigDecimal> {
        // 金額が多い個数順で並び替える
        val sortedPaymentMethodList = paymentMethodList.sortedWith(
            Comparator { o1, o2 ->
                o1.moneyAmount.compareTo(o2.moneyAmount) * -1
            }
        )
        // 金額を割り当てる
        val inputAmountMap = mutableMapOf<String, BigDecimal>()
        // Sorts by moneyAmount, largest first, then gives each method as much of the remainder as
        // it allows. Example: a total of 1000 with A=600, B=300 and "001"=200 gives A 600, B 300
        // and "001" 100, leaving nothing.
        var remainingAmount = totalAmount
        for (item in sortedPaymentMethodList) {
            // If two items share a paymentMethodId, the later and smaller one overwrites the map
            // entry, yet both have already reduced remainingAmount.
            val inputAmount = remainingAmount.min(item.moneyAmount)
            remainingAmount = remainingAmount.subtract(inputAmount)
            // When the transaction is not a refund, every entry is stored as zero, but the
            // remainder is still reduced. So a total of 1000 with A=600 gives A 0 and "001" 400.
            inputAmountMap[item.paymentMethodId] = if (presenter.isRefund()) inputAmount else BigDecimal.ZERO
        }
        // Any leftover goes to "001". With A=600 and B=300 against a total of 1200, "001" is added
        // with 300.
        inputAmountMap["001"]?.let {
            // 現金に過不足を調整する
            inputAmountMap["001"] = it.add(remainingAmount)
        } ?: run {
            // 現金は存在しない場合、現金を追加する
            inputAmountMap["001"] = remainingAmount
        }
        // The map always contains "001", even when paymentMethodList is empty; in that case "001"
        // holds the whole total.
        return inputAmountMap
    }

    /**
     * 支払いの金額の入力ダイログを表示する
     * @param paymentMethodName 支払い方法の名称
     * @param commaTextView 表示する金額
     */
    override fun showAmountInputDialog(
        paymentMethodName: String,
        commaTextView: CommaTextView,
        paymentMethodId: String,
        value: BigDecimal,
        maxAmount: BigDecimal
    ) {
        // The method id travels in the extras because the dialog returns only its arguments and
        // the entered value.
        val extras = Bundle()
        extras.putString(DIALOG_ARG_OTHER_PAYMENT_METHOD_ID, paymentMethodId)
        // The upper limit is the smaller of the presenter's limit for this method and the caller's
        // maxAmount.
        DialogUtil.showNumeralInputDialog(
            this,
            DialogUtil.DIALOG_ID_INPUT_NUMERAL,
            paymentMethodName,
            value,
            presenter.getMaxAmount(paymentMethodId).min(maxAmount),
            commaTextView.prefix,
            commaTextView.suffix,
            commaTextView.zeroColor,
            commaTextView.nonZeroColor,
            true,
            false,
            extras
        )
    }


    /**
     * Change and the payment button are recomputed on every confirm, even when value is null.
     */
    override fun onConfirm(
        fragment: NumberInputDialogFragment,
        dialogId: Int,
        arguments: Bundle?,
        value: BigDecimal?
    ) {
        // 多法支払い：支払い方法と支払い金額を更新する
        arguments?.getString(DIALOG_ARG_OTHER_PAYMENT_METHOD_ID)?.let { paymentMethodId ->
            value?.let {
                // In single mode the adapter is null, so this line has no effect there.
                adapter?.updateAmount(paymentMethodId, it)
            }
        }

        // 単法支払い：支払い方法と支払い金額を更新する
        if(!this.presenter.isMultiPayment()) {
            // In single mode the field is overwritten whichever method id the dialog carried.
            requireView().findViewById<CommaTextView>(R.id.single_payment_method_edit).numericValue = value
        }
        //おつりを計算
        presenter.updateChangeAmount()
        //レジ金額更新
        presenter.updatePaymentButton()
    }

    /**
     * Cancelling leaves every amount as it was.
     */
    override fun onCancel(
        fragment: NumberInputDialogFragment,
        dialogId: Int,
        arguments: Bundle?
    ) {
        // キャンセル時は処理なし
    }

    // 支払い金額の合計を取得する
    override fun getTotalAmount(isMultiPayment: Boolean): BigDecimal {
        return if (isMultiPayment) {
            adapter?.getTotalAmount() ?: BigDecimal.ZERO
        } else {
            // numericValue is converted through its string form into a BigDecimal.
            BigDecimal(requireView().findViewById<CommaTextView>(R.id.single_payment_method_edit).numericValue.toString())
        }
    }

    /**
     * Both adapters are refreshed; whichever one this mode does not use is null and is skipped.
     */
    override fun updateView() {
        adapter?.notifyDataSetChanged()
        singlePaymentAdapter?.notifyDataSetChanged()
    }

    // 支払い方法ごとの入力金額を取得する
    override fun getInputAmount(paymentMethodId: String, isMultiPayment: Boolean): BigDecimal {
        return if (isMultiPayment) {
        adapter?.getInputAmount(paymentMethodId) ?: BigDecimal.ZERO
        } else {
            // In single mode, only the selected method reports the field amount; every other id
            // reports zero.
            if (this.selectPayment?.paymentMethodId == paymentMethodId) {
                BigDecimal(requireView().findViewById<CommaTextView>(R.id.single_payment_method_edit).numericValue.toString())
            } else {
                BigDecimal.ZERO
            }
        }
    }

    override fun displayNumberDialog(
        paymentMethodName: String,
        commaTextView: CommaTextView,
        paymentMethodId: String
    ) {
        //処理なし
    }

    override fun displayNumberDialogData(
        paymentMethod: PaymentMethodHistData,
        noMemberData: Boolean
    ) {
        //処理なし
    }

    //デポジットを選択してるか
    override fun existDepositPay(isMultiPayment: Boolean): Boolean {
        return if (isMultiPayment) {
            adapter?.existDepositPay() ?: false
        } else {
            // Single mode compares the id with "DEP" here, while the other deposit checks go
            // through presenter.isDepositPayment.
            this.selectPayment?.paymentMethodId == "DEP"
        }
    }

    //入力した支払い金額の合計を取得
    override fun getInputTotalAmount(isMultiPayment: Boolean) : BigDecimal {
        return if (isMultiPayment) {
            adapter?.getInputTotalAmount() ?: BigDecimal.ZERO
        } else {
            BigDecimal(requireView().findViewById<CommaTextView>(R.id.single_payment_method_edit).numericValue.toString())
        }
    }

    //支払い金額の入力値をクリアする
    override fun clearPaymentAmountAllMethod(isMultiPayment: Boolean) {
        // The multi path clears the adapter's amounts and then redraws the list; the single path
        // only zeroes the field.
        if (isMultiPayment) {
            adapter?.clearPaymentAmountAllMethod()
            adapter?.notifyDataSetChanged()
        } else {
            requireView().findViewById<CommaTextView>(R.id.single_payment_method_edit)
                .setNumericValue(BigDecimal.ZERO)
        }
    }

    //会員検索を開始する
    override fun displayMemberSearchDialog() {
        // A camera barcode scan starts only when CRM is valid and the device has a camera enabled;
        // otherwise the customer dialog opens.
        if(AllMasterCache.isCrmValid()) {
            val scanResultFlg = Ixdevo108Util.isCameraEnabledDevice()
            if(scanResultFlg) {
                BarcodeScanCameraUtil.getOneDScanIntegrator(activity).initiateScan()
            } else {
                DialogUtil.show(activity, DialogUtil.DIALOG_ID_CUSTOMER)
            }
        } else {
            DialogUtil.show(activity, DialogUtil.DIALOG_ID_CUSTOMER)
        }
    }

    override fun isDepositPayment(item: RefundPaymentMethodHistDto): Boolean {
        return presenter.isDepositPayment(item?.kinshuCd, item?.paymentMethodId)
    }

    /**
     * Throws NotImplementedError on every call, so nothing on this screen may invoke it.
     */
    override fun memberPaymentCancel() {
        throw NotImplementedError("An operation is not implemented: Not for use in refund")
    }

    override fun hasMemberInfoSet(): Boolean {
        return presenter.isMemberInfoSet()
    }

    override fun displayMemberInfoDialog() {
        // No dialog opens when the presenter has no member data.
        this.presenter.getMemberData()?.let {
            //会員情報ダイアログ表示
            DialogUtil.show(activity, DialogUtil.DIALOG_ID_MEMBER_DETAIL,
                this.presenter.getDepositDialogArguments(it))
        }
    }

    override fun getMemberData(): MemberData? {
        return presenter.getMemberData()
    }

    // 項目を押下する時の事件
    @SuppressLint("NotifyDataSetChanged")
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
        // 支払い方法を選択する
        presenter.clearAllPaymentMethodList()
        // position indexes the presenter's list, so that list must stay in the same order as the
        // adapter's rows.
        presenter.getAllPaymentMethodList()[position].isChecked = true
        selectPayment = presenter.getAllPaymentMethodList()[position]
        singlePaymentAdapter?.notifyDataSetChanged()
        // For a deposit method, the field is set to the full fixed amount; for any other method,
        // the previous amount is kept.
        if (presenter.isDepositPayment(selectPayment?.kinshuCd, selectPayment?.paymentMethodId)) { // デポジット支払い方法の時、入金項目を紐づける
            requireView().findViewById<CommaTextView>(R.id.single_payment_method_edit).numericValue = presenter.getFixedAmount().abs()

        }
    }

}
