/*
 * Writes a memo for a refund and store into REFUND_ORDER_MEMO by first checking for an existing
 * memo and then either inserting or updating. addOrUpdateRefundMemo is the entry point, and
 * getRefundMemo serves both as that check and as the public reader. The insert runs inside a
 * transaction through RegiSQLiteOpenHelper, while the update calls the database directly.
 */
package com.lorbevex.pos.dao

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.lorbevex.pos.db.InsertSQLiteStatement
import com.lorbevex.pos.db.RegiSQLiteOpenHelper
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.table.RefundOrderMemoTable
import com.lorbevex.pos.exception.RegiDatabaseException

/**
 * 返金時変更注文メモのDAOクラス.
 */
class RefundOrderMemoDao(context: Context, db: SQLiteDatabase, version: Int) : AbstractDao<RefundOrderMemoTable>(context, db, RefundOrderMemoTable, version) {

    /**
     * A stored row whose MEMO is NULL also reads as absent here, so it leads to a second insert
     * rather than an update.
     */
    fun addOrUpdateRefundMemo(visStoreId: String, refundId: String, memo: String) {
        if (getRefundMemo(visStoreId, refundId) == null) {
            addRefundMemo(visStoreId, refundId, memo)
        } else {
            updateRefundMemo(visStoreId, refundId, memo)
        }
    }

    fun getRefundMemo(visStoreId: String, refundId: String): String? {
        var refundOrderMemo: String? = null
        val cursor = mDb.query(
            "REFUND_ORDER_MEMO",
            null,
            "VIS_STORE_ID=? AND REFUND_ID=?",
            arrayOf(visStoreId, refundId),
            null,
            null,
            null)
        try {
            // If several rows match, the loop keeps the last row's memo. If none match, the result
            // is null.
            while (cursor.moveToNext()) {
                refundOrderMemo = cursor.getString(cursor.getColumnIndex("MEMO"))
            }
        } finally {
            cursor.close()
        }
        return refundOrderMemo

    }

    private fun addRefundMemo(visStoreId: String, refundId: String, memo: String) {
        RegiSQLiteOpenHelper.beginTransactionNonExclusive()
        val statement = createInsertSQLiteStatement()
        try {
            bindData(statement, visStoreId, refundId, memo)
            statement.execute()
            RegiSQLiteOpenHelper.setTransactionSuccessful()
        } catch (e: RegiDatabaseException) {
            // Replaces the exception with a new one that carries only the method label.
            throw RegiDatabaseException("RefundOrderMemoDao#add")
        } finally {
            statement.close()
            RegiSQLiteOpenHelper.endTransaction()
        }
    }

    private fun updateRefundMemo(visStoreId: String, refundId: String, memo: String): Int {
        val values = ContentValues(1)
        values.put("MEMO", memo)
        // Gives every matching row the new memo and returns how many rows changed, a count that
        // addOrUpdateRefundMemo ignores.
        return mDb.update(
            "REFUND_ORDER_MEMO",
            values,
            "VIS_STORE_ID=? AND REFUND_ID=?",
            arrayOf(visStoreId, refundId))
    }

    private fun bindData(statement: InsertSQLiteStatement, visStoreId: String, refundId: String, memo: String) {
        statement.clearBindings()

        statement.bind("VIS_STORE_ID", visStoreId)
        statement.bind("REFUND_ID", refundId)
        statement.bind("MEMO", memo)
    }
}
