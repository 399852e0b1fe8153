/*
 * Gson-mapped combo entry whose JSON comboGroupId and defaultSelectedFlg fill groupId and
 * defaultSelected; price stays a String.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

data class ComboItemDto(
    @SerializedName("comboGroupId")
    val groupId: String,
    val menuId: String,
    @SerializedName("defaultSelectedFlg")
    val defaultSelected: String,
    val price: String,
    val dispNo: Int
)
