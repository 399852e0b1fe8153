/*
 * Holds one cancellation of a delivery order as read by Gson: the refund type, amount, adjustment
 * and status, the reason, the cancel time from the JSON key updatedAt, and the cancelled menu
 * lines from details.
 */
package com.lorbevex.pos.io.dto.delivery

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CancelDto(
    val type: RefundType,           // ALL: 전체취소, PART: 부분취소
    val refundPrice: Long,          // 환불금액
    val adjustment: Long,
    val status: CancelStatus,
    val reason: String?,            // 취소사유
    val isRefund: Boolean,
    @SerializedName("updatedAt")
    val cancelDate: Long,
    @SerializedName("details")
    val cancelList: List<DeliveryMenuDto>
) : Serializable {
    enum class RefundType {
        @SerializedName("ALL")
        ALL,

        @SerializedName("PART")
        PART
    }

    /**
     * Each constant matches its JSON string through SerializedName, so renaming a constant in code
     * does not change the value read from or written to JSON.
     */
    enum class CancelStatus {
        @SerializedName("CANCEL_APPLIED")
        CANCEL_APPLIED,

        @SerializedName("CANCEL_REJECTED")
        CANCEL_REJECTED,

        @SerializedName("CANCEL_ARBITRATED")
        CANCEL_ARBITRATED,

        @SerializedName("CANCEL_FAILED")
        CANCEL_FAILED,

        @SerializedName("CANCEL_SUCCESS")
        CANCEL_SUCCESS
    }
}
