/*
 * Keeps RepertoryData in memory keyed by menu ID. load replaces the whole map from RepertoryDao
 * and isNoInventory reads it, both under one lock. Before load, and for null, empty or unknown
 * IDs, isNoInventory returns false.
 */
package com.lorbevex.pos.util

import com.lorbevex.pos.dao.RepertoryDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.io.dto.RepertoryData

/**
 * メニューIDからRepertoryDataを取り出すユーティリティ。
 */
object RepertoryDataUtil {

    private val repertoryDataMap: MutableMap<String, RepertoryData> = LinkedHashMap()
    private val lock = Any()

    fun load() {
        synchronized(lock) {
            // Cleared first so that IDs missing from the new list disappear. A duplicate menuId
            // keeps the last entry.
            repertoryDataMap.clear()
            DaoFactory.getDao(RepertoryDao::class.java).getRepertoryList().forEach {
                repertoryDataMap[it.menuId] = it
            }
        }
    }

    fun isNoInventory(menuId: String?): Boolean {
        if (menuId == null || menuId.isEmpty()) {
            return false
        }

        synchronized(lock) {
            return repertoryDataMap[menuId]?.isNoInventory ?: false
        }
    }
}
