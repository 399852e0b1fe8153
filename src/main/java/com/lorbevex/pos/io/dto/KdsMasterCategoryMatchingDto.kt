/*
 * Links one menu id to one category id under the Gson keys categoryId and menuId.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

/**
 * This is a plain class, not a data class, so equality is by identity and equal pairs are not
 * merged in sets.
 */
class KdsMasterCategoryMatchingDto(
    @SerializedName("categoryId")
    var categoryId: String,
    @SerializedName("menuId")
    var menuId: String
) {
    constructor(data: CategoryMatchingData)
            : this(data.categoryId,
                    data.menuId)

}
