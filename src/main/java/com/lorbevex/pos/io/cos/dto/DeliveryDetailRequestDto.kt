package com.lorbevex.pos.io.cos.dto

/**
 * All five values are non-null strings that must be supplied together.
 */
data class DeliveryDetailRequestDto(
    // 配送平台ID
    val platform: String,
    // 店铺ID
    val storeId: String,
    // 配送平台详细ID
    val platformId: String,
    // 打印机
    val printerId: String,
    // 打印机类型
    val printerType: String
)
