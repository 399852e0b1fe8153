/*
 * Gson-mapped receipt list response holding a total count and its entries.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

data class GetReceiptDataListResponseDto(
    @SerializedName("total_count")
    val totalCount: Long,
    @SerializedName("list")
    val list: List<ReceiptDataListResponseDto>
)
