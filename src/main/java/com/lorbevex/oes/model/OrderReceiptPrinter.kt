package com.lorbevex.oes.model

/**
 * A printer that prints order receipts (id is the printer setting's _id).
 */
class OrderReceiptPrinter {
    var printerId: Long = 0
    var printerName: String? = null
}
