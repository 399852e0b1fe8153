/*
 * Holds a redirect_url from JSON and is Serializable for Java serialization.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TokenLoginResponseDto(
    @SerializedName("redirect_url")
    val redirectUrl: String
): Serializable
