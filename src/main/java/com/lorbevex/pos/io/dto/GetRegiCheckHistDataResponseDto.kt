/*
 * Gson-mapped register check record with estimated, actual and difference amounts held as
 * BigDecimal, and Serializable so Java serialization can carry it whole.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * Only regiCheckComment, read from JSON key diff_comment, can be reassigned.
 */
data class GetRegiCheckHistDataResponseDto(
    @SerializedName("regi_check_date")
    val regiCheckDate: Long,
    @SerializedName("regi_person_name")
    val regiPersonName: String,
    @SerializedName("regi_person_id")
    val regiPersonId: String,
    @SerializedName("estimate_amount")
    val estimateAmount: BigDecimal,
    @SerializedName("real_amount")
    val realAmount: BigDecimal,
    @SerializedName("diff_amount")
    val diffAmount: BigDecimal,
    @SerializedName("diff_comment")
    var regiCheckComment: String
): Serializable
