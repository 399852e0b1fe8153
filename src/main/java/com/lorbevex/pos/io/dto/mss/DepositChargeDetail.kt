/*
 * Gson-mapped line of a deposit charge body, pairing an amount with one method's kinshu_cd,
 * method_id and method_name keys.
 */
package com.lorbevex.pos.io.dto.mss

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class DepositChargeDetail(
    @SerializedName("amount") val amount: BigDecimal,
    @SerializedName("kinshu_cd") val kinshuCd: String,
    @SerializedName("method_id") val methodId: String,
    @SerializedName("method_name") val methodName: String,
)
