/*
 * Request body to change a stamp count for a store and register. The count is sent as a string,
 * and the operation type comes from CreateMemberRequestDto.Operation.
 */
package com.lorbevex.pos.io.dto.mss

import com.google.gson.annotations.SerializedName

data class UpdateStampRequestDto(
    @SerializedName("store_id")
    val storeId: String,
    @SerializedName("regi_id")
    val regiId: String,
    @SerializedName("count")
    val count: String,
    @SerializedName("operation")
    val operation: CreateMemberRequestDto.Operation
)
