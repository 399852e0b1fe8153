/*
 * Binds payment methods as selectable rows and sends member-related taps to
 * QsrPaymentrListAdapterListener. On each bind it asks the listener for member data. For member
 * deposit rows, it then shows either the member name with the deposit balance and a cancel
 * control, or a search prompt. The adapter is its own click listener and tells the member controls
 * apart by view id. Each checkbox mirrors its item's isChecked flag, and a checked row passes the
 * field noMemberData back to the listener.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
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
 * adapter for selecting single payment method
 */
class SinglePaymentMethodListAdapter (
        context: Context,
        private val items: List<PaymentMethodHistData>,
        private val listener: QsrPaymentrListAdapterListener,
        private var isRefund: Boolean = false
) : ArrayAdapter<PaymentMethodHistData>(context, 0, items), View.OnClickListener {

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Set only while binding a deposit row: true when the listener has no member data, false when
     * it has some. Rows of other payment methods leave it unchanged, and it is read when a checked
     * row is bound.
     */
    private var noMemberData = false

    /**
     * get view
     *
     * @param position      target position
     * @param convertView   previous view
     * @param parent        parent view group
     *
     * @return item view
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewItem: View
        val holder: ViewHolder

        // A recycled row already carries its ViewHolder in the tag, so findViewById runs only once
        // per inflated row.
        if (convertView == null) {
            viewItem = inflater.inflate(R.layout.item_qsr_single_payment_method_list, null)
            holder = ViewHolder(viewItem)
            viewItem.tag = holder
        } else {
            viewItem = convertView
            holder = viewItem.tag as ViewHolder
        }

        val item = getItem(position)
        val memberData = listener.getMemberData()
        // set name
        holder.paymentMethodLabel.text = item!!.paymentMethodName

        if (isDepositPayment(item) && memberData != null) { // 会員情報が存在する場合
            holder.memberSearch.visibility = View.GONE
            holder.memberName.visibility = View.VISIBLE
            holder.memberCancel.visibility = View.VISIBLE
            // Shows the display name followed by the formatted deposit balance in full-width
            // parentheses.
            holder.memberName.text = getMemberName(memberData) + "（" + RegiTextUtil.getAmountTextValue(memberData.depositAmount) + "）"
            noMemberData = false
        } else if (isDepositPayment(item) && memberData == null) { // 会員情報未設定
            holder.memberName.visibility = View.GONE
            holder.memberCancel.visibility = View.GONE
            holder.memberSearch.visibility = View.VISIBLE
            noMemberData = true
        } else {    // 会員預り金決済以外は会員関連の表示をすべて隠す
            holder.memberName.visibility = View.GONE
            holder.memberCancel.visibility = View.GONE
            holder.memberSearch.visibility = View.GONE
        }

        // Listeners are set again on each bind, and onClick separates the controls only by view
        // id.
        holder.memberSearch.setOnClickListener(this)
        holder.memberCancel.setOnClickListener(this)
        holder.memberName.setOnClickListener(this)

        // チェック状態を内部データに合わせる
        holder.paymentMethodCheckbox.isChecked = items[position].isChecked
        if (holder.paymentMethodCheckbox.isChecked) {
            // Runs on every bind of a checked row, so the listener is called again each time the
            // list redraws that row.
            listener.displayNumberDialogData(item, noMemberData)
        }

        // This must come after the branches above, because one of them can make the cancel control
        // visible.
        if (isRefund) {
            holder.memberCancel.visibility = View.GONE
        }
        holder.ixdevoAuthMessage.visibility = View.GONE

        return viewItem
    }

    /**
     * 会員情報から表示用の会員名を取得する。
     * 1. 会員姓名
     * 2. ニックネーム
     * 3. 「未設定」
     *
     * @param member 会員情報
     * @return 表示用の会員名
     */
    private fun getMemberName(member: MemberData): String {
        // A null or blank member name falls back to the nickname, and if that is also null or
        // blank the unset string resource is used. For example, name "  " with nickname null gives
        // the resource text.
        return (member.memberName?.takeIf { it.isNotBlank() } ?: member.nickName?.takeIf { it.isNotBlank() }) ?: context.getString(R.string.member_detail_base_info_nickname_unset)
    }

    /**
     * get count
     *
     * @return size of items
     */
    override fun getCount(): Int {
        return items.size
    }

    /**
     * on click event
     *
     * @param v clicked view
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }

        when (v.id) {
            R.id.member_name -> {
                listener.displayMemberInfoDialog()
            }
            R.id.member_search_message -> {
                onClickSearchMember()
            }
            R.id.member_cancel -> {
                listener.memberPaymentCancel()
            }
            else -> {}
        }
    }

    /**
     * true if the payment is deposit payment(会員預り金決済)
     *
     * @param payment 支払方法
     * @return true if the payment is deposit payment(会員預り金決済)
     */
    private fun isDepositPayment(payment: PaymentMethodHistData): Boolean {
        // システム会員が有効か、CRMが有効な店舗ならtrue
        val isMemberSystemValid = (AllMasterCache.isMemberSystemValid() || AllMasterCache.isCrmValid())

        // 会員預り金決済か
        val isDepositPayment = Payment.isDepositPayment(payment.kinshuCd, payment.paymentMethodId)

        // True only when the store has the member system or CRM enabled and Payment classifies the
        // kinshuCd and paymentMethodId pair as a deposit payment.
        return (isMemberSystemValid && isDepositPayment)
    }

    /**
     * on click search member button
     */
    private fun onClickSearchMember() {
        // Opens the search dialog only when the listener reports no member info set, so a tap
        // after a member is chosen does nothing.
        if (!listener.hasMemberInfoSet()) {
            listener.displayMemberSearchDialog()
        }
    }

    /**
     * Looks the row's views up once. The auth status view is always hidden by getView.
     */
    class ViewHolder (baseView: View) {
        val paymentMethodLabel: TextView = baseView.findViewById(R.id.payment_method_label)
        val memberSearch: TextView = baseView.findViewById(R.id.member_search_message)
        val memberName: TextView = baseView.findViewById(R.id.member_name)
        val memberCancel: TextView = baseView.findViewById(R.id.member_cancel)
        val paymentMethodCheckbox: CheckBox = baseView.findViewById(R.id.payment_method_checkbox)
        val ixdevoAuthMessage: TextView = baseView.findViewById(R.id.ixdevo_payment_auth_status)
    }
}
