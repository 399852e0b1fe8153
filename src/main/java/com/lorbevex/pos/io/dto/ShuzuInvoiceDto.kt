/*
 * Holds a url and a serial_number read from JSON; missing keys stay empty strings.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

data class ShuzuInvoiceDto(
    val url: String = "",
    @SerializedName("serial_number")
    val serialNumber: String = ""
)
