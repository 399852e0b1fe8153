/*
 * A menu's cooking time. It implements Serializable so instances can be written with Java
 * serialization.
 */
package com.lorbevex.pos.io.dto

import java.io.Serializable

data class KdsMenuCookingTimeDto(
    val menuId:String,
    val menuName:String,
    val cookingTime: Long
): Serializable
