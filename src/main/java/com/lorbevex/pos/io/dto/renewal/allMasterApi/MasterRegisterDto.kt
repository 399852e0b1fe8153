/*
 * Gson-bound register record that reads reserve_fund as a BigDecimal, so the amount keeps its
 * exact decimal value.
 */
package com.lorbevex.pos.io.dto.renewal.allMasterApi

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * reserveFund and deviceId may be null.
 */
data class MasterRegisterDto(
    @SerializedName("regi_id")
    var regiId: String,
    @SerializedName("regi_name")
    var regiName: String,
    @SerializedName("disp_no")
    var dispNo: Int,
    @SerializedName("reserve_fund")
    var reserveFund: BigDecimal?,
    @SerializedName("device_id")
    var deviceId:String?
)
