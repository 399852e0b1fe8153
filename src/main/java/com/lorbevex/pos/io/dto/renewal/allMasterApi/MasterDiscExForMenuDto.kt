/*
 * Gson record for one disc_ex entry, and MasterDiscExForMenuMatchingDto pairs the same disc_ex_id
 * with menu ids.
 */
package com.lorbevex.pos.io.dto.renewal.allMasterApi

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Type and flag values stay raw strings, and discExVal is an exact BigDecimal.
 */
data class MasterDiscExForMenuDto(
    @SerializedName("disc_ex_id") var discExId: String,
    @SerializedName("disc_ex_name") var discExName: String,
    @SerializedName("money_percent_type") var moneyPercentType: String,
    @SerializedName("disc_ex_val") var discExVal: BigDecimal,
    @SerializedName("disp_no") var dispNo: Int,
    @SerializedName("always_apply_flg") var alwaysApplyFlg: String,
)
