/*
 * Builds a Gson-serializable category entry by copying each CategoryData field once at
 * construction, while the temporary stop flag comes from no source field.
 */
package com.lorbevex.pos.io.dto.oes

import com.lorbevex.pos.io.dto.CategoryData
import com.google.gson.annotations.SerializedName

class OesMasterCategoryDto(data: CategoryData) {
    @SerializedName("categoryId")
    var categoryId: String = data.categoryId

    @SerializedName("categoryName")
    var categoryName: String = data.categoryName

    @SerializedName("categoryNameForInput")
    var categoryNameForInput: String = data.categoryNameForInput

    @SerializedName("colorCd")
    var colorCd: String = data.colorCd

    @SerializedName("dispNo")
    var dispNo: Int = data.dispNo

    /**
     * Every instance serializes this as "0", whatever the source record holds.
     */
    @SerializedName("tempStopFlg")
    val tempStopFlg: String = "0"
}
