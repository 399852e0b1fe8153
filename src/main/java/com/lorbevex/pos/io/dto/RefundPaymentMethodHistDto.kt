/*
 * Serializable record of one payment within a refund, with Gson mapping each JSON key onto a
 * property.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * Every property is var; transactionId and paymentDate may be null.
 */
data class RefundPaymentMethodHistDto(
	@SerializedName("kinshu_cd") var kinshuCd: String,
	@SerializedName("money_amount") var moneyAmount: BigDecimal,
	@SerializedName("payment_method_id") var paymentMethodId: String,
	@SerializedName("payment_method_name") var paymentMethodName: String,
	@SerializedName("transaction_id") var transactionId: String?,
	@SerializedName("payment_date") var paymentDate: Long?
) : Serializable
