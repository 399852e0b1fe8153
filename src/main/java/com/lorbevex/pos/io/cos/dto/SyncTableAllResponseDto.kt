/*
 * Wraps the VisStoreData list that Gson reads from the cosVisStoreList key.
 */
package com.lorbevex.pos.io.cos.dto

import com.lorbevex.pos.io.data.VisStoreData
import com.google.gson.annotations.SerializedName

data class SyncTableAllResponseDto(
    @SerializedName("cosVisStoreList")
    var visStoreDataList : List<VisStoreData>
){

}
