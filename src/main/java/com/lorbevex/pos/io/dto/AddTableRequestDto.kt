/*
 * Gson-mapped body holding one integer under the JSON key "number".
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

data class AddTableRequestDto(
    @SerializedName("number")
    val number: Int,
)
