/*
 * Packs one delivery print attempt into a DeliveryPrintStatusDto at construction, then hands it
 * out wrapped for WebSocket sending.
 */
package com.lorbevex.pos.model

import com.lorbevex.pos.io.dto.delivery.DeliveryPrintOrderDto
import com.lorbevex.pos.io.dto.delivery.DeliveryPrintStatusDto
import com.lorbevex.pos.printer.PrinterResult
import com.lorbevex.pos.websocket.DeliveryPrintResultsViaWs

/**
 * 印刷結果
 */
class DeliveryPrintResults(
    printerId: String,
    printerName: String,
    type: DeliveryPrinterType.ReceiptType,
    status: DeliveryPrinterType.PrintStatus,
    result: PrinterResult,
    deliveryData: DeliveryPrintOrderDto
) {
    /**
     * Store and register IDs fall back to "unknown" when the cache has none. The error number is
     * sent as a string, and the last flag is true when the order detail has a cancel part.
     */
    private val printResults: DeliveryPrintStatusDto =
        DeliveryPrintStatusDto(
            deliveryData.platform,
            AllMasterCache.getStoreId() ?: "unknown",
            deliveryData.platformId,
            AllMasterCache.getRegiId() ?: "unknown",
            printerId,
            printerName,
            type,
            status,
            result.errorNo.toString(),
            null,
            (deliveryData.orderDetail.cancel != null)
        )

    /**
     * パラメータを返す
     */
    fun getWsMessageParam(): DeliveryPrintResultsViaWs {
        return DeliveryPrintResultsViaWs(this.printResults)
    }
}
