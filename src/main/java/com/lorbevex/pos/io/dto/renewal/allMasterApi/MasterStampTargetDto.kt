/*
 * Holds a single identifier that Gson reads from the JSON key "clp_uid" into targetId.
 */
package com.lorbevex.pos.io.dto.renewal.allMasterApi

import com.google.gson.annotations.SerializedName

data class MasterStampTargetDto(
    @SerializedName("clp_uid")
    val targetId: String,
)
