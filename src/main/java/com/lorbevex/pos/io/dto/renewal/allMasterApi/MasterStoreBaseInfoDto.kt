/*
 * Carries per-store settings that Gson reads from JSON: date format, UTC offset, currency
 * formatting, rounding rules, package fee, service fee rate, sales delay hours and ad display.
 * Each snake_case JSON key is mapped to a camelCase property through @SerializedName.
 */
package com.lorbevex.pos.io.dto.renewal.allMasterApi

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * Only storeNameQa, countryCode and serviceFeeRate are declared nullable. Gson sets the fields by
 * reflection, so a key missing from the JSON can still leave a non-null property holding null or
 * zero. Fees and rates use BigDecimal, which keeps their exact decimal digits.
 */
data class MasterStoreBaseInfoDto(
    @SerializedName("store_name_qa")
    val storeNameQa: String?,
    @SerializedName("closing_time")
    val closingTime: String,
    @SerializedName("use_table_flg")
    val useTableFlg: String,
    @SerializedName("date_format")
    val dateFormat: String,
    @SerializedName("utc_offset")
    val utcOffset: Long,
    @SerializedName("currency_code")
    val currencyCode: String,
    @SerializedName("currency_format")
    val currencyFormat: String,
    @SerializedName("currency_thousand_separator")
    val currencyThousandSeparator: String,
    @SerializedName("currency_deci_separator")
    val currencyDeciSeparator: String,
    @SerializedName("currency_deci_point")
    val currencyDeciPoint: String,
    @SerializedName("round_type_code")
    val roundTypeCode: Int,
    @SerializedName("round_digits")
    val roundDigits: Int,
    @SerializedName("target_type_cd")
    val targetTypeCd: String,
    @SerializedName("package_fee_type")
    val packageFeeType: String,
    @SerializedName("package_fee")
    val packageFee: BigDecimal,
    //国コード
    @SerializedName("cntry_cd")
    val countryCode: String?,
    //サービス料率
    @SerializedName("service_fee_rate")
    val serviceFeeRate: BigDecimal?,

    /**
     * 売上表示の遅延時間（単位：時間）
     */
    @SerializedName("sales_delay_hours")
    val salesDelayHours: Int,
    /**
     * 広告の表示有無
     */
    @SerializedName("ad_display_flg")
    val adDisplayFlg: String,
    /**
     * 広告の表示時間
     */
    @SerializedName("ad_display_time")
    val adDisplayTime: Int,


)
