/*
 * Describes one discount entry with its id, name, type string, value and price, plus optional
 * coupon and reversal fields, mapped by Gson to snake_case keys.
 */
package com.lorbevex.pos.io.dto.renewal.asyncCheckApi

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * discExVal and discExPrice are BigDecimal, so they hold exact decimal values rather than binary
 * floating-point approximations.
 */
data class AsyncDiscExForMenuHistDto (
    @SerializedName("disc_ex_id")
    val discExId: Int,
    @SerializedName("disc_ex_name")
    val discExName: String,
    @SerializedName("money_percent_type")
    val moneyPercentType: String,
    @SerializedName("disc_ex_val")
    val discExVal: BigDecimal,
    @SerializedName("disc_ex_price")
    val discExPrice: BigDecimal,
    @SerializedName("coupon_id")
    val couponId: Long?,
    @SerializedName("coupon_code")
    val couponCode: String?,
    @SerializedName("coupon_name")
    val couponName: String?,
    @SerializedName("coupon_code_transaction_id")
    val couponCodeTransactionId: String?,
    @SerializedName("disc_on_order_id")
    val discOnOrderId: String?,
    @SerializedName("disc_ex_reversal_flg")
    val discExReversalFlg: String?,

)
