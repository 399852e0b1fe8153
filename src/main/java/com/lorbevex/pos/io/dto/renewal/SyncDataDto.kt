package com.lorbevex.pos.io.dto.renewal

import com.lorbevex.pos.io.data.VisStoreData
import com.lorbevex.pos.io.dto.OrderData
import com.google.gson.annotations.SerializedName

/**
 * One visit with its printed orders and the discounts used, sent to COS; the keys are those of
 * SyncDto.
 */
data class SyncDataDto(
    @SerializedName("cosVisStore")
    val visStoreData: VisStoreData,
    @SerializedName("cosOrderList")
    val orders: List<OrderData>,
    @SerializedName("discounts")
    val discounts: List<Discount>
)
