/*
 * Pairs a category id with a menu id, one link per instance.
 */
package com.lorbevex.pos.io.dto.renewal.allMasterApi

import com.google.gson.annotations.SerializedName

data class MasterCategoryMatchingDto(
    @SerializedName("category_id")
    var categoryId : String,

    @SerializedName("menu_id")
    var menuId : String,
)
