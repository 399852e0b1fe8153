/*
 * Reads and writes visitor records in the VIS_STORE table of the register's SQLite database, built
 * on AbstractDao with a VisStoreTable definition. Inserts go through one reusable insert statement
 * that bindVisStore fills column by column. Single-column updates go through mDb.update keyed by
 * VIS_STORE_ID. Reads go through Cursor.toVisStore, which turns a row back into VisStoreData.
 * Three cleanup statements tidy rows whose table has left TBL, and onUpgrade reshapes and
 * backfills the table when the schema version rises.
 */
package com.lorbevex.pos.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.InsertSQLiteStatement
import com.lorbevex.pos.db.RegiSQLiteOpenHelper
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.dao.OrdersDao
import com.lorbevex.pos.db.processor.PostProcessor
import com.lorbevex.pos.db.processor.PreProcessor
import com.lorbevex.pos.db.table.VisStoreTable
import com.lorbevex.pos.io.data.VisStoreData
import com.lorbevex.pos.util.ArrayDataUtil
import com.lorbevex.pos.util.PaymentUtil
import java.math.BigDecimal

class VisStoreDao(context: Context, db: SQLiteDatabase, version: Int) :
        AbstractDao<VisStoreTable>(context, db, VisStoreTable(), version) {
    companion object {
        /**
         * Clears the table link on real (non-dummy) visitors whose TABLE_ID no longer appears in
         * TBL. Rows whose TABLE_ID is already NULL are not touched, because NULL NOT IN (...) is
         * not true in SQL.
         */
        private val SQL_UPDATE_VISSTORE_WITHOUT_TABLE = "UPDATE VIS_STORE SET TABLE_ID = NULL, " +
                "TABLE_NAME = NULL WHERE IS_DUMMY != 1 AND TABLE_ID NOT IN (SELECT TABLE_ID FROM TBL)"
        /**
         * Dummy rows are deleted outright rather than unlinked when their table is gone from TBL.
         */
        private val SQL_DELETE_DUMMY_VISSTORE_WITHOUT_TABLE = "DELETE FROM VIS_STORE WHERE IS_DUMMY = 1 " +
                "AND TABLE_ID NOT IN (SELECT TABLE_ID FROM TBL)"
        /**
         * Depends on the NULL TABLE_IDs that SQL_UPDATE_VISSTORE_WITHOUT_TABLE writes. Run that
         * update first, or a dummy whose real row just lost its table keeps its reservation.
         */
        private val SQL_DELETE_DUMMY_VISSTORE_WITHOUT_MERGED_PARENT_TABLE = "DELETE FROM VIS_STORE " +
                "WHERE IS_DUMMY = 1 AND RESERVE_ID IN (SELECT RESERVE_ID FROM VIS_STORE WHERE TABLE_ID IS NULL)"
    }
    /**
     * 来客情報配列を追加します
     *
     * @param values 追加する来客情報配列
     * @param processor 前処理
     */
    fun addVisStoreList(values: ArrayList<VisStoreData>,
                        processor: PreProcessor<VisStoreData>?) {
        // An empty list returns before any statement is created, so nothing is opened or closed.
        if (ArrayDataUtil.isEmpty(values)) {
            return
        }
        // One statement is compiled once and reused for every row; bindVisStore clears the old
        // bindings before each row.
        val statement = createInsertSQLiteStatement()
        // This method opens no transaction itself. If one execute throws, rows already inserted
        // stay, and finally still closes the statement.
        try {
            var index = 0
            // Each item goes through process with its zero-based position, and what comes back is
            // the value inserted.
            values.forEach { visStore ->
                val processedVisStore = process(processor, visStore, index)
                bindVisStore(statement, processedVisStore)
                statement.execute()
                index++
            }
        } finally {
            statement.close()
        }
    }

    /**
     * 来客情報を追加します
     *
     * @param value 追加する来客情報
     */
    fun addVisStore(value: VisStoreData) {
        val statement = createInsertSQLiteStatement()
        try {
            bindVisStore(statement, value)
            statement.execute()
        } finally {
            statement.close()
        }
    }

    /**
     * 来客情報の来客人数を更新します
     *
     * @param visStoreId 来客ID
     * @param visitorNum 来客人数
     *
     * @return 更新件数
     */
    fun updateVisitorNum(visStoreId: String, visitorNum: Int): Int {
        val values = ContentValues(1)
        values.put("VISITOR_NUM", visitorNum)
        // Returns the number of rows changed, which is 0 when no row has this VIS_STORE_ID.
        return mDb.update("VIS_STORE", values, "VIS_STORE_ID=?", arrayOf(visStoreId))
    }

    /**
     * 来客情報のテーブル情報を更新します
     *
     * @param visStoreId 来客ID
     * @param tableId テーブルID
     * @param tableName テーブル名
     *
     * @return 更新件数
     */
    fun updateTable (visStoreId: String, tableId: String, tableName: String): Int {
        val values = ContentValues(1)
        values.put("TABLE_ID", tableId)
        values.put("TABLE_NAME", tableName)
        return mDb.update("VIS_STORE", values, "VIS_STORE_ID=?", arrayOf(visStoreId))
    }

    /**
     * 来客情報の予約終了日時を更新します
     *
     * @param visStoreId 来客ID
     * @param scheduleEndDate 予約終了日時
     * @param timeLimit 時間制令
     */
    @JvmOverloads
    fun updateScheduleEndData(visStoreId: String,
                              scheduleEndDate: Long?,
                              timeLimit: String = "") =
            mDb.update("VIS_STORE", ContentValues().apply {
                // A null scheduleEndDate is stored as SQL NULL.
                put("SCHEDULE_END_DATE", scheduleEndDate)
                // @JvmOverloads gives Java callers a two-argument form. That form and the
                // defaulted Kotlin call write "" here, overwriting any existing TIME_LIMIT.
                put("TIME_LIMIT", timeLimit)
            }, "VIS_STORE_ID= ?", arrayOf(visStoreId))

    /**
     * 来客情報の注文番号を更新します
     *
     * @param visStoreId 来客ID
     * @param orderNo 注文番号
     */
    fun updateOrderNo(visStoreId: String, orderNo: String?) =
            mDb.update("VIS_STORE", ContentValues(1).apply {
                put("ORDER_NO", orderNo)
            }, "VIS_STORE_ID= ?", arrayOf(visStoreId))

    /**
     * 来客情報の仮会計時間を更新します
     *
     * @param visStoreId 来客ID
     * @param pendingDate 仮会計時間
     */
    fun updatePendingDate(visStoreId: String, pendingDate: Long?) =
            mDb.update("VIS_STORE", ContentValues(1).apply {
                put("PENDING_DATE", pendingDate)
            }, "VIS_STORE_ID= ?", arrayOf(visStoreId))

    /**
     * 来客の注文金額合計値を更新します
     *
     * @param visStoreId 来客ID
     * @param totalAmount 注文金額合計値
     */
    fun updateTotalAmount(visStoreId: String, totalAmount: BigDecimal) =
            mDb.update("VIS_STORE", ContentValues(1).apply {
                // Amounts are stored as plain text so that, for example, BigDecimal("1E+3") is
                // saved as "1000" and not in exponent form; toVisStore parses this text back.
                put("TOTAL_AMOUNT", totalAmount.toPlainString())
            }, "VIS_STORE_ID= ?", arrayOf(visStoreId))

    /**
     * 来客情報のメモを更新します
     *
     * @param visStoreId 来客ID
     * @param note メモ
     */
    fun updateNote(visStoreId: String, note: String?) =
            mDb.update("VIS_STORE", ContentValues(1).apply {
                put("NOTE", note)
            }, "VIS_STORE_ID= ?", arrayOf(visStoreId))

    /**
     * 来客情報の手動入力容器料を更新します
     *
     * @param visStoreId 来客ID
     * @param packageFee 容器料
     */
    fun updateManualPackageFee(visStoreId: String, packageFee: BigDecimal?) =
            mDb.update("VIS_STORE", ContentValues(1).apply {
                // A null fee is stored as SQL NULL, which toVisStore reads back as null rather
                // than zero.
                put("MANUAL_PACKAGE_FEE", packageFee?.toPlainString())
            }, "VIS_STORE_ID= ?", arrayOf(visStoreId))

    /**
     * 来客情報の手動入力容器料を取得します
     *
     * @param visStoreId 来客ID
     *
     * @return 手動入力容器料
     */
    fun getManualPackageFee(visStoreId: String) : BigDecimal? {
        // Loads the whole row, so the result is null both when the visitor is missing and when no
        // manual fee is set.
        val visStore = getVisStoreByVisStoreId(visStoreId)
        return visStore?.manualPackageFee
    }

    /**
     * 来客情報の持ち帰り・テイクアウト有無を更新します
     *
     * @param visStoreId 来客ID
     * @param orderType 持ち帰り・テイクアウト有無
     */
    fun updateOrderType(visStoreId: String, orderType: Int) =
        mDb.update("VIS_STORE", ContentValues(1).apply {
            put("ORDER_TYPE", orderType)
        }, "VIS_STORE_ID= ?", arrayOf(visStoreId))

    /**
     * 来客情報の有料アプリ判定フラグを更新します
     *
     * @param visStoreId 来客ID
     * @param flg 判定フラグ(1:有料, 0:無料)
     */
    fun updateIsPaidLiteSolution(visStoreId: String, flg: String = "1") =
            mDb.update("VIS_STORE", ContentValues(1).apply {
                // The default "1" marks the row as paid, so a call with only the id always sets
                // the flag on.
                put("IS_PAID_LITE_SOLUTION", flg)
            }, "VIS_STORE_ID= ?", arrayOf(visStoreId))

    /**
     * 来客情報に新規フラグを落とします
     *
     * @param visStoreId 来客ID
     */
    fun setVisStoreNotNew(visStoreId: String) =
            mDb.update("VIS_STORE", ContentValues(1).apply {
                // Stored as the text "0", matching how toVisStore reads IS_NEW with getString.
                put("IS_NEW", "0")
            }, "VIS_STORE_ID= ?", arrayOf(visStoreId))

    /**
     * 来客情報サービス情報を削除します
     *
     * @param visStoreId 来客ID
     *
     * @return 削除件数
     */
    fun deleteVisStoreByVisStoreId(visStoreId: String): Int {
        return mDb.delete("VIS_STORE", "VIS_STORE_ID=?", arrayOf(visStoreId))
    }

    /**
     * 来客情報サービス情報を予約IDで削除します(ダミーのみ)
     *
     * @param reserveId  来客情報IDに紐づく予約ID
     *
     * @return 削除件数
     */
    fun deleteDummyVisStoreByReserveId(reserveId: String): Int {
        // The IS_DUMMY=1 condition keeps real rows that share the reservation ID.
        return mDb.delete("VIS_STORE", "RESERVE_ID=? AND IS_DUMMY=?", arrayOf(reserveId, "1"))
    }

    /**
     * 来客情報サービスで卓を削除しているテーブルの情報を更新します
     *
     */
    fun updateVisStoreWithoutTable() {
        // Android's rawQuery does not run the statement until the cursor is moved, so moveToFirst
        // is what performs the UPDATE. Calling close without moving would change nothing.
        mDb.rawQuery(SQL_UPDATE_VISSTORE_WITHOUT_TABLE, null).apply {
            moveToFirst()
        }.close()
    }

    /**
     * テーブル情報が不明なダミーの来客情報を削除します
     *
     */
    fun deleteDummyVisStoreWithoutTable() {
        // Same lazy-cursor pattern: moveToFirst is what runs the DELETE.
        mDb.rawQuery(SQL_DELETE_DUMMY_VISSTORE_WITHOUT_TABLE, null).apply {
            moveToFirst()
        }.close()
    }

    /**
     * 親テーブル前の更新で削除されたダミー来客情報を削除します
     *
     */
    fun deleteDummyVisStoreWithoutMergedParentTable() {
        // Same lazy-cursor pattern; call after updateVisStoreWithoutTable so the NULL table links
        // it looks for are already present.
        mDb.rawQuery(SQL_DELETE_DUMMY_VISSTORE_WITHOUT_MERGED_PARENT_TABLE, null).apply {
            moveToFirst()
        }.close()
    }

    /**
     * すべての来客情報IDのリストを取得します
     *
     * @return 来客情報のリスト
     */
    fun getVisStoreIdList(): List<String> {
        val columns = arrayOf("VIS_STORE_ID")
        // Selects no filter, so dummy rows are included as well.
        val cursor = mDb.query("VIS_STORE", columns, null, null, null, null, null)
        val result: MutableList<String> = ArrayList()
        cursor.use {
            while (cursor.moveToNext()) {
                val visStoreId = cursor.getString(cursor.getColumnIndex("VIS_STORE_ID"))
                result.add(visStoreId)
            }
        }
        return result
    }

    /**
     * visStoreIdと異なるvisStoreIdのリストを取得します
     *
     * @param visStoreId 除外する来客ID
     * @return 来客情報のリスト
     */
    fun getVisStoreIdAndPendingDateListByVisStoreId(visStoreId: String): List<VisStoreData> {
        val columns = arrayOf("VIS_STORE_ID", "PENDING_DATE")
        val selection = "VIS_STORE_ID!=?"
        val selectionArgs = arrayOf(visStoreId)
        // Every row except the given one comes back; if the ID matches nothing, the result is
        // every row.
        val cursor = mDb.query("VIS_STORE", columns, selection, selectionArgs, null, null, null)
        cursor.use {
            val result = ArrayList<VisStoreData>(cursor.count)
            while (cursor.moveToNext()) {
                val visStoreData = VisStoreData().apply{
                    this.visStoreId = cursor.getString(cursor.getColumnIndex("VIS_STORE_ID"))
                    // Android cursors return a NULL column from getLong as 0, so a row with no
                    // pending date shows 0 here.
                    this.pendingDate = cursor.getLong(cursor.getColumnIndex("PENDING_DATE"))
                }
                result.add(visStoreData)
            }
            return result
        }

    }

    /**
     * 削除されていない来客情報データのリストを取得します
     *
     * @param processor 後処理
     * @return 来客情報のリスト
     */
    fun getNotDeleteVisStoreList(processor: PostProcessor<VisStoreData>?): ArrayList<VisStoreData> {
        // Runs with no WHERE clause, so every row, dummy or not, is returned in SQLite's default
        // order.
        mDb.query("VIS_STORE", null, null, null, null, null, null).use { cursor ->
            return cursor.toVisStoreList(processor)
        }
    }

    /**
     * テーブルIDが設定されている来客情報のリストを取得します
     *
     * @param processor 後処理
     * @return 来客情報のリスト
     */
    fun findWithoutTemporaryTable(processor: PostProcessor<VisStoreData>?): ArrayList<VisStoreData> {
        // Leaves out rows whose table link was cleared, such as those nulled by
        // updateVisStoreWithoutTable.
        mDb.query("VIS_STORE",
                null,
                "TABLE_ID IS NOT NULL",
                null,
                null,
                null,
                null).use { cursor ->
            return cursor.toVisStoreList(processor)
        }
    }

    /**
     * 同じ予約識別子で紐づいている来客情報のテーブルIDリストを取得します
     *
     * @param reserveId 予約識別子
     * @return 来客情報のテーブルIDリスト
     */
    fun getGroupedTableIdList(reserveId: String?):ArrayList<String> {
        // A null reservation ID returns an empty list without querying.
        reserveId?:let{
            return arrayListOf()
        }
        // Every row with the reservation ID is included, dummies too; a row with no table adds a
        // null entry.
        mDb.query("VIS_STORE",
                arrayOf("TABLE_ID"),
                "RESERVE_ID=?",
                arrayOf(reserveId),
                null,
                null,
                null).use { cursor ->
            return ArrayList<String>(cursor.count).apply {
                while (cursor.moveToNext()) {
                    add(cursor.getString(cursor.getColumnIndex("TABLE_ID")))
                }
            }
        }
    }

    /**
     * 指定された来客IDに紐づく来客情報を取得します
     *
     * @param visStoreId 来客ID
     *
     * @return 来客情報
     */
    fun getVisStoreByVisStoreId(visStoreId: String): VisStoreData? {
        // LIMIT "1" stops after the first match; null means no row has this ID.
        mDb.query("VIS_STORE", null, "VIS_STORE_ID=?", arrayOf(visStoreId), null, null, null, "1").use { cursor ->
            return if (cursor.moveToFirst()) cursor.toVisStore() else null
        }
    }

    /**
     * 指定されたテーブルIDに紐づく来客情報を取得します
     *
     * @param tableId テーブルID
     *
     * @return 来客情報
     */
    fun getVisStoreByTableId(tableId: String): VisStoreData? {
        // If several rows share the table, only the first one SQLite returns is given back.
        mDb.query("VIS_STORE", null, "TABLE_ID=?", arrayOf(tableId), null, null, null, "1").use { cursor ->
            return if (cursor.moveToFirst()) cursor.toVisStore() else null
        }
    }

    /**
     * 来客情報の件数を取得します
     *
     * @return 来客情報の件数
     */
    fun countVisStoreData(): Int {
        // Counts only rows with IS_DUMMY = 0, so dummy rows are never in the total.
        val columns = arrayOf("COUNT(VIS_STORE_ID)")
        val selection = "IS_DUMMY=?"
        mDb.query("VIS_STORE", columns, selection, arrayOf("0"), null, null, null).use { cursor ->
            if (cursor.moveToFirst()) return cursor.getInt(0)
            return 0
        }
    }

    /**
     * 指定されたテーブルＩＤの来客情報が存在するか判定します。
     *
     * @param tableId テーブルID
     *
     * @return true:存在する　false:存在しない
     */
    fun checkVisStoreForTable(tableId: String): Boolean {
        var result = false
        // moveToFirst is true exactly when at least one row matches. LIMIT "1" keeps the check to
        // one row.
        mDb.query("VIS_STORE", null, "TABLE_ID=?", arrayOf(tableId), null, null, null, "1")?.let {
            result = it.moveToFirst()
            it.close()
        }
        return result
    }

    /**
     * 指定された来客IDの来客情報が存在するか判定します。
     *
     * @param visStoreId 来客ID
     * @return true:存在する　false:存在しない
     */
    fun isVisStoreExist(visStoreId: String) =
        getVisStoreByVisStoreId(visStoreId) != null

    /**
     * 予約識別子からテーブル名を取得します
     * 先頭本予約のテーブル名を取得します
     *
     * @param reserveId 予約識別子
     * @return テーブル名
     */
    fun getMainVisStoreTblName(reserveId: String): String =
            mDb.query("VIS_STORE",
                    arrayOf("TABLE_NAME"),
                    "RESERVE_ID=? AND IS_DUMMY =?",
                    arrayOf(reserveId, "0"),
                    null, null, null, "1").use {
                // No non-dummy row for the reservation gives "", not null. With no ORDER BY, the
                // row picked when several match is whichever SQLite returns first.
                if (!it.moveToFirst()){
                    return@use ""
                }
                return@use it.getString(0)
            }


    /**
     * 来客情報をバインドします
     *
     * @param statement バインド対象のステートメント
     * @param visStore 来客情報
     */
    private fun bindVisStore(statement: InsertSQLiteStatement, visStore: VisStoreData) {
        // Clearing first matters because the statement is reused across rows in addVisStoreList.
        // Without it, a value from the previous row could stay bound.
        statement.clearBindings()
        statement.bind("VIS_STORE_ID", visStore.visStoreId)
        statement.bind("TABLE_ID", visStore.tableId)
        statement.bind("RESERVE_ID", visStore.reserveId)
        statement.bind("TABLE_NAME", visStore.tableName)
        statement.bind("VISITOR_NUM", visStore.visitorNum)
        statement.bind("VIS_STORE_DATE", visStore.visStoreDate)
        statement.bind("SCHEDULE_END_DATE", visStore.scheduleEndDate)
        statement.bind("IS_DUMMY", visStore.dummyFlg)
        statement.bind("IS_NEW", visStore.newFlg)
        statement.bind("ORDER_NO", visStore.orderId)
        statement.bind("TRANSACTION_NO", visStore.transactionId)
        statement.bind("PENDING_DATE", visStore.pendingDate)
        statement.bind("ORDER_TYPE", visStore.orderType)
        statement.bind("NOTE", visStore.note)
        statement.bind("TIME_LIMIT", visStore.timeLimit)
        // Written as plain text, the same form updateTotalAmount uses, so toVisStore can parse it
        // back with BigDecimal.
        statement.bind("TOTAL_AMOUNT", visStore.totalAmount.toPlainString())
        statement.bind("IS_PAID_LITE_SOLUTION", visStore.paidLiteSolutionFlg)
        // A null fee binds null rather than text.
        statement.bind("MANUAL_PACKAGE_FEE", visStore.manualPackageFee?.toPlainString())
    }

    /**
     * 照会結果を来客情報のリストへ詰め替えます
     *
     * @param processor 後処理
     * @return 来客情報のリスト
     */
    private fun Cursor.toVisStoreList(processor: PostProcessor<VisStoreData>?): ArrayList<VisStoreData> {
        // Presizes the list to the cursor's row count and moves from before the first row, so
        // every row is visited once.
        return ArrayList<VisStoreData>(count).apply {
            while (moveToNext()) {
                // The index passed is the list size before adding, so it equals the item's
                // position: 0 for the first row, 1 for the second.
                val processedVisStore = process(processor, toVisStore(), size)
                add(processedVisStore)
            }
        }
    }

    /**
     * カーソルの現在行から来客情報に詰め替えます
     *
     * @return 来客情報
     */
    private fun Cursor.toVisStore(): VisStoreData {
        return VisStoreData().apply {
            this.visStoreId = getString(getColumnIndex("VIS_STORE_ID"))
            this.tableId = getString(getColumnIndex("TABLE_ID"))
            this.reserveId = getString(getColumnIndex("RESERVE_ID"))
            this.tableName = getString(getColumnIndex("TABLE_NAME"))
            // getInt and getLong read SQL NULL as 0 on Android. An unset count, date or order type
            // therefore arrives as 0, not null.
            this.visitorNum = getInt(getColumnIndex("VISITOR_NUM"))
            this.visStoreDate = getLong(getColumnIndex("VIS_STORE_DATE"))
            this.scheduleEndDate = getLong(getColumnIndex("SCHEDULE_END_DATE"))
            // A NULL IS_DUMMY is read as "0", i.e. treated as a real row.
            this.dummyFlg = getString(getColumnIndex("IS_DUMMY")) ?: "0"
            this.newFlg = getString(getColumnIndex("IS_NEW"))
            this.orderId = getString(getColumnIndex("ORDER_NO"))
            this.transactionId = getString(getColumnIndex("TRANSACTION_NO"))
            this.pendingDate = getLong(getColumnIndex("PENDING_DATE"))
            this.orderType = getInt(getColumnIndex("ORDER_TYPE"))
            this.note = getString(getColumnIndex("NOTE"))
            this.timeLimit = getString(getColumnIndex("TIME_LIMIT"))
            // Parses the plain text written by bindVisStore or updateTotalAmount, e.g. "1000"
            // becomes 1000.
            this.totalAmount = BigDecimal(getString(getColumnIndex("TOTAL_AMOUNT")))
            this.paidLiteSolutionFlg = getString(getColumnIndex("IS_PAID_LITE_SOLUTION"))
            val index = getColumnIndex("MANUAL_PACKAGE_FEE")
            // Checked with isNull first, so an unset fee stays null instead of being parsed.
            this.manualPackageFee = if(isNull(index)) null else BigDecimal(getString(index))
        }
    }

    /**
     * Each branch runs only when the upgrade crosses its version. Example: upgrading 16 to 18
     * enters the first branch, while 17 to 18 skips it. super.onUpgrade runs before either branch.
     */
    override fun onUpgrade(oldVersion: Int, newVersion: Int) {
        super.onUpgrade(oldVersion, newVersion)
        if (newVersion >= 17 && oldVersion < 17) {
            // Passes the same eleven-column list as both source and destination, from VIS_STORE_ID
            // through TRANSACTION_NO.
            copyColumnsFromTemporaryTable("VIS_STORE",
                    newVersion,
                    "VIS_STORE_ID, TABLE_ID, TABLE_NAME, VISITOR_NUM, VIS_STORE_DATE, SCHEDULE_END_DATE, RESERVE_ID, IS_DUMMY, IS_NEW, ORDER_NO, TRANSACTION_NO",
                    "VIS_STORE_ID, TABLE_ID, TABLE_NAME, VISITOR_NUM, VIS_STORE_DATE, SCHEDULE_END_DATE, RESERVE_ID, IS_DUMMY, IS_NEW, ORDER_NO, TRANSACTION_NO")
        }
        // Fills TOTAL_AMOUNT for existing rows. For each visitor ID, it sums that visitor's orders
        // with PaymentUtil.calculateSubtotal and writes the result through updateTotalAmount.
        if (newVersion >= RegiSQLiteOpenHelper.ADD_TOTAL_AMOUNT_TO_VIS_STORE && oldVersion < RegiSQLiteOpenHelper.ADD_TOTAL_AMOUNT_TO_VIS_STORE) {
            getVisStoreIdList().forEach{
                val total = PaymentUtil.calculateSubtotal(
                        DaoFactory.getDao(OrdersDao::class.java).getOrderListByVisStoreId(it, null))
                updateTotalAmount(it, total)
            }

        }
    }
}
