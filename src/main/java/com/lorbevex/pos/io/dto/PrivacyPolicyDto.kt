package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

/**
 * プライバシーポリシーDTO
 *
 */
data class PrivacyPolicyDto (
    // 同意が必要なポリシーのバージョン
    @SerializedName("tos_version")
    var tosVersion: Int = 0,

    // プライバシーポリシーのURL
    @SerializedName("tos_url")
    var tosUrl: String? = null
)
