/*
 * Describes the request body for deleting a member, which needs a non-null member id and reuses
 * the create request's Operation.
 */
package com.lorbevex.pos.io.dto.mss

import com.google.gson.annotations.SerializedName

data class DeleteMemberRequestDto(
    @SerializedName("store_id")
    val storeId: String,

    @SerializedName("regi_id")
    val regiId: String,

    @SerializedName("member_id")
    val memberId: String,

    @SerializedName("operation")
    val operation: CreateMemberRequestDto.Operation
)
