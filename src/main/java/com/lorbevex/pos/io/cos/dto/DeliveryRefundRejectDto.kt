/*
 * Request body for rejecting a refund, holding an order ID, a platform ID and a reason.
 */
package com.lorbevex.pos.io.cos.dto

data class DeliveryRefundRejectDto(
    val orderId: String,
    // 配送平台ID
    val platform: String,
    // 原因
    val reason: String
)
