/*
 * Routes visStore request paths to handlers that parse a JSON paramStr and change visits, tables,
 * visitor counts, end dates or vouchers through the DAOs and tasks. Every handler answers with a
 * VisStoreDto serialized to a JSON stream. createVisStoreDto rebuilds that DTO each time by
 * reloading the full lists, so each reply carries the current state plus a result code. doAction
 * is synchronized, and it is the only public entry, so only one request runs at a time. A write
 * path that completes triggers a local dashboard broadcast, and a write path that throws is logged
 * and yields a null stream.
 */
package com.lorbevex.oes.service

import android.text.TextUtils
import com.lorbevex.oes.db.task.HandyTask
import com.lorbevex.oes.model.PreProcessResults
import com.lorbevex.oes.model.VisStoreDto
import com.lorbevex.pos.dao.RepertoryDao
import com.lorbevex.pos.dao.VisStoreDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.OrdersDao
import com.lorbevex.pos.db.dao.TblDao
import com.lorbevex.pos.db.task.VisStoreTask
import com.lorbevex.pos.db.task.VoucherListTask
import com.lorbevex.pos.io.data.VisStoreData
import com.lorbevex.pos.io.dto.TblData
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.printdb.PrintDbDaoFactory
import com.lorbevex.pos.printdb.dao.PrintFailedDataDao
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.JsonUtil
import com.lorbevex.pos.util.LocalBroadcastUtil
import com.lorbevex.pos.util.RegiTextUtil
import com.lorbevex.pos.util.TimeUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.InputStream
import java.util.Properties

/**
 * visStore系のリクエストを処理するクラス
 */
object HttpDashboardTask {
    /**
     * Negative codes are local to this object and go into VisStoreDto.resultCode; SUCCESS is 0,
     * the same value as PreProcessResults.SUCCESS.
     */
    private const val ERROR_UNKNOWN: Int = -1
    private const val ERROR_CANT_CREATE_VISSTORE: Int = -2
    private const val ERROR_NO_SUCH_TABLE: Int = -3
    private const val ERROR_NO_SUCH_VISSTORE: Int = -4
    /**
     * Returned when a request targets the same visStoreId that was passed to doAction.
     */
    private const val ERROR_VISSTORE_ACCOUNTING: Int = -5
    private const val ERROR_TABLE_NOT_AVAILABLE: Int = -6
    private const val SUCCESS: Int = 0

    /**
     * Unknown paths, and write paths whose handler throws, return null with nothing broadcast. The
     * list path is not wrapped in a try, so its exceptions reach the caller. Create broadcasts the
     * new ID only on SUCCESS; the other write paths broadcast visStoreId even when the reply
     * carries an error code.
     */
    @Synchronized
    fun doAction(
        uuid: String,
        path: String,
        params: Properties,
        results: PreProcessResults,
        visStoreId: String?
    ): InputStream? {
        when (path) {
            "visStore/list" -> return requestVisStoreDataResponse(
                uuid,
                results,
                SUCCESS
            )

            "visStore/updateScheduleEnd" -> try {
                val inputStream =
                    requestUpdateScheduleEndDate(uuid, params, results, visStoreId)
                LocalBroadcastUtil.broadcastDashboardUpdateMessage(visStoreId, null)
                return inputStream
            } catch (e: Exception) {
                val logMessage = RegiTextUtil.getLogMessageFromException(e)
                AnalyticsLog.e(logMessage)
            }

            "visStore/updateTables" -> try {
                val inputStream =
                    requestUpdateTable(uuid, params, results, visStoreId)
                LocalBroadcastUtil.broadcastDashboardUpdateMessage(visStoreId, null)
                return inputStream
            } catch (e: Exception) {
                val logMessage = RegiTextUtil.getLogMessageFromException(e)
                AnalyticsLog.e(logMessage)
            }

            "visStore/updateNumVisitors" -> try {
                val inputStream =
                    requestUpdateVisStoreNum(uuid, params, results, visStoreId)
                LocalBroadcastUtil.broadcastDashboardUpdateMessage(visStoreId, null)
                return inputStream
            } catch (e: Exception) {
                val logMessage = RegiTextUtil.getLogMessageFromException(e)
                AnalyticsLog.e(logMessage)
            }

            "visStore/create" -> try {
                val dto =
                    requestCreateOfflineVisStoreData(uuid, params, results)
                // The stream is built before broadcasting, so an exception thrown by the broadcast
                // still discards it and the result is null.
                val inputStream = JsonUtil.getJsonInputStream(dto)
                if (dto.resultCode == SUCCESS) {
                    LocalBroadcastUtil.broadcastDashboardUpdateMessage(dto.create, null)
                }
                return inputStream
            } catch (e: Exception) {
                val logMessage = RegiTextUtil.getLogMessageFromException(e)
                AnalyticsLog.e(logMessage)
            }

            "visStore/delete" -> try {
                val inputStream =
                    requestDelete(uuid, params, results, visStoreId)
                LocalBroadcastUtil.broadcastDashboardUpdateMessage(visStoreId, null)
                return inputStream
            } catch (e: Exception) {
                val logMessage = RegiTextUtil.getLogMessageFromException(e)
                AnalyticsLog.e(logMessage)
            }
        }
        return null
    }

    /**
     * results passes through unchanged, and resultCode is the caller's code unless loading throws.
     * In that case it becomes ERROR_UNKNOWN, and any lists already loaded stay set. The handy
     * lookup is outside the try, so its own exceptions propagate.
     */
    private fun createVisStoreDto(
        uuId: String,
        errorsCatchPreProcess: PreProcessResults?,
        resultCode: Int
    ): VisStoreDto {
        val dto = VisStoreDto()

        dto.results = errorsCatchPreProcess

        // If this lookup returns null, the !! below throws inside the try. The reply then has
        // ERROR_UNKNOWN with visStores and orders filled but no failed prints or repertory list.
        val handyData = HandyTask.requestHandyByUuId(uuId)

        try {
            dto.visStores = DaoFactory.getDao(
                VisStoreDao::class.java
            )
                .getNotDeleteVisStoreList(null)
            dto.orders = DaoFactory
                .getDao(OrdersDao::class.java)
                .getNotDeleteOrderList(null)
            dto.resultCode = resultCode
            dto.printFailedDataList = PrintDbDaoFactory.getDao(
                PrintFailedDataDao::class.java
            )
                .getPrintFailedDataListByHandyId(handyData!!.handyId)
            dto.repertoryDataList = DaoFactory.getDao(
                RepertoryDao::class.java
            ).getRepertoryList()
        } catch (e: Exception) {
            val logMessage = RegiTextUtil.getLogMessageFromException(e)
            AnalyticsLog.e(logMessage)
            Debug.log(
                e.message
            )
            dto.resultCode = ERROR_UNKNOWN
        }

        return dto
    }

    /**
     * Shared tail of every handler: take a fresh snapshot, then serialize it.
     */
    private fun requestVisStoreDataResponse(
        uuId: String,
        errorsCatchPreProcess: PreProcessResults?,
        resultCode: Int
    ): InputStream? {
        val dto = createVisStoreDto(uuId, errorsCatchPreProcess, resultCode)
        return JsonUtil.getJsonInputStream(dto)
    }

    /**
     * The table list must be non-empty, every table must exist, and none may already be held by a
     * visit. The first table becomes the visit's main table, and then the whole list is
     * registered. A null or empty list ends with ERROR_CANT_CREATE_VISSTORE.
     */
    private fun requestCreateOfflineVisStoreData(
        uuId: String,
        properties: Properties,
        errorsCatchPreProcess: PreProcessResults?
    ): VisStoreDto {
        // Every handler reads its JSON body from the paramStr property.
        val create: Create = JsonUtil.parseJsonParam(
            Create::class.java, properties.getProperty("paramStr")
        )

        var data: VisStoreData? = null
        val tbls = create.tbls
        if (tbls != null && !tbls.isEmpty()) {
            val tblExists = DaoFactory.getDao(
                TblDao::class.java
            )
                .isTblExists(tbls)
            // Rejected before anything is written.
            if (!tblExists) {
                return createVisStoreDto(uuId, errorsCatchPreProcess, ERROR_NO_SUCH_TABLE)
            }

            for (tbl in tbls) {
                // Rows with an empty tableId skip the occupancy check.
                if (!TextUtils.isEmpty(tbl.tableId)) {
                    val isVisStoredTable = DaoFactory
                        .getDao(VisStoreDao::class.java)
                        .checkVisStoreForTable(tbl.tableId)
                    if (isVisStoredTable) {
                        return createVisStoreDto(
                            uuId,
                            errorsCatchPreProcess,
                            ERROR_TABLE_NOT_AVAILABLE
                        )
                    }
                }
            }

            // Example: tbls [T1, T2] creates the visit on T1, and requestUpdateTable then links
            // both T1 and T2.
            val firstTable = tbls[0]
            // The start time is this device's current UTC time; create.date is passed through from
            // the request.
            data = VisStoreTask.requestCreateOfflineVisStore(
                create.visitorNum, TimeUtil.getUTC(), create.date,
                firstTable.tableId, firstTable.tableName, VisStoreData.OrderType.DEFAULT
            )

            //テーブル登録
            VisStoreTask.requestUpdateTable(data.visStoreId, tbls)
        }

        // Reached with null data only when tbls was null or empty.
        if (data == null) {
            return createVisStoreDto(uuId, errorsCatchPreProcess, ERROR_CANT_CREATE_VISSTORE)
        }

        // Server sync is fire-and-forget: it runs on the io scheduler, onErrorComplete drops its
        // errors, and the reply does not wait for it.
        if (!TextUtils.isEmpty(data.tableId)) {
            RetrofitManager.requestAddVisStore(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorComplete()
                .subscribe()
        }

        val dto = createVisStoreDto(uuId, errorsCatchPreProcess, SUCCESS)
        // Carries the new ID so that doAction can broadcast it.
        dto.create = data.visStoreId
        return dto
    }


    /**
     * The task's returned count must be exactly 1 for SUCCESS; 0 or any other value gives
     * ERROR_NO_SUCH_VISSTORE.
     */
    private fun requestUpdateVisStoreNum(
        uuId: String,
        properties: Properties,
        errorsCatchPreProcess: PreProcessResults?,
        visStoreId: String?
    ): InputStream? {
        val numVisitors: NumVisitors = JsonUtil.parseJsonParam(
            NumVisitors::class.java, properties.getProperty("paramStr")
        )

        // Refuses the visit that matches doAction's visStoreId and writes nothing. Because Kotlin
        // == treats two nulls as equal, a null on both sides also matches.
        if (numVisitors.visStoreId == visStoreId) {
            return requestVisStoreDataResponse(
                uuId, errorsCatchPreProcess,
                ERROR_VISSTORE_ACCOUNTING
            )
        }

        val count = VisStoreTask.requestUpdateVisStoreNum(
            numVisitors.visStoreId, numVisitors.visitorNum
        )

        val resultCode = (if (count == 1) SUCCESS else ERROR_NO_SUCH_VISSTORE)

        return requestVisStoreDataResponse(uuId, errorsCatchPreProcess, resultCode)
    }

    /**
     * Applies the same guard and count rule as the visitor update to the scheduled end date.
     */
    private fun requestUpdateScheduleEndDate(
        uuId: String,
        properties: Properties,
        errorsCatchPreProcess: PreProcessResults?,
        visStoreId: String?
    ): InputStream? {
        val scheduleEndDate: ScheduleEndDate = JsonUtil.parseJsonParam(
            ScheduleEndDate::class.java, properties.getProperty("paramStr")
        )

        if (scheduleEndDate.visStoreId == visStoreId) {
            return requestVisStoreDataResponse(
                uuId, errorsCatchPreProcess,
                ERROR_VISSTORE_ACCOUNTING
            )
        }

        val count = VisStoreTask.requestUpdateScheduleEndDate(
            scheduleEndDate.visStoreId, scheduleEndDate.date
        )

        val resultCode = (if (count == 1) SUCCESS else ERROR_NO_SUCH_VISSTORE)

        return requestVisStoreDataResponse(uuId, errorsCatchPreProcess, resultCode)
    }

    /**
     * Checks run in order: the same-visit guard, table existence, the visit lookup, then occupancy
     * of each new table. The first failure replies with its code and nothing is written.
     */
    private fun requestUpdateTable(
        uuId: String,
        properties: Properties,
        errorsCatchPreProcess: PreProcessResults?,
        visStoreId: String?
    ): InputStream? {
        val tables: Tables = JsonUtil.parseJsonParam(
            Tables::class.java, properties.getProperty("paramStr")
        )

        if (tables.visStoreId == visStoreId) {
            return requestVisStoreDataResponse(
                uuId, errorsCatchPreProcess,
                ERROR_VISSTORE_ACCOUNTING
            )
        }

        val tblExists = DaoFactory.getDao(
            TblDao::class.java
        )
            .isTblExists(tables.tbls)
        if (!tblExists) {
            return requestVisStoreDataResponse(uuId, errorsCatchPreProcess, ERROR_NO_SUCH_TABLE)
        }

        // A null visStoreId in paramStr throws here. doAction catches it, so the request returns a
        // null stream.
        val visStore = DaoFactory.getDao(
            VisStoreDao::class.java
        )
            .getVisStoreByVisStoreId(tables.visStoreId!!)
            ?: return requestVisStoreDataResponse(uuId, errorsCatchPreProcess, ERROR_NO_SUCH_VISSTORE)

        // Tables in the list returned for this visit's reserveId skip the occupancy check, so they
        // are not rejected as taken. Example: the list holds T1 and the request is [T1, T3]; only
        // T3 is checked.
        val reservedTableIdList = DaoFactory.getDao(
            VisStoreDao::class.java
        )
            .getGroupedTableIdList(visStore.reserveId)
        for (newTable in tables.tbls!!) {
            val tableId = newTable.tableId
            if (!TextUtils.isEmpty(tableId) && !reservedTableIdList.contains(tableId)) {
                val isVisStoredTable = DaoFactory
                    .getDao(VisStoreDao::class.java)
                    .checkVisStoreForTable(tableId)
                if (isVisStoredTable) {
                    return requestVisStoreDataResponse(
                        uuId, errorsCatchPreProcess,
                        ERROR_TABLE_NOT_AVAILABLE
                    )
                }
            }
        }

        // Same count rule: only exactly 1 means SUCCESS.
        val count = VisStoreTask.requestUpdateTable(tables.visStoreId, tables.tbls!!)
        val resultCode = (if (count == 1) SUCCESS else ERROR_NO_SUCH_VISSTORE)

        return requestVisStoreDataResponse(uuId, errorsCatchPreProcess, resultCode)
    }

    /**
     * Once the same-visit guard passes, voucher data is deleted and SUCCESS is reported whenever
     * nothing throws, because no result from the deletion is checked.
     */
    private fun requestDelete(
        uuId: String,
        properties: Properties,
        errorsCatchPreProcess: PreProcessResults?,
        visStoreId: String?
    ): InputStream? {
        val delete: Delete =
            JsonUtil.parseJsonParam(Delete::class.java, properties.getProperty("paramStr"))

        if (delete.visStoreId == visStoreId) {
            return requestVisStoreDataResponse(
                uuId, errorsCatchPreProcess,
                ERROR_VISSTORE_ACCOUNTING
            )
        }

        VoucherListTask.deleteVoucherData(delete.visStoreId)

        return requestVisStoreDataResponse(uuId, errorsCatchPreProcess, SUCCESS)
    }

    /**
     * These classes define the paramStr JSON shape for each path. The code never assigns their
     * vals, so their values come only from parsing.
     */
    private class Create {
        val date: Long = 0
        val tbls: ArrayList<TblData>? = null
        val visitorNum = 0
    }

    private class Tables {
        val tbls: ArrayList<TblData>? = null
        val visStoreId: String? = null
    }

    private class NumVisitors {
        val visitorNum: Int = 0
        val visStoreId: String? = null
    }

    private class ScheduleEndDate {
        val date: Long = 0
        val visStoreId: String? = null
    }

    private class Delete {
        val visStoreId: String? = null
    }
}
