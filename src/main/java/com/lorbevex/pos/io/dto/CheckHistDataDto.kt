/*
 * Serializable record mapped by Gson to snake_case JSON keys; receipt number and date are
 * required, while note and serial number default to null.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CheckHistDataDto(

    @SerializedName("receipt_no")
    val receiptNo: String,

    @SerializedName("vis_store_date")
    val visStoreDate: Long,

    @SerializedName("note")
    val note: String? = null,

    @SerializedName("serial_number")
    val serialNumber: String? = null,
) : Serializable
