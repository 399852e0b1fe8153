/*
 * A grid that cannot be scrolled by dragging. Every touch event is logged, and move events are
 * consumed before the grid sees them. Other events, such as down and up, pass through, so taps
 * still work, and overscroll effects are turned off.
 */
package com.lorbevex.pos.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.GridView

import com.lorbevex.pos.util.Debug

class NoScrollGridView : GridView {

    constructor(context: Context, attrSet: AttributeSet?) : super(context, attrSet)

    companion object {
        const val TAG = "NoScrollGridView"
    }

    init {
        this.overScrollMode = View.OVER_SCROLL_NEVER
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        Debug.e(TAG, "dispatchTouchEvent ${ev.action}")
        if (ev.action == MotionEvent.ACTION_MOVE) {
            return true
        } else {
            return super.dispatchTouchEvent(ev)
        }
    }
}
