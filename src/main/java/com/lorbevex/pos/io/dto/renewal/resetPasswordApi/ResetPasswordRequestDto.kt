package com.lorbevex.pos.io.dto.renewal.resetPasswordApi

import com.google.gson.annotations.SerializedName

/** パスワードリセットAPIリクエストDTO */

data class ResetPasswordRequestDto(
    /** パスワード */
    @SerializedName("password")
    val password: String,
)
