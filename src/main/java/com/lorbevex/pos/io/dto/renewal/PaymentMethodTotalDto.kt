/*
 * Holds one payment method's money total, with Gson mapping snake_case JSON keys onto its three
 * fields.
 */
package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class PaymentMethodTotalDto(
    @SerializedName("money_amount") val moneyAmount: BigDecimal,
    @SerializedName("payment_method_id") val paymentMethodId: String,
    @SerializedName("payment_method_name") val paymentMethodName: String,
)
