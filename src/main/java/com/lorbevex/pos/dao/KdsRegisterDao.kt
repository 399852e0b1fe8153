/*
 * Manages the registered kitchen-display devices, each row holding an ID, a name and a numeric
 * serial. Registration writes one row with conflict replacement inside a RegiSQLiteOpenHelper
 * transaction and fails loudly when the insert reports failure. Reads map rows to
 * KdsRegisteredData, either all of them ordered by serial or one by ID. getMaxSerialNumber reads
 * the highest serial on record, and delete removes a device by ID.
 */
package com.lorbevex.pos.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.lorbevex.pos.db.RegiSQLiteOpenHelper
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.table.KdsRegisteredTable
import com.lorbevex.pos.exception.RegiDatabaseException
import com.lorbevex.pos.io.data.KdsRegisteredData

/**
 * KDS表示設定：KDS機器にかかわるDao
 */
class KdsRegisterDao constructor(context: Context, db: SQLiteDatabase, version: Int)
    : AbstractDao<KdsRegisteredTable>(context, db, KdsRegisteredTable, version)
{


    /**
     * KDS登録端末リスト の追加
     */
    fun add(registeredData: KdsRegisteredData)
    {
        // The transaction begins before the values are built; endTransaction in the finally below
        // closes it on every path, including the throw.
        RegiSQLiteOpenHelper.beginTransactionNonExclusive()

        val values = ContentValues()
        values.put(column.KDS_ID, registeredData.id)
        values.put(column.KDS_NAME, registeredData.name)
        values.put(column.SERIAL_NUMBER, registeredData.serial)

        try {
            // With CONFLICT_REPLACE, a row that collides with these values on a unique constraint
            // is replaced instead of raising an error; KDS_ID is the column filled with NULL if
            // values were ever empty.
            val result = mDb.insertWithOnConflict(
                tableName,
                column.KDS_ID,
                values,
                SQLiteDatabase.CONFLICT_REPLACE
            )
            // 挿入失敗時は -1 が返る
            if(result == -1L) {
                // Throwing here skips setTransactionSuccessful, so the transaction ends without
                // being marked successful.
                throw RegiDatabaseException("KdsRegisterDao#add")
            } else {
                RegiSQLiteOpenHelper.setTransactionSuccessful()
            }
        } finally {
            RegiSQLiteOpenHelper.endTransaction()
        }
    }


    /**
     * KDS登録端末リスト の一覧取得
     */
    fun getList(): List<KdsRegisteredData>
    {
        val table = tableName
        // Devices come back lowest serial first; the query has no filter, so every registered row
        // is returned.
        val orderBy = "${KdsRegisteredTable.SERIAL_NUMBER} ASC"

        var cursor: Cursor? = null
        try {
            cursor = mDb.query(table, null, null, null, null, null, orderBy)

            return cursor.toKdsRegisteredDataList()

        } finally {
            cursor?.close()
        }
    }


    /**
     * KDSID からの取得
     */
    fun get(kdsId: String): KdsRegisteredData?
    {
        val table = tableName
        val columns = null
        val selectionArgs = arrayOf(kdsId)
        val selection = "${column.KDS_ID} = ?"
        val groupBy = null
        val having = null
        val orderBy = null

        var cursor: Cursor? = null
        try {
            cursor = mDb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy)
            // Returns null when no device has this ID; if several match, only the first is mapped.
            return if (cursor.moveToFirst()) cursor.toKdsRegisteredData() else null
        } finally {
            cursor?.close()
        }
    }


    /**
     * KdsRegisteredList Cursor から KdsRegisteredData のリストを取得
     */
    private fun Cursor.toKdsRegisteredDataList(): List<KdsRegisteredData>
    {
        val list = ArrayList<KdsRegisteredData>()

        while(moveToNext()) {
            list += this.toKdsRegisteredData()
        }

        return list
    }


    /**
     * KdsRegisteredList Cursor から KdsRegisteredData を取得
     */
    private fun Cursor.toKdsRegisteredData(): KdsRegisteredData
    {
        val id = getString( getColumnIndex(column.KDS_ID) )
        val name =  getString( getColumnIndex(column.KDS_NAME) )
        val serial = getLong ( getColumnIndex(column.SERIAL_NUMBER) )

        return KdsRegisteredData(
            id = id,
            name = name,
            serial = serial
        )
    }


    /**
     * KDSID でKDS登録情報を削除
     */
    fun delete(kdsId: String)
    {
        val whereClause = "${column.KDS_ID} = ?"
        val whereArgs = arrayOf(kdsId)
        // An unknown ID matches nothing, so no row is removed and no error is raised.
        mDb.delete(tableName, whereClause, whereArgs)
    }


    /**
     * デバイス登録時に使うシリアルナンバーの最大値を取得
     */
    fun getMaxSerialNumber(): Long
    {
        var cursor: Cursor? = null

        // The alias gives the aggregate column the SERIAL_NUMBER name, so the getColumnIndex
        // lookup below finds it.
        val sql = "select max(${KdsRegisteredTable.SERIAL_NUMBER}) as " +
                "${KdsRegisteredTable.SERIAL_NUMBER} from ${tableName}"

        try {
            cursor = mDb.rawQuery(sql, null)

            // An aggregate query yields one row even on an empty table, with MAX as NULL, so that
            // case is decided by getLong here and not by the fallback below.
            if (cursor.moveToFirst()) return cursor.getLong(cursor.getColumnIndex(column.SERIAL_NUMBER))

        } finally {
            cursor?.close()
        }

        // Reached only when the cursor has no first row.
        return 0
    }

}
