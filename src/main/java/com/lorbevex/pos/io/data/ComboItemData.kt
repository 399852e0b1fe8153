/*
 * Models one item of a combo group with its price, display order, options and selection state.
 * Secondary constructors turn integer flags, a price string or a master DTO into this form,
 * treating only ITEM_DEFAULT as defaultSelected.
 */
package com.lorbevex.pos.io.data

import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterComboItemDto

import java.math.BigDecimal

data class ComboItemData (
    val groupId: String,
    val menuId: String,
    val name: String,
    val defaultSelected: Boolean,
    val price: BigDecimal,
    val dispNo: Int,
    val hasOption: Boolean,
    var selected: ComboMenuStatus = ComboMenuStatus.UNSELECTED,
    var options: List<MenuOptionListData> = listOf(),
    var isNoInventory: Boolean = false
) {
    companion object {
        const val ITEM_DEFAULT = "1"
        const val NOT_DEFAULT = "0"

        private val map = ComboMenuStatus.values().associateBy(ComboMenuStatus::status)
        /**
         * Throws NullPointerException for an unmapped status such as 3, since the map holds only
         * 0, 1 and 2.
         */
        fun getEnumeration(status: Int) = map[status]!!

    }

    /** コンボメニューのステータス(未選択、オプション未選択、選択済) */
    enum class ComboMenuStatus(val status: Int) {
        UNSELECTED(0), OPTION_NOT_YET(1), SELECTED(2)
    }

    /**
     * Flags count as true only when equal to 1, so 2 gives false, and the default selected value
     * of 0 maps to UNSELECTED.
     */
    constructor(
        groupId: String,
        menuId: String,
        name: String,
        defaultSelected: Int,
        price: String,
        dispNo: Int,
        hasOption: Int,
        selected: Int = 0
    ) : this(
        groupId,
        menuId,
        name,
        defaultSelected == ITEM_DEFAULT.toInt(),
        BigDecimal(price),
        dispNo,
        hasOption == 1,
        getEnumeration(selected)
    )

    /**
     * Leaves selected as UNSELECTED, options empty and isNoInventory false.
     */
    constructor(
        dto: MasterComboItemDto,
        name: String,
        hasOption: Boolean
    ) : this(
        dto.comboGroupId,
        dto.menuId,
        name,
        dto.defaultSelectedFlg == ITEM_DEFAULT,
        BigDecimal(dto.price),
        dto.dispNo,
        hasOption
    )
}
