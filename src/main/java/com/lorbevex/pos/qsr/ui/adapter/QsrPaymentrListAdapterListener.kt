/*
 * Callbacks the payment list adapter makes to its host: opening number-entry, member info and
 * member search dialogs, cancelling a member payment, and reading the current member state.
 */
package com.lorbevex.pos.qsr.ui.adapter

import com.lorbevex.pos.io.dto.MemberData
import com.lorbevex.pos.io.dto.PaymentMethodHistData
import com.lorbevex.pos.ui.widget.CommaTextView

interface QsrPaymentrListAdapterListener {
    fun displayNumberDialog(paymentMethodName:String, commaTextView: CommaTextView, paymentMethodId:String)

    fun displayNumberDialogData(paymentMethod: PaymentMethodHistData, noMemberData:Boolean)

    fun displayMemberInfoDialog()

    fun displayMemberSearchDialog()

    fun memberPaymentCancel()

    fun getMemberData(): MemberData?

    fun hasMemberInfoSet(): Boolean
}
