/*
 * Gson-mapped, Serializable register operation history entry whose fields are all var, so any of
 * them can change after parsing.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * receiptNo is the only field declared nullable; moneyAmount uses BigDecimal so amounts avoid
 * floating-point rounding.
 */
data class GetRegiOperationHistResponseDto(
    @SerializedName("money_amount")
    var moneyAmount: BigDecimal,
    @SerializedName("operation_comment")
    var operationComment: String,
    @SerializedName("receipt_no")
    var receiptNo: String?,
    @SerializedName("regi_id")
    var regiId: String,
    @SerializedName("regi_operation_date")
    var regiOperationDate: Long,
    @SerializedName("regi_operation_hist_id")
    var regiOperationHistId: String,
    @SerializedName("regi_person_id")
    var regiPersonId: String,
    @SerializedName("regi_person_name")
    var regiPersonName: String,
    @SerializedName("regi_operation_cd")
    var regiOperationCd: String
): Serializable
