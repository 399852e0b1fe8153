/*
 * Keeps per-order packaging details, a package count and a fee, in SQLite keyed by store ID and
 * order ID. Queries return a list of KdsPackageDto for a store or one DTO for an order, and
 * deletes work by store, by store and order, or by a list of stores. Inserts go through an
 * insert-ignore statement that addList reuses for every element. The fee is a BigDecimal in the
 * DTO but crosses the database as text: writes use toPlainString and reads parse it with
 * toBigDecimal, so the bind, update and cursor helpers must stay in step. None of these methods
 * opens a transaction itself.
 */
package com.lorbevex.pos.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException

import com.lorbevex.pos.db.InsertSQLiteStatement
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.table.KdsPackageTable
import com.lorbevex.pos.exception.RegiDatabaseException
import com.lorbevex.pos.io.dto.KdsPackageDto
import com.lorbevex.pos.util.RegiTextUtil

/**
 * KDS 注文：包装情報 にかかわるDao
 */
class KdsPackageDao constructor(context: Context, db: SQLiteDatabase, version: Int)
    : AbstractDao<KdsPackageTable>(context, db, KdsPackageTable, version)
{
    /**
     * KDS 注文：包装情報の取得
     * @param visStoreId 店舗別ID
     */
    fun getPackageList(visStoreId: String): List<KdsPackageDto>
    {
        val table = tableName
        val columns = null
        // The store ID is passed as a bound argument rather than spliced into the SQL text.
        val selection = "${column.VIS_STORE_ID} = ?"
        val selectionArgs = arrayOf(visStoreId)
        val groupBy = null
        val having = null
        val orderBy = null

        var cursor: Cursor? = null
        try {
            cursor = mDb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy)
            return cursor.toKdsPackageOrderList()
        } finally {
            cursor?.close()
        }
    }


    /**
     * KDS 注文：包装情報 の取得
     * @param visStoreId 店舗別ID
     * @param orderId 注文ID
     */
    fun getPackageData(visStoreId: String, orderId: String): KdsPackageDto?
    {
        val table = tableName
        val columns = null
        val selection = "${column.VIS_STORE_ID} = ? and ${column.ORDER_ID} = ?"
        val selectionArgs = arrayOf(visStoreId, orderId)
        val groupBy = null
        val having = null
        val orderBy = null

        var cursor: Cursor? = null
        try {
            cursor = mDb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy)
            // moveToFirst fails on an empty cursor, giving null; if several rows match, only the
            // first is mapped.
            return if (cursor.moveToFirst()) cursor.toKdsPackageOrder() else null

        } finally {
            cursor?.close()
        }
    }


    /**
     * KDS 注文：包装情報 の削除
     */
    fun deleteKdsPackageList(visStoreId : String): Int
    {
        // Returns the number of rows removed, 0 when the store has none.
        val whereClause = "VIS_STORE_ID=?"
        val whereArgs = arrayOf(visStoreId)
        return mDb.delete(tableName, whereClause, whereArgs)
    }

    /**
     * Removes the rows matching both IDs and returns how many were deleted.
     */
    fun deleteKdsPackageData(visStoreId : String, orderId: String): Int
    {
        val whereClause = "${column.VIS_STORE_ID} = ? and ${column.ORDER_ID} = ?"
        val whereArgs = arrayOf(visStoreId, orderId)
        return mDb.delete(tableName, whereClause, whereArgs)
    }

    /**
     * KDS 注文：包装情報 の追加
     */
    fun add(packageOrder: KdsPackageDto)
    {
        // The statement is closed in finally whether or not execute throws; SQLiteException is
        // rethrown wrapped with the method name.
        val statement = createInsertIgnoreSQLiteStatement()
        try {
            statement.bindKdsOrder(packageOrder)
            statement.execute()
        } catch (e: SQLiteException) {
            throw RegiDatabaseException("KdsPackageDao#add", e)
        } finally {
            statement.close()
        }
    }


    /**
     * KDS 注文：包装情報 の更新
     */
    fun update(value: KdsPackageDto): Int {
        // Rows are matched by store and order ID, and all four columns are rewritten, the key
        // columns with the same values they were matched on; the return value is the updated row
        // count, 0 when no such order exists.
        return mDb.update(
            tableName,
            ContentValues().apply {
                put(column.VIS_STORE_ID, value.visStoreId)
                put(column.ORDER_ID, value.orderId)
                put(column.PACKAGE_COUNT, value.packageCount)
                // toPlainString keeps the stored text free of exponent notation: a fee of
                // BigDecimal("1E+3") is written as "1000", which the cursor helper reads back as
                // an equal value.
                put(column.PACKAGE_FEE, value.packageFee.toPlainString())
            },
            "${column.VIS_STORE_ID} = ? and ${column.ORDER_ID} = ?",
            arrayOf(value.visStoreId, value.orderId)
        )
    }


    /**
     * KDS 注文：包装情報 の追加
     */
    fun addList(kdsPackageOrderList: List<KdsPackageDto>)
    {
        val statement = createInsertIgnoreSQLiteStatement()
        try {
            // One compiled statement is rebound for each element; bindKdsOrder clears the previous
            // bindings first.
            kdsPackageOrderList.forEach {
                statement.bindKdsOrder(it)
                statement.execute()
            }
        } catch (e: SQLiteException) {
            throw RegiDatabaseException("KdsPackageDao#addList", e)
        } finally {
            statement.close()
        }
    }


    /**
     * 店舗別IDの一覧で削除
     * @param visStoreIdList 店舗別IDの一覧
     */
    fun delete(visStoreIdList: List<String>)
    {
        // One placeholder per ID keeps the IN list and whereArgs the same length, so three IDs
        // bind three arguments.
        val whereClause = "${column.VIS_STORE_ID} IN (" +
                RegiTextUtil.getCommaSeparatedValue("?", visStoreIdList.size) + ")"
        val whereArgs = visStoreIdList.toTypedArray()
        mDb.delete(tableName, whereClause, whereArgs)
    }


    /**
     * INSERTステートメントへのバインド処理(注文ID, 店舗別ID, 包装数, 包装料)
     */
    private fun InsertSQLiteStatement.bindKdsOrder(data: KdsPackageDto): InsertSQLiteStatement
    {
        clearBindings()
        bind(column.ORDER_ID, data.orderId)
        bind(column.VIS_STORE_ID, data.visStoreId)
        bind(column.PACKAGE_COUNT, data.packageCount)
        bind(column.PACKAGE_FEE, data.packageFee.toPlainString())
        return this
    }


    /**
     * [KdsPackageDto] のリスト を返す
     */
    private fun Cursor.toKdsPackageOrderList(): List<KdsPackageDto>
    {
        val list = ArrayList<KdsPackageDto>()
        while (moveToNext()) {
            list += this.toKdsPackageOrder()
        }
        return list
    }


    /**
     * KdsPackageTable のカーソル から [KdsPackageDto] を取得
     */
    private fun Cursor.toKdsPackageOrder(): KdsPackageDto
    {
        val visStoreId = this.getString(this.getColumnIndex(column.VIS_STORE_ID))
        val orderId = this.getString(this.getColumnIndex(column.ORDER_ID))
        val packageCount = this.getInt(this.getColumnIndex(column.PACKAGE_COUNT))
        // Reverses the text storage of PACKAGE_FEE; the parsed value keeps the stored scale, so
        // "12.50" comes back as 12.50 rather than 12.5.
        val packageFee = this.getString(this.getColumnIndex(column.PACKAGE_FEE)).toBigDecimal()

        return KdsPackageDto(
            visStoreId = visStoreId,
            orderId = orderId,
            packageCount = packageCount,
            packageFee = packageFee
        )
    }


}
