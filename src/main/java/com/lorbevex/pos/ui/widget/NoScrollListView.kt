package com.lorbevex.pos.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * ListView that measures to the full height of all its rows, so it never scrolls by itself and
 * can sit inside a ScrollView.
 */
class NoScrollListView(context: Context, attrs: AttributeSet?) : ListView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // AT_MOST with the largest size a spec can hold makes ListView add up every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}
