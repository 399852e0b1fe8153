/*
 * Delivery print settings for a store and regi; printing defaults to on and the printer list
 * defaults to empty.
 */
package com.lorbevex.pos.io.dto

import com.lorbevex.pos.io.dto.delivery.PrintTypeDto

data class DeliveryRegiParamDto(
    val storeId: String?,
    val regiId: String?,
    val deliveryPrintFlag: String = PRINT_FLG_ON,
    val setDeliveryPrinterAt: Long,
    val printers : List<PrintTypeDto> = listOf()
) {
    /**
     * deliveryPrintFlag is a String, so these constants are its expected values.
     */
    companion object {
        const val PRINT_FLG_ON = "1"
        const val PRINT_FLG_OFF = "0"
    }
}
