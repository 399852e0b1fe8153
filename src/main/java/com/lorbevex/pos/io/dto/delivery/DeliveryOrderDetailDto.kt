/*
 * Models a delivery order that Gson reads from JSON, with payment, store, recipient, menu lines,
 * extras, delivery, invoice and cancellation each nested as its own DTO; Serializable lets the
 * whole tree travel as one value.
 */
package com.lorbevex.pos.io.dto.delivery

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * totalPrice has no annotation, so Gson reads it under its own field name.
 */
data class DeliveryOrderDetailDto(
    @SerializedName("order")
    val payment: DeliveryPaymentDto,
    @SerializedName("store")
    val store: DeliveryStoreDto,
    @SerializedName("recipient")
    val recipient: DeliveryRecipientDto,
    @SerializedName("details")
    var menuList: MutableList<DeliveryMenuDto>,
    @SerializedName("extras")
    val extras: MutableList<DeliveryExtraDto>?,
    @SerializedName("deliver")
    val deliver: DeliveryDeliverDto,
    @SerializedName("cancel")
    val cancel: CancelDto? = null,
    @SerializedName("platform")
    val platform: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("invoice")
    val invoice: DeliveryInvoiceDto,
    @SerializedName("cancelHistory")
    val cancelHistory: List<CancelDto>? = null,
    val totalPrice: Long
) : Serializable
