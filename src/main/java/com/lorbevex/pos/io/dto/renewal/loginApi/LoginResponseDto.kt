/*
 * Holds a login response read by Gson, which maps each snake_case JSON key named in SerializedName
 * to its property.
 */
package com.lorbevex.pos.io.dto.renewal.loginApi

import com.google.gson.annotations.SerializedName

/**
 * Carries the access and refresh tokens and three Boolean flags on password and setup state; as a
 * data class, equals and copy cover every field.
 */
data class LoginResponseDto(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("account") val account: String,
    @SerializedName("brand_cd") val brandCd: String,

    @SerializedName("disp_temp_pwd") val dispTempPwd: Boolean,
    @SerializedName("init_needed") val initNeeded: Boolean,
    @SerializedName("pwd_expired") val pwdExpired: Boolean,

    @SerializedName("refresh_token") val refreshToken: String,

    @SerializedName("store_id") val storeId: String,

    @SerializedName("tos_url") val tosUrl: String,
    @SerializedName("tos_version") val tosVersion: String,

    @SerializedName("client_user_id") val clientUserId: String
)
