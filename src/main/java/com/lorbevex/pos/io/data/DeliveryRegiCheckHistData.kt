/*
 * Carries register-check totals: order count, total price, income and a from/to Long pair, all
 * defaulting to zero. Both secondary constructors copy the same five fields, so either DTO type
 * maps into one shape.
 */
package com.lorbevex.pos.io.data

import com.lorbevex.pos.io.dto.renewal.DeliveryJournalTotalDto
import com.lorbevex.pos.io.dto.renewal.regiCheckApi.DeliveryRegiCheckHistDto

import java.math.BigDecimal

data class DeliveryRegiCheckHistData(
    val orderTimes: Int = 0,
    val totalPrice: BigDecimal = BigDecimal.ZERO,
    val income: BigDecimal = BigDecimal.ZERO,
    val regiCheckFrom: Long = 0,
    val regiCheckTo: Long = 0
) {
    /**
     * Fields are copied as-is, with no conversion or validation.
     */
    constructor(dto: DeliveryJournalTotalDto) : this(
        orderTimes = dto.orderTimes,
        totalPrice = dto.totalPrice,
        income = dto.income,
        regiCheckFrom = dto.regiCheckFrom,
        regiCheckTo = dto.regiCheckTo
    )

    constructor(dto: DeliveryRegiCheckHistDto) : this(
        orderTimes = dto.orderTimes,
        totalPrice = dto.totalPrice,
        income = dto.income,
        regiCheckFrom = dto.regiCheckFrom,
        regiCheckTo = dto.regiCheckTo
    )
}
