package com.lorbevex.pos.io.data

import com.lorbevex.pos.io.dto.MenuOptionData

/**
 * Only id is required; the defaults give an empty, ungrouped, not-required, single-choice option
 * list.
 */
data class MenuOptionListData(
    val id: String,
    val name: String = "",
    val options: List<MenuOptionData> = emptyList(),
    val isGroup: Boolean = false,
    val isRequire: Boolean = false,
    val isSingle: Boolean = true
)
