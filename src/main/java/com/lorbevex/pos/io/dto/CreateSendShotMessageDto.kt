/*
 * Gson-mapped SMS request for a member's phone, Serializable so it can travel as one object;
 * sms_params may be null.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CreateSendShotMessageDto(
    @SerializedName("phone")
    val phone: String,
    @SerializedName("member_id")
    val memberId: String,
    @SerializedName("sms_content_type")
    val smsContentType: String,
    @SerializedName("sms_params")
    val params: String?
) : Serializable {
    /**
     * Each constant holds an Int code, while smsContentType is typed String.
     */
    enum class SmsContentCode(val code: Int) {
        REGISTRATION(1),
        DEPOSIT_CHARGE(2),
        DEPOSIT_USE(3),
        REFUND(4);
    }
}
