/*
 * Lists payment methods as rows with an editable amount, keeping entered amounts in a map supplied
 * by the caller and keyed by payment method id. Each row shows the method name, the originally
 * paid amount in refund mode, and either the amount field or member controls, depending on what
 * the listener reports. Tapping the amount asks the listener to open an input dialog with a
 * per-method cap. A value passed back through updateAmount is stored and the list redrawn. Totals
 * are summed from the map, not from the listed rows.
 */
package com.lorbevex.pos.refund.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.MemberData
import com.lorbevex.pos.io.dto.RefundPaymentMethodHistDto
import com.lorbevex.pos.model.Payment
import com.lorbevex.pos.ui.widget.CommaTextView
import com.lorbevex.pos.util.CurrencyUtil
import com.lorbevex.pos.util.RegiTextUtil
import java.math.BigDecimal

/**
 * 支払い方法リストアダプタ.
 *
 */
class RefundPaymentMethodListAdapter(
        context: Context,
        list: List<RefundPaymentMethodHistDto>,
        private val amountMap: MutableMap<String, BigDecimal>,
        private val listener: RefundPaymentMethodListAdapterListener,
        private val isRefund: Boolean)
    : ArrayAdapter<RefundPaymentMethodHistDto>(context, 0, list), View.OnClickListener {

    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Reflects only the most recent deposit row bound by getView; cash and other rows leave it
     * unchanged.
     */
    private var noMemberData: Boolean = false

    /**
     * Caches the row's five views in the row's tag, so a recycled row skips repeated findViewById
     * lookups.
     */
    class ViewHolder(view: View) {
        val paymentMethodName: TextView = view.findViewById(R.id.refund_payment_name)
        val paidAmount: TextView = view.findViewById(R.id.refund_paid_amount)
        val editAmount: CommaTextView = view.findViewById(R.id.refund_amount_edit)
        val memberSearch: TextView = view.findViewById(R.id.member_search_message)
        val memberName: TextView = view.findViewById(R.id.member_name)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder

        if (convertView == null) {
            view = inflater.inflate(R.layout.item_refund_payment_edit, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        // A null item returns the row without rebinding, so a recycled row keeps whatever it
        // showed before.
        val item = getItem(position) ?: return view
        holder.paymentMethodName.text = item.paymentMethodName
        if (isRefund) {
            holder.paidAmount.visibility = View.VISIBLE
            holder.paidAmount.text = String.format(context.getString(R.string.refund_payment_amount_format), RegiTextUtil.getAmountTextValue(item.moneyAmount))
        } else {
            holder.paidAmount.visibility = View.GONE
        }
        // Decimal entry is allowed only when the currency has digits after the point; a currency
        // with zero such digits gets whole-number input.
        holder.editAmount.setUseDeciPoint(CurrencyUtil.getDigitsOfAfterDecimalPoint() > 0)
        // Methods with no entry in the map show zero rather than an empty field.
        holder.editAmount.setNumericValue(if (amountMap[item.paymentMethodId] != null) amountMap[item.paymentMethodId]!! else BigDecimal.ZERO)
        // The click handler is set again on every bind, so a recycled row opens the dialog for its
        // current item, not the one it showed before.
        holder.editAmount.setOnClickListener { showAmountInputDialog(it as CommaTextView, item) }

        // 会員情報確認・追加ボタンありの場合
        val memberData = listener.getMemberData()
        val isMemberInfoVisible = listener.isDepositPayment(item)
        // The listener decides which rows are deposit rows. A deposit row with a member shows the
        // member and the amount field. A deposit row without a member shows only the search
        // prompt. Any other row shows only the amount field.
        if (isMemberInfoVisible && memberData != null) { // 会員選択有りの場合
            holder.memberSearch.visibility = View.GONE
            holder.memberName.visibility = View.VISIBLE

            // Shows the member name followed by the deposit balance in full-width parentheses.
            holder.memberName.text = memberData.memberName + "（" + RegiTextUtil.getAmountTextValue(memberData.depositAmount) + "）"

            holder.editAmount.visibility = View.VISIBLE
            noMemberData = false
        } else if (isMemberInfoVisible && memberData == null) {
            // 会員未選択の場合
            holder.memberSearch.visibility = View.VISIBLE
            holder.memberName.visibility = View.GONE
            // The amount field stays hidden until a member is chosen, so no deposit amount can be
            // entered without one.
            holder.editAmount.visibility = View.GONE
            noMemberData = true
        } else {
            // 現金・その他決済
            holder.memberSearch.visibility = View.GONE
            holder.memberName.visibility = View.GONE

            holder.editAmount.visibility = View.VISIBLE
        }
        // Both member views share this adapter as their click listener, and onClick tells them
        // apart by view id.
        holder.memberSearch.setOnClickListener(this)
        holder.memberName.setOnClickListener(this)

        return view
    }

    private fun showAmountInputDialog(view: CommaTextView, item: RefundPaymentMethodHistDto) {
        // A refund takes back at most what the method paid, except cash. An extra payment's rows
        // carry no paid amount, so they are not capped here.
        val maxInputAmount = if (item.paymentMethodId == "001" || !isRefund) {
            Payment.MAX_TOTAL_VALUE
        }
        else {
            item.moneyAmount
        }
        // The current value falls back to zero. For example, a refund row that paid 500 with
        // nothing entered yet passes a value of 0 and a cap of 500.
        listener.showAmountInputDialog(item.paymentMethodName, view, item.paymentMethodId,
                amountMap[item.paymentMethodId] ?: BigDecimal.ZERO, maxInputAmount)
    }

    fun updateAmount(id: String, value: BigDecimal) {
        // Overwrites any earlier amount for the same id. The redraw then rebinds the visible rows
        // from the map.
        amountMap[id] = value
        this.notifyDataSetChanged()
    }

    /**
     * Sums every map entry, including ids that have no row in the list; an empty map gives zero.
     * For example, entries of 300 and 200 give 500.
     */
    fun getTotalAmount(): BigDecimal {
        var total = BigDecimal.ZERO
        for ((_, value) in amountMap) {
            total = total.add(value)
        }
        return total
    }

    override fun onClick(v: View?) {
        // A null view is ignored, and ids other than the two member views fall through the when
        // without effect.
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.member_search_message -> onClickSearchMember()
            R.id.member_name -> listener.displayMemberInfoDialog()
        }
    }

    /**
     * 会員情報の検索を行う。
     */
    private fun onClickSearchMember() {
        // 会員情報が設定されている場合は、検索を行わない。
        if (listener.hasMemberInfoSet()) {
            return
        }
        listener.displayMemberSearchDialog()
    }

    /**
     * 払い方法別の預り金額を取得する。
     *
     * @param paymentMethodId 支払い区分ID
     * @return 支払い区分別の預り金額
     */
    fun getInputAmount(paymentMethodId: String): BigDecimal {
        // A missing id reads as zero, so callers never receive null.
        return amountMap[paymentMethodId] ?: BigDecimal.ZERO
    }

    /**
     * 預り金決済が選択されているかを判定します。
     *
     * @return 選択済みの場合は `true`
     */
    fun existDepositPay(): Boolean {
        // True for any nonzero amount stored under the "DEP" key, positive or negative; a missing
        // entry reads as zero and gives false.
        return getInputAmount("DEP").signum() != 0
    }

    /**
     * 払い方法の入力金額を取得する。
     *
     * @return 払い方法の入力金額
     */
    fun getInputTotalAmount(): BigDecimal {
        // Gives the same sum as getTotalAmount, over every map entry.
        var total = BigDecimal.ZERO
        for ((key, value) in amountMap) {
            total = total.add(value)
        }
        return total
    }

    /**
     * すべての支払い区分の支払い予定額をクリアする
     */
    fun clearPaymentAmountAllMethod() {
        // Clears the map the caller supplied, since the adapter keeps that same object. No redraw
        // is triggered here, so rows show zero only on their next bind.
        amountMap.clear()
    }

    /**
     * リストアダプタのリスナ
     */
    interface RefundPaymentMethodListAdapterListener {

        /**
         * 金額入力ダイアログを表示する。
         *
         * @param paymentMethodName  支払い方法名
         * @param commaTextView      コンマテキストビュー
         * @param paymentMethodId    支払い区分ID
         * @param value              支払い区分の支払い予定額
         * @param maxAmount          支払い区分の入力上限額
         */
        fun showAmountInputDialog(paymentMethodName: String, commaTextView: CommaTextView,
                                  paymentMethodId: String, value: BigDecimal, maxAmount: BigDecimal)

        /**
         * 会員の情報を表示する。
         */
        fun displayMemberInfoDialog()

        /**
         * 会員の検索を行う。
         */
        fun displayMemberSearchDialog()

        /**
         * 会員情報が設定済かを判定する。
         * @return 設定済の場合は `true`
         */
        fun hasMemberInfoSet(): Boolean

        /**
         * この支払い区分が預り金決済か否を判定する。
         * @param item 支払い方法
         * @return 預り金決済の場合は`true`
         */
        fun isDepositPayment(item: RefundPaymentMethodHistDto): Boolean

        /**
         * 会員情報（未選択の場合は `null`）
         */
        fun getMemberData(): MemberData?
    }
}
