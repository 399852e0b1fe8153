/*
 * Wraps a list of PrintJson entries in a single regiPrintList field.
 */
package com.lorbevex.pos.io.dto.delivery

data class PrintJsonList(
    val regiPrintList: List<PrintJson>
)
