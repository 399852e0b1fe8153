/*
 * Carries a store group ID, store ID and password, each mapped by Gson to its snake_case JSON key.
 */
package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName

data class MasterStoreDto (
    @SerializedName("store_group_id")
    var storeGroupId: String,
    @SerializedName("store_id")
    var storeId: String,
    @SerializedName("password")
    var password: String,
)
