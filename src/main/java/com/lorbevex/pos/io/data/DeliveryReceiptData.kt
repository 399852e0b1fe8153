/*
 * Mutable, Serializable print record for one platform order, keeping receipt type, cancel type and
 * status as plain strings.
 */
package com.lorbevex.pos.io.data

import java.io.Serializable

data class DeliveryReceiptData (
    // プラットフォーム名
    var platform: String,
    // プラットフォームの注文ID
    var platformOrderId: String,
    // レシートタイプ
    var receiptType: String,
    // プリンタID
    var printerId: String,
    // キャンセルタイプ
    var cancelType: String,
    // 印刷ステータス
    var printStatus: String,
): Serializable
