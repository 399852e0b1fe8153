/*
 * Gson body carrying one integer under the JSON key "tos_version".
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

data class AgreeToTosDto(
    @SerializedName("tos_version")
    val tosVersion: Int
)
