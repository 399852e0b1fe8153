/*
 * Gson serialises the single comment field under the JSON key diff_comment.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

data class RegiCheckHistUpdateRequestDto(
    @SerializedName("diff_comment") val regiCheckComment: String
)
