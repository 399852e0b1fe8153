/*
 * Gson fills this invoice account's status and expiration date from the JSON keys status and
 * expiration_date.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

data class InvoiceAccountDto(
    @SerializedName(value = "status")
    val status: String,

    @SerializedName(value = "expiration_date")
    val expirationDate: Long
)
