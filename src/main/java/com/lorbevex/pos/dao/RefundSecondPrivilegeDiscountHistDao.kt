/*
 * Writes and reads back a refund's second-privilege discount history, keyed by refund ID, store ID
 * and order ID. add does nothing for null input and otherwise inserts one row in its own
 * non-exclusive transaction. The indexing operator get and getSecondPrivilegeDiscountHist run the
 * same three-key query. Each maps only the first matching row, into one of two result shapes, and
 * returns null when no row matches. Amount and value pass through plain decimal strings so
 * BigDecimal scale survives the round trip.
 */
package com.lorbevex.pos.dao

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.lorbevex.pos.db.InsertSQLiteStatement
import com.lorbevex.pos.db.RegiSQLiteOpenHelper
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.table.RefundSecondPrivilegeDiscountHistTable
import com.lorbevex.pos.exception.RegiDatabaseException
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData
import com.lorbevex.pos.io.dto.RefundSecondPrivilegeDiscountHistDto
import com.lorbevex.pos.io.dto.SecondPrivilegeDiscountHist

import java.math.BigDecimal

class RefundSecondPrivilegeDiscountHistDao(
        context: Context, db: SQLiteDatabase, version: Int)
    : AbstractDao<RefundSecondPrivilegeDiscountHistTable>(context, db, RefundSecondPrivilegeDiscountHistTable, version) {

    @Throws(RegiDatabaseException::class)
    fun add(refundId: String, visStoreId: String, orderId: String, data: RefundSecondPrivilegeDiscountHistDto?) {
        // Null input returns before any transaction or statement is opened, so nothing is written
        // and no transaction is started.
        if (data == null) {
            return
        }

        // The transaction is committed only if the single insert succeeds, because
        // setTransactionSuccessful comes after execute. finally always closes the statement and
        // ends the transaction.
        RegiSQLiteOpenHelper.beginTransactionNonExclusive()
        val statement = createInsertSQLiteStatement()
        try {
            bindData(statement, refundId, visStoreId, orderId, data)
            statement.execute()
            RegiSQLiteOpenHelper.setTransactionSuccessful()

        } catch (e: RegiDatabaseException) {
            // The error is rethrown under this method's label after the finally block has run,
            // without the success mark.
            throw RegiDatabaseException("RefundSecondPrivilegeDiscountHistDao#add")
        } finally {
            statement.close()
            RegiSQLiteOpenHelper.endTransaction()
        }
    }

    private fun bindData(statement: InsertSQLiteStatement, refundId: String, visStoreId: String,
                         orderId: String, dto: RefundSecondPrivilegeDiscountHistDto) {
        statement.clearBindings()
        statement.bind(RefundSecondPrivilegeDiscountHistTable.REFUND_ID, refundId)
        statement.bind(RefundSecondPrivilegeDiscountHistTable.VIS_STORE_ID, visStoreId)
        statement.bind(RefundSecondPrivilegeDiscountHistTable.ORDER_ID, orderId)
        // Every row gets this same fixed literal as its discount ID, whatever the DTO holds. The
        // readers return whatever is stored in this column.
        statement.bind(RefundSecondPrivilegeDiscountHistTable.DISCOUNT_ID, "0001")
        statement.bind(RefundSecondPrivilegeDiscountHistTable.NAME, dto.name)
        // Both amount and value use toPlainString to avoid exponent notation such as "1E+3", and
        // are parsed back with BigDecimal(String).
        statement.bind(RefundSecondPrivilegeDiscountHistTable.AMOUNT, dto.totalAmount.toPlainString())
        statement.bind(RefundSecondPrivilegeDiscountHistTable.VALUE, dto.value.toPlainString())
        // number is bound here and read back with getInt.
        statement.bind(RefundSecondPrivilegeDiscountHistTable.NUMBER, dto.number)
        statement.bind(RefundSecondPrivilegeDiscountHistTable.TYPE, dto.type)
    }

    /**
     * Declared as an operator, so callers can write dao[refundId, visStoreId, orderId]. Only the
     * first row of the cursor is mapped if several match.
     */
    operator fun get(refundId: String, visStoreId: String, orderId: String): RefundSecondPrivilegeDiscountHistDto? {
        mDb.query("REFUND_SECOND_PRIVILEGE_DISCOUNT_HIST"
                , null
                , RefundSecondPrivilegeDiscountHistTable.REFUND_ID + "=? AND "
                + RefundSecondPrivilegeDiscountHistTable.VIS_STORE_ID + "=? AND "
                + RefundSecondPrivilegeDiscountHistTable.ORDER_ID + "=?"
                , arrayOf(refundId, visStoreId, orderId)
                , null
                , null
                , null
        ).use { c ->
            return if (c.moveToFirst()) {
                // Returning from inside use still closes the cursor.
                toRefundSecondPrivilegeDiscountHist(c)
            } else {
                null
            }
        }
    }

    private fun toRefundSecondPrivilegeDiscountHist(c: Cursor) =
            RefundSecondPrivilegeDiscountHistDto(
                    c.getString(c.getColumnIndex(RefundSecondPrivilegeDiscountHistTable.DISCOUNT_ID)),
                    c.getString(c.getColumnIndex(RefundSecondPrivilegeDiscountHistTable.NAME)),
                    BigDecimal(c.getString(c.getColumnIndex(RefundSecondPrivilegeDiscountHistTable.AMOUNT))),
                    BigDecimal(c.getString(c.getColumnIndex(RefundSecondPrivilegeDiscountHistTable.VALUE))),
                    c.getInt(c.getColumnIndex(RefundSecondPrivilegeDiscountHistTable.NUMBER)),
                    c.getString(c.getColumnIndex(RefundSecondPrivilegeDiscountHistTable.TYPE)))

    /**
     * Same three-key query as get, but maps the row into a SecondPrivilegeDiscountHist, which also
     * carries the order ID, store ID and refund ID.
     */
    fun getSecondPrivilegeDiscountHist(refundId: String, visStoreId: String, orderId: String): SecondPrivilegeDiscountHist? {

        mDb.query("REFUND_SECOND_PRIVILEGE_DISCOUNT_HIST"
                , null
                , RefundSecondPrivilegeDiscountHistTable.REFUND_ID + "=? AND "
                + RefundSecondPrivilegeDiscountHistTable.VIS_STORE_ID + "=? AND "
                + RefundSecondPrivilegeDiscountHistTable.ORDER_ID + "=?"
                , arrayOf(refundId, visStoreId, orderId)
                , null
                , null
                , null
        ).use { c ->
            return if (c.moveToFirst()) {
                toSecondPrivilegeDiscountHist(c)
            } else {
                null
            }
        }
    }

    private fun toSecondPrivilegeDiscountHist(c: Cursor): SecondPrivilegeDiscountHist {
        // The type column is read as a string and converted by SecondPrivilegeDiscountType.get
        // before it is passed to the constructor.
        val typeValue = c.getString(c.getColumnIndex(RefundSecondPrivilegeDiscountHistTable.TYPE))
        // The constructor takes order ID, store ID, discount ID, the fixed 1L, name, converted
        // type and value. Amount, number and refund ID are not constructor parameters, so they are
        // assigned afterwards.
        val hist = SecondPrivilegeDiscountHist(
                c.getString(c.getColumnIndex(RefundSecondPrivilegeDiscountHistTable.ORDER_ID)),
                c.getString(c.getColumnIndex(RefundSecondPrivilegeDiscountHistTable.VIS_STORE_ID)),
                c.getString(c.getColumnIndex(RefundSecondPrivilegeDiscountHistTable.DISCOUNT_ID)),
                1L,
                c.getString(c.getColumnIndex(RefundSecondPrivilegeDiscountHistTable.NAME)),
                SecondPrivilegeDiscountData.SecondPrivilegeDiscountType.get(typeValue),
                BigDecimal(c.getString(c.getColumnIndex(RefundSecondPrivilegeDiscountHistTable.VALUE)))
        )
        hist.amount = BigDecimal(c.getString(c.getColumnIndex(RefundSecondPrivilegeDiscountHistTable.AMOUNT)))
        hist.number = c.getInt(c.getColumnIndex(RefundSecondPrivilegeDiscountHistTable.NUMBER))
        hist.refundId = c.getString(c.getColumnIndex(RefundSecondPrivilegeDiscountHistTable.REFUND_ID))
        return hist
    }
}
