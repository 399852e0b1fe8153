/*
 * Holds a check's member fields, each nullable, plus an optional nested stamp object, mapped by
 * Gson to snake_case JSON keys.
 */
package com.lorbevex.pos.io.dto.renewal.asyncCheckApi

import com.google.gson.annotations.SerializedName

data class AsyncCustomerDataDto (
    @SerializedName("member_id")
    val memberId: String?,
    @SerializedName("store_group_id")
    val storeGroupId: String?,
    @SerializedName("member_card_code")
    val memberCardCode: String?,
    @SerializedName("member_name")
    val memberName: String?,
    @SerializedName("nick_name")
    val nickName: String?,
    @SerializedName("stamp")
    val stamp: AsyncStampDto?
)
