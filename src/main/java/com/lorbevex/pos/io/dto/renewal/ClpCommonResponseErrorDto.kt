/*
 * Holds a response status string and a list of error messages, empty by default.
 */
package com.lorbevex.pos.io.dto.renewal

data class ClpCommonResponseErrorDto(
    val status: String,
    val errors: List<String> = emptyList()
)
