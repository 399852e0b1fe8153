/*
 * Converts dp values to pixels using the application's display density.
 */
package com.lorbevex.pos.util

import com.lorbevex.pos.app.AirRegiApplication
import kotlin.jvm.JvmStatic

class ViewUtil private constructor() {
    companion object {
        @JvmStatic
        fun dip2Px(dip: Float): Int {
            val scale = AirRegiApplication.getApplicationResources().displayMetrics.density
            // Adding 0.5 before truncating rounds to nearest: 3dp at density 1.5 gives 5.
            return (dip * scale + 0.5f).toInt()
        }
    }
}
