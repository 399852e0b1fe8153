/*
 * Describes one check history record received as JSON, with each property bound by @SerializedName
 * to a snake_case key so Gson maps it onto camelCase Kotlin names. The class holds no logic and
 * only carries the parsed values. Money amounts, rates and rounding use BigDecimal, which keeps
 * decimal values exact instead of passing them through binary floating point. Nullable types mark
 * fields that may hold null, and the rest are declared non-null.
 */
package com.lorbevex.pos.io.dto.renewal.asyncCheckApi

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * As a data class, its equals, hashCode, toString and copy() use every constructor property.
 * BigDecimal equality counts scale, so records whose amounts read 1.0 and 1.00 compare unequal.
 * Only visStoreDate and checkDate are var, so they can be reassigned after parsing, while other
 * values change only through copy().
 */
data class AsyncCheckHistDto(
    @SerializedName("vis_store_id") val visStoreId: String,
    @SerializedName("receipt_no") val receiptNo: String,
    @SerializedName("table_id") val tableId: String?,
    @SerializedName("table_name") val tableName: String?,
    @SerializedName("regi_id") val regiId: String,
    @SerializedName("regi_person_id") val regiPersonId: String?,
    @SerializedName("regi_person_name") val regiPersonName: String?,
    @SerializedName("visitor_num") val visitorNum: Short?,
    @SerializedName("order_sub_total") val orderSubTotal: BigDecimal,
    @SerializedName("disc_ex_amount") val discExAmount: BigDecimal?,
    @SerializedName("order_amount") val orderAmount: BigDecimal,
    @SerializedName("payment_amount") val paymentAmount: BigDecimal,
    @SerializedName("change") val change: BigDecimal,
    @SerializedName("ticket_pay") val ticketPay: BigDecimal,
    @SerializedName("ticket_no_pay") val ticketNoPay: BigDecimal,
    @SerializedName("vis_store_date") var visStoreDate: Long,
    @SerializedName("check_date") var checkDate: Long,
    @SerializedName("regi_check_date") val regiCheckDate: Long?,
    @SerializedName("round") val round: BigDecimal?,
    @SerializedName("before_round_amount") val beforeRoundAmount: BigDecimal?,
    @SerializedName("note") val note: String?,
    @SerializedName("serial_number") val serialNumber: String?,
    @SerializedName("invoice_url") val invoiceUrl: String?,
    @SerializedName("store_memo") val storeMemo: String?,
    @SerializedName("order_type") val orderType: Int,
    @SerializedName("order_mode") val orderMode: String?,
    @SerializedName("takeout_type") val takeoutType: String,
    @SerializedName("package_fee_total") val packageFeeTotal: BigDecimal?,
    @SerializedName("delivery_fee") val deliveryFee: BigDecimal?,
    @SerializedName("reserve_time") val reserveTime: String?,
    @SerializedName("customer_name") val customerName: String?,
    @SerializedName("customer_phone") val customerPhone: String?,
    @SerializedName("customer_address") val customerAddress: String?,
    @SerializedName("service_fee_amount") val serviceFeeAmount: BigDecimal?,
    @SerializedName("tax_amount") val taxAmount: BigDecimal?,
    @SerializedName("tax_type") val taxType: Int?,
    @SerializedName("service_fee_rate") val serviceFeeRate: BigDecimal?,
    @SerializedName("tax_rate") val taxRate: BigDecimal?
    )
