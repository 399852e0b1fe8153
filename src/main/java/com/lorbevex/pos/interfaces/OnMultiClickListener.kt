/*
 * Forwards a click to onMultiClick only if at least MIN_CLICK_DELAY_TIME milliseconds have passed
 * since the last forwarded click.
 */
package com.lorbevex.pos.interfaces

import android.view.View

abstract class OnMultiClickListener : View.OnClickListener {
    companion object {
        //两次点击按钮之间的点击间隔不能少于500毫秒
        private const val MIN_CLICK_DELAY_TIME = 500
    }

    private var lastClickTime: Long = 0L

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Example: clicks at 1000 and 1300 ms forward only the first. Dropped clicks leave
        // lastClickTime unchanged, and its initial 0 lets the first click through.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime
            onMultiClick(v)
        }
    }

    internal abstract fun onMultiClick(v: View)
}
