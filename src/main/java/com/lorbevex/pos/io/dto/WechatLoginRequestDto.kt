/*
 * Forms a WeChat login request: id, token, client user and store ids under snake_case keys, plus
 * the nested LoginRequestDto under "info".
 */
package com.lorbevex.pos.io.dto

import com.lorbevex.pos.io.dto.renewal.loginApi.LoginRequestDto
import com.google.gson.annotations.SerializedName

data class WechatLoginRequestDto(
    @SerializedName("id") val id: String,
    @SerializedName("token") val token: String,
    @SerializedName("client_user_id") val clientUserId: String,
    @SerializedName("store_id") val storeId: String,
    @SerializedName("info") val info: LoginRequestDto,
)
