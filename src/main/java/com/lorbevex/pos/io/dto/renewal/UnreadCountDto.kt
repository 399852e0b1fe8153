package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName

/**
 * 未読メッセージ数
 */
data class UnreadCountDto(
    @SerializedName("unread_count")
    val unreadCount: Int
)
