/*
 * Holds one stamp entry that Gson reads from JSON, including its nested list of condition objects.
 */
package com.lorbevex.pos.io.dto.renewal.allMasterApi

import com.google.gson.annotations.SerializedName

data class MasterStampDto(
    @SerializedName("id")
    var stampId: String,
    @SerializedName("status")
    var status: String,
    @SerializedName("conditions")
    var conditions: List<MasterStampConditionDto>
)
