/*
 * Error body from a deposit payment call: a status string plus a list of error messages.
 */
package com.lorbevex.pos.io.dto.mss

import com.google.gson.annotations.SerializedName

/**
 * Decoded by Gson from the status and errors keys.
 */
data class DepositPaymentErrorDto(
    @SerializedName("status")  val status: String,
    @SerializedName("errors")  val errors: List<String>
)
