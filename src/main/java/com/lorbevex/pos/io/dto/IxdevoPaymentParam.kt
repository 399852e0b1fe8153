/*
 * Bundles a payment request's inputs; @JvmOverloads gives Java callers constructors that omit the
 * trailing arguments, which default to null.
 */
package com.lorbevex.pos.io.dto

import com.lorbevex.pos.io.retrofit.constant.IxdevoPayType
import java.math.BigDecimal

data class IxdevoPaymentParam @JvmOverloads constructor(
    val service: String,
    val thirdOrderId: String,
    val payWay: IxdevoPayType? = null,
    val amount: BigDecimal? = null,
    val authCode: String? = null
)
