/*
 * Builds one JSON stream of master data for the handy entry found by uuid. Tables, non-combo
 * menus, options, option groups, categories and their matchings come from AllMasterCache, SKUs
 * from MenuSkuDao and store info from the cache, each wrapped in its DTO. Together with the handy
 * name, store id and the given results, they go into one OesAllMasterResponseDto. Any exception is
 * logged through AnalyticsLog and yields null.
 */
package com.lorbevex.pos.model

import com.lorbevex.oes.model.PreProcessResults
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.MenuSkuDao
import com.lorbevex.pos.io.dto.oes.OesAllMasterResponseDto
import com.lorbevex.pos.io.dto.oes.OesMasterCategoryDto
import com.lorbevex.pos.io.dto.oes.OesMasterCategoryMatchingDto
import com.lorbevex.pos.io.dto.oes.OesMasterMenuDto
import com.lorbevex.pos.io.dto.oes.OesMasterMenuOptionDto
import com.lorbevex.pos.io.dto.oes.OesMasterMenuOptionGroupDto
import com.lorbevex.pos.io.dto.oes.OesMasterMenuOptionGroupMatchingDto
import com.lorbevex.pos.io.dto.oes.OesMasterStoreBaseInfoDto
import com.lorbevex.pos.io.dto.oes.OesMasterTableDto
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.JsonUtil
import com.lorbevex.pos.util.RegiTextUtil

import java.io.InputStream

class OesAllMasterModel {

    companion object {

        @JvmStatic
        fun getOesMaster(uuid: String, results: PreProcessResults): InputStream? {
            try {

                // A missing handy entry is allowed; its name then falls back to an empty string
                // below.
                val handyData = HandyCache.getHandy(uuid)

                // getAllMasterData() is fetched anew for each element read, and each list keeps
                // the cache's index order.
                val tableDtoList = (0 until AllMasterCache.getAllMasterData().tbl.size).map { OesMasterTableDto(AllMasterCache.getAllMasterData().tbl.get(it)) }
                val menuDtoList = AllMasterCache.getAllMasterData().menu.filter { !it.isComboMenu }.map { OesMasterMenuDto(it) }
                val menuSkuDtoList = DaoFactory.getDao(MenuSkuDao::class.java).getMenuSkuList(null)
                val menuOptionDtoList = (0 until AllMasterCache.getAllMasterData().menuOption.size).map { OesMasterMenuOptionDto(AllMasterCache.getAllMasterData().menuOption.get(it)) }
                val menuOptionGroupDtoList = (0 until AllMasterCache.getAllMasterData().menuOptionGroup.size).map { OesMasterMenuOptionGroupDto(AllMasterCache.getAllMasterData().menuOptionGroup.get(it)) }
                val menuOptionGroupMatchingDtoList = (0 until AllMasterCache.getAllMasterData().menuOptionGroupMatching.size).map { OesMasterMenuOptionGroupMatchingDto(AllMasterCache.getAllMasterData().menuOptionGroupMatching.get(it)) }
                val categoryDtoList = (0 until AllMasterCache.getAllMasterData().category.size).map { OesMasterCategoryDto(AllMasterCache.getAllMasterData().category.get(it)) }
                val categoryMatchingDtoList = (0 until AllMasterCache.getAllMasterData().categoryMatching.size).map { OesMasterCategoryMatchingDto(AllMasterCache.getAllMasterData().categoryMatching.get(it)) }
                // The !! here and on the store id throw when the cache lacks these values, and the
                // catch below turns that into a null result.
                val baseInfoDto = OesMasterStoreBaseInfoDto(AllMasterCache.getStoreBaseInfoData()!!)

                return JsonUtil.getJsonInputStream(OesAllMasterResponseDto(
                        tableDtoList, menuDtoList, menuSkuDtoList, menuOptionDtoList, menuOptionGroupDtoList, menuOptionGroupMatchingDtoList,
                        categoryDtoList, categoryMatchingDtoList, baseInfoDto, handyData?.handyName ?: "",
                        AllMasterCache.getStoreId()!!, results))
            } catch (e: Exception) {
                // Only the message built from the exception is logged; the caller sees just null.
                val errMsg = RegiTextUtil.getLogMessageFromException(e)
                AnalyticsLog.e(errMsg)
                return null
            }
        }

    }
}
