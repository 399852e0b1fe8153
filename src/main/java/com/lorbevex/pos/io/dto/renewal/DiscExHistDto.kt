package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * 割引利用履歴Dto
 * ・DB
 * 割引利用履歴
 *
 * @property visStoreId 来店ID	Not Null
 * @property discExId 割引利用ID	Not Null
 * @property discExName 割引利用名	Not Null
 * @property moneyPercentType お金の単位、または％きり離す	Not Null
 * @property discExVal 割引利用値	Not Null
 * @property discExPrice 割引利用額	Not Null
 */
data class DiscExHistDto(
    @SerializedName("vis_store_id")
    val visStoreId: String,
    @SerializedName("disc_ex_id")
    val discExId: String,
    @SerializedName("disc_ex_name")
    val discExName: String,
    @SerializedName("money_percent_type")
    val moneyPercentType:  String,
    @SerializedName("disc_ex_val")
    val discExVal: BigDecimal,
    @SerializedName("disc_ex_price")
    val discExPrice: BigDecimal,
    @SerializedName("disc_ex_type")
    val discExType: String?,
    @SerializedName("disc_ex_num")
    val discExNum: Int,
    @SerializedName("coupon_id")
    val couponId: Long?,
    @SerializedName("coupon_code")
    val couponCode: String?,
    @SerializedName("coupon_name")
    val couponName: String?,
    @SerializedName("coupon_code_transaction_id")
    val couponCodeTransactionId: String?,
    @SerializedName("disc_ex_reversal_flg")
    val discExReversalFlg: String?,
    @SerializedName("disc_on_order_id")
    val discOnOrderId: String?

):Serializable
