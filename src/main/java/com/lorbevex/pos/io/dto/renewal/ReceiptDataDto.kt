/*
 * Holds one settled check's receipt as Gson reads it from JSON, with each snake_case key bound to
 * a Kotlin property through SerializedName. Totals, fees and tax values are BigDecimal, and the
 * check time is a Long. Order, discount and payment histories come as nested DTO lists. The class
 * is Serializable, so it can be passed through Java serialization as a whole.
 */
package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * Data-class equality compares every property, and BigDecimal equality counts scale, so a total of
 * 1.0 does not equal 1.00. latestStoreMemo returns the memo of refundReceiptData whenever that
 * object is present, even if its memo is null. For example, a refund memo of null with an own
 * storeMemo of "x" gives null. The own storeMemo is used only when refundReceiptData is null.
 */
data class ReceiptDataDto(
    /** 提携先店舗ID */
    @SerializedName("vis_store_id") val visStoreId: String,
    /** テーブルID */
    @SerializedName("table_id") val tableId: String?,
    /** テーブル名 */
    @SerializedName("table_name") val tableName: String?,
    /** 注文額合計（チェック伝票）  */
    @SerializedName("order_total") val orderTotal: BigDecimal,
    /** 支払額合計(チェック伝票)  */
    @SerializedName("payment_total") val paymentTotal: BigDecimal,
    /** お釣り  */
    @SerializedName("change") val change: BigDecimal,
    /** 請求額  */
    @SerializedName("total") val total: BigDecimal,
    /** 清算機ID  */
    @SerializedName("regi_id") val regiId: String,
    /** 清算スタッフID  */
    @SerializedName("regi_person_id") val regiPersonId: String,
    /** チェック日時  */
    @SerializedName("check_date") val checkDate: Long,
    /** 端数処理種別  */
    @SerializedName("round_flg") val roundFlg: String?,
    /** 端数処理金額  */
    @SerializedName("round") val round: BigDecimal?,
    /** 人数  */
    @SerializedName("visitor_num") val visitorNum: Int,
    /** 伝票番号  */
    @SerializedName("receipt_no") val receiptNo: String,
    /** 注文履歴List  */
    @SerializedName("order_hist") val orderHist: List<OrderHistDto>,
    /** 割引・サービス履歴List  */
    @SerializedName("disc_ex_hist") val discExHist: List<DiscExHistDto>?,
    /** メニュー割引履歴List  */
    @SerializedName("disc_ex_for_menu_hist") val discExForMenuHist: List<DiscExForMenuHistDto>?,
    /** 支払い種別履歴List  */
    @SerializedName("payment_method_hist") val paymentMethodHist: List<PaymentMethodHistDto>,
    /** キャンセル伝票データ  */
    @SerializedName("reversal_posting_data") val refundReceiptData: RefundReceiptDto?,
    /** 店舗側メモ  */
    @SerializedName("store_memo") val storeMemo: String?,
    /** 注文種別 */
    @SerializedName("order_type") val orderType: Int,
    /** テイクアウトタイプ */
    @SerializedName("takeout_type") val takeoutType: String?,
    /** パッケージ料合計 */
    @SerializedName("package_fee_total") val packageFeeTotal: BigDecimal? = null,
    /** 配送料 */
    @SerializedName("delivery_fee") val deliveryFee: BigDecimal? = null,
    /** サービス料合計 */
    @SerializedName("service_fee_amount") val serviceFeeAmount: BigDecimal? = null,
    /** サービス料率 */
    @SerializedName("service_fee_rate") val serviceFeeRate: BigDecimal? = null,
    /** 税計算方式 */
    @SerializedName("tax_type") val taxType: Int,
    /** 消費税合計 */
    @SerializedName("tax_amount") val taxAmount: BigDecimal? = null,
    /** 適用税率 */
    @SerializedName("tax_rate") val taxRate: BigDecimal? = null
) : Serializable {

    // キャンセル伝票があればその store_memo を使う
    val latestStoreMemo: String?
        get() = if (refundReceiptData != null) refundReceiptData.storeMemo else storeMemo
}
