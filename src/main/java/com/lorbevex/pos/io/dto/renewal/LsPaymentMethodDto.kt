/*
 * Pairs a payment id with an amount; cents are the amount times 100, so 12.34 becomes 1234.00.
 */
package com.lorbevex.pos.io.dto.renewal

import java.math.BigDecimal

data class LsPaymentMethodDto(
    val id: String,
    val amount: BigDecimal,
) {
    fun getAmountInCent(): BigDecimal = amount*BigDecimal("100")
}
