/*
 * Answers questions about held visits keyed by visStoreId, combining VisStoreDao rows with
 * OrdersDao lookups. getPendingListByVisStoreId builds one PendingVisStoreData per visit the DAO
 * returns, holding its menu names. It drops visits without orders and sorts the rest by pending
 * date, and the count function reuses that list. getNoPendingVisStoreId scans every visit id for
 * the first one with no orders, and removeNoPendingCheckHistMember passes that id to CheckHistDao.
 */
package com.lorbevex.pos.model

import com.lorbevex.pos.dao.VisStoreDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.CheckHistDao
import com.lorbevex.pos.db.dao.OrdersDao
import com.lorbevex.pos.io.data.PendingVisStoreData
import com.lorbevex.pos.util.TimeUtil

object PendingVisStoreModel {

    /**
     * 注文を持たないvisStoreIdのチェック履歴メンバー情報を削除
     *
     */
    fun removeNoPendingCheckHistMember() {
        // Null when every visit has orders; the value is handed to the DAO unchanged.
        val emptyPendingVisStoreId = getNoPendingVisStoreId()
        DaoFactory.getDao(CheckHistDao::class.java)
                .removeMemberData(emptyPendingVisStoreId)
    }

    /**
     * 保留日時を更新
     *
     */
    fun updatePendingDate(visStoreId: String) {
        // The pending date is stamped with the current UTC time.
        val timeNowUTC = TimeUtil.getUTC()
        DaoFactory.getDao(VisStoreDao::class.java)
                .updatePendingDate(visStoreId, timeNowUTC)
    }

    /**
     * 保留情報一覧を取得
     *
     */

    fun getPendingListByVisStoreId(visStoreId: String): List<PendingVisStoreData> {
        val pendingTmlList =
                DaoFactory.getDao(VisStoreDao::class.java)
                        .getVisStoreIdAndPendingDateListByVisStoreId(visStoreId)

        val pendingVisStoreDataList = mutableListOf<PendingVisStoreData>()
        for (pendingTml in pendingTmlList) {
            // One order query per returned visit, always with a null second argument.
            val orderList = DaoFactory.getDao(OrdersDao::class.java)
                    .getOrderListByVisStoreId(pendingTml.visStoreId, null)

            val pendingVisStoreData = PendingVisStoreData(pendingTml.visStoreId, pendingTml.pendingDate, orderList.map { it.menuName })

            pendingVisStoreDataList.add(pendingVisStoreData)
        }

        // Visits whose order lists are empty are removed first, then the rest are sorted ascending
        // by pendingDate.
        return pendingVisStoreDataList.filter { it.menuNameList.isNotEmpty() }.sortedBy { it.pendingDate }
    }

    /**
     * 保留件数を取得
     *
     */

    fun getPendingCountByVisStoreId(visStoreId: String): Int {
        // Builds the full list, including every per-visit order query, just to count it.
        return getPendingListByVisStoreId(visStoreId).size
    }

    /**
     * 保留データ以外を検索
     *
     */

    fun getNoPendingVisStoreId(): String? {
        val allVisStoreList = DaoFactory.getDao(VisStoreDao::class.java)
                .getVisStoreIdList()
        for (visStore in allVisStoreList) {
            val orderList = DaoFactory.getDao(OrdersDao::class.java)
                    .getOrderListByVisStoreId(visStore, null)
            if (orderList.isEmpty()) {
                // Stops at the first visit without orders; any later ones are not reported.
                return visStore
            }
        }
        return null
    }
}
