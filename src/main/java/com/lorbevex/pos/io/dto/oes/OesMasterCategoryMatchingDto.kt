/*
 * Copies one CategoryData-to-menu link, a category ID paired with a menu ID, into a
 * Gson-serializable entry.
 */
package com.lorbevex.pos.io.dto.oes

import com.lorbevex.pos.io.dto.CategoryMatchingData
import com.google.gson.annotations.SerializedName

class OesMasterCategoryMatchingDto(data: CategoryMatchingData) {
    @SerializedName("categoryId")
    var categoryId: String = data.categoryId

    @SerializedName("menuId")
    var menuId: String = data.menuId
}
