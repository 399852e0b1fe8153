/*
 * Holds a tax type, a rate and a start date; the date stays an unparsed string.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

data class TaxInfoDto(
    @SerializedName("tax_type")
    val taxType: Int,
    @SerializedName("tax_rate")
    val taxRate: BigDecimal,
    @SerializedName("tax_start_date")
    val taxStartDate: String
)
