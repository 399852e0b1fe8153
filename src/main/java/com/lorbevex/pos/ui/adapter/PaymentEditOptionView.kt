/*
 * Builds one row showing an option's name and its price, formatted with commas by RegiTextUtil.
 * The layout is inflated straight into this LinearLayout.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.lorbevex.pos.R
import com.lorbevex.pos.util.RegiTextUtil

/***
 * シンプルOP View
 */
class PaymentEditOptionView(context: Context, name: String, price: Number): LinearLayout(context) {

    init {
        // Passing this as the root attaches the layout. The returned view is this, so findViewById
        // searches its new children.
        val view = LayoutInflater.from(context).inflate(R.layout.item_payment_edit_option, this)
        (view.findViewById<View>(R.id.option_name) as TextView).apply {
            this.text = name
        }
        (view.findViewById<View>(R.id.option_price) as TextView).apply {
            // The price may be any Number type.
            this.text = RegiTextUtil.getCommaSeparatedValue(price)
        }
    }
}
