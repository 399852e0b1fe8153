/*
 * Gson-mapped link between a menu and the group that JSON keys as comboGroupId.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

data class ComboGroupMatchingDto(
    val menuId: String,
    @SerializedName("comboGroupId")
    val groupId: String,
    val dispNo: Int
)
