/*
 * Gson-mapped register check history response: total_count plus RegiCheckHistDataResponseDto
 * entries.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

data class GetRegiCheckHistListResponseDto(
    @SerializedName("total_count")
    val totalCount: Long,
    @SerializedName("list")
    val list: List<RegiCheckHistDataResponseDto>
)
