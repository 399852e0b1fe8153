/*
 * Gson record for one disc_ex entry: the MasterDiscExForMenuDto fields plus type, rank and amount
 * keys.
 */
package com.lorbevex.pos.io.dto.renewal.allMasterApi

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * discExVal decodes as an exact BigDecimal, while rankId and availableAmount are null when their
 * keys are absent or null.
 */
data class MasterDiscExForAllDto(
    @SerializedName("disc_ex_id") var discExId: String,
    @SerializedName("disc_ex_name") var discExName: String,
    @SerializedName("money_percent_type") var moneyPercentType: String,
    @SerializedName("disc_ex_val") var discExVal: BigDecimal,
    @SerializedName("disp_no") var dispNo: Int,
    @SerializedName("always_apply_flg") var alwaysApplyFlg: String,
    @SerializedName("disc_ex_type") var discExType: String,
    @SerializedName("rank_id") var rankId: String?,
    @SerializedName("available_amount") var availableAmount: Long?
)
