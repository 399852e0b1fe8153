/*
 * Holds the member details attached to a refund, filled by Gson from snake_case JSON keys; the
 * card code and stamp may be null.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RefundMemberDataDto(
    @SerializedName("member_id")
    val memberId: String,
    @SerializedName("member_name")
    val memberName: String,
    @SerializedName("nick_name")
    val nickName: String,
    @SerializedName("member_card_code")
    val memberCardCode: String?,
    @SerializedName("stamp")
    val stamp: RefundStampDto?
): Serializable
