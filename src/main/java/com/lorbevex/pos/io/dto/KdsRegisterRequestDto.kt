/*
 * Pairs a kdsId with an ipAddr string, both required and non-null.
 */
package com.lorbevex.pos.io.dto

data class KdsRegisterRequestDto(
    val kdsId: String,
    val ipAddr: String
)
