/*
 * Describes the request body for creating a member: store and register ids, optional member
 * details, a rank and an operation record. Gson maps each property to the key in its annotation.
 * The nested Operation, which describes how the action was performed, is also reused by the
 * deletion request.
 */
package com.lorbevex.pos.io.dto.mss

import com.google.gson.annotations.SerializedName

/**
 * memberCardCode becomes "-" only when the argument is omitted. Passing null explicitly keeps it
 * null.
 */
data class CreateMemberRequestDto(

    @SerializedName("store_id")
    val storeId: String,

    @SerializedName("regi_id")
    val regiId: String,

    @SerializedName("member_id")
    val memberId: String?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("phone_number")
    val phoneNumber: String?,

    @SerializedName("custom_member_card_code")
    val customMemberCardCode: String?,

    @SerializedName("birthday")
    val birthday: String?,

    @SerializedName("sex")
    val sex: String?,

    @SerializedName("rank_id")
    val rankId: Int?,

    @SerializedName("member_card_code")
    val memberCardCode: String? = "-",

    @SerializedName("operation")
    val operation: Operation

) {

    /**
     * Every field is a non-null String, including operationDate, so callers supply the date
     * already as text.
     */
    data class Operation(
        @SerializedName("regi_persion_id")
        val regiPersonId: String,
        @SerializedName("regi_person_name")
        val regiPersonName: String,
        @SerializedName("operation_type")
        val operationType: String,
        @SerializedName("password_type")
        val passwordType: String,
        @SerializedName("display_type")
        val displayType: String,
        @SerializedName("operation_date")
        val operationDate: String
    )
}
