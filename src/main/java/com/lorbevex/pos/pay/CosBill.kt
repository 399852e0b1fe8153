/*
 * Holds one bill's store, table, order, status and payment data, and resolves its payment method
 * from the payment method history.
 */
package com.lorbevex.pos.pay

import com.lorbevex.pos.io.dto.renewal.LsPaymentMethodDto
import com.lorbevex.pos.io.dto.renewal.PaymentMethod

data class CosBill(
    val visStoreId: String = "",
    val lsVisStoreId: String?,
    val tableId: String = "",
    val status: String = "",
    val paymentAmount: Int? = null,
    val transactionId: String? = null,
    val orderId: String = "",
    val paymentMethodHistories: List<LsPaymentMethodDto>,
) {
    fun getPaymentMethod(): PaymentMethod? {
        // Only the first history entry is used; an empty history returns null without calling
        // fromId.
        return paymentMethodHistories.firstOrNull()?.let {
            PaymentMethod.fromId(it.id)
        }
    }

    companion object {
        const val STATUS_CALCULATING = "CALCULATING"
        const val STATUS_PAID = "PAID"
    }
}
