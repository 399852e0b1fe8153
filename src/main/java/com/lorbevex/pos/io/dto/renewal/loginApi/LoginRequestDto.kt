package com.lorbevex.pos.io.dto.renewal.loginApi

import com.google.gson.annotations.SerializedName

/**
 * Gson sends these fields under the SerializedName keys, so Kotlin names can change freely. Null
 * device fields are left out of the JSON unless serializeNulls is set.
 */
data class LoginRequestDto(
    @SerializedName("account") val account: String,
    @SerializedName("password") val password: String,

    @SerializedName("serial") val serial: String?,

    // 기기 식별자
    @SerializedName("udid") val udid: String?,

    // 기기 타입
    @SerializedName("device_type") val deviceType: String?,

    // 기기 모델
    @SerializedName("device_model") val deviceModel: String?,

    // 기기 플랫폼
    @SerializedName("device_platform") val devicePlatform: String?,

    // 기기 OS 버전
    @SerializedName("device_os") val deviceOs: String?,

    // 앱 버전
    @SerializedName("app_ver") val appVer: String?,

    // 앱 타입
    @SerializedName("app_type") val appType: String?
)
