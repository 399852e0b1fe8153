/*
 * Holds a delivery register-check summary of an order count, total price, income and a from/to
 * pair of Long values, with JSON keys fixed by the SerializedName annotations. An instance is
 * either built directly or copied from a DeliveryRegiCheckHistData record.
 */
package com.lorbevex.pos.io.dto.renewal.regiCheckApi

import com.lorbevex.pos.io.data.DeliveryRegiCheckHistData
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that gives zero
 * counts and amounts.
 */
data class DeliveryRegiCheckHistDto(
    @SerializedName("order_times")
    val orderTimes: Int = 0,
    @SerializedName("total_price")
    val totalPrice: BigDecimal = BigDecimal.ZERO,
    @SerializedName("income")
    val income: BigDecimal = BigDecimal.ZERO,
    @SerializedName("regi_check_from")
    val regiCheckFrom: Long = 0L,
    @SerializedName("regi_check_to")
    val regiCheckTo: Long = 0L
){
    /**
     * Copies the five values one to one with no conversion.
     */
    constructor(deliveryRegiCheckHistData: DeliveryRegiCheckHistData) : this(
        orderTimes = deliveryRegiCheckHistData.orderTimes,
        totalPrice = deliveryRegiCheckHistData.totalPrice,
        income = deliveryRegiCheckHistData.income,
        regiCheckFrom = deliveryRegiCheckHistData.regiCheckFrom,
        regiCheckTo = deliveryRegiCheckHistData.regiCheckTo
    )
}
