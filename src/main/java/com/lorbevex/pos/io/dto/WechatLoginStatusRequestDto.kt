/*
 * Carries the id and token sent to ask for a login's status.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

data class WechatLoginStatusRequestDto(
    @SerializedName("id") val id: String,
    @SerializedName("token") val token: String,
)
