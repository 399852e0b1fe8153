/*
 * Serializable Gson-mapped journal entry of the receipt data response, holding one BigDecimal
 * money_amount.
 */
package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

data class ReceiptEditHistDto(
        @SerializedName("money_amount")
        val moneyAmount: BigDecimal
): Serializable
