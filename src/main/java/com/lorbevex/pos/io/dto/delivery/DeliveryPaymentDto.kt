/*
 * Holds the payment side of a delivery order as Gson maps it from JSON, including a pay-type enum
 * whose constants match the JSON strings. A derived serial number is cut from the order id, and a
 * static helper turns the pay type into a localized label.
 */
package com.lorbevex.pos.io.dto.delivery

import android.content.Context

import com.lorbevex.pos.R
import com.google.gson.annotations.SerializedName

import java.io.Serializable

import kotlin.jvm.JvmStatic

data class DeliveryPaymentDto(
    @SerializedName("id")
    val orderId: String,
    @SerializedName("platformId")
    val platformId: String,
    @SerializedName("deliveryPayType")
    val payType: DeliveryPayType?,
    @SerializedName("originalPrice")
    val originalPrice: Int?,
    @SerializedName("totalPrice")
    val totalPrice: Int,
    @SerializedName("totalAmount")
    val elemeTotalAmount: Int?,
    @SerializedName("totalActivityAmount")
    val elemeTotalActivityAmount: Int?,
    @SerializedName("description")
    val description: String,
    @SerializedName("createdAt")
    val createdDate: Long,
    @SerializedName("viewBarcode")
    val viewBarcode: String,
    ): Serializable {
    enum class DeliveryPayType {
        @SerializedName("ON_DELIVERY")
        ON_DELIVERY,
        @SerializedName("ON_LINE")
        ON_LINE
    }

    /**
     * Parses characters 1 to 3 of orderId as a number, dropping leading zeros: "X007..." gives
     * "007", then "7"; ids shorter than four characters or with non-digits there throw.
     */
    val serialNumber get() = orderId.substring(1, 4).toInt().toString()

    companion object {
        @JvmStatic
        fun getPayTypeDisplay(context: Context, payType: DeliveryPayType): String {
            return when(payType) {
                DeliveryPayType.ON_DELIVERY -> context.getString(R.string.payment_delivery)
                DeliveryPayType.ON_LINE -> context.getString(R.string.payment_paid)
            }
        }
    }
}
