/*
 * Carries one delivery order to be printed as a Gson-mapped, Serializable value. It holds the
 * platform, store, register and printer identifiers plus the order detail. The JSON key
 * orderPlatformId maps to platformId and printerType maps to receiptType, so Kotlin names differ
 * from wire names. Only printerId and receiptType may be null.
 */
package com.lorbevex.pos.io.dto.delivery

import com.lorbevex.pos.model.DeliveryPrinterType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 配達情報・印刷用
 */
data class DeliveryPrintOrderDto(
    /** プラットフォーム */
    @SerializedName("platform")
    val platform: String,
    /** 店舗ID */
    @SerializedName("storeId")
    val storeId: String,
    /** 注文ID */
    @SerializedName("orderPlatformId")
    val platformId: String,
    /** レジID */
    @SerializedName("regiId")
    val regiId: String,
    /** プリンターID */
    @SerializedName("printerId")
    val printerId: String?,
    /** レセプトタイプ */
    @SerializedName("printerType")
    val receiptType: DeliveryPrinterType.ReceiptType?,
    /** 注文の詳細情報 */
    @SerializedName("orderDetail")
    val orderDetail: DeliveryOrderDetailDto
): Serializable {
    /**
     * Platform codes for the platform field; that field is a plain String, so nothing in this
     * class checks it against these constants.
     */
    companion object {
        /** 美団 */
        const val PLATFORM_MEITUAN = "MEITUAN"
        /** 飲食くん */
        const val PLATFORM_ZHICHI = "ZHICHI"
        /** 飢え狼 */
        const val PLATFORM_ELEME = "ELEME"
        /** 京东 */
        const val PLATFORM_JD = "JD"
    }
}
