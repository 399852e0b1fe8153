/*
 * Holds one payment's merchant, order and channel identifiers, its amount and pay way, and tells
 * whether the pay way marks it as Alipay.
 */
package com.lorbevex.pos.io.data

import com.lorbevex.pos.io.retrofit.constant.IxdevoPayType
import java.io.Serializable

/**
 * paymentAmount defaults to 0 when not given; Serializable lets instances go through Java
 * serialization.
 */
data class IxdevoPaymentParam(
    val merchantId: String,
    val thirdOrderId: String,
    val leshuaOrderId: String,
    val channelOrderId : String,
    val paymentAmount: Int = 0,
    val payWay: String
): Serializable{
    /**
     * Exact, case-sensitive string match against IxdevoPayType.Alipay.value.
     */
    fun isAlipayPayment(): Boolean {
        return payWay == IxdevoPayType.Alipay.value
    }
}
