/*
 * Shows one row per payment method, with its name and either an amount field or member controls,
 * and routes every tap to QsrPaymentrListAdapterListener. A member-deposit method, while the
 * member system or the CRM link is on, shows the member's name and deposit when the listener
 * returns member data, or only a search prompt when it returns none. Member data is read from the
 * listener on each bind, so a redraw picks up a newly set member.
 */
package com.lorbevex.pos.qsr.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.MemberData
import com.lorbevex.pos.io.dto.PaymentMethodHistData
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.Payment
import com.lorbevex.pos.ui.widget.CommaTextView
import com.lorbevex.pos.util.RegiTextUtil

/**
 * 支払い方法リストアダプター.
 */
/**
 * コンストラクタ。

 */
class QsrPaymentListAdapter
    (context: Context, private val items: List<PaymentMethodHistData>, private val listener: QsrPaymentrListAdapterListener) : ArrayAdapter<PaymentMethodHistData?>(context, 0, items), OnClickListener {

    // Caches the row's child views so that a recycled row skips findViewById; the holder is stored
    // in the row's tag.
    class ViewHolder(baseView: View) {
        val paymentMethodLabel: TextView //支払い方法名
        val paymentMethodEdit: CommaTextView //入力

        // 各会員画面の項目
        val memberSearch: TextView //会員検索
        val memberName: TextView //会員名
        val memberCancel: TextView //キャンセルボタン

        init {
            paymentMethodLabel = baseView.findViewById(R.id.payment_method_label)
            paymentMethodEdit = baseView.findViewById(R.id.payment_method_edit)
            memberSearch = baseView.findViewById(R.id.member_search_message)
            memberName = baseView.findViewById(R.id.member_name)
            memberCancel = baseView.findViewById(R.id.member_cancel)
        }
    }

    private val inflater: LayoutInflater //inflater

    /**
     * {@inheritDoc}
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: ViewHolder

        // Inflates a new row only when no recycled view is given; otherwise the holder kept in the
        // tag is reused.
        if (convertView == null) { //view is null
            convertView = inflater.inflate(R.layout.item_qsr_payment_method_list, null)
            holder = ViewHolder(convertView!!)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        val data: PaymentMethodHistData = getItem(position)!!
        val memberData: MemberData? = listener.getMemberData()
        holder.paymentMethodLabel.text = data.paymentMethodName

        // Example: a deposit method with member data shows the amount with true as the second
        // argument, plus the name as name（deposit）. The same method with no member shows only the
        // search prompt. Any other method shows the amount with !isViewDisable as the flag.
        if (isDepositPayment(data) && memberData != null) {
            holder.paymentMethodEdit.visibility = View.VISIBLE
            holder.paymentMethodEdit.setNumericValueWithComma(data.moneyAmount, true)
            holder.memberSearch.visibility = View.GONE
            holder.memberName.visibility = View.VISIBLE
            holder.memberCancel.visibility = View.VISIBLE
            holder.memberName.text = (memberData.memberName + "（" + RegiTextUtil.getAmountTextValue(memberData.depositAmount) + "）")
        } else if (isDepositPayment(data) && memberData == null) {
            holder.paymentMethodEdit.visibility = View.GONE
            holder.memberName.visibility = View.GONE
            holder.memberCancel.visibility = View.GONE
            holder.memberSearch.visibility = View.VISIBLE
        } else {
            holder.paymentMethodEdit.visibility = View.VISIBLE
            holder.paymentMethodEdit.setNumericValueWithComma(data.moneyAmount, !data.isViewDisable)
            holder.memberName.visibility = View.GONE
            holder.memberCancel.visibility = View.GONE
            holder.memberSearch.visibility = View.GONE
        }

        // Listeners are attached again on every bind, even to hidden views, and the amount
        // listener captures this row's data, so a recycled row acts on its current item.
        holder.memberSearch.setOnClickListener(this)
        holder.memberCancel.setOnClickListener(this)
        holder.memberName.setOnClickListener(this)
        holder.paymentMethodEdit.setOnClickListener(OnClickListener { view: View -> this@QsrPaymentListAdapter.displayAmountInputDialog(view, data) })

        return convertView
    }

    /**
     * {@inheritDoc}
     */
    override fun getCount(): Int {
        // Counts the constructor list directly, the same list that was given to ArrayAdapter.
        return items.size
    }

    /**
     * {@inheritDoc}.
     */
    override fun onClick(view: View?) {
        // Dispatches by view id; any other id falls through and does nothing.
        if (view == null) {
            return
        }

        val id = view.id
        when (id) {
            R.id.member_search_message ->                 //会員検索
                onClickSearchMember()
            R.id.member_name -> listener.displayMemberInfoDialog()
            R.id.member_cancel ->                 //入金取消
                listener.memberPaymentCancel()
        }
    }

    /**
     * 会員支払い方法の場合はtrue
     * @param payment 支払い方法
     * @return 会員支払い方法の場合はtrue
     */
    private fun isDepositPayment(payment: PaymentMethodHistData): Boolean {
        //会員管理・クラウドシステム連携が無効の場合は無条件に入力する
        val memberSystemValid = AllMasterCache.isMemberSystemValid()
        val crmValid = AllMasterCache.isCrmValid()
        // True only if the member system or CRM is on and the kind code and method id mark a
        // deposit; with both systems off, every row becomes a plain amount row.
        val valid = memberSystemValid || crmValid

        val isDepositPayment = Payment.isDepositPayment(payment.kinshuCd, payment.paymentMethodId)

        return valid && isDepositPayment
    }

    /**
     * 金額入力
     * @param view テキストビュー
     * @param paymentMethodItem 支払い方法
     */
    private fun displayAmountInputDialog(view: View?, paymentMethodItem: PaymentMethodHistData) {
        // The cast holds because this is attached only to paymentMethodEdit, a CommaTextView; the
        // listener receives that view with the method's name and id.
        val textView = view as CommaTextView
        listener.displayNumberDialog(paymentMethodItem.paymentMethodName, textView, paymentMethodItem.paymentMethodId)
    }

    /**
     * 会員検索
     */
    private fun onClickSearchMember() {
        // If member info is already set, the tap does nothing.
        if (!listener.hasMemberInfoSet()) {
            //会員情報が未設定のときはお会員情報設定用ダイアログを表示する
            listener.displayMemberSearchDialog()
        }
    }

    /**
     * コンストラクタ.
     *
     */
    init {
        // Runs after the property declarations, so inflater is set before any getView call.
        this.inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
}
