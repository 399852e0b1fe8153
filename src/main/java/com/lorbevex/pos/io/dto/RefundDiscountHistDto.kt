package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 *  取り消しリクエスト用DTOのオーダーにかかった値引き情報
 *
 * @property discExId 値引きId
 * @property discExName 値引き名
 * @property moneyPercentType /money/percent
 * @property discExVal 値引きの値
 * @property discExPrice 値引き額
 */
data class RefundDiscountHistDto(
    @SerializedName("disc_ex_id")
    val discExId: String,
    @SerializedName("disc_ex_name")
    val discExName: String,
    @SerializedName("money_percent_type")
    val moneyPercentType: String,
    @SerializedName("disc_ex_val")
    val discExVal: BigDecimal,
    @SerializedName("disc_ex_price")
    val discExPrice: BigDecimal,
    @SerializedName("disc_ex_type")
    val discExType: String?,
    @SerializedName("coupon_id")
    val couponId: Long?,
    @SerializedName("coupon_code")
    val couponCode: String?,
    @SerializedName("coupon_name")
    val couponName: String?,
    @SerializedName("coupon_code_transaction_id")
    val transactionId: String?,
    @SerializedName("disc_on_order_id")
    val discOnOrderId: String?,
) : Serializable
