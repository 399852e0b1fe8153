/*
 * Builds one member history entry from view_member_history in one of three forms. These are a date
 * with one type and amount row, a date with one row per payment detail, or a lone free message.
 * Rows are MemberTypeAmountView children added to the type_and_amount_view container. Each filled
 * constructor first calls the bare one and then inflates the layout itself.
 */
package com.lorbevex.pos.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.mss.VisitHistoryResponseDto
import com.lorbevex.pos.util.RegiTextUtil

class MemberHistoryView : LinearLayout {
    constructor(context: Context) : super(context, null, 0)
    constructor(context: Context, date: String, type: String, amount: String, paymentMethod: String?, presentAmount: String?) : this(context) {
        val root = LayoutInflater.from(context).inflate(R.layout.view_member_history, this)
        val dateView = root.findViewById<TextView>(R.id.date_text)
        dateView.text = date
        val typeAmount = root.findViewById<LinearLayout>(R.id.type_and_amount_view)
        // GONE hides the bottom border because this entry has only one row.
        val view = MemberTypeAmountView(context, type, amount, GONE, paymentMethod, presentAmount)
        typeAmount.addView(view)
    }

    constructor(context: Context, date: String, paymentDetailDtoList: List<VisitHistoryResponseDto.PaymentDetailDto>) : this(context) {
        val root = LayoutInflater.from(context).inflate(R.layout.view_member_history, this)
        val dateView = root.findViewById<TextView>(R.id.date_text)
        dateView.text = date
        for ((index, paymentDetail) in paymentDetailDtoList.withIndex()) {
            // The stored amount is negated before formatting, so the sign shown is the opposite of
            // the stored sign.
            val amount = RegiTextUtil.getAmountTextNotSpaceValue(paymentDetail.amount!!.negate())
            // Only the last row drops its border: with three details, rows 0 and 1 show it and row
            // 2 does not; an empty list adds no rows.
            val borderVisibility = if (index >= paymentDetailDtoList.size - 1) GONE else VISIBLE
            val typeAmount = root.findViewById<LinearLayout>(R.id.type_and_amount_view)
            val view = MemberTypeAmountView(context, paymentDetail.methodName, amount, borderVisibility, null, null)
            typeAmount.addView(view)
        }
    }

    constructor(context: Context, message: String) : this(context) {
        val root = LayoutInflater.from(context).inflate(R.layout.view_member_history, this)
        root.findViewById<TextView>(R.id.date_text).visibility = GONE
        findViewById<LinearLayout>(R.id.type_and_amount_view).visibility = GONE
        findViewById<TextView>(R.id.free_message).visibility = VISIBLE
        findViewById<TextView>(R.id.free_message).text = message
    }
}
