/*
 * Holds one discount's id, name, amount, money-or-percent type and value, with amounts kept as
 * exact BigDecimal.
 */
package com.lorbevex.pos.io.dto.renewal

import java.math.BigDecimal

data class LsDiscountDto(
    val id: String,
    val name: String,
    val amount: BigDecimal,
    val moneyPercentType: String,
    val value: BigDecimal
)
