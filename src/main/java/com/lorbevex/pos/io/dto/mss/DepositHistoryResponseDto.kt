/*
 * One deposit history entry decoded by Gson, giving when and how much was used and of what type.
 */
package com.lorbevex.pos.io.dto.mss

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * The charge method fields and presentAmount are nullable, so callers must handle entries without
 * them; java.io.Serializable lets the whole entry be written with Java serialization.
 */
data class DepositHistoryResponseDto(
    @SerializedName("id") val id: Int,
    @SerializedName("operation_date") val operationDate: Long,
    @SerializedName("usage_amount") val usageAmount: BigDecimal,
    @SerializedName("usage_type") val usageType: String,
    @SerializedName("charge_payment_method_id") val chargePaymentMethodId: String?,
    @SerializedName("charge_payment_method_name") val chargePaymentMethodName: String?,
    @SerializedName("present_amount") val presentAmount: BigDecimal?
):Serializable
