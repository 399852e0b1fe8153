package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName

/**
 * リフレッシュされたトークン
 */
data class ReAuthenticationResponseDto(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("refresh_token")
    val refreshToken: String
)
