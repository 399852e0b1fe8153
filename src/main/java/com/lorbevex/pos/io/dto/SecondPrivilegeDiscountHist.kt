/*
 * Records one second privilege discount for an order: the constructor values fix its identity,
 * while refund, count and amount are set afterwards.
 */
package com.lorbevex.pos.io.dto

import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData
import java.math.BigDecimal

/**
 * 第2特権割引の履歴
 *
 * @property discountId 割引ID
 * @property type 定額／定率種別
 * @property value 割引額／割引率
 */
data class SecondPrivilegeDiscountHist(
    val orderId: String,
    val visStoreId: String,
    val discountId: String,
    val sortId: Long,
    val name: String,
    val type: SecondPrivilegeDiscountData.SecondPrivilegeDiscountType,
    val value: BigDecimal
) {
    /**
     * Properties declared in the body are left out of equals, hashCode and copy.
     */
    var refundId: String? = null
    var number: Int = 1
    var amount: BigDecimal = BigDecimal.ZERO
}
