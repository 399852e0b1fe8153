/*
 * Response carrying a url and its expired_time, both as strings, and Serializable for Java
 * serialization.
 */
package com.lorbevex.pos.io.dto.mss

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class IntegrationQrResponseDto(
    @SerializedName("url")  val url: String,
    @SerializedName("expired_time") val expiredTime: String
): Serializable
