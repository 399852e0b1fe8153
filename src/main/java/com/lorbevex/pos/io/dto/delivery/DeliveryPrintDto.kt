/*
 * Carries the platform, order and printer identifiers for printing a delivery order.
 */
package com.lorbevex.pos.io.dto.delivery

data class DeliveryPrintDto (
    val platform: String,
    val orderId: String,
    val printerId: String,
    val printerType: String
        )
