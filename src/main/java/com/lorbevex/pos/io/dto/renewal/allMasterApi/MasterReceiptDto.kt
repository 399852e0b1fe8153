/*
 * Holds receipt header text, logo image references and print option flags, with Gson binding each
 * snake_case JSON key to a property through @SerializedName.
 */
package com.lorbevex.pos.io.dto.renewal.allMasterApi

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String, including the flags and the font size, so callers must
 * null-check and parse them before use.
 */
data class MasterReceiptDto(
    @SerializedName("address")
    var address: String?,
    @SerializedName("tel")
    var tel: String?,
    @SerializedName("free_text")
    var freeText: String?,
    @SerializedName("logo_img")
    var logoImg:String?,
    @SerializedName("logo_img2")
    var logoImg2:String?,
    @SerializedName("print_zero_amount_flg")
    var printZeroAmountFlg: String?,
    @SerializedName("print_font_size")
    var printFontSize:String?,
    @SerializedName("logo_image_url")
    var logoImageUrl: String?,
    @SerializedName("logo_image_update_timestamp")
    var logoImageUpdateTimestamp:String?,
    @SerializedName("print_weight_unit_flg")
    var showWeightUnitFlg:String?,
    @SerializedName("print_unit_price_flg")
    var showUnitPriceFlg:String?
)
