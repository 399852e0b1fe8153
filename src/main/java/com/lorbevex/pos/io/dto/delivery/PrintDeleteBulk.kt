/*
 * Pairs a list of print ids with a list of delivery print records.
 */
package com.lorbevex.pos.io.dto.delivery

data class PrintDeleteBulk(
    val printIdList: List<String>,
    val deliveryList: List<DeliveryPrintDto>
)
