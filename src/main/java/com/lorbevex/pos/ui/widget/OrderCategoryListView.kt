/*
 * Inflates the order category list layout into this LinearLayout, with nothing else to fill.
 */
package com.lorbevex.pos.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.lorbevex.pos.R

class OrderCategoryListView : LinearLayout{
    constructor(context: Context) : super(context, null, 0) {
        LayoutInflater.from(context).inflate(R.layout.view_order_category_list, this)
    }
}
