/*
 * Pairs a store identifier with an integer bill total for an update.
 */
package com.lorbevex.pos.io.dto

data class UpdateBillDto(
    val visStoreId: String,
    val total: Int,
)
