package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * 返品会計データ
 *
 * @property reason 理由
 */
data class RefundReceiptDto(
        @SerializedName("comment")
        val reason: String,
        @SerializedName("reversal_id")
        val id: String,
        @SerializedName("check_date")
        val date: Long,
        @SerializedName("count")
        val count: Int,
        @SerializedName("order_total")
        val orderTotal: BigDecimal,
        @SerializedName("payment_total")
        val paymentTotal: BigDecimal,
        @SerializedName("change")
        val change: BigDecimal,
        @SerializedName("round")
        val round: BigDecimal?,
        @SerializedName("total")
        val total: BigDecimal,
        @SerializedName("order_hist")
        val orderHist: List<OrderHistDto>?,
        @SerializedName("disc_ex_hist")
        val discExHist: List<DiscExHistDto>?,
        @SerializedName("disc_ex_for_menu_hist")
        val discExForMenuHist: List<DiscExForMenuHistDto>?,
        @SerializedName("payment_method_hist")
        val paymentMethodHist: List<PaymentMethodHistDto>,
        @SerializedName("store_memo")
        val storeMemo: String?,
        @SerializedName("package_fee_total")
        val packageFeeTotal: BigDecimal?,
        @SerializedName("service_fee_amount")
        val serviceFeeAmount: BigDecimal? = null,
        @SerializedName("service_fee_rate")
        val serviceFeeRate: BigDecimal? = null,
        @SerializedName("tax_type")
        val taxType: Int,
        @SerializedName("tax_amount")
        val taxAmount: BigDecimal? = null,
        @SerializedName("tax_rate")
        val taxRate: BigDecimal? = null
): Serializable
