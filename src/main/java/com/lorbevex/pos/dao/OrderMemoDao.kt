/*
 * Keeps order memos in ORDER_MEMO, looked up by VIS_STORE_ID, each with a flag saying whether it
 * has been sent. updateOrAddMemo is the public write path: it tries an update by store ID and
 * inserts only when no row changed. Reads return at most one memo, or optionally only an unsent
 * one. updateSendStatus sets the flag on its own without touching the memo text.
 */
package com.lorbevex.pos.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.lorbevex.pos.db.InsertSQLiteStatement
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.table.OrderMemoTable
import com.lorbevex.pos.io.data.OrderMemoData

class OrderMemoDao(context: Context, db: SQLiteDatabase, version: Int)
    : AbstractDao<OrderMemoTable>(context, db, OrderMemoTable(), version) {

    private fun addMemo(memo: OrderMemoData) {
        val statement = createInsertSQLiteStatement()
        try {
            bindMemo(statement, memo)
            statement.execute()
        } finally {
            statement.close()
        }
    }
    private fun bindMemo(statement: InsertSQLiteStatement, memo: OrderMemoData) {
        statement.clearBindings()
        statement.bind(OrderMemoTable.VIS_STORE_ID, memo.visStoreId)
        statement.bind("MEMO", memo.memo)
        // The flag is stored as 1 for sent and 0 for unsent. toMemo treats only 1 as sent.
        val bindFlag = if(memo.sendFlag){1L} else {0L}
        statement.bind("SEND_FLAG", bindFlag)
    }
    private fun updateMemo(memo: OrderMemoData): Int {
        val contentValues = ContentValues(2).apply {
            put("MEMO", memo.memo)
            put("SEND_FLAG", if(memo.sendFlag){1}else{0})
        }
        val whereClause = "${OrderMemoTable.VIS_STORE_ID}=?"
        val whereArgs = arrayOf(memo.visStoreId)
        return mDb.update("ORDER_MEMO", contentValues, whereClause, whereArgs)
    }
    fun updateOrAddMemo(memo: OrderMemoData) {
        // update returns the number of rows changed. A result of 0 means no memo exists yet for
        // this store ID, so a new row is inserted.
        val result = updateMemo(memo)
        if (result < 1) {
            addMemo(memo)
        }
    }
    /**
     * Returns how many rows were deleted, or 0 when the store had no memo.
     */
    fun deleteMemoByVisStoreId(visStoreId: String): Int {
        val whereClause = "${OrderMemoTable.VIS_STORE_ID}=?"
        val whereArgs = arrayOf(visStoreId)
        return mDb.delete("ORDER_MEMO", whereClause, whereArgs)
    }
    fun getMemoByVisStoreId(visStoreId: String): OrderMemoData? {
        val whereClause = "${OrderMemoTable.VIS_STORE_ID}=?"
        val whereArgs = arrayOf(visStoreId)
        val limit = "1"
        mDb.query("ORDER_MEMO",null,whereClause,whereArgs,null,null,null,limit).use {
            if(it.moveToFirst()){
                return toMemo(it)
            }
            return null
        }
    }

    fun getUnsentMemoByVisStoreId(visStoreId: String): OrderMemoData? {
        val whereClause = "${OrderMemoTable.VIS_STORE_ID}=? AND SEND_FLAG=?"
        // The "0" argument selects rows marked unsent, matching the 0 that bindMemo and updateMemo
        // write.
        val whereArgs = arrayOf(visStoreId, "0")
        val limit = "1"
        mDb.query("ORDER_MEMO",null,whereClause,whereArgs,null,null,null,limit).use {
            if(it.moveToFirst()){
                return toMemo(it)
            }
            return null
        }
    }

    /**
     * Returns the number of rows changed. It never inserts, so a store with no memo gives 0.
     */
    fun updateSendStatus(visStoreId: String, sendStatus: Boolean): Int {
        val contentValues = ContentValues(1).apply {
            put("SEND_FLAG", if(sendStatus){1}else{0})
        }
        val whereClause = "${OrderMemoTable.VIS_STORE_ID}=?"
        val whereArgs = arrayOf(visStoreId)
        return mDb.update("ORDER_MEMO", contentValues, whereClause, whereArgs)
    }

    private fun toMemo(c: Cursor): OrderMemoData {
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing instead
        // of returning -1.
        val visStoreId = c.getString(c.getColumnIndexOrThrow(OrderMemoTable.VIS_STORE_ID))
        val memo = c.getString(c.getColumnIndexOrThrow("MEMO"))
        val sendFlag = c.getInt(c.getColumnIndexOrThrow("SEND_FLAG")) == 1
        return OrderMemoData(visStoreId, memo, sendFlag)
    }
}
