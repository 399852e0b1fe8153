/*
 * Receives a login status string plus client users, both as a flat list and grouped by string key.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

data class WechatLoginStatusResponseDto(
    val status: String = "",
    @SerializedName("client_user_list") val clientUserList: List<IdNameTable>,
    @SerializedName("client_user_map") val clientUserMap: Map<String, List<IdNameTable>>
)
