/*
 * Reports the result of printing one delivery order or label, keyed by platform, store, order,
 * register and printer; only orderPlatformId and printAt are renamed on the wire.
 */
package com.lorbevex.pos.io.dto.delivery

import com.lorbevex.pos.io.data.LabelPrintData
import com.lorbevex.pos.model.DeliveryPrinterType
import com.google.gson.annotations.SerializedName

/**
 * When built in Kotlin without printTime it defaults to 0, not null, while errorCode, isCancel,
 * orderDetail, labelId and labelPrintData default to null.
 */
data class DeliveryPrintStatusDto(
    val platform: String,
    val storeId: String,
    @SerializedName("orderPlatformId")
    val platformId: String,
    val regiId: String,
    val printerId: String,
    val printerName: String?,
    val printerType: DeliveryPrinterType.ReceiptType,
    val printStatus: DeliveryPrinterType.PrintStatus,
    val errorCode: String? = null,
    @SerializedName("printAt")
    val printTime: Long? = 0,
    val isCancel: Boolean? = null,  //補足：是否作廢
    val orderDetail: DeliveryOrderDetailDto? = null,
    val labelId:String? = null,
    val labelPrintData:LabelPrintData?= null
)
