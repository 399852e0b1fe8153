package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName

/**
 * 制限処理に必要な情報
 */
data class LimitationInfoResponseDto(
    /** 会員の売上レコード遅延時間(時間)　*/
    @SerializedName("sales_delay_hours")
    val salesDelayHours: Int,
    /** 広告表示区分→"0": 出さない, "1": 広告を出す */
    @SerializedName("ad_display_flg")
    val adDisplayFlg: String,
    /** 広告表示時間　※秒 */
    @SerializedName("ad_display_time")
    val adDisplayTime: Int,
    /** 広告表示間隔　※回数 */
    @SerializedName("ad_display_interval")
    val adDisplayInterval: Int,
)
