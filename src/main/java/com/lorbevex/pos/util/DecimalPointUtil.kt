/*
 * Formats a BigDecimal as plain text without trailing fractional zeros, so 1.2300 gives "1.23" and
 * 5.00 gives "5".
 */
package com.lorbevex.pos.util

import java.math.BigDecimal
import java.math.RoundingMode

object DecimalPointUtil {

    @JvmStatic
    fun removeZeroAfterDecimalPoint(value: BigDecimal): String {
        val original = value.scale()
        var newScale: BigDecimal
        // Use the smallest scale that still represents the same value
        for (i in 0 ..< original) {
            newScale = value.setScale(i, RoundingMode.DOWN)
            if (newScale.compareTo(value) == 0) {
                return newScale.toPlainString()
            }
        }
        // Reached when the scale is zero or negative, or when no zero can be dropped.
        newScale = value.setScale(original)
        return newScale.toPlainString()
    }
}
