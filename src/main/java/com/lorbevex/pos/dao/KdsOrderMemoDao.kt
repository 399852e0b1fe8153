/*
 * Stores and reads kitchen-display order memos in SQLite through the database handle inherited
 * from AbstractDao. Reads keep rows at or after a given timestamp and turn each cursor row into a
 * KdsOrderMemoDto. Writes bind one DTO to an insert statement inside a transaction opened on
 * RegiSQLiteOpenHelper. The private cursor and statement extensions hold the column-to-field
 * mapping for both directions, so a column added to the table must be handled in both.
 */
package com.lorbevex.pos.dao

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException

import com.lorbevex.pos.db.InsertSQLiteStatement
import com.lorbevex.pos.db.RegiSQLiteOpenHelper
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.table.KdsOrderMemoTable
import com.lorbevex.pos.exception.RegiDatabaseException
import com.lorbevex.pos.io.dto.KdsOrderMemoDto

/**
 * KDS 注文：メモ にかかわるDao
 */
class KdsOrderMemoDao constructor(context: Context, db: SQLiteDatabase, version: Int)
    : AbstractDao<KdsOrderMemoTable>(context, db, KdsOrderMemoTable, version)
{

    /**
     * KDS 注文：メモ の取得
     * @param timeStamp この時刻より前に更新された注文は対象外
     */
    fun getList(timeStamp: Long): List<KdsOrderMemoDto>
    {
        val table = "KITCHEN_DISPLAY_MEMO"
        val columns = null
        // The comparison is inclusive, so a memo stamped exactly at the argument is returned; with
        // timeStamp 1000, rows stamped 1000 and 1001 are kept and 999 is dropped.
        val selection = "TIME_STAMP >= ?"
        val selectionArgs = arrayOf(timeStamp.toString())
        val groupBy = null
        val having = null
        val orderBy = null

        // Declared outside the try so finally can reach it; it stays null if query throws, which
        // is why the close uses a null-checked call.
        var cursor: Cursor? = null
        try {
            cursor = mDb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy)
            // The list is fully built before finally closes the cursor, so no caller ever reads
            // from a closed cursor.
            return cursor.toKdsMemoDtoList()

        } finally {
            cursor?.close()
        }
    }


    /**
     * KDS 注文：メモ の追加
     */
    fun add(memoData: KdsOrderMemoDto)
    {
        // The transaction opens before the statement is created, and endTransaction in finally
        // runs on every path, including a throw from createInsertIgnoreSQLiteStatement.
        RegiSQLiteOpenHelper.beginTransactionNonExclusive()
        val statement = createInsertIgnoreSQLiteStatement()

        try {
            statement.bindKdsOrderMemo(memoData)
            statement.execute()

            // Reached only when execute did not throw, so a failed insert leaves the transaction
            // unmarked when it ends.
            RegiSQLiteOpenHelper.setTransactionSuccessful()
        } catch (e: SQLiteException) {
            // Only SQLiteException is wrapped, tagged with the method name; other exceptions pass
            // through unchanged.
            throw RegiDatabaseException("KdsOrderMemoDao#add", e)
        } finally {
            statement.close()
            RegiSQLiteOpenHelper.endTransaction()
        }
    }


    /**
     * INSERTステートメントへのバインド処理
     */
    private fun InsertSQLiteStatement.bindKdsOrderMemo(orderMemo: KdsOrderMemoDto): InsertSQLiteStatement
    {
        // Clears values from any earlier binding so no column carries a stale value into this
        // insert.
        clearBindings()

        bind(column.VIS_STORE_ID, orderMemo.visStoreId)
        bind(column.ORDER_ID, orderMemo.orderId)
        bind(column.TABLE_NAME, orderMemo.tableName)
        bind(column.MEMO_TEXT, orderMemo.memoText)
        bind(column.TIME_STAMP, orderMemo.timeStamp)

        return this
    }


    /**
     * [KdsOrderMemoDto] のリスト を返す
     */
    private fun Cursor.toKdsMemoDtoList(): List<KdsOrderMemoDto>
    {
        val list = ArrayList<KdsOrderMemoDto>()
        // A fresh cursor sits before the first row, so moveToNext visits every row; an empty
        // result gives an empty list.
        while (moveToNext()) {
            list += this.toKdsMemoDto()
        }
        return list
    }


    /**
     * KdsOrderMemoTable のカーソル から [KdsOrderMemoDto] を取得
     */
    private fun Cursor.toKdsMemoDto(): KdsOrderMemoDto
    {
        val visStoreId = this.getString(this.getColumnIndex(column.VIS_STORE_ID))
        val orderId = this.getString(this.getColumnIndex(column.ORDER_ID))
        val tableName = this.getString(this.getColumnIndex(column.TABLE_NAME))
        val memoText = this.getString(this.getColumnIndex(column.MEMO_TEXT))
        val timeStamp = this.getLong(this.getColumnIndex(column.TIME_STAMP))

        return KdsOrderMemoDto(
            visStoreId = visStoreId,
            orderId = orderId,
            tableName = tableName,
            memoText = memoText,
            timeStamp = timeStamp
        )
    }


}
