package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName

/**
 * wechat matching dto
 * */
data class WechatMatchingDto(
    @SerializedName("open_id")val openId: String?,
    @SerializedName("nick_name")val nickName: String?,

    )
