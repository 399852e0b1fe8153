/*
 * Carries the invoice request of a delivery order: whether an invoice is needed, the taxpayer ID
 * and title, and the coupon amount paid. Gson fills fields by reflection, so a missing key can
 * leave the non-null Strings null.
 */
package com.lorbevex.pos.io.dto.delivery

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DeliveryInvoiceDto(
    /**
     * 송장 발행 여부
     */
    @SerializedName("isNeed")
    val isNeed: Boolean,
    /**
     * 사업자등록번호
     */
    @SerializedName("taxpayerId")
    val taxpayerId: String,
    /**
     * 사업자명
     */
    @SerializedName("title")
    val title: String,

    /**
     * 사용한 쿠폰 금액
     */
    @SerializedName("userPayCouponAmount")
    val userPayCouponAmount: Long
) : Serializable
