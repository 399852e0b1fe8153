/*
 * Holds one provider's QR code and authorization status; the same shape serves both providers.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

data class MobilePaymentAuthStatusDetailDto(
    // wechat/alipay共通
    @SerializedName("qr_code")
    val qrCode: String,
    // 認証状態
    @SerializedName("status")
    val status: String
)
