package com.lorbevex.pos.websocket

import com.lorbevex.pos.io.dto.delivery.DeliveryPrintStatusDto

/**
 * Param of the delivery_print message: the result of printing one delivery receipt.
 */
data class DeliveryPrintResultsViaWs(
    val body: DeliveryPrintStatusDto
)
