/*
 * Holds one message record that Gson decodes from JSON, where each @SerializedName maps a
 * snake_case key onto a camelCase property.
 */
package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName

/**
 * Only title, url and imageUrl are typed nullable, the flag fields come in as strings rather than
 * booleans, and genDate comes in as a Long. Gson fills fields reflectively, so a missing key can
 * still leave a non-null property null.
 */
data class MessageDto(

    @SerializedName(value = "client_user_id")
    val clientUserId: String,

    @SerializedName(value = "service_type")
    val serviceType: String,

    @SerializedName(value = "msg_no")
    val msgNo: String,

    @SerializedName(value = "msg_type")
    val msgType: String,

    @SerializedName(value = "priority")
    val priority: Int,

    @SerializedName(value = "msg")
    val msg: String,

    @SerializedName(value = "once_disp_flg")
    val onceDispFlg: String,

    @SerializedName(value = "gen_date")
    val genDate: Long,

    @SerializedName(value = "title")
    val title: String?,

    @SerializedName(value = "url")
    val url: String?,

    @SerializedName(value = "image_url")
    val imageUrl: String?,

    @SerializedName(value = "show_popup_flg")
    val showPopupFlg: String,

    @SerializedName(value = "exclamation_flg")
    val exclamationFlg: String,

    @SerializedName(value = "confirmed_flg")
    val confirmedFlg: String


)
