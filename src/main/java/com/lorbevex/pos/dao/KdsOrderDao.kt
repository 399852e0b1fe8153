/*
 * Stores, reads, updates and purges kitchen display order rows in the KITCHEN_DISPLAY SQLite
 * table. Orders arrive in batches through add, which binds each KdsOrderDto to one reused insert
 * statement inside a single transaction. Every read runs a query and passes the cursor through
 * toKdsOrderList or toKdsOrder, which rebuild DTOs column by column. Every update method stamps
 * UPDATED_DATE with the current UTC time, which getList(timeStamp) relies on to find changed rows.
 * Cleanup removes rows by id, by store, or by age and status, and onUpgrade backfills
 * ORDER_CONFIRMED_AT once the schema crosses a version threshold.
 */
package com.lorbevex.pos.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException

import com.lorbevex.pos.db.InsertSQLiteStatement
import com.lorbevex.pos.db.RegiSQLiteOpenHelper
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.table.KdsOrderDataTable
import com.lorbevex.pos.exception.RegiDatabaseException
import com.lorbevex.pos.io.dto.KdsOrderDto
import com.lorbevex.pos.io.dto.KdsStatusRequestDto
import com.lorbevex.pos.model.KdsOrderStatus
import com.lorbevex.pos.util.RegiTextUtil
import com.lorbevex.pos.util.TimeUtil

/**
 * Kitchen Display 注文データアクセスクラス
 */
class KdsOrderDao(
        context: Context,
        db: SQLiteDatabase,
        version: Int) :
        AbstractDao<KdsOrderDataTable>(context, db, KdsOrderDataTable, version) {

    /**
     * Kitchen Display 注文情報一括登録処理
     *
     * @param kdsOrderList Kitchen Display 注文情報リスト
     */
    @Throws(RegiDatabaseException::class)
    fun add(kdsOrderList: List<KdsOrderDto>) {
        // The transaction begins before the statement is created, and the finally block closes the
        // statement before endTransaction, so the statement never outlives the transaction. An
        // empty list still opens and commits a transaction that writes nothing.
        RegiSQLiteOpenHelper.beginTransactionNonExclusive()
        val statement = createInsertIgnoreSQLiteStatement()
        try {
            for (kdsOrder in kdsOrderList) {
                // The same statement is reused for every order, so bindKdsOrder must reset it
                // before binding the next row.
                bindKdsOrder(statement, kdsOrder)
                statement.execute()
            }
            // This line is reached only after every row has executed. An SQLiteException on any
            // row skips it, so endTransaction rolls back the whole batch and the error is rethrown
            // wrapped in RegiDatabaseException. Other exception types propagate unwrapped but
            // still pass through finally.
            RegiSQLiteOpenHelper.setTransactionSuccessful()
        } catch (e: SQLiteException) {
            throw RegiDatabaseException("KdsOrderDao#add", e)
        } finally {
            statement.close()
            RegiSQLiteOpenHelper.endTransaction()
        }
    }

    /**
     * データバインド
     *
     * @param statement Kitchen Display 注文マスタInsertSQLiteStatement
     * @param data Kitchen Display 注文情報
     */
    private fun bindKdsOrder(statement: InsertSQLiteStatement, data: KdsOrderDto) {
        statement.apply {
            // This reset stops values bound for the previous order from carrying over into this
            // row.
            clearBindings()
            bind(KdsOrderDataTable.PRIMAL_ID, data.id)
            bind(KdsOrderDataTable.ORDER_ID, data.orderId)
            bind(KdsOrderDataTable.VIS_STORE_ID, data.visStoreId)
            bind(KdsOrderDataTable.MENU_NAME, data.menuName)
            bind(KdsOrderDataTable.ORDER_QUANTITY, data.orderQuantity)
            bind(KdsOrderDataTable.THIRD_PARTY_TRANSACTION_ID, data.thirdPartyTransactionId)
            bind(KdsOrderDataTable.THIRD_PARTY_NAME, data.thirdPartyName)
            bind(KdsOrderDataTable.TRANSACTION_ID, data.transactionId)
            bind(KdsOrderDataTable.ORDER_NUMBER, data.orderNo)
            bind(KdsOrderDataTable.MENU_OPTIONS, data.menuOptions)
            bind(KdsOrderDataTable.COMPLETE_DEADLINE, data.completeDeadline)
            // priority and packagingFlag are bound as their toString() text, while toKdsOrder
            // reads both columns back with getInt.
            bind(KdsOrderDataTable.PRIORITY, data.priority.toString())
            bind(KdsOrderDataTable.STATUS, data.status)
            bind(KdsOrderDataTable.SCHEDULED_PROCESS_TIME, data.scheduledProcessTime)
            bind(KdsOrderDataTable.MENU_ID, data.menuId)
            bind(KdsOrderDataTable.CATEGORY_ID, data.categoryId)
            bind(KdsOrderDataTable.PACKAGING_FLAG, data.packagingFlag.toString())
            bind(KdsOrderDataTable.COMBO_MENU_NAME, data.comboMenuName)
            bind(KdsOrderDataTable.COMBO_MENU_COMBINED_ID, data.comboMenuCombinedId)
            bind(KdsOrderDataTable.SORT_ID, data.sortId)
            bind(KdsOrderDataTable.CREATED_DATE, data.createdAt)
            bind(KdsOrderDataTable.UPDATED_DATE, data.updatedAt)
            bind(KdsOrderDataTable.ESTIMATED_DELIVERY_TIME, data.estimatedDeliveryTime)
            bind(KdsOrderDataTable.ORDER_CONFIRMED_AT, data.orderConfirmedAt)
            bind(KdsOrderDataTable.DELIVERY_MEMO, data.deliveryMemo)
            // liteSolutionOrderTableName is written to the WECHAT_ORDER_TABLE_NAME column, and
            // toKdsOrder reads that same column back.
            bind(KdsOrderDataTable.WECHAT_ORDER_TABLE_NAME, data.liteSolutionOrderTableName)
            bind(KdsOrderDataTable.TABLE_NAME, data.tableName)
            bind(KdsOrderDataTable.TAKEOUT_TYPE, data.takeoutType)
            bind(KdsOrderDataTable.RESERVE_TIME, data.reserveTime)
        }
    }

    /**
     * Kitchen Display 注文情報リスト取得
     *
     * @param visStoreId VisストアID
     * @return Kitchen Display 注文情報リスト
     */
    fun getList(visStoreId: String) =
            mDb.query(
                    "KITCHEN_DISPLAY",
                    null,
                    "${KdsOrderDataTable.VIS_STORE_ID} = ?",
                    arrayOf(visStoreId),
                    null,
                    null,
                    "${KdsOrderDataTable.SORT_ID} ASC"
            ).use {
                // use closes the cursor once the list is built. Rows come back in ascending
                // SORT_ID order, limited to this store.
                toKdsOrderList(it)
            }

    /**
     * Returns rows of every store whose UPDATED_DATE is at or after timeStamp, with no ordering.
     * The timestamp is passed as a string selection argument.
     */
    fun getList(timeStamp: Long): MutableList<KdsOrderDto> {
        return mDb.query(
                "KITCHEN_DISPLAY",
                null,
                "${KdsOrderDataTable.UPDATED_DATE} >= ?",
                arrayOf(timeStamp.toString()),
                null,
                null,
                null
        ).use {
            toKdsOrderList(it)
        }
    }

    /**
     * サードパーティー名が一致するKDS注文リストを取得
     *
     * @param visStoreId VisストアID
     * @param pfName サードパーティー名
     * @return KDS注文リスト
     */
    fun getList(visStoreId: String, pfName: String?): List<KdsOrderDto> {
        val selection: String
        val selectionArgs: Array<String>
        // A null pfName selects rows with no third-party name and keeps canceled rows. A non-null
        // pfName matches that name and excludes rows whose STATUS is Canceled.
        if (pfName == null) {
            selectionArgs = arrayOf(visStoreId)
            selection = "${KdsOrderDataTable.VIS_STORE_ID} = ? and ${KdsOrderDataTable.THIRD_PARTY_NAME} is null"
        } else {
            selectionArgs = arrayOf(visStoreId, pfName, KdsOrderStatus.Canceled.name)
            selection = "${KdsOrderDataTable.VIS_STORE_ID} = ? and ${KdsOrderDataTable.THIRD_PARTY_NAME} = ? and ${KdsOrderDataTable.STATUS} <> ?"
        }
        // Both branches share the same SORT_ID ascending order.
        return mDb.query("KITCHEN_DISPLAY", null, selection, selectionArgs, null, null,
                "${KdsOrderDataTable.SORT_ID} ASC"
        ).use {
            toKdsOrderList(it)
        }
    }

    /**
     * Looks up one row by PRIMAL_ID. The result is null when no row has that id.
     */
    fun get(id: String): KdsOrderDto? {
        val selectionArgs = arrayOf(id)
        return mDb.query(
                "KITCHEN_DISPLAY",
                null,
                "${KdsOrderDataTable.PRIMAL_ID} = ?",
                selectionArgs,
                null,
                null,
                null
        ).use {
            if (it.moveToFirst()) {
                toKdsOrder(it)
            } else {
                null
            }
        }
    }

    /**
     * 注文情報取得
     *
     * @param visStoreId VisストアID
     * @param menuName メニュー名
     * @param menuOption メニューオプション
     * @return 注文情報
     */
    fun get(visStoreId: String, menuName: String, menuOption: String?): KdsOrderDto? {
        val selection: String
        // "= ?" never matches NULL in SQL, so a null menuOption switches to "is null" and drops
        // the third argument, keeping placeholders and arguments equal in number. Example: ("S1",
        // "Tea", null) yields "... MENU_OPTIONS is null" with two arguments. Only the first
        // matching row is returned.
        val selectionArgs: Array<String> = if (menuOption == null) {
            selection = "is null"
            arrayOf(visStoreId, menuName)
        } else {
            selection = "= ?"
            arrayOf(visStoreId, menuName, menuOption)
        }
        return mDb.query(
                "KITCHEN_DISPLAY",
                null,
                """${KdsOrderDataTable.VIS_STORE_ID} = ? AND ${KdsOrderDataTable.MENU_NAME} = ? AND ${KdsOrderDataTable.MENU_OPTIONS} $selection""",
                selectionArgs,
                null,
                null,
                null
        ).use {
            if (it.moveToFirst()) {
                toKdsOrder(it)
            } else {
                null
            }
        }
    }

    /**
     * A fresh query cursor starts before the first row, so moveToNext visits every row. An empty
     * cursor yields an empty list.
     */
    private fun toKdsOrderList(cursor: Cursor): MutableList<KdsOrderDto> {
        val kdsOrderList = ArrayList<KdsOrderDto>()
        while (cursor.moveToNext()) {
            kdsOrderList.add(toKdsOrder(cursor))
        }
        return kdsOrderList
    }

    /**
     * 対象カーソル→Kitchen Display 注文情報変換処理
     *
     * @param cursor 対象カーソルクラス
     * @return Kitchen Display 注文情報
     */
    private fun toKdsOrder(cursor: Cursor): KdsOrderDto {
        // ESTIMATED_DELIVERY_TIME is the only column tested for NULL, so it alone can reach the
        // DTO as null. The other long columns are read directly with getLong.
        val columnIndex: Int = cursor.getColumnIndex(KdsOrderDataTable.ESTIMATED_DELIVERY_TIME)
        val estimatedDeliveryTime: Long? = if (cursor.isNull(columnIndex)) {
            null
        } else {
            cursor.getLong(columnIndex)
        }

        // The arguments are positional and must follow the KdsOrderDto constructor order, which
        // differs from the bind order in bindKdsOrder.
        return KdsOrderDto(
                cursor.getString(cursor.getColumnIndex(KdsOrderDataTable.PRIMAL_ID)),
                cursor.getString(cursor.getColumnIndex(KdsOrderDataTable.ORDER_ID)),
                cursor.getString(cursor.getColumnIndex(KdsOrderDataTable.VIS_STORE_ID)),
                cursor.getString(cursor.getColumnIndex(KdsOrderDataTable.MENU_NAME)),
                cursor.getString(cursor.getColumnIndex(KdsOrderDataTable.ORDER_QUANTITY)),
                cursor.getString(cursor.getColumnIndex(KdsOrderDataTable.TRANSACTION_ID)),
                cursor.getInt(cursor.getColumnIndex(KdsOrderDataTable.SORT_ID)),
                cursor.getLong(cursor.getColumnIndex(KdsOrderDataTable.CREATED_DATE)),
                cursor.getLong(cursor.getColumnIndex(KdsOrderDataTable.UPDATED_DATE)),
                cursor.getInt(cursor.getColumnIndex(KdsOrderDataTable.PRIORITY)),
                cursor.getInt(cursor.getColumnIndex(KdsOrderDataTable.PACKAGING_FLAG)),
                cursor.getString(cursor.getColumnIndex(KdsOrderDataTable.STATUS)),
                cursor.getLong(cursor.getColumnIndex(KdsOrderDataTable.SCHEDULED_PROCESS_TIME)),
                cursor.getString(cursor.getColumnIndex(KdsOrderDataTable.MENU_ID)),
                cursor.getString(cursor.getColumnIndex(KdsOrderDataTable.CATEGORY_ID)),
                cursor.getString(cursor.getColumnIndex(KdsOrderDataTable.COMBO_MENU_NAME)),
                cursor.getString(cursor.getColumnIndex(KdsOrderDataTable.COMBO_MENU_COMBINED_ID)),
                cursor.getString(cursor.getColumnIndex(KdsOrderDataTable.MENU_OPTIONS)),

                cursor.getString(cursor.getColumnIndex(KdsOrderDataTable.THIRD_PARTY_TRANSACTION_ID)),
                cursor.getString(cursor.getColumnIndex(KdsOrderDataTable.THIRD_PARTY_NAME)),
                cursor.getString(cursor.getColumnIndex(KdsOrderDataTable.ORDER_NUMBER)),
                cursor.getLong(cursor.getColumnIndex(KdsOrderDataTable.COMPLETE_DEADLINE)),
                estimatedDeliveryTime,
                cursor.getLong(cursor.getColumnIndex(KdsOrderDataTable.ORDER_CONFIRMED_AT)),
                cursor.getString(cursor.getColumnIndex(KdsOrderDataTable.DELIVERY_MEMO)),
                cursor.getString(cursor.getColumnIndex(KdsOrderDataTable.WECHAT_ORDER_TABLE_NAME)),
                cursor.getString(cursor.getColumnIndex(KdsOrderDataTable.TABLE_NAME)),
                cursor.getString(cursor.getColumnIndex(KdsOrderDataTable.TAKEOUT_TYPE)),
                cursor.getString(cursor.getColumnIndex(KdsOrderDataTable.RESERVE_TIME))
        )
    }

    /**
     * 当該店舗IDの並び順更新
     *
     * @param visStoreId VisストアID
     * @param priority 店舗優先順位
     * @param sortId 並び順
     */
    fun updatePriority(visStoreId: String, priority: Int, sortId: Int) {
        // This changes every row of the store, not a single order. priority is stored as text and
        // sortId as a Long.
        val values = ContentValues().apply {
            put(KdsOrderDataTable.PRIORITY, priority.toString())
            put(KdsOrderDataTable.SORT_ID, sortId.toLong())
            put(KdsOrderDataTable.UPDATED_DATE, utc)
        }
        mDb.update("KITCHEN_DISPLAY", values, "${KdsOrderDataTable.VIS_STORE_ID} = ?",
                arrayOf(visStoreId)
        )
    }

    /**
     * 受信したWebHookのorder_idに対するキャンセルの処理
     *
     * @param orderId WebHookのorder_id
     */
    fun cancelOrderById(orderId: String) {
        // This cancels the row whatever its current status, unlike setOrderCanceled, which touches
        // only NotYet or QuantityUpdated rows. SCHEDULED_PROCESS_TIME is left unchanged.
        val values = ContentValues().apply {
            put(KdsOrderDataTable.STATUS, KdsOrderStatus.Canceled.name)
            put(KdsOrderDataTable.UPDATED_DATE, TimeUtil.getUTC())
        }
        mDb.update("KITCHEN_DISPLAY", values, "${KdsOrderDataTable.PRIMAL_ID} = ?", arrayOf(orderId))
    }

    /**
     * Applies every status request inside one transaction and returns the total number of rows
     * changed.
     */
    fun updateStatus(data: Iterable<KdsStatusRequestDto>) : Int {
        var successCount = 0
        // UTC is read once, so all rows share one timestamp. Example: executeAfter 30000 and utc
        // 1000000 give SCHEDULED_PROCESS_TIME 1030000.
        val utc = TimeUtil.getUTC()
        try {
            // There is no catch, so a failure rolls back in finally and propagates, and the count
            // is never returned.
            mDb.beginTransactionNonExclusive()
            data.forEach { order ->
                val values = ContentValues().apply {
                    put(KdsOrderDataTable.STATUS, order.status)
                    put(KdsOrderDataTable.SCHEDULED_PROCESS_TIME, order.executeAfter + utc)
                    put(KdsOrderDataTable.UPDATED_DATE, utc)
                }
                // A primalId with no matching row adds 0, so the result can be smaller than the
                // number of requests.
                successCount += mDb.update("KITCHEN_DISPLAY", values, "${KdsOrderDataTable.PRIMAL_ID} = ?", arrayOf(order.primalId))
            }
            mDb.setTransactionSuccessful()
        } finally {
            mDb.endTransaction()
        }
        return successCount
    }

    /**
     * KDS注文主キーに対するステータスを更新
     *
     * @param updateList 更新対象注文リスト
     */
    fun updateStatusToCompleted(updateList: List<KdsOrderDto>) {
        // One ContentValues object is reused for every id, so all rows get the same UPDATED_DATE.
        // This method opens no transaction of its own.
        val values = ContentValues().apply {
            put(KdsOrderDataTable.STATUS, KdsOrderStatus.Completed.name)
            put(KdsOrderDataTable.UPDATED_DATE, utc)
        }
        for (order in updateList) {
            mDb.update("KITCHEN_DISPLAY", values, "${KdsOrderDataTable.PRIMAL_ID} = ?",
                    arrayOf(order.id)
            )
        }
    }

    /**
     * Each read calls TimeUtil.getUTC() again, so two reads can differ. For that reason
     * setCanceled and updateQuantity copy it into a local before using it twice.
     */
    private val utc: Long
        get() = TimeUtil.getUTC()

    /**
     * 注文ID(主キー)指定による削除処理
     *
     * @param idArray 注文リスト
     */
    fun deleteProvided(idArray: Array<String>) {
        // The placeholder list is built from idArray.size, so the number of ? matches the bound
        // ids.
        val sb = RegiTextUtil.getCommaSeparatedValue("?", idArray.size)
        val selection = """${KdsOrderDataTable.PRIMAL_ID} in ($sb)"""
        mDb.delete("KITCHEN_DISPLAY", selection, idArray)
    }

    /**
     * 店舗ID指定による削除処理
     *
     * @param visStoreIdList Visストア指定リスト
     */
    fun delete(visStoreIdList: List<String>) {
        // The placeholder count comes from visStoreIdList.size, so it matches selectionArgs.
        val sb = RegiTextUtil.getCommaSeparatedValue("?", visStoreIdList.size)
        val selection = """${KdsOrderDataTable.VIS_STORE_ID} IN ($sb)"""
        val selectionArgs = visStoreIdList.toTypedArray()
        mDb.delete("KITCHEN_DISPLAY", selection, selectionArgs)
    }

    /**
     * ステータス「提供済」「調理完了」「キャンセル」でスケジュール処理時刻から削除期限を過ぎた注文、
     * または、完了期限から削除期限を過ぎている注文を削除
     *
     * @param now 現在時刻
     * @param timeToDelete スケジュール処理時刻からの削除期限
     * @param timeToPurge 完了期限からの削除期限
     */
    fun deleteByStatusAndPassedTime(now: Long, timeToDelete: Long, timeToPurge: Long) {
        // A row is deleted if its status is Provided, Completed or Canceled and now minus
        // SCHEDULED_PROCESS_TIME is at least timeToDelete. It is also deleted, whatever its
        // status, if now minus COMPLETE_DEADLINE is at least timeToPurge. Example: now 10000,
        // timeToDelete 3000, a Completed row scheduled at 6000 gives 4000 ≥ 3000, so it is
        // deleted. A NotYet row with the same times stays unless the deadline test holds.
        val sql = "DELETE FROM KITCHEN_DISPLAY " +
                "WHERE (" +
                "(${KdsOrderDataTable.STATUS} = '${KdsOrderStatus.Provided.name}' OR ${KdsOrderDataTable.STATUS} = '${KdsOrderStatus.Completed.name}' OR ${KdsOrderDataTable.STATUS} = '${KdsOrderStatus.Canceled.name}') " +
                "AND ? - ${KdsOrderDataTable.SCHEDULED_PROCESS_TIME} >= ? " +
                ") OR ? - ${KdsOrderDataTable.COMPLETE_DEADLINE} >= ?"
        // The arguments must follow the four ? in order: now, timeToDelete, now, timeToPurge.
        mDb.execSQL(sql, arrayOf(now, timeToDelete, now, timeToPurge))
    }

    /**
     * KDS注文に存在する店舗IDリスト重複なし取得
     *
     * @return 店舗IDリスト
     */
    val visStoreIdList: List<String>
        get() {
            // Each read of this property runs a new DISTINCT query, so the list reflects the table
            // at call time.
            val visStoreIdList: MutableList<String> = ArrayList()
            val sql = "select distinct ${KdsOrderDataTable.VIS_STORE_ID} from KITCHEN_DISPLAY"
            mDb.rawQuery(sql, null).use { cursor ->
                while (cursor.moveToNext()) {
                    val visStoreId = cursor.getString(cursor.getColumnIndex(KdsOrderDataTable.VIS_STORE_ID))
                    visStoreIdList.add(visStoreId)
                }
            }
            return visStoreIdList
        }

    /**
     * On an empty table the subquery's max is NULL, the equality matches no row, moveToFirst fails
     * and the property returns 0. Otherwise it returns the largest SORT_ID.
     */
    val maxSortId: Int
        get() = mDb
                .rawQuery(
                        "select ${KdsOrderDataTable.SORT_ID} from KITCHEN_DISPLAY" +
                                " where ${KdsOrderDataTable.SORT_ID} = (select max(${KdsOrderDataTable.SORT_ID}) from KITCHEN_DISPLAY)",
                        null
                ).use {
                    if (it.moveToFirst()) {
                        it.getInt(it.getColumnIndex(KdsOrderDataTable.SORT_ID))
                    } else {
                        0
                    }
                }

    /**
     * Writes the given status to every row of the store with no status filter, and returns the
     * number of rows changed.
     */
    fun updateStatusByVisStoreId(visStoreId: String, status: String): Int {
        val values = ContentValues().apply {
            put(KdsOrderDataTable.STATUS, status)
            put(KdsOrderDataTable.UPDATED_DATE, utc)
        }
        val whereClause = "${KdsOrderDataTable.VIS_STORE_ID} = ?"
        val whereArgs = arrayOf(visStoreId)
        return mDb.update("KITCHEN_DISPLAY", values, whereClause, whereArgs)
    }

    /**
     * Cancels every still-open order of the store through setCanceled.
     */
    fun setVisStoreCanceled(visStoreId: String): Int {
        return setCanceled(KdsOrderDataTable.VIS_STORE_ID, visStoreId)
    }

    /**
     * Cancels one order by primary id through setCanceled, and only if it is still open.
     */
    fun setOrderCanceled(id: String): Int {
        return setCanceled(KdsOrderDataTable.PRIMAL_ID, id)
    }

    /**
     * Only rows in NotYet or QuantityUpdated become Canceled, and the return value counts them.
     * SCHEDULED_PROCESS_TIME is set to now, so the timeToDelete countdown in
     * deleteByStatusAndPassedTime starts at cancellation.
     */
    private fun setCanceled(column: String, value: String): Int {
        val whereClause = "$column = ? AND ${KdsOrderDataTable.STATUS} IN (?,?)"
        val statusArray = arrayOf(KdsOrderStatus.NotYet.name, KdsOrderStatus.QuantityUpdated.name)
        // The value comes first, then the two statuses, matching the placeholder order in
        // whereClause.
        val whereArgs = arrayOf(value, *statusArray)
        val values = ContentValues().apply {
            val utc = utc
            put(KdsOrderDataTable.STATUS, KdsOrderStatus.Canceled.name)
            put(KdsOrderDataTable.UPDATED_DATE, utc)
            put(KdsOrderDataTable.SCHEDULED_PROCESS_TIME, utc)
        }
        return mDb.update("KITCHEN_DISPLAY", values, whereClause, whereArgs)
    }

    /**
     * A row is updated only if its id matches, its status is NotYet or QuantityUpdated, and its
     * stored quantity differs. An equal quantity or a closed status returns 0.
     */
    fun updateQuantity(id: String, quantity: Int): Int {
        val statusArray = arrayOf(KdsOrderStatus.NotYet.name, KdsOrderStatus.QuantityUpdated.name)
        // The argument order follows the placeholders: id, the two statuses, then the quantity as
        // text.
        val whereArgs = arrayOf(id, *statusArray, quantity.toString())
        val whereClause = "${KdsOrderDataTable.PRIMAL_ID} = ? AND ${KdsOrderDataTable.STATUS} IN (?,?) AND ${KdsOrderDataTable.ORDER_QUANTITY} <> ?"
        val values = ContentValues().apply {
            val utc = utc
            put(KdsOrderDataTable.STATUS, KdsOrderStatus.QuantityUpdated.name)
            put(KdsOrderDataTable.ORDER_QUANTITY, quantity)
            put(KdsOrderDataTable.UPDATED_DATE, utc)
            put(KdsOrderDataTable.SCHEDULED_PROCESS_TIME, utc)
        }
        return mDb.update("KITCHEN_DISPLAY", values, whereClause, whereArgs)
    }

    /**
     * A null tableName is stored as NULL, clearing the table name on every row of the store.
     */
    fun updateTableName(visStoreId: String, tableName: String?): Int {
        val whereArgs = arrayOf(visStoreId)
        val values = ContentValues().apply {
            put(KdsOrderDataTable.TABLE_NAME, tableName)
            put(KdsOrderDataTable.UPDATED_DATE, utc)
        }
        val whereClause = "${KdsOrderDataTable.VIS_STORE_ID} = ?"
        return mDb.update("KITCHEN_DISPLAY", values, whereClause, whereArgs)
    }

    /**
     * Runs the base upgrade first, then the version-specific backfill.
     */
    override fun onUpgrade(oldVersion: Int, newVersion: Int) {
        super.onUpgrade(oldVersion, newVersion)

        // The backfill runs only on an upgrade that crosses APPEND_ORDER_CONFIRMED_AT, from below
        // it to at or above it. Upgrades already past that version skip it.
        if (newVersion >= RegiSQLiteOpenHelper.APPEND_ORDER_CONFIRMED_AT && oldVersion < RegiSQLiteOpenHelper.APPEND_ORDER_CONFIRMED_AT) {
            // 既存店舗の注文確定日時を店舗ごとの最新登録日時で更新
            val sql = "SELECT DISTINCT \n" +
                    "    ${KdsOrderDataTable.VIS_STORE_ID} \n" +
                    "FROM \n" +
                    "    KITCHEN_DISPLAY "
            // All store ids are collected and their cursor closed before any UPDATE runs.
            val storeIds = mutableListOf<String>()
            mDb.rawQuery(sql, emptyArray()).use {cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getString(cursor.getColumnIndex(KdsOrderDataTable.VIS_STORE_ID))
                    storeIds.add(id)
                }
            }
            for (id in storeIds) {
                // For each store, sets ORDER_CONFIRMED_AT on all its rows to that store's largest
                // CREATED_DATE. The subquery groups by store and its HAVING clause keeps only this
                // store.
                val updateSql = "UPDATE \n" +
                        "  KITCHEN_DISPLAY\n" +
                        " SET \n" +
                        "  ${KdsOrderDataTable.ORDER_CONFIRMED_AT} =\n" +
                        "(SELECT \n" +
                        "  MAX(${KdsOrderDataTable.CREATED_DATE}) \n" +
                        " FROM \n" +
                        "  KITCHEN_DISPLAY T2\n" +
                        " GROUP BY \n" +
                        "  T2.${KdsOrderDataTable.VIS_STORE_ID}\n" +
                        " HAVING \n" +
                        "  T2.${KdsOrderDataTable.VIS_STORE_ID} = ?)\n" +
                        " WHERE\n" +
                        "  ${KdsOrderDataTable.VIS_STORE_ID} = ?"
                // Both placeholders take the same store id: one for the subquery's HAVING, one for
                // the outer WHERE.
                mDb.execSQL(updateSql, arrayOf(id, id))
            }
        }
    }
}
