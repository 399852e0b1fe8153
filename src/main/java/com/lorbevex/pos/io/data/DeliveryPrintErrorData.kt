/*
 * Captures a failed delivery print job as a Serializable value: the platform order, the receipt
 * kind, when it was printed, the error code, and which printer and register were used. The order
 * id defaults to an empty string, while the order detail and label fields default to null.
 */
package com.lorbevex.pos.io.data

import com.lorbevex.pos.io.dto.delivery.DeliveryOrderDetailDto
import java.io.Serializable

/**
 * エラー印刷データ
 */
data class DeliveryPrintErrorData(
    // プラットフォーム名
    val platform: String,
    // プラットフォーム注文ID
    val platformId: String,
    // 印刷種別
    val type: DeliveryReceiptType,
    // 印刷日時
    val printDate: String,
    val printTime: String,
    // エラーコード
    val errorCode: Int,
    // プリンタ名
    val name: String,
    // プリンタID
    val printerId: String,
    // レジID
    val regiId: String,
    // 注文ID
    var orderId: String? = "",
    // 注文詳細
    var orderDetail: DeliveryOrderDetailDto? = null,
    // レシートラベルID
    var labelId: String? = null,
    // レシートラベルデータ
    var labelPrintData: LabelPrintData? = null,
): Serializable {
    /**
     * Java serialization writes enum constants by name, so renaming an entry breaks reading stored
     * objects.
     */
    enum class DeliveryReceiptType{
        // KOT印刷
        DELIVERY_TICKET,
        DELIVERY_ORDER,
        CANCEL_TICKET,
        CANCEL_ORDER,
        // レシートラベル印刷
        DELIVERY_LABEL,
    }
}
