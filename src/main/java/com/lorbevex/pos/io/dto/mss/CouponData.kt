package com.lorbevex.pos.io.dto.mss

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Coupon held by a member
 */
class CouponData : Serializable {
    /**
     * Status values are compared ignoring case in isUsable.
     */
    companion object {
        private const val STATUS_RECEIVED = "received"
        private const val STATUS_LOCKED = "locked"
        private const val AVAILABLE_STATUS_EFFECTIVE = "effective"
    }

    @SerializedName("id")
    var couponId: Long = 0

    @SerializedName("available_status")
    var availableStatus: String? = null //For Checking if coupon is in effective status

    @SerializedName("code")
    var couponCode: String? = null

    @SerializedName("master_info") //coupon info-> name , type, etc
    var masterInfo: MasterInfo? = null
    var isSelected //For checking if coupon is selected
            = false
    var status //coupon status, e.g. received or locked
            : String? = null

    /**
     * Must stay Serializable, or Java serialization of CouponData fails whenever masterInfo is
     * set.
     */
    class MasterInfo : Serializable {
        var title: String? = null

        @SerializedName("clp_discount_uid")
        var clpDiscExId: String? = null

        @SerializedName("clp_discount_type")
        var discountType: String? = null
    }

    /**
     * True only if availableStatus is "effective" and status is "received" or "locked"; a null in
     * either gives false.
     */
    val isUsable: Boolean
        get() = AVAILABLE_STATUS_EFFECTIVE.equals(
            availableStatus,
            ignoreCase = true
        ) && (STATUS_RECEIVED.equals(status, ignoreCase = true) || STATUS_LOCKED.equals(
            status, ignoreCase = true
        ))
}
