package com.lorbevex.pos.io.dto.renewal.asyncCheckApi

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * 割引実績レスポンス用 DTO
 */
data class AsyncDiscExHistDto(
    /**
     * 割引実績ID
     */
    @SerializedName("disc_ex_id")
    val discExId: String,
    /**
     * 割引名
     */
    @SerializedName("disc_ex_name")
    val discExName: String,
    /**
     * 割引種類（金額/%）
     */
    @SerializedName("money_percent_type")
    val moneyPercentType: String,
    /**
     * 割引値
     */
    @SerializedName("disc_ex_val")
    val discExVal: BigDecimal,
    /**
     * 割引金額
     */
    @SerializedName("disc_ex_price")
    val discExPrice: BigDecimal,
    /**
     * 割引実績方法
     */
    @SerializedName("disc_ex_type")
    val discExType: String?,
    /**
     * クーポンＩＤ
     */
    @SerializedName("coupon_id")
    val couponId: Long?,
    /**
     * クーポンコード
     */
    @SerializedName("coupon_code")
    val couponCode: String?,
    /**
     * クーポン名
     */
    @SerializedName("coupon_name")
    val couponName: String?,
    /**
     * クーポンコードトランザクションＩＤ
     */
    @SerializedName("coupon_code_transaction_id")
    val couponCodeTransactionId: String?,
    /**
     * 割引対象注文ID
     */
    @SerializedName("disc_on_order_id")
    val discOnOrderId: String?,
    /**
     * 割引実績取消フラグ
     */
    @SerializedName("disc_ex_reversal_flg")
    val discExReversalFlg: String?
)
