package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.MemberData
import com.lorbevex.pos.io.dto.PaymentMethodHistData
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.Payment
import com.lorbevex.pos.qsr.ui.adapter.QsrPaymentrListAdapterListener
import com.lorbevex.pos.ui.widget.CommaTextView
import com.lorbevex.pos.util.RegiTextUtil

/**
 * List adaptor of Payment method item list in multiple payment screen.
 */
class MultiplePaymentMethodListAdapter(
    context: Context,
    private val items: List<PaymentMethodHistData>,
    private val listener: QsrPaymentrListAdapterListener
) : ArrayAdapter<PaymentMethodHistData>(context, 0, items), View.OnClickListener {
  
  private val inflater: LayoutInflater =
      context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
  
  /**
   * Rows are recycled, so every branch must set the visibility of all member views, or a reused
   * row keeps the previous row's state.
   */
  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    val view: View
    val viewHolder: ViewHolder
    
    if (convertView == null) {
      view = inflater.inflate(R.layout.item_qsr_payment_method_list, null)
      viewHolder = ViewHolder(view)
      view.tag = viewHolder
    } else {
      view = convertView
      viewHolder = view.tag as ViewHolder
    }
    
    val paymentMethodItem = getItem(position)
    val memberData = listener.getMemberData()
    
    // Payment method label
    viewHolder.paymentMethodLabel.text = paymentMethodItem!!.paymentMethodName
    
    // If this is a deposit payment method, display member information.
    if (isDepositPayment(paymentMethodItem) && memberData != null) {
      viewHolder.paymentMethodEdit.visibility = View.VISIBLE
      // Deposit amounts are always shown as editable here, whatever isViewDisable says.
      viewHolder.paymentMethodEdit.setNumericValueWithComma(paymentMethodItem.moneyAmount, true)
      
      // Display member name instead of "Search Member"
      viewHolder.memberSearch.visibility = View.GONE
      viewHolder.memberName.visibility = View.VISIBLE
      viewHolder.memberCancel.visibility = View.VISIBLE
      
      // Display member information
      viewHolder.memberName.text = getMemberName(memberData) + "（" + RegiTextUtil.getAmountTextValue(memberData.depositAmount) + "）"
      
    } else if (isDepositPayment(paymentMethodItem) && memberData == null) {
      // Member is not set. Display Search member as deposit payment.
      viewHolder.paymentMethodEdit.visibility = View.GONE
      viewHolder.memberName.visibility = View.GONE
      viewHolder.memberCancel.visibility = View.GONE
      viewHolder.memberSearch.visibility = View.VISIBLE
    } else {
      viewHolder.paymentMethodEdit.visibility = View.VISIBLE
      // Other payment methods are editable unless isViewDisable is set.
      viewHolder.paymentMethodEdit.setNumericValueWithComma(paymentMethodItem.moneyAmount, !paymentMethodItem.isViewDisable)
      
      viewHolder.memberName.visibility = View.GONE
      viewHolder.memberCancel.visibility = View.GONE
      viewHolder.memberSearch.visibility = View.GONE
    }
    
    // Listeners are set again on every bind because the amount listener holds this row's item, and
    // a recycled row would otherwise edit the old item.
    viewHolder.memberSearch.setOnClickListener(this)
    viewHolder.memberCancel.setOnClickListener(this)
    viewHolder.memberName.setOnClickListener(this)
    viewHolder.paymentMethodEdit.setOnClickListener { v -> displayAmountInputDialog(v, paymentMethodItem) }
    
    // Ixdevo auth error message field is not displayed in multiple payment method list
    viewHolder.ixdevoAuthMessage.visibility = View.GONE
    
    return view
  }
  
  override fun getCount(): Int {
    return items.size
  }
  
  override fun onClick(view: View?) {
    if (view == null) {
      return
    }
    
    // Clicks are routed by view id, and any other id is ignored.
    when (view.id) {
      R.id.member_search_message -> onClickSearchMember()
      R.id.member_name -> listener.displayMemberInfoDialog()
      R.id.member_cancel -> listener.memberPaymentCancel()
      
      else -> {
      }
    }
  }
  
  /**
   * True only when the member system or CRM is enabled and the method's kind and id mark it as a
   * deposit payment.
   */
  private fun isDepositPayment(paymentMethod: PaymentMethodHistData): Boolean {
    // Only in member or CRM mode this function returns true
    val isMemberSystemValid = AllMasterCache.isMemberSystemValid() || AllMasterCache.isCrmValid()
    
    // If this payment method is deposit payment
    val isDepositPayment = Payment.isDepositPayment(paymentMethod.kinshuCd, paymentMethod.paymentMethodId)
    
    return isMemberSystemValid && isDepositPayment
  }
  
  /**
   * Returns the member name, or the nickname if the name is blank. If both are blank, returns string 'Unset'
   *
   * @param member Member information
   * @return Member name, nickname or 'unset' string.
   */
  private fun getMemberName(member: MemberData): String {
    val unSetString = context.getString(R.string.member_detail_base_info_nickname_unset)
    // An empty or whitespace-only name counts as unset, so the nickname is tried next.
    val memberName = if (member.memberName != null && !member.memberName!!.isBlank()) member.memberName else null
    
    if (memberName != null) {
      return memberName
    }
    
    val nickName = if (member.nickName != null && !member.nickName!!.isBlank()) member.nickName else null
    
    return nickName ?: unSetString
  }
  
  private fun onClickSearchMember() {
    // When no member info is set, open member search view.
    if (!listener.hasMemberInfoSet()) {
      listener.displayMemberSearchDialog()
    }
  }
  
  private fun displayAmountInputDialog(view: View, paymentMethodItem: PaymentMethodHistData) {
    // This click handler is only attached to paymentMethodEdit, which is a CommaTextView, so the
    // cast holds.
    val commaTextView = view as CommaTextView
    listener.displayNumberDialog(paymentMethodItem.paymentMethodName, commaTextView, paymentMethodItem.paymentMethodId)
  }
  
  class ViewHolder(baseView: View) {
    val paymentMethodLabel: TextView = baseView.findViewById(R.id.payment_method_label)
    val paymentMethodEdit: CommaTextView = baseView.findViewById(R.id.payment_method_edit)
    val memberSearch: TextView = baseView.findViewById(R.id.member_search_message)
    val memberName: TextView = baseView.findViewById(R.id.member_name)
    val memberCancel: TextView = baseView.findViewById(R.id.member_cancel)
    val ixdevoAuthMessage: TextView = baseView.findViewById(R.id.ixdevo_payment_auth_status)

  }
}
