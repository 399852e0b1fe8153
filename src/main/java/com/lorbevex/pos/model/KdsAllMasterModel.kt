/*
 * Builds the master-data response sent to kitchen display devices. It reads the cached all-master
 * data once, wraps each menu, category and category-matching record in its KDS DTO, and bundles
 * the three lists with the current delivery-connection flag. The three private builders work
 * independently and differ only in element type; each keeps the source order.
 */
package com.lorbevex.pos.model

import com.lorbevex.pos.io.dto.AllMasterData
import com.lorbevex.pos.io.dto.CategoryData
import com.lorbevex.pos.io.dto.CategoryMatchingData
import com.lorbevex.pos.io.dto.KdsAllMasterResponseDto
import com.lorbevex.pos.io.dto.KdsMasterCategoryDto
import com.lorbevex.pos.io.dto.KdsMasterCategoryMatchingDto
import com.lorbevex.pos.io.dto.KdsMasterMenuDto
import com.lorbevex.pos.io.dto.MenuData
import com.lorbevex.pos.util.RegiUtil

class KdsAllMasterModel {
    
    fun getKdsMaster(): KdsAllMasterResponseDto {
        // All three lists are taken from this one object, so they reflect a single read of the
        // cache rather than three separate reads.
        val allMasterData: AllMasterData = AllMasterCache.getAllMasterData()
        val kdsMenuList: MutableList<KdsMasterMenuDto> =
            getKdsMenuList(allMasterData.getMenu())
        val categoryList: MutableList<KdsMasterCategoryDto> =
            getKdsCategoryList(allMasterData.getCategory())
        val matchingList: MutableList<KdsMasterCategoryMatchingDto> =
            getKdsCategoryMatchingList(allMasterData.getCategoryMatching())
        
        return KdsAllMasterResponseDto(kdsMenuList,
            categoryList,
            matchingList,
            RegiUtil.isDeliveryConnected())
    }
    
    // KDS向けメニューリストの作成
    // <editor-fold defaultstate="collapsed" desc="KDS向けメニューリストの作成">
    private fun getKdsMenuList(menus: List<MenuData>): MutableList<KdsMasterMenuDto> {
        // The capacity is preset to the input size, and one DTO is added per record in the same
        // order, so 3 menus give 3 DTOs and an empty list gives an empty result.
        val kdsMenuList: MutableList<KdsMasterMenuDto> = ArrayList(menus.size)
        for (data in menus) {
            kdsMenuList.add(KdsMasterMenuDto(data))
        }
        return kdsMenuList
    }
    // </editor-fold>
    
    // KDS向けカテゴリリストの作成
    // <editor-fold defaultstate="collapsed" desc="KDS向けカテゴリリストの作成">
    private fun getKdsCategoryList(categories: List<CategoryData>): MutableList<KdsMasterCategoryDto> {
        // Same pattern as the menu list: one DTO per category in the same order.
        val kdsCategoryList: MutableList<KdsMasterCategoryDto> = ArrayList(categories.size)
        for (data in categories) {
            kdsCategoryList.add(KdsMasterCategoryDto(data))
        }
        return kdsCategoryList
    }
    // </editor-fold>
    
    // KDS向けカテゴリマッチングリストの作成
    // <editor-fold defaultstate="collapsed" desc="KDS向けカテゴリマッチングリストの作成">
    private fun getKdsCategoryMatchingList(list: List<CategoryMatchingData>): MutableList<KdsMasterCategoryMatchingDto> {
        // Same pattern again: one DTO per matching record, and empty input yields an empty list.
        val kdsCategoryMatchingList: MutableList<KdsMasterCategoryMatchingDto> = ArrayList(list.size)
        for (data in list) {
            kdsCategoryMatchingList.add(KdsMasterCategoryMatchingDto(data))
        }
        return kdsCategoryMatchingList
    }
    // </editor-fold>
}
