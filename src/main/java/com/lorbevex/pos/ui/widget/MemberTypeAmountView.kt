/*
 * Fills one type and amount row. The payment method label and the present amount line appear only
 * when those values are given, and the bottom border takes the visibility passed in.
 */
package com.lorbevex.pos.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.lorbevex.pos.R

class MemberTypeAmountView : LinearLayout {
    constructor(context: Context, type: String, amount: String, borderVisible: Int, paymentMethod: String?, presentAmount: String?) : super(
            context, null, 0) {
        val root = LayoutInflater.from(context).inflate(R.layout.view_type_amount, this)
        val typeView = root.findViewById<TextView>(R.id.type_text)
        typeView.text = type
        val amountView = root.findViewById<TextView>(R.id.amount_text)
        amountView.text = amount

        if (paymentMethod != null) {
            root.findViewById<TextView>(R.id.payment_method_label).visibility = VISIBLE
            root.findViewById<TextView>(R.id.payment_method_label).text = paymentMethod
        } else {
            // GONE removes the label's space when there is no payment method.
            root.findViewById<TextView>(R.id.payment_method_label).visibility = GONE
        }

        if (presentAmount != null) {
            root.findViewById<TextView>(R.id.present_amount_text).visibility = VISIBLE
            root.findViewById<TextView>(R.id.present_amount_text).text = context.getString(R.string.member_detail_present_amount_format, presentAmount)
        } else {
            // Unlike the label above, INVISIBLE keeps the present amount line's space in the
            // layout when no value is given.
            root.findViewById<TextView>(R.id.present_amount_text).visibility = INVISIBLE
        }
        val bottomBorder = root.findViewById<View>(R.id.bottom_border)
        // borderVisible is used directly as a View visibility constant, such as VISIBLE or GONE.
        bottomBorder.visibility = borderVisible
    }
}
