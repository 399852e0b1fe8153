/*
 * Gson-mapped notice carrying an id, title, message, link, display order string and Long display,
 * start and end values.
 */
package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName

/**
 * readDate and both image URLs are nullable, and only the URLs default to null, so Kotlin callers
 * may omit just those two.
 */
data class InformationDto(
    @SerializedName("regi_message_id")
    val regiMessageId: String,

    @SerializedName("url")
    val url: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("message")
    val message: String,

    @SerializedName("display_date")
    val displayDate: Long,

    @SerializedName("disp_no")
    val dispNo: String,

    @SerializedName("start_date")
    val startDate: Long,

    @SerializedName("end_date")
    val endDate: Long,

    @SerializedName("read_date")
    val readDate: Long?,

    @SerializedName("image_url")
    val imageUrl: String? = null,

    @SerializedName("wechat_qrcode_url")
    val wechatQrcodeUrl: String? = null,
)
