/*
 * Keeps a fixed array of 2970 slots of placed menu items for each category key and for the
 * combined key "-2", with empty slots holding placeholders flagged isNull. The constructor loads
 * used and unused items from EditModeTask and fills each array through populate. selectCategory
 * then chooses the array that later calls read and change. Placing, removing and swapping update
 * both the slots and the items' isUsed, isSelected and 1-based position fields, which the
 * unplaced-item and category lists read back.
 */
package com.lorbevex.pos.model

import android.util.SparseArray

import com.lorbevex.pos.db.task.EditModeTask
import com.lorbevex.pos.util.Debug

import java.util.HashMap

class MenuPlacementModel {

    /**
     * Selects the array that all public calls act on; "-2" means the array built from every group
     * of allMenuMap.
     */
    private var currentCategoryId = "-2"

    // QSR用の全メニューMAP
    private val allMenuMap = EditModeTask.getUnusedItemMap()

    // デフォルトカテゴリー対応用の全メニューMAP
    private val allMenuForCategoryMap = EditModeTask.getUnusedItemMapForCategory()

    // 配置場所のメニューが格納される
    private val menuInUseArrayMap: MutableMap<String, Array<MenuInputInfo>> = HashMap()

    /**
     * Must stay below the two item maps, since populate reads them during construction.
     */
    init {
        val menuListForQsr = EditModeTask.getUsedListForQsr()
        val menuList = EditModeTask.getUsedList()

        // 全メニュー
        menuInUseArrayMap["-2"] = populate("-2", menuList)

        // カテゴリ毎のメニュー
        for (entry in allMenuMap) {
            val categoryMenuList = menuListForQsr.filter { it.belongsToCategoryId == entry.key }
            menuInUseArrayMap[entry.key] = populate(entry.key, categoryMenuList)
        }
    }

    fun getCurrentCategoryId(): String {
        return this.currentCategoryId
    }

    fun selectCategory(categoryId: String) {
        currentCategoryId = categoryId
    }

    fun getMenuInUseArray(): Array<MenuInputInfo> {
        // A key with no stored array gets a new array on each call, and that array is never put
        // into the map.
        return menuInUseArrayMap[currentCategoryId] ?: populate(currentCategoryId, emptyList())
    }

    fun getMenuInUseArrayMap(): Map<String, Array<MenuInputInfo>> {
        return menuInUseArrayMap
    }

    private fun getAllMenuMap(categoryId: String = currentCategoryId): Map<String, List<MenuInputInfo>> {
        return if (categoryId == "-2") {
            allMenuMap
        } else {
            allMenuForCategoryMap
        }
    }

    fun getLastPositionOfMenuInUse(): Int {
        val arr = getMenuInUseArray()
        // Returns the 0-based index of the last real item: pos-- steps past the checked slot and
        // ++pos steps back, so a last item at index 5 returns 5.
        var pos = arr.size - 1
        while (pos >= 0) {
            // isNullでなければ、ポジションを取得して返す
            if (!arr[pos--].isNull) {
                return ++pos
            }
        }

        // isNullじゃないデータがなければ-1を返す
        return -1
    }

    fun getUnplacedMenuList(): List<MenuInputInfo> {

        val map = getAllMenuMap()
        // QSRの全メニュー
        val menuList = listOf<MenuInputInfo>().toMutableList()
        for (entry in map) {
            menuList.addAll(entry.value)
        }

        // 未配置のメニューリスト
        return menuList.filter { it.categoryMenuType == MenuInput.MENU_TYPE_MENU && !it.isUsed }
    }

    /**
     * The map is picked by the current category, and categoryId only picks the group within it; an
     * unknown key gives an empty list.
     */
    fun getUnplacedMenuList(categoryId: String): List<MenuInputInfo> {

        val map = getAllMenuMap()
        val menuList = map[categoryId]

        // 未配置のメニューリスト
        return if (menuList != null) {
            menuList.filter { it.categoryMenuType == MenuInput.MENU_TYPE_MENU && !it.isUsed }
        } else {
            emptyList()
        }
    }

    /**
     * Index 0 is a new item named firstEntryText, followed by the first element of each group that
     * still has an unused item.
     */
    fun getCategoryList(firstEntryText: String): List<MenuInputInfo> {

        val categoryList = listOf<MenuInputInfo>().toMutableList()
        val allCategory = MenuInputInfo().apply {
            name = firstEntryText
        }

        categoryList.add(0, allCategory)
        for (each in getAllMenuMap().values) {
            each.firstOrNull { !it.isUsed } ?. let {
                // 未使用の項目があるグループのみ、先頭要素をカテゴリとして登録する
                categoryList.add(each[0])
            }
        }
        return categoryList
    }

    fun getCategory(categoryId: String): MenuInputInfo? {
        return getAllMenuMap()[categoryId]?.get(0)
    }

    /**
     * Page i-1 spans indices (i-1)*numberItemsOfPage to i*numberItemsOfPage-1, capped at
     * MAX_ITEM_SIZE: with 33 per page, page 89 is 2937..2969 and any later page is empty.
     */
    fun createMenuPagingData(pageNum: Int, numberItemsOfPage: Int): SparseArray<Array<MenuInputInfo>> {

        val result = SparseArray<Array<MenuInputInfo>>()
        var startIndex = 0

        for (i in 1..pageNum) {

            var endIndex = i * numberItemsOfPage
            // 最終ページの場合、MAX_ITEM_SIZEに最大値を合わせる
            if (endIndex >= MAX_ITEM_SIZE) {
                endIndex = MAX_ITEM_SIZE
            }
            val menuArray = getMenuInUseArray().sliceArray(IntRange(startIndex, endIndex - 1))
            result.put(i - 1, menuArray)
            startIndex = endIndex
        }
        return result
    }

    /**
     * The slot gets a fresh placeholder, while the removed item keeps its old position value.
     */
    fun removeMenu(item: MenuInputInfo) {
        val pos = getPosition(item)

        Debug.v("removeMenu pos: $pos")

        setMenuMapToNoUse(item)
        getMenuInUseArray()[pos] = MenuInputInfo().apply {
            isNull = true
        }
    }

    /**
     * Any slot the item held before is left unchanged.
     */
    fun setMenuPlacementData(item: MenuInputInfo, position: Int, array: Array<MenuInputInfo> = getMenuInUseArray()) {

        Debug.v("setMenuPlacementData pos: $position")

        array[position] = item
        setMenuMapToUse(item, position)
    }

    // 引数2つ分のデータを入れ替える
    fun swap(moveItemFrom: Int, moveItemTo: Int) {

        val arr = getMenuInUseArray()

        val tmp = arr[moveItemFrom]
        arr[moveItemFrom] = arr[moveItemTo]
        arr[moveItemTo] = tmp

        setMenuPosition(arr[moveItemFrom], moveItemFrom)
        setMenuPosition(arr[moveItemTo], moveItemTo)
    }

    /**
     * Used non-category entries go to the index their stored position gives, but the slot receives
     * the target item with the same menuId, and that item is marked used; entries without a match
     * leave their slot empty.
     */
    private fun populate(categoryId: String, menuInUse: List<MenuInputInfo>): Array<MenuInputInfo> {
        val list = MutableList(MAX_ITEM_SIZE) {
            MenuInputInfo().apply {
                isNull = true
            }
        }

        val targetMap = if (categoryId == "-2") {
            val mutableList = listOf<MenuInputInfo>().toMutableList()
            for (each in allMenuMap) {
                mutableList.addAll(each.value)
            }
            mutableList
        } else {
            allMenuForCategoryMap[categoryId]
        }

        val targetMenuInUse = menuInUse.filter { it.categoryMenuType != MenuInput.MENU_TYPE_CATEGORY }
        for (menuInUseItem in targetMenuInUse) {
            val pos = getPosition(menuInUseItem)
            targetMap?.firstOrNull { it.menuId == menuInUseItem.menuId } ?. let {
                setMenuMapToUse(it, pos)
                list[pos] = it
            }
        }

        // 配置済みメニューがない場合、先頭から順に配置しておく
        if (menuInUse.isEmpty() && targetMap != null) {
            val targetMenuMap = targetMap.filter { it.categoryMenuType != MenuInput.MENU_TYPE_CATEGORY }
            for ((index, menuItem) in targetMenuMap.withIndex()) {
                setMenuMapToUse(menuItem, index)
                list[index] = menuItem
            }
        }

        return list.toTypedArray()
    }

    /**
     * Items store 1-based positions while arrays use 0-based indices, so position 1 is index 0.
     */
    fun getPosition(item: MenuInputInfo): Int {
        return item.position - 1
    }

    private fun setMenuPosition(item: MenuInputInfo, position: Int) {
        item.position = position + 1
    }

    private fun setMenuMapToUse(item: MenuInputInfo, position: Int) {
        setMenuMap(item, true)
        setMenuPosition(item, position)
    }

    private fun setMenuMapToNoUse(item: MenuInputInfo) {
        setMenuMap(item, false)
    }

    private fun setMenuMap(item: MenuInputInfo, isUse: Boolean) {
        // 初期化
        item.isSelected = false
        item.isUsed = isUse
    }

    companion object {
        // 90 * 33 = 2970
        private const val MAX_ITEM_SIZE = 2970
    }
}
