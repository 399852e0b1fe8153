/*
 * Operator and operation details nested under a deposit charge request, with every value kept as a
 * String.
 */
package com.lorbevex.pos.io.dto.mss

import com.google.gson.annotations.SerializedName

/**
 * All properties are private, so no Kotlin code reads them back; Gson fills and writes them by
 * reflection, including regi_person_id under the key exactly as annotated.
 */
data class DepositChargeOperation(
    @SerializedName("password_type") private val passwordType: String,
    @SerializedName("regi_persion_id") private val regiPersonId: String,
    @SerializedName("regi_person_name") private val regiPersonName: String,
    @SerializedName("operation_date") private val operationDate: String,
    @SerializedName("display_type") private val displayType: String,
    @SerializedName("operation_type") private val operationType: String,
)
