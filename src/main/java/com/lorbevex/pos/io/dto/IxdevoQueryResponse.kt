/*
 * Maps a query reply, binding its snake_case JSON keys to property names through Gson's
 * SerializedName; errorTip and queryResult are nullable, so missing keys leave them null.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

data class IxdevoQueryResponse(
    @SerializedName("error_code") val errorCode: Int,
    @SerializedName("error_msg") val errorMsg: String,
    @SerializedName("error_tip") val errorTip: String?,
    @SerializedName("record_count") val recordCount: Int,
    @SerializedName("query_result") val queryResult: List<IxdevoResult>?
)
