package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName

/**
 * Every visit's sync data, sent under the key SyncAllDto uses.
 */
data class SyncDataAllDto(
    @SerializedName("cosVisStoreAndOrdersList")
    val syncDataDtoList: List<SyncDataDto>
)
