/*
 * Carries a numeric binding status and force-retry count parsed from JSON.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

data class IxdevoBindingStatusDto(
    val status: Int,
    @SerializedName("force_retry_count") val forceRetryCount: Int,
) {
   /**
    * Having no backing field, this is recomputed on each read and not serialized.
    */
   val statusType get() = Status.of(status)
}
