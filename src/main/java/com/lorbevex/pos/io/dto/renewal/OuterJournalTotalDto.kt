/*
 * Holds one register's journal totals as Gson maps them from JSON keys: per-payment-method totals,
 * a check date with a from/to range, visitor and visStoreNum counts, money figures as BigDecimal,
 * discount and extra lines, and order counts.
 */
package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Several properties differ from their JSON keys, such as refundCounts from
 * reversal_posting_counts and moneyAmountTotal from total_money_amount, so search by annotation
 * value. roundingTotal is the only nullable field.
 */
data class OuterJournalTotalDto(
        @SerializedName("payment_method_total")
        val paymentMethodTotal: List<PaymentMethodTotalDto>,
        @SerializedName("regi_id")
        val regiId: String,
        @SerializedName("regi_check_date")
        val regiCheckDate: Long,
        @SerializedName("check_date_from")
        val checkDateFrom: Long,
        @SerializedName("check_date_to")
        val checkDateTo: Long,
        @SerializedName("total_visitor_num")
        val totalVisitorNum: Int,
        @SerializedName("vis_store_num")
        val visStoreNum: Int,
        @SerializedName("average_customer_spend")
        val averageCustomerSpend: BigDecimal,
        @SerializedName("average_payment")
        val averagePayment: BigDecimal,
        @SerializedName("rounding_total")
        val roundingTotal: BigDecimal?,
        @SerializedName("total_money_amount")
        val moneyAmountTotal: BigDecimal,
        @SerializedName("discount_total")
        val discountTotal: BigDecimal,
        @SerializedName("discount_list")
        val discountList: List<DiscExHistDto>,
        @SerializedName("extra_total")
        val extraTotal: BigDecimal,
        @SerializedName("extra_list")
        val extraList: List<DiscExHistDto>,
        @SerializedName("change")
        val change: BigDecimal,
        @SerializedName("reversal_posting_counts")
        val refundCounts: Int,
        @SerializedName("return_counts")
        val returnOrderCounts: Int,
        @SerializedName("additional_order_counts")
        val addOrderCounts: Int,
        @SerializedName("correction_money_amount")
        val correctionMoneyAmount: BigDecimal
)
