/*
 * Wraps the single VisStoreData that Gson reads from the cosVisStore key.
 */
package com.lorbevex.pos.io.cos.dto

import com.lorbevex.pos.io.data.VisStoreData
import com.google.gson.annotations.SerializedName

data class SyncTableResponseDto(
    @SerializedName("cosVisStore")
    var visStoreData : VisStoreData

) {
}
