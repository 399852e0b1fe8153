package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

/**
 * スタンプ情報
 */
data class RefundStampDto (
        @SerializedName("stamp_get_count")
        val stampGetCount: Int?,

        @SerializedName("stamp_total_count")
        val stampTotalCount: Int? // 現在の貯まっているスタンプの数
)
