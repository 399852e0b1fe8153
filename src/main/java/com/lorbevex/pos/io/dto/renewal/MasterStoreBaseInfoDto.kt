/*
 * Holds a store's base settings as Gson reads them from JSON, with each property bound to its
 * snake_case key through @SerializedName.
 */
package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName

/**
 * Only storeNameQa is declared nullable; utcOffset is a Long, roundTypeCode and roundDigits are
 * Ints, and every other value, the currency decimal point included, stays a String.
 */
data class MasterStoreBaseInfoDto (
    @SerializedName("store_name_qa")val storeNameQa: String?,
    @SerializedName("closing_time")val closingTime: String,
    @SerializedName("use_table_flg")val useTableFlg: String,
    @SerializedName("date_format")val dateFormat: String,
    @SerializedName("utc_offset")val utcOffset: Long,
    @SerializedName("currency_code")val currencyCode: String,
    @SerializedName("currency_format")val currencyFormat: String,
    @SerializedName("currency_thousand_separator")val currencyThousandSeparator: String,
    @SerializedName("currency_deci_separator")val currencyDeciSeparator: String,
    @SerializedName("currency_deci_point")val currencyDeciPoint: String,
    @SerializedName("round_type_code")val roundTypeCode: Int,
    @SerializedName("round_digits")val roundDigits: Int,
    @SerializedName("target_type_cd")val targetTypeCd: String
)
