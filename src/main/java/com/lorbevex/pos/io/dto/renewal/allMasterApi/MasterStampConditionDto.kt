/*
 * Gson-bound stamp condition whose clp_info array is parsed into a nested list of
 * MasterStampTargetDto.
 */
package com.lorbevex.pos.io.dto.renewal.allMasterApi

import com.google.gson.annotations.SerializedName

/**
 * stamp_count is kept as a String, not a number.
 */
data class MasterStampConditionDto(
    @SerializedName("id")
    var conditionId: String,
    @SerializedName(value = "clp_info")
    var targetList:List<MasterStampTargetDto>,
    @SerializedName("id_type")
    var targetType: String,
    @SerializedName("stamp_count")
    var count: String
)
