package com.lorbevex.pos.io.cos.dto

import com.google.gson.annotations.SerializedName

/**
 * Landing page URL of the payment-fee campaign; null or blank when there is none.
 */
data class GetIxdevoPaymentFeeCampaignPageUrlResponseDto(
    @SerializedName("url")
    val url: String?
)
