/*
 * Wraps a single nullable store name read from the store_name key.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

data class SmsRegistrationMemberDto(
    @SerializedName("store_name")
    val storeName: String?
)
