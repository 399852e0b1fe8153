/*
 * Builds and caches, for each category, the ordered list of input items for two layouts. The fsr
 * map puts a category header item before the category's menus, and the qsr map holds only the
 * menus. Both maps are read from CategoryDao and MenuDao when the object is first initialized and
 * rebuilt by update(). LinkedHashMap keeps the keys in category display order.
 */
package com.lorbevex.pos.model

import com.lorbevex.pos.dao.MenuDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.CategoryDao
import com.lorbevex.pos.interfaces.RegiCache
import com.lorbevex.pos.io.dto.CategoryData
import com.lorbevex.pos.io.dto.MenuData
import java.util.LinkedHashMap

object MenuInputInfoModel : RegiCache {
    @JvmStatic
    var fsrMenuInputItemMap : LinkedHashMap<String, List<MenuInputInfo>>

    @JvmStatic
    var qsrMenuInputItemMap : LinkedHashMap<String, List<MenuInputInfo>>

    init {
        fsrMenuInputItemMap = getMenuInputItemMapFromDb(true)
        qsrMenuInputItemMap = getMenuInputItemMapFromDb(false)
    }

    /**
     * Assigns new maps rather than editing the old ones, so a reference taken before the call
     * keeps the old data.
     */
    override fun update() {
        fsrMenuInputItemMap = getMenuInputItemMapFromDb(true)
        qsrMenuInputItemMap = getMenuInputItemMapFromDb(false)
    }

    private fun getMenuInputItemMapFromDb(isFsr: Boolean) : LinkedHashMap<String, List<MenuInputInfo>> {
        val categoryList =
            DaoFactory.getDao(CategoryDao::class.java).categoryList.sortedBy { it.dispNo }.toMutableList()
        val menuList = DaoFactory.getDao(MenuDao::class.java).getMenuList().toMutableList()
        val menuInputItemMap = LinkedHashMap<String, List<MenuInputInfo>>()
        for (category in categoryList) {
            val menuInputItemList = mutableListOf<MenuInputInfo>()
            if (isFsr) menuInputItemList.add(getCategoryItem(category))
            // Split off this category's menus; the rest is kept for the next categories
            val menuListInCategory = mutableListOf<MenuData>()
            val updatedMenuList = mutableListOf<MenuData>()
            for (menu in menuList) {
                if (category.categoryId == menu.categoryId) {
                    menuListInCategory.add(menu)
                } else {
                    updatedMenuList.add(menu)
                }
            }
            // Shrinking the pool means each menu goes to at most the first category whose id
            // matches it. Menus whose categoryId matches no category never reach the map.
            menuList.clear()
            menuList.addAll(updatedMenuList)

            // Sorts by dispNo ascending, with ties broken by menuId: two menus with dispNo 1 and
            // ids "B" and "A" come out as A, then B, and a dispNo of 2 sorts before 5 because 2
            // minus 5 is negative.
            for (menu in menuListInCategory.sortedWith { a, b ->
                if (a.dispNo == b.dispNo) {
                    a.menuId.compareTo(b.menuId)
                } else {
                    a.dispNo.minus(b.dispNo)
                }
            }) {
                menuInputItemList.add(getMenuItem(category, menu))
            }
            // If a categoryId repeats, the later entry replaces the earlier list but keeps the
            // key's first position.
            menuInputItemMap[category.categoryId] = menuInputItemList
        }
        return menuInputItemMap
    }

    /**
     * The header item has a category id and no menuId or price.
     */
    private fun getCategoryItem(category: CategoryData): MenuInputInfo {
        val categoryItem = MenuInputInfo()
        categoryItem.color = category.colorCd
        categoryItem.categoryMenuType = MenuInput.MENU_TYPE_CATEGORY
        categoryItem.setName(category.categoryNameForInput)
        categoryItem.categoryId = category.categoryId
        return categoryItem
    }

    private fun getMenuItem(category: CategoryData, menu: MenuData): MenuInputInfo {
        val menuItem = MenuInputInfo()
        // A menu button takes its color from its category, not from the menu.
        menuItem.color = category.colorCd
        menuItem.categoryMenuType = MenuInput.MENU_TYPE_MENU
        menuItem.setName(menu.menuNameForInput)
        menuItem.setDisplayName(menu.menuName)
        menuItem.categoryId = category.categoryId
        menuItem.menuId = menu.menuId
        menuItem.commodityNo = menu.commodityNo
        menuItem.isComboMenu = menu.isComboMenu
        menuItem.setPrice(menu.price)
        return menuItem
    }
}
