/*
 * Holds a tax rate with its start date and a raw Int tax type that matches a TaxType code.
 */
package com.lorbevex.pos.io.data

import java.math.BigDecimal

/**消費税情報取得*/
data class TaxInfoData (
    val taxType: Int,
    val taxRate: BigDecimal,
    val taxStartDate: String
) {
    enum class TaxType(val code: Int) {
        NO_TAX(0),
        INCLUSIVE_TAX(1),
        EXCLUSIVE_TAX(2),
    }
}
