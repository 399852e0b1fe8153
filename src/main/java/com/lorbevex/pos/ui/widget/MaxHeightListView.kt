/*
 * Limits the list's measured height to the maxHeight dimension read from its layout attributes.
 */
package com.lorbevex.pos.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

import com.lorbevex.pos.R

class MaxHeightListView : ListView {
    private var maxHeight = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightListView)
            // Without the attribute the limit is Int.MAX_VALUE, and with no attrs it is 0; neither
            // passes the range check in onMeasure.
            maxHeight = array.getDimensionPixelSize(0, Int.MAX_VALUE)
            array.recycle()
        } else {
            maxHeight = 0
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = MeasureSpec.getSize(heightMeasureSpec)
        var heightSpec = heightMeasureSpec
        // Only a limit smaller than the offered size replaces it, and the parent's mode is kept: a
        // limit of 300 under an offer of 800 measures at 300.
        if (maxHeight in 1 until size) {
            val mode = MeasureSpec.getMode(heightMeasureSpec)
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, mode)
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
