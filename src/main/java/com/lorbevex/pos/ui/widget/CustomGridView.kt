package com.lorbevex.pos.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/**
 * GridView for use inside list rows: it measures to the height of all its rows instead of
 * scrolling, so every cell of the group is shown.
 */
class CustomGridView(context: Context, attrs: AttributeSet?) : GridView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}
