/*
 * Visit history response with the total amount paid, the number of visits, and one entry per
 * visit. Each visit lists its payments, and each payment gives an amount and a method name.
 */
package com.lorbevex.pos.io.dto.mss

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 *  visit履歴一覧取得
 */
class VisitHistoryResponseDto(

    //支払総額
    @SerializedName("total_payment_amount")
    val totalPaymentAmount: BigDecimal,

    //来店回数
    @SerializedName("visit_store_times")
    val visitStoreTimes: Int,

    /**
     * 来店リスト
     */
    @SerializedName("visit_dto_list")
    val visitDtoList: List<VisitDto>
) : Serializable {
    /**
     * checkDate is a Long value. The key payment_detail_dto holds a list, even though the key name
     * is singular.
     */
    data class VisitDto(

        //来店日
        @SerializedName("check_date")
        val checkDate: Long,

        /**
         * 支払い詳細
         */
        @SerializedName("payment_detail_dto")
        val paymentDetailDtoList: List<PaymentDetailDto>
    )


    /**
     * One payment within a visit. The amount is a BigDecimal, so exact decimal values are kept.
     */
    data class PaymentDetailDto(
        //支払い金額
        @SerializedName("amount")
        val amount: BigDecimal,

        //支払い方法名
        @SerializedName("method_name")
        val methodName: String
    )
}
