/*
 * Holds two stamp counts parsed by Gson from snake_case keys; either may be null.
 */
package com.lorbevex.pos.io.dto.renewal.asyncCheckApi

import com.google.gson.annotations.SerializedName

data class AsyncStampDto(
    @SerializedName("stamp_get_count")
    val stampGetCount: Int?,
    @SerializedName("stamp_total_count")
    val stampTotalCount: Int?
)
