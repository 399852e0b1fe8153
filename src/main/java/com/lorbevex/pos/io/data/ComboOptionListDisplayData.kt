/*
 * Holds one row of a combo option list, either a row flagged by isGroup as a group or an option
 * row; price and selection stay mutable.
 */
package com.lorbevex.pos.io.data

import java.math.BigDecimal

data class ComboOptionListDisplayData(
    val menuOptionGroupId: String,

    val menuOptionGroupName: String,

    val menuOptionId: String = "",

    val menuOptionName: String = "",

    var menuOptionPrice: BigDecimal = BigDecimal.ZERO,

    val isGroup: Boolean = false,

    val isRequire: Boolean = false,

    val isSingleSelect: Boolean = true,

    var isSelected: Boolean = false
)
