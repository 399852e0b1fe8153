/*
 * Holds one menu-input display entry, mapped by Gson from snake_case JSON: a category or menu
 * reference, its parent category and its position. The secondary constructor builds the entry from
 * a MenuInputInfo.
 */
package com.lorbevex.pos.io.dto.renewal.allMasterApi

import com.lorbevex.pos.model.MenuInputInfo
import com.google.gson.annotations.SerializedName

data class MasterInputIfDispInfoDto (
    @SerializedName("category_menu_type")
    var categoryMenuType: String,
    @SerializedName("category_id")
    var categoryId: String?,
    @SerializedName("menu_id")
    var menuId: String?,
    @SerializedName("belongs_to_category_id")
    var belongsToCategoryId: String?,
    @SerializedName("position")
    var position: Int
) {
    /**
     * The parent category defaults to the item's own value. Passing null explicitly clears it
     * rather than falling back to that default.
     */
    constructor(item: MenuInputInfo, belongsToCategoryId: String? = item.belongsToCategoryId): this(
        item.categoryMenuType,
        item.categoryId,
        item.menuId,
        belongsToCategoryId,
        item.position
    )
}
