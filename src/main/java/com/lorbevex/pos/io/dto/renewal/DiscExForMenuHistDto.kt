/*
 * Describes one discount or coupon entry, with Gson mapping each property to its snake_case JSON
 * key. Implementing Serializable lets instances go wherever java.io serialization is required.
 */
package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.math.BigDecimal

/**
 * Name, value, price and count are declared non-null. Type, the coupon fields, the reversal flag
 * and the order id are nullable, so JSON may leave them out. moneyPercentType is a plain string
 * that this class does not check.
 */
data class DiscExForMenuHistDto (

    @SerializedName(value = "vis_store_id")
    val visStoreId: String,

    @SerializedName(value = "disc_ex_id")
    val discExId: String,

    @SerializedName(value = "disc_ex_name")
    val discExName: String,

    @SerializedName(value = "money_percent_type")
    val moneyPercentType: String,

    @SerializedName(value = "disc_ex_val")
    val discExVal: BigDecimal,

    @SerializedName(value = "disc_ex_price")
    val discExPrice: BigDecimal,

    @SerializedName(value = "disc_ex_type")
    val discExType: String?,

    @SerializedName(value = "disc_ex_num")
    val discExNum: Int,

    @SerializedName(value = "coupon_id")
    val couponId: Long?,

    @SerializedName(value = "coupon_code")
    val couponCode: String?,

    @SerializedName(value = "coupon_name")
    val couponName: String?,

    @SerializedName(value = "coupon_code_transaction_id")
    val couponCodeTransactionId: String?,

    @SerializedName(value = "disc_ex_reversal_flg")
    val discExReversalFlg: String?,

    @SerializedName(value = "disc_on_order_id")
    val discOnOrderId: String?

) : Serializable
