/*
 * A menu master entry mapped by Gson: id, name and display number, all mutable.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

data class KdsMasterMenuDto(
    @SerializedName("menuId")
    var menuId: String,
    @SerializedName("menuName")
    var menuName: String,
    @SerializedName("dispNo")
    var dispNo: Int
) {
    /**
     * Copies menuId, menuName and dispNo from a MenuData.
     */
    constructor(data: MenuData)
            : this(data.menuId,
                    data.menuName,
                    data.dispNo)
}
