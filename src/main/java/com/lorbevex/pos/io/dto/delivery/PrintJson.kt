/*
 * Describes one print job tied to a store, a register and a printer.
 */
package com.lorbevex.pos.io.dto.delivery

import com.lorbevex.pos.model.DeliveryPrinterType

/**
 * Only id and printData are nullable, and both default to null.
 */
data class PrintJson(
    val id:String? = null,
    val storeId: String,
    val regiId: String,
    val printerId: String,
    val printType: DeliveryPrinterType.ReceiptType,
    val printStatus: DeliveryPrinterType.PrintStatus,
    val printData: String? = null
)
