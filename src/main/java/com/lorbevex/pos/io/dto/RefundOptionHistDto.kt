/*
 * Declares the read-only option fields that refund option history types share, and
 * RefundMenuOptionHistDto implements it.
 */
package com.lorbevex.pos.io.dto

import java.math.BigDecimal

interface RefundOptionHistDto {
    val menuOptionGroupId: String
    val menuOptionGroupName: String
    val menuOptionId: String
    val menuOptionName: String
    val menuOptionPrice: BigDecimal
    val menuOptionNum: Int
    val menuOptionTotalPrice: BigDecimal
}
