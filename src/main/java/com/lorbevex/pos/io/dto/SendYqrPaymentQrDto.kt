/*
 * Gson maps the snake_case QR payment reply; visStoreId is the only field typed to accept a
 * missing value.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

data class SendYqrPaymentQrDto(
    /** お客様が読み取るQR画像のURL */
    @SerializedName(value = "qr_code_url") val qrCodeUrl: String,
    /** 表示店舗ID */
    @SerializedName(value = "vis_store_id") val visStoreId: String?,
    /** 取引ID */
    @SerializedName(value = "transaction_id") val transactionId: String
)
