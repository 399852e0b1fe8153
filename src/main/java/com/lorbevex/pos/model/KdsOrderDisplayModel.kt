/*
 * Turns stored KDS order rows into one display entry per visStoreId, toggles a group's expedite
 * priority, and advances timed statuses. getDisplayDataList walks the DAO's store-id list and
 * classifies each group of rows. cleanupKdsOrderData loads all orders once, promotes due
 * Completing rows to Completed and due Providing groups to Provided, then hands deletion to
 * KdsUtil. The object keeps no state, and every method fetches its DAO fresh.
 */
package com.lorbevex.pos.model

import com.lorbevex.pos.dao.KdsOrderDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.io.data.KdsDisplayData
import com.lorbevex.pos.io.dto.KdsOrderDto
import com.lorbevex.pos.util.KdsUtil
import com.lorbevex.pos.util.TimeUtil

object KdsOrderDisplayModel {
    
    
    fun getDisplayDataList(platform: DeliveryPlatform?): List<KdsDisplayData> {
        
        val visStoreIdList = getVisStoreIdList()
        val kdsDisplayDataList = ArrayList<KdsDisplayData>()
        
        for (visStoreId in visStoreIdList) {
            
            // A null platform passes a null name to the DAO filter.
            val listForDisplay = getKdsOrderList(visStoreId, platform?.name)
            
            // Ids with no rows for this platform produce no display entry.
            if (listForDisplay.isEmpty()) continue
            
            // A group counts as provided only if every row is Completed, Providing or Provided; a
            // single Doing or NotYet row makes the whole entry Doing.
            var isProvided = true
            for (kdsOrderDto in listForDisplay) {
                if (kdsOrderDto.status != KdsOrderStatus.Completed.name &&
                    kdsOrderDto.status != KdsOrderStatus.Providing.name &&
                    kdsOrderDto.status != KdsOrderStatus.Provided.name
                ) {
                    isProvided = false
                    break
                }
            }
            
            // Any row with a non-zero priority marks the whole group as expedited.
            var isExpedite = false
            for (kdsOrderDto in listForDisplay) {
                if (kdsOrderDto.priority != 0) {
                    isExpedite = true
                    break
                }
            }
            
            val orderItems = this.getOrdersText(listForDisplay)
            // The store id and transaction id are taken from the first row only.
            val sampleOrder = listForDisplay[0]
            val newData = if (isProvided) {
                // Provided entries always carry expedite false, whatever the rows' priority.
                KdsDisplayData(
                    sampleOrder.visStoreId,
                    sampleOrder.transactionId,
                    KdsOrderStatus.Provided,
                    false,
                    orderItems, platform
                )
            } else {
                KdsDisplayData(
                    sampleOrder.visStoreId,
                    sampleOrder.transactionId,
                    KdsOrderStatus.Doing,
                    isExpedite,
                    orderItems, platform
                )
            }
            
            kdsDisplayDataList.add(newData)
        }

        
        return kdsDisplayDataList
    }
    
    fun updateVisStorePriority(position: Int, dataList: List<KdsDisplayData>): List<KdsDisplayData> {
        
        val selectedData = dataList[position]
        val visStoreId = selectedData.visStoreId
        val kdsOrderDao = DaoFactory.getDao(
            KdsOrderDao::class.java)
        
        // This toggles the priority. An expedited entry is reset to priority 0 with sortId 0;
        // otherwise it gets priority 1 and a sortId one above the stored maximum, so a maximum of
        // 4 gives 5.
        val (expedite, sortId) = if (selectedData.isExpedite) {
            0 to 0
        } else {
            1 to kdsOrderDao.maxSortId + 1
        }
        // The entry is mutated in place, and the returned list is the same instance that was
        // passed in.
        selectedData.isExpedite = expedite != 0
        
        kdsOrderDao.updatePriority(visStoreId, expedite, sortId)
        
        return dataList
    }
    
    private fun getVisStoreIdList(): List<String> {
        
        return DaoFactory.getDao(
            KdsOrderDao::class.java).visStoreIdList
    }
    
    private fun getKdsOrderList(visStoreId: String, pfName: String?):
            List<KdsOrderDto> {
        
        return DaoFactory.getDao(KdsOrderDao::class.java)
            .getList(visStoreId, pfName)
    }
    
    private fun getOrdersText(kdsOrderList: List<KdsOrderDto>): String {
        
        val builder = StringBuilder()
        
        
        for (kdsOrder in kdsOrderList) {
            
            // A combo name is preferred over the menu name, so rows "Set A" and "Tea" become "Set
            // A Tea".
            builder.append(kdsOrder.comboMenuName ?: kdsOrder.menuName).append(" ")
            
        }
        
        // trimEnd drops the trailing space left by the last append.
        return builder.trimEnd().toString()
    }
    
    fun cleanupKdsOrderData() {
        
        val dao = DaoFactory.getDao(KdsOrderDao::class.java)
        val nowUTC = TimeUtil.getUTC()
        // Both status passes use this one snapshot, so rows changed by the first pass still show
        // their old status to the second pass.
        val allOrders = dao.getList(0L)
        
        setCompletingOrderToCompleted(nowUTC, allOrders)
        setProvidingOrderToProvided(nowUTC, allOrders)
        
        // Deletion runs only after both status updates have been issued.
        KdsUtil.deleteByStatusAndPassedTime(nowUTC)
        
    }
    
    private fun setCompletingOrderToCompleted(
        nowUTC: Long,
        allOrders: List<KdsOrderDto>
    ) {
        
        // Only rows whose scheduled time has arrived (now >= scheduledProcessTime) move. They are
        // updated together in one DAO call, which is skipped when there are none.
        val completingOrders = allOrders.filter {
            it.status == KdsOrderStatus.Completing.name &&
                    nowUTC >= it.scheduledProcessTime
        }
        
        if (completingOrders.isNotEmpty()) {
            
            DaoFactory.getDao(KdsOrderDao::class.java)
                .updateStatusToCompleted(completingOrders)
        }
        
    }
    
    private fun setProvidingOrderToProvided(
        nowUTC: Long,
        allOrders: List<KdsOrderDto>
    ) {
        
        val providingOrders = allOrders.filter {
            it.status == KdsOrderStatus.Providing.name &&
                    nowUTC >= it.scheduledProcessTime
        }
        
        if (providingOrders.isNotEmpty()) {
            
            // At least one due Providing row triggers this pass, but then every store id from the
            // DAO is checked, not just the ids of the due rows.
            val visStoreIds = DaoFactory.getDao(KdsOrderDao::class.java)
                .visStoreIdList
            
            for (visStoreId in visStoreIds) {
                
                // 提供待ちの注文が残っていない店舗の注文を提供済みにする
                val isProvided = allOrders
                    .any { it.visStoreId == visStoreId
                            && (it.status != KdsOrderStatus.Providing.name
                            || (it.status == KdsOrderStatus.Providing.name
                            && nowUTC < it.scheduledProcessTime))}
                
                if (!isProvided) {
                    DaoFactory.getDao(KdsOrderDao::class.java)
                        .updateStatusByVisStoreId(visStoreId, KdsOrderStatus.Provided.name)
                }
            }
        }
    }
    
}
