/*
 * Adds a View extension whose click listener ignores null views and any click within 750 ms of the
 * last accepted one.
 */
package com.lorbevex.pos

import android.view.View

private const val DELAY_TIME_TO_CLICKABLE = 750L // 750ms以内の複数回のクリックは処理しない

fun <T : View> T.preventContinuousClickingClickListener(listener: (T) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        private var clickedAt = 0L

        override fun onClick(v: View?) {
            val now = System.currentTimeMillis()
            if (v == null) {
                return
            }
            // clickedAt starts at 0, so the first click passes; a click at 1000 ms after one
            // accepted at 500 ms is dropped.
            if (now - clickedAt < DELAY_TIME_TO_CLICKABLE) {
                return
            }
            clickedAt = now
            @Suppress("UNCHECKED_CAST")
            listener(v as T)
        }
    })
}
