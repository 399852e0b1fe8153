package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * 伝票修正履歴データDto
 */
data class RefundCheckHistDto (
    // 精算日
    @SerializedName("check_date")
    val checkDate: Long,
    // 精算時商品計
    @SerializedName("settle_amount")
    val settleAmount: BigDecimal,
    // 訂正金額
    @SerializedName("correction_amount")
    val correctionAmount: BigDecimal,
    // 商品計？
    @SerializedName("order_sub_total")
    val orderSubTotal: BigDecimal,
    // 支払合計
    @SerializedName("payment_amount")
    val paymentAmount: BigDecimal,
    // おつり
    @SerializedName("change_amount")
    val changeAmount: BigDecimal,
    // 外税額
    @SerializedName("disc_ex_amount")
    val discExAmount: BigDecimal,
    // 領収書番号
    @SerializedName("receipt_no")
    val receiptNo: String,
    // 精算日時
    @SerializedName("regi_check_date")
    val regiCheckDate: Long,
    // レジID
    @SerializedName("regi_id")
    val regiId: String,
    // レジ担当者ID
    @SerializedName("regi_person_id")
    val regiPersonId: String,
    // レジ担当者名
    @SerializedName("regi_person_name")
    val regiPersonName: String,
    // 会計計
    @SerializedName("before_round_amount")
    val beforeRoundAmount: BigDecimal,
    // 端数処理額
    @SerializedName("round")
    val round: BigDecimal,
    // テーブルID
    @SerializedName("table_id")
    val tableId: String?,
    // ミニクーポンで支払われた金額
    @SerializedName("ticket_no_pay")
    val ticketNoPay: BigDecimal,
    // クーポン（店側）で支払われた金額
    @SerializedName("ticket_pay")
    val ticketPay: BigDecimal,
    // 伝票備考
    @SerializedName("comment")
    val comment: String,
    // 伝票メモ
    @SerializedName("store_memo")
    val storeMemo: String?,
    // 包装資材合計
    @SerializedName("package_fee_total")
    val packageFeeTotal: BigDecimal?,
    // 包装資材差分
    @SerializedName("diff_package_fee_total")
    val diffPackageFeeTotal: BigDecimal?,
    // 配送料
    @SerializedName("delivery_fee")
    val deliveryFee: BigDecimal?,
    // 配送料差分
    @SerializedName("diff_delivery_fee")
    val diffDeliveryFee: BigDecimal?,
    // サービス料率
    @SerializedName("service_fee_rate")
    val serviceFeeRate: BigDecimal?,
    // サービス料額
    @SerializedName("service_fee_amount")
    val serviceFeeAmount: BigDecimal?,
    // サービス料額差分
    @SerializedName("diff_service_fee_amount")
    val diffServiceFeeAmount: BigDecimal?,
    // 消費税処理区分
    @SerializedName("tax_type")
    val taxType: Int,
    // 消費税率
    @SerializedName("tax_rate")
    val taxRate: BigDecimal?,
    // 消費税額
    @SerializedName("tax_amount")
    val taxAmount: BigDecimal?,
    // 消費税額差分
    @SerializedName("diff_tax_amount")
    val diffTaxAmount: BigDecimal?,
) : Serializable
