/*
 * Holds one refund source record read from JSON. Each property is bound to a snake_case key
 * through Gson's SerializedName, so the Kotlin names can differ from the wire names: reversal_id
 * fills refundId, customer_data fills memberData and delivery_fee fills previousCheckDeliveryFee.
 * Order, discount and payment history come in as nested lists. Implementing Serializable lets a
 * whole record be passed as one value.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * Among the constructor properties only refundId is var, so it alone can be reassigned after
 * parsing. The properties with a null default may be left out when building an instance in Kotlin.
 * The fields without a default, including the four history lists, must be supplied.
 */
data class RefundSourcesDto(
        @SerializedName("receipt_no")
        val receiptNo: String,

        @SerializedName("vis_store_id")
        val visStoreId: String,

        @SerializedName("reversal_id")
        var refundId: String, // 訂正チェックID

        @SerializedName("settle_amount")
        val settleAmount: BigDecimal, // 訂正金額

        @SerializedName("item_cnt")
        val itemCount: Int,

        @SerializedName("regi_id")
        val regiId: String,

        @SerializedName("regi_person_id")
        val regiPersonId: String,

        @SerializedName("table_id")
        val tableId: String?,

        @SerializedName("table_name")
        val tableName: String?,

        @SerializedName("check_date")
        val checkDate: Long,

        @SerializedName("order_hist")
        val orderHist: List<RefundOrderHistDto>,

        @SerializedName("disc_ex_hist")
        val discExHist: List<RefundDiscountHistDto>,

        @SerializedName("disc_ex_for_menu_hist")
        val discExForMenuHist: List<RefundDiscountHistDto>,

        @SerializedName("payment_method_hist")
        val paymentMethodHist: List<RefundPaymentMethodHistDto>,

        @SerializedName("customer_data")
        val memberData: RefundMemberDataDto? = null,

        @SerializedName("store_memo")
        val storeMemo: String? = null,

        @SerializedName("takeout_type")
        val takeoutType: String,

        @SerializedName("package_fee_total")
        val packageFeeTotal: BigDecimal? = null,

        @SerializedName("current_setting_delivery_fee")
        val currentSettingDeliveryFee: BigDecimal? = null,

        @SerializedName("delivery_fee")
        val previousCheckDeliveryFee: BigDecimal? = null,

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

) : Serializable
