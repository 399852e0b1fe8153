/*
 * Gson maps one regi check history entry from snake_case JSON keys into a Long date and three
 * BigDecimal amounts.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class RegiCheckHistDataResponseDto(
    @SerializedName("regi_check_date") val regiCheckDate: Long,
    @SerializedName("real_amount") val realAmount: BigDecimal,
    @SerializedName("diff_amount") val diffAmount: BigDecimal,
    @SerializedName("estimate_amount") val estimateAmount: BigDecimal
)
