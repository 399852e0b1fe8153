/*
 * Carries a status string for a primalId; executeAfter stays mutable after construction.
 */
package com.lorbevex.pos.io.dto

data class KdsStatusRequestDto(
    val primalId: String,
    val status: String,
    var executeAfter: Int
)
