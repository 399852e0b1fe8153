/*
 * Gson fills targetId from the JSON key clp_uid when parsing.
 */
package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName

data class MasterStampTargetDto (
    @SerializedName("clp_uid") val targetId: String
)
