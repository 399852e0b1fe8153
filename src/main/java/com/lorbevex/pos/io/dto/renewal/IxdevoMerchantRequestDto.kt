/*
 * Holds three merchant string fields for Gson serialization, mapping each property to a snake_case
 * JSON key.
 */
package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName

data class IxdevoMerchantRequestDto(
    @SerializedName("ixdevo_mch_id")
    val ixdevoMchId: String,
    @SerializedName("merchant_agent_id")
    val merchantAgentId: String,
    @SerializedName("encrypted_merchant_key")
    val encryptedMerchantKey: String
)
