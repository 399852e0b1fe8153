/*
 * Builds combo item display data from master DTOs, and attaches combo group ids to combo menus.
 * Both functions are static helpers on the companion object, share no state and can be called in
 * any order.
 */
package com.lorbevex.pos.model

import com.lorbevex.pos.io.data.ComboItemData
import com.lorbevex.pos.io.dto.ComboGroupMatchingDto
import com.lorbevex.pos.io.dto.MenuData
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterComboItemDto
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterMenuDto
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterMenuOptionGroupMatchingDto

class ComboItemModel{
    companion object {
        //コンボグループ1つ1つのマスタ
        @JvmStatic
        fun createComboItemDataList(dtoList: List<MasterComboItemDto>, menuList: List<MasterMenuDto>, matchingList: List<MasterMenuOptionGroupMatchingDto>?): MutableList<ComboItemData> {
            // Each dto's menu is found by menuId in menuList, and the !! throws if a combo item
            // names a menu absent from that list. hasOption is true when any option-group matching
            // row has the same menuId, and false when matchingList is null.
            return dtoList.map { dto ->
                val menu = menuList.find { it.menuId == dto.menuId}!!
                val menuName = menu.menuName
                val hasOption = matchingList?.any { it.menuId == dto.menuId} ?: false
                ComboItemData(dto, menuName, hasOption)
            }.toMutableList()


        }

        @JvmStatic
        fun addComboGroupToMenuData(menuList: List<MenuData>, comboGroupMatchingList: List<ComboGroupMatchingDto>) {
            // Only combo menus are touched. Each one gets a fresh list of group ids, replacing any
            // earlier list, taken from matching rows with its menuId in matching-list order. A
            // menu with no matching rows gets an empty list, and duplicate rows give duplicate
            // ids.
            menuList.filter { it.isComboMenu }
                .forEach { data ->
                    val groupIdList = mutableListOf<String>()
                    comboGroupMatchingList.forEach { dto ->
                        if (data.menuId == dto.menuId) groupIdList.add(dto.groupId)
                    }
                    data.comboGroupIdList = groupIdList
                }
        }
    }

}
