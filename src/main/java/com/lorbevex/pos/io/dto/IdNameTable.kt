package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * An id with its display name (client users and stores offered at WeChat login); Serializable, as
 * lists of them travel in intents.
 */
data class IdNameTable(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String
) : Serializable
