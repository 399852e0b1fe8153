/*
 * Holds the store group ID, store ID and password that Gson reads from JSON.
 */
package com.lorbevex.pos.io.dto.renewal.allMasterApi

import com.google.gson.annotations.SerializedName

data class MasterStoreDto(
    @SerializedName("store_group_id")
    var storeGroupId: String,
    @SerializedName("store_id")
    var storeId: String,
    @SerializedName("password")
    var password: String
)
