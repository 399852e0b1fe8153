/*
 * Builds lookup tables for a point-of-sale menu from one AllMasterCache snapshot and answers
 * queries against them. The constructor derives four maps: options per option group, option groups
 * per menu, combo items per combo group and combo groups per menu. It also keeps the menu input
 * info and second-privilege discount data. The query methods use these to pick default option
 * selections for required groups, to list the menus of one category or of all categories, and to
 * resolve second-privilege discounts in both directions.
 */
package com.lorbevex.pos.model

import com.lorbevex.pos.io.data.ComboItemData
import com.lorbevex.pos.io.data.DefaultSelectedOption
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData
import com.lorbevex.pos.io.dto.ComboGroupDto
import com.lorbevex.pos.io.dto.ComboGroupMatchingDto
import com.lorbevex.pos.io.dto.MenuOptionData
import com.lorbevex.pos.io.dto.MenuOptionGroupData
import com.lorbevex.pos.io.dto.MenuOptionGroupMatchingData

class MenuModel {
    /**
     * Keyed by menuOptionGroupId; every group in the master group list gets an entry, with an
     * empty list when it has no options.
     */
    val optionIdMap: Map<String, List<MenuOptionData>>
    /**
     * Keyed by menuId; only menus that appear in the matching data get an entry.
     */
    val optionGroupMap: Map<String, List<MenuOptionGroupData>>

    /**
     * Keyed by combo group id; a group with no items maps to an empty list.
     */
    val comboItemMap: Map<String, List<ComboItemData>>
    val comboGroupMap: Map<String, List<ComboGroupDto>>

    private val menuInputInfoMap: HashMap<String, List<MenuInputInfo>>
    private val secondPrivilegeData: List<SecondPrivilegeDiscountData>
    /**
     * Maps a menuId to the id of its second-privilege discount.
     */
    private val secondPrivilegeMatchingMap: Map<String, String>

    init {
        // Every field below is filled from this one snapshot, so the maps agree with each other.
        val allMasterData = AllMasterCache.getAllMasterData()
        val menuOptionGroupList = allMasterData.menuOptionGroup
        val menuOptionList = allMasterData.menuOption
        val menuOptionGroupMatchingList = allMasterData.menuOptionGroupMatching
        optionIdMap = createOptionIdMap(menuOptionGroupList, menuOptionList)
        optionGroupMap = createOptionGroupMap(menuOptionGroupList, menuOptionGroupMatchingList)

        val comboGroup = allMasterData.comboGroup
        val comboItem = allMasterData.comboItemDataList
        val comboGroupMatching = allMasterData.comboGroupMatching
        comboItemMap = createComboItemMap(comboGroup, comboItem)
        comboGroupMap = createComboGroupMap(comboGroup, comboGroupMatching)

        menuInputInfoMap = MenuInputInfoModel.qsrMenuInputItemMap
        secondPrivilegeData = allMasterData.secondPrivilegeDiscount
        secondPrivilegeMatchingMap = allMasterData.secondPrivilegeDiscountMatching
    }

    /**
     * Duplicate group ids collapse in the set, then each group scans the whole option list. For
     * example, groups A and B with options a1(A), a2(A) and x(C) give A→[a1, a2] and B→[]; x is
     * dropped because C is not a listed group.
     */
    private fun createOptionIdMap(menuOptionGroupList: List<MenuOptionGroupData>, menuOptionList: List<MenuOptionData>) = menuOptionGroupList.map {
        it.menuOptionGroupId
    }.toSet().let { menuOptionGroupIds ->
        mutableMapOf<String, List<MenuOptionData>>().also { map ->
            menuOptionGroupIds.forEach { menuOptionGroupId ->
                map[menuOptionGroupId] = mutableListOf<MenuOptionData>().also { list ->
                    menuOptionList.forEach { menuOptionData ->
                        if (menuOptionData.menuOptionGroupId == menuOptionGroupId) {
                            list.add(menuOptionData)
                        }
                    }
                }
            }
        }
    }

    /**
     * For matchings (m1,G1), (m1,G9) and (m2,G1), with only G1 among the groups, the result is
     * m1→[G1] and m2→[G1]. G9 is skipped silently because find returns null. A repeated matching
     * adds its group twice.
     */
    private fun createOptionGroupMap(menuOptionGroupList: List<MenuOptionGroupData>, menuOptionGroupMatchingList: List<MenuOptionGroupMatchingData>): Map<String, List<MenuOptionGroupData>> {
        return menuOptionGroupMatchingList.map {
            it.menuId
        }.toSet().let { menuIds ->
            mutableMapOf<String, MutableList<MenuOptionGroupData>>().apply {
                menuIds.forEach { menuId ->
                    val relatedMenuOptionGroupMatchings = mutableListOf<MenuOptionGroupMatchingData>().apply {
                        menuOptionGroupMatchingList.forEach { menuGroupMatching ->
                            if (menuGroupMatching.menuId == menuId) {
                                add(menuGroupMatching)
                            }
                        }
                    }
                    // The order of the matching rows decides the order of groups in each menu's
                    // list.
                    val menuOptionGroupIds = relatedMenuOptionGroupMatchings.map(MenuOptionGroupMatchingData::getMenuOptionGroupId)
                    mutableListOf<MenuOptionGroupData>().apply {
                        menuOptionGroupIds.forEach { menuOptionGroupId ->
                            menuOptionGroupList.find { it.menuOptionGroupId == menuOptionGroupId }?.let {
                                add(it)
                            }
                        }
                    }.let {
                        this[menuId] = it
                    }
                }
            }
        }
    }

    /**
     * Built the same way as optionIdMap, but keyed by combo group id.
     */
    private fun createComboItemMap(comboGroupList: List<ComboGroupDto>, comboItemList: List<ComboItemData>) = comboGroupList.map {
        it.id
    }.toSet().let { groupIds ->
        mutableMapOf<String, List<ComboItemData>>().also { map ->
            groupIds.forEach { groupId ->
                map[groupId] = mutableListOf<ComboItemData>().also { list ->
                    comboItemList.forEach { comboItem ->
                        if (comboItem.groupId == groupId) {
                            list.add(comboItem)
                        }
                    }
                }
            }
        }
    }

    /**
     * Works like createOptionGroupMap, except that an unknown group id is not skipped. If a
     * matching names a groupId with no combo group, the !! below throws a NullPointerException
     * during construction.
     */
    private fun createComboGroupMap(comboGroupList: List<ComboGroupDto>, comboGroupMatchingList: List<ComboGroupMatchingDto>): Map<String, List<ComboGroupDto>> {
        return comboGroupMatchingList.map {
            it.menuId
        }.toSet().let { menuIds ->
            mutableMapOf<String, MutableList<ComboGroupDto>>().apply {
                menuIds.forEach { menuId ->
                    val relatedComboGroupMatchings = mutableListOf<ComboGroupMatchingDto>().apply {
                        comboGroupMatchingList.forEach { comboGroupMatching ->
                            if (comboGroupMatching.menuId == menuId) {
                                add(comboGroupMatching)
                            }
                        }
                    }
                    relatedComboGroupMatchings.map {
                        it.groupId
                    }.let { groupIds ->
                        mutableListOf<ComboGroupDto>().apply {
                            groupIds.forEach {
                                comboGroupList.find { comboGroupData -> comboGroupData.id == it }!!.let { comboGroupData -> add(comboGroupData) }
                            }
                        }.let {
                            this[menuId] = it
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns one DefaultSelectedOption per required group of the menu, in group order. It returns
     * an empty list when the menu has no entry. A required group missing from idMap makes the !!
     * throw.
     */
    fun getDefaultSelections(
        menuId: String,
        groupMap: Map<String, List<MenuOptionGroupData>>,
        idMap: Map<String, List<MenuOptionData>>
    ) = mutableListOf<DefaultSelectedOption>().also {list ->
        groupMap[menuId]?.filter {
            // 必須グループのみが対象
            it.isRequired
        }?.let {
            it.forEach {optionGroup ->
                val group = optionGroup.menuOptionGroupId
                val selectedOption = DefaultSelectedOption(group)
                idMap[group]!!.filter {
                    // デフォルト選択されたオプションがある場合はそれを選択し、ない場合はグループ選択にする
                    it.defaultSelectFlg == MenuOptionData.DEFAULT_SELECT_FLG_ON
                }.let {
                    // For options o1 (flag on) and o2 (off), options becomes [o1]. If no option is
                    // flagged, the whole group is marked as selected instead.
                    if (it.isNotEmpty()) {
                        selectedOption.options = it
                    } else {
                        selectedOption.isGroup = true
                    }
                }
                list.add(selectedOption)
            }
        }
    }

    /**
     * Keyed by menuId. When the same menuId appears in several categories under "-2", the last one
     * in HashMap iteration order wins.
     */
    fun getMenu(categoryId: String): Map<String, MenuInputInfo> {
        return getMenuInputInfoList(categoryId).let {
            mutableMapOf<String, MenuInputInfo>().apply {
                it.forEach {
                    this[it.menuId] = it
                }
            }
        }
    }

    /**
     * An unknown category yields an empty list rather than null.
     */
    private fun getMenuInputInfoList(categoryId: String) = mutableListOf<MenuInputInfo>().also { list ->
        // "-2" は全カテゴリのメニューを対象とする
        if ("-2" == categoryId) {
            menuInputInfoMap.entries.forEach {
                list.addAll(it.value)
            }
        } else {
            menuInputInfoMap[categoryId]?.let {
                list.addAll(it)
            }
        }
    }

    /**
     * Returns null when the menu has no matching or when the matched discount id is absent from
     * the discount list.
     */
    fun getSecondPrivilegeData(menuId: String): SecondPrivilegeDiscountData? {
        return secondPrivilegeMatchingMap[menuId]?.let { discountId ->
            secondPrivilegeData.find {
                it.id == discountId
            }
        }
    }

    /**
     * Unlike getSecondPrivilegeData, first throws NoSuchElementException when no discount has this
     * id.
     */
    fun getSecondPrivilegeDiscountData(discountId: String) = secondPrivilegeData.first { it.id == discountId }

    /**
     * Reverse lookup over DiscountModel's matching map, not this instance's field. For example,
     * {m1→d1, m2→d2, m3→d1} with id d1 returns {m1, m3}.
     */
    fun createMenuIdSetOfSecondPrivilegeCanApply(id: String): Set<String> {
        val set = mutableSetOf<String>()
        DiscountModel.getSecondPrivilegeDiscountMatchingMap().entries.forEach {
            if (id == it.value) {
                set.add(it.key)
            }
        }
        return set
    }

    companion object {
        /**
         * JvmStatic lets Java callers write MenuModel.hasMenu() without going through the
         * companion object.
         */
        @JvmStatic
        fun hasMenu() = AllMasterCache.hasMenu()
    }
}
