/*
 * A category master entry whose id, name, color code and display number are mapped by Gson. All
 * properties are var, so they can be changed after construction.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

data class KdsMasterCategoryDto(
    @SerializedName("categoryId")
    var categoryId: String,
    @SerializedName("categoryName")
    var categoryName: String,
    @SerializedName("colorCd")
    var colorCd: String,
    @SerializedName("dispNo")
    var dispNo: Int
) {
    /**
     * Copies the four fields of a CategoryData, in the primary constructor's order.
     */
    constructor(data: CategoryData)
            : this(data.categoryId,
                    data.categoryName,
                    data.colorCd,
                    data.dispNo)
}
