package com.lorbevex.pos.io.dto.mss

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
* 「預け金」請求
* */
data class DepositCharge(
    @SerializedName("operation") private val operation: DepositChargeOperation,
    @SerializedName("charge_details") val chargeDetail: List<DepositChargeDetail>,
    @SerializedName("regi_id") private val regiId: String,
    @SerializedName("store_id") private val storeId: String,
    @SerializedName("total_value") private val totalValue: BigDecimal,
    @SerializedName("tran_id") private val transactionId: String
)
