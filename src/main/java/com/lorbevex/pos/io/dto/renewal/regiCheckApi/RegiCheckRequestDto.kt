/*
 * Describes a register-check request body with estimated, real and difference amounts, a check
 * date value, the registering person's id and name, and optional comment, nested delivery history,
 * deposit total and journal JSON string.
 */
package com.lorbevex.pos.io.dto.renewal.regiCheckApi

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * No parameter has a default, so every field, nullable ones included, must be passed explicitly,
 * and nothing here checks that diffAmount matches the other amounts.
 */
data class RegiCheckRequestDto (
    @SerializedName("estimate_amount")
    val estimateAmount: BigDecimal,
    @SerializedName("real_amount")
    val realAmount: BigDecimal,
    @SerializedName("diff_amount")
    val diffAmount: BigDecimal,
    @SerializedName("comment")
    val comment: String?,
    @SerializedName("regi_check_date")
    val regiCheckDate: Long,
    @SerializedName("regi_person_id")
    val regiPersonId: String,
    @SerializedName("regi_person_name")
    val regiPersonName: String,
    @SerializedName("delivery_regi_check_hist")
    val deliveryRegiCheckHist: DeliveryRegiCheckHistDto?,
    @SerializedName("deposit_total")
    val depositTotal: BigDecimal?,
    @SerializedName("outer_journal_data_json")
    val outerJournalDataJson: String?
)
