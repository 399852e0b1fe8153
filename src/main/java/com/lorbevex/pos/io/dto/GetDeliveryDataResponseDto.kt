package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * The delivery data the server gave back
 **/
data class GetDeliveryDataResponseDto(
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("platform_id")
    val platformId: String,
    @SerializedName("package_fee")
    val packageFee: BigDecimal?,
    @SerializedName("created_at")
    val createdAt : Long,
    @SerializedName("delivery_at")
    val deliveryAt : Long,
    @SerializedName("platform")
    val platform : String?,
    @SerializedName("sub_total_amount")
    val subTotalAmount : BigDecimal?,
    @SerializedName("total_price")
    val totalPrice : BigDecimal,
    @SerializedName("delivery_fee")
    val deliveryFee: BigDecimal,
    @SerializedName("refund_price")
    val refundPrice: BigDecimal?,
    @SerializedName("revised_price")
    val revisedPrice: BigDecimal?,
    @SerializedName("disp_payment_method")
    val dispPaymentMethod: String?,
    @SerializedName("order_hist")
    val orderHist: List<DeliveryOrderHistDto>,
    @SerializedName("disc_ex_hist")
    val discExHist: List<DeliveryDiscExHistDto>?,

) : Serializable
