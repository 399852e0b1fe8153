/*
 * Links a printer id and name to its receipt type.
 */
package com.lorbevex.pos.io.dto.delivery

import com.lorbevex.pos.model.DeliveryPrinterType

data class PrintTypeDto(
    val printerId: String,
    val printerType: DeliveryPrinterType.ReceiptType,
    val printerName: String
)
