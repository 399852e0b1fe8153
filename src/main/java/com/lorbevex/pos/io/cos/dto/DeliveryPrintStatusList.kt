/*
 * Wraps a list of DeliveryPrintStatusDto, which Gson reads and writes under the JSON key
 * deliveryPrintList.
 */
package com.lorbevex.pos.io.cos.dto

import com.lorbevex.pos.io.dto.delivery.DeliveryPrintStatusDto
import com.google.gson.annotations.SerializedName

data class DeliveryPrintStatusList(
    // 订单列表
    @SerializedName("deliveryPrintList")
    val deliveryPrintStatusDtoList: List<DeliveryPrintStatusDto>
)
