/*
 * Groups the Alipay and WeChat Pay authorization details, each read from its own JSON key.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

data class MobilePaymentAuthStatusDto(
    // アリペイ情報
    @SerializedName("alipay")
    val aliPayAuthStatus: MobilePaymentAuthStatusDetailDto,
    // ウィチャットペイ情報
    @SerializedName("wechat_pay")
    val wechatPayAuthStatus: MobilePaymentAuthStatusDetailDto
)
