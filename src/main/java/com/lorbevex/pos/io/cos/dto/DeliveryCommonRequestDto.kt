/*
 * Immutable request body pairing an order ID with a platform ID.
 */
package com.lorbevex.pos.io.cos.dto

data class DeliveryCommonRequestDto(
    val orderId: String,
    // 配送平台ID
    val platform: String
)
