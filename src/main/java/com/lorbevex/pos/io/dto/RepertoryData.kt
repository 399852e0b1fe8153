/*
 * A Serializable menu entry whose default values give it a no-arg constructor; the JSON key
 * noInventoryFlg fills isNoInventory.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RepertoryData(
    @SerializedName(value = "menuId") var menuId: String = "",
    @SerializedName(value = "noInventoryFlg") var isNoInventory: Boolean = false
): Serializable
