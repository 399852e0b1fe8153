package com.lorbevex.oes.model

/**
 * A printer that prints order receipts per category (id is the printer setting's _id).
 */
class CategoryPrintPrinter {
    var printerId: Long = 0
    var printerName: String? = null
}
