/*
 * Gson-mapped badge record pairing a badge_id and genre with a show flag.
 */
package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName

data class IncreasedServiceBadgeInfoResponseDto(
    @SerializedName("badge_id")
    val badgeId: String,
    @SerializedName("genre")
    val genre:String,
    @SerializedName("show")
    val show:Boolean
)
