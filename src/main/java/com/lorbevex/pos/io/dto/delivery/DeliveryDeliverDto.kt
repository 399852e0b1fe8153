/*
 * Describes how a delivery order is handed over (pickup or delivery), along with its fees,
 * scheduled time and status, read from JSON by Gson. The companion function turns the scheduled
 * time into receipt text, or shows the immediate-delivery string when no time is set.
 */
package com.lorbevex.pos.io.dto.delivery

import android.content.Context

import com.lorbevex.pos.R
import com.lorbevex.pos.util.DateUtil
import com.lorbevex.pos.util.RegiTextUtil
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DeliveryDeliverDto(
    /**
     * 포장(PICKUP) / 배달(DELIVER) 구분
     */
    @SerializedName("type")
    val deliveryType: DeliveryType,
    //배달 팩 비용
    @SerializedName("packageFee")
    val packageFee: Int?,
    /**
     * 배달 예약시간. 0이면 즉시 배달
     */
    @SerializedName("deliveryAt")
    val deliveryDate: Long,
    /**
     * 배달비용
     */
    @SerializedName("deliveryFee")
    val deliveryFee: Int?,
    @SerializedName("deliveryPackageFee")
    val elemeDeliveryPackageFee: Int?,
    /**
     * 배달 상태
     */
    @SerializedName("status")
    val status: String?
) : Serializable {
    /**
     * The JSON values PICKUP and DELIVER map to ON_PICKUP and ON_DELIVER, so code must compare
     * against these constant names, not the JSON strings.
     */
    enum class DeliveryType {
        @SerializedName("PICKUP")
        ON_PICKUP,  //포장

        @SerializedName("DELIVER")
        ON_DELIVER
    }

    companion object {
        fun getDeliveryDisplayDate(context: Context, deliveryDate: Long): String {
            // Zero means no scheduled time, so the string resource is returned. Any other value
            // goes through DateUtil.applyOffset before RegiTextUtil formats it.
            return if (deliveryDate != 0L) {
                RegiTextUtil.getReceiptYmdHmsString(DateUtil.applyOffset(deliveryDate))
            } else context.getString(R.string.delivery_immediate)
        }
    }
}
