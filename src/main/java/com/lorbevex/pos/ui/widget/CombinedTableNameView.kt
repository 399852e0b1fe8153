package com.lorbevex.pos.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lorbevex.pos.databinding.CombinedTableNameViewBinding

/**
 * One table name chip in the list of tables combined into a receipt.
 */
class CombinedTableNameView(context: Context, name: String?) : FrameLayout(context) {

    init {
        CombinedTableNameViewBinding.inflate(LayoutInflater.from(context), this, true).combinedTableName.text = name
    }
}
