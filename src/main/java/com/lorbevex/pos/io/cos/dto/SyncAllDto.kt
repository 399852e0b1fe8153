/*
 * Wraps the SyncDto entries that Gson reads from the cosVisStoreAndOrdersList key.
 */
package com.lorbevex.pos.io.cos.dto

import com.google.gson.annotations.SerializedName

data class SyncAllDto(
    @SerializedName("cosVisStoreAndOrdersList")
    val syncDtoList : List<SyncDto>
){
}
