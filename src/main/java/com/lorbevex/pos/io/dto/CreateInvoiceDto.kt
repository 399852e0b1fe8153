/*
 * Gson-mapped invoice payload with snake_case keys; total is a BigDecimal, which keeps amounts
 * exact.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

data class CreateInvoiceDto(
    @SerializedName("regi_id")
    val regiId: String,
    @SerializedName("receipt_no")
    val receiptNo: String,
    @SerializedName("total")
    val total: BigDecimal
)
