/*
 * Holds one menu item's cooking time, mapped from snake_case JSON keys through Gson annotations.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MenuCookingTimeDto(
    @SerializedName("menu_id")
    val menuId: String,
    @SerializedName("menu_name")
    val menuName: String,
    @SerializedName("cooking_time")
    val cookingTime: Long
): Serializable
