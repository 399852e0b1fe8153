package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName

/**
 * QRステッカー決済の状態更新
 */
data class UpdateStickerPaymentStatusDto(
    /** 取引ID */
    @SerializedName("third_order_id")
    val thirdOrderId: String,
    /** "1": 支払い完了, "2": キャンセル */
    @SerializedName("status")
    val status: String
)
