package com.lorbevex.pos.io.data

import com.lorbevex.pos.io.dto.KdsPackageDto
import com.lorbevex.pos.io.dto.OrderData

/**
 * KDS向けの注文データ
 *
 * @param visStoreId 店舗ID
 * @param orderId    注文ID
 * @param orderData  注文データ
 * @param packageData 注文のパッケージ情報
 */
data class KdsOrderPackageData(
    val visStoreId: String,
    val orderId: String,
    val orderData: OrderData,
    val packageData: KdsPackageDto?
)
