/*
 * Holds a combo menu's items and display number; by default items are empty, group and require are
 * false, and single is true.
 */
package com.lorbevex.pos.io.data

data class ComboMenuData(
    val id: String,
    val name: String = "",
    val items: List<ComboItemData> = listOf(),
    val group: Boolean = false,
    val require: Boolean = false,
    val single: Boolean = true,
    val dispNo: Int = 0

)
