/*
 * Error payload with status and message, whose field and error lists default to empty.
 */
package com.lorbevex.pos.io.cos.dto

data class DeliveryCommonResponseErrorDto(
    val status: String,
    val fields: List<String> = listOf(),
    val errors: List<String> = listOf(),
    val message: String
)
