/*
 * Holds label-printing settings mapped by Gson, one string flag per printed element; only the
 * serial number flag is nullable.
 */
package com.lorbevex.pos.io.dto.renewal.allMasterApi

import com.google.gson.annotations.SerializedName

data class MasterLabelPrintingSettingsDto(
    @SerializedName("store_name_flg")
    var storeNameFlg: String,
    @SerializedName("date_time_flg")
    var dateTimeFlg: String,
    @SerializedName("price_flg")
    var priceFlg: String,
    @SerializedName("serial_number_flg")
    var serialNumberFlg: String?
)
