/*
 * Immutable record of a menu option and its group; price, count and total default to 0 and are
 * never computed from one another.
 */
package com.lorbevex.pos.io.dto.renewal

data class MenuOptionDto(
    val menuOptionGroupId: String,
    val menuOptionGroupName: String,
    val menuOptionGroupDisNo: String,
    val menuOptionId: String,
    val menuOptionName: String,
    val menuOptionDisNo: String,
    val menuOptionPrice: Int = 0,
    val menuOptionNum: Int = 0,
    val menuOptionTotalPrice: Int = 0,
)
