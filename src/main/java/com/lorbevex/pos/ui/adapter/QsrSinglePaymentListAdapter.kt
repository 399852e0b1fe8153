/*
 * Shows one row per payment method with a checkbox and member controls, like QsrPaymentListAdapter
 * but without an amount field. Each row's checkbox mirrors the item's isChecked flag. Binding a
 * checked row asks the listener to show its number dialog with the row's data and whether member
 * data was missing. Member-deposit rows show the member's name and deposit or a search prompt, and
 * refund mode always hides the member cancel button.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.TextView
import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.MemberData
import com.lorbevex.pos.io.dto.PaymentMethodHistData
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.Payment
import com.lorbevex.pos.qsr.ui.adapter.QsrPaymentrListAdapterListener
import com.lorbevex.pos.util.RegiTextUtil

/**
 * 支払い方法リストアダプター.
 */
/**
 * コンストラクタ。
 */
/**
 * コンストラクタ（返金用）。
 */
class QsrSinglePaymentListAdapter
    /**
     * isRefund defaults to false, so callers may omit it; only true hides the member cancel
     * button.
     */
    constructor(context: Context, private val items: List<PaymentMethodHistData>, Listener: QsrPaymentrListAdapterListener, private val isRefund : Boolean = false) : ArrayAdapter<PaymentMethodHistData?>(context, 0, items), OnClickListener {

    private val listener: QsrPaymentrListAdapterListener = Listener

    class ViewHolder(baseView: View) {
        val paymentMethodLabel: TextView = baseView.findViewById(R.id.payment_method_label) //支払い方法名
        // 各会員画面の項目
        val memberSearch: TextView = baseView.findViewById(R.id.member_search_message) //会員検索
        val memberName: TextView = baseView.findViewById(R.id.member_name) //会員名
        val memberCancel: TextView = baseView.findViewById(R.id.member_cancel) //キャンセルボタン
        val paymentMethodCheckbox: CheckBox = baseView.findViewById((R.id.payment_method_checkbox))
    }

    private val inflater: LayoutInflater //inflater
    // A deposit row without member data sets this to true and one with member data sets it to
    // false; other rows leave it unchanged, and its current value goes to displayNumberDialogData.
    private var noMemberData: Boolean = false
    /**
     * {@inheritDoc}
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: ViewHolder

        if (convertView == null) { //view is null
            // Inflates a new row only when none is recycled; the holder is then kept in the tag.
            convertView = inflater.inflate(R.layout.item_qsr_single_payment_method_list, null)
            holder = ViewHolder(convertView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        val data: PaymentMethodHistData = getItem(position)!!
        val memberData: MemberData? = listener.getMemberData()
        holder.paymentMethodLabel.text = data.paymentMethodName

        if (isDepositPayment(data) && memberData != null) {
            holder.memberSearch.visibility = View.GONE
            holder.memberName.visibility = View.VISIBLE
            holder.memberCancel.visibility = View.VISIBLE
            holder.memberName.text = (memberData.memberName + "（" + RegiTextUtil.getAmountTextValue(memberData.depositAmount) + "）")
            noMemberData = false
        } else if (isDepositPayment(data) && memberData == null) {
            holder.memberName.visibility = View.GONE
            holder.memberCancel.visibility = View.GONE
            holder.memberSearch.visibility = View.VISIBLE
            noMemberData = true
        } else {
            holder.memberName.visibility = View.GONE
            holder.memberCancel.visibility = View.GONE
            holder.memberSearch.visibility = View.GONE
        }

        holder.memberSearch.setOnClickListener(this)
        holder.memberCancel.setOnClickListener(this)
        holder.memberName.setOnClickListener(this)
        // The checked state is taken from the item on each bind, so a recycled row never keeps an
        // old tick; no checkbox listener is set here.
        holder.paymentMethodCheckbox.isChecked = items[position].isChecked
        //金額入力欄を表示
        if(holder.paymentMethodCheckbox.isChecked) {
            // Runs on every bind of a checked row, so each redraw calls the listener again; for a
            // deposit row, noMemberData is the value this row has just set.
            listener.displayNumberDialogData(data,noMemberData)
        }
        // 返金の場合は会員キャンセルボタンを非表示
        if (isRefund) {
            // Applied last so that it overrides the VISIBLE state set for a deposit row with
            // member data.
            holder.memberCancel.visibility = View.GONE
        }
        return convertView
    }

    /**
     * {@inheritDoc}
     */
    override fun getCount(): Int {
        // Counts the constructor list, which also backs getItem.
        return items.size
    }

    /**
     * {@inheritDoc}.
     */
    override fun onClick(view: View?) {
        // Dispatches by view id; ids other than the three member views do nothing.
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
        // Example: CRM on and member system off, with a deposit kind and method id, gives true;
        // both systems off gives false whatever the method.
        val valid = memberSystemValid || crmValid

        val isDepositPayment = Payment.isDepositPayment(payment.kinshuCd, payment.paymentMethodId)

        return valid && isDepositPayment
    }

    /**
     * 会員検索
     */
    private fun onClickSearchMember() {
        // Opens the search dialog only while the listener reports no member info.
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
        // Sets inflater once, before any getView call can use it.
        this.inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
}
