/*
 * Records and reads back the payment methods used for a refund, keyed by refund ID and store ID.
 * add inserts one row per DTO in the list, all inside a single non-exclusive transaction and
 * through one reused insert statement. getList and getPaymentMethodHistDataList run the same
 * filtered query and map each cursor row into one of two result shapes. Amounts are stored as
 * plain decimal strings and parsed back into BigDecimal, so the written scale is what comes back.
 */
package com.lorbevex.pos.dao

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.lorbevex.pos.db.InsertSQLiteStatement
import com.lorbevex.pos.db.RegiSQLiteOpenHelper
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.table.RefundPaymentMethodHistTable
import com.lorbevex.pos.exception.RegiDatabaseException
import com.lorbevex.pos.io.dto.PaymentMethodHistData
import com.lorbevex.pos.io.dto.RefundPaymentMethodHistDto

import java.math.BigDecimal

class RefundPaymentMethodHistDao(
        context: Context, db: SQLiteDatabase, version: Int)
    : AbstractDao<RefundPaymentMethodHistTable>(context, db, RefundPaymentMethodHistTable, version) {


    @Throws(RegiDatabaseException::class)
    fun add(refundId: String, visStoreId: String, data: List<RefundPaymentMethodHistDto>) {
        // The transaction opens before the statement is created, and finally always ends it.
        // setTransactionSuccessful is reached only after every row has executed, so a failure
        // partway through leaves none of the rows marked successful.
        RegiSQLiteOpenHelper.beginTransactionNonExclusive()
        val statement = createInsertSQLiteStatement()
        try {
            for (dto in data) {
                bindData(statement, refundId, visStoreId, dto)
                // For an empty list the loop runs zero times and the transaction is still marked
                // successful, so no rows are written.
                statement.execute()
            }
            RegiSQLiteOpenHelper.setTransactionSuccessful()

        } catch (e: RegiDatabaseException) {
            // The error is rethrown under this method's label. The finally block still closes the
            // statement and ends the transaction without the success mark.
            throw RegiDatabaseException("RefundPaymentMethodHistDao#add")
        } finally {
            statement.close()
            RegiSQLiteOpenHelper.endTransaction()
        }
    }

    private fun bindData(statement: InsertSQLiteStatement, refundId: String, visStoreId: String, paymentMethod: RefundPaymentMethodHistDto) {
        // The same statement is reused for every DTO, so the previous row's bindings are cleared
        // before the new values are bound.
        statement.clearBindings()
        statement.bind(RefundPaymentMethodHistTable.REFUND_ID, refundId)
        statement.bind(RefundPaymentMethodHistTable.VIS_STORE_ID, visStoreId)
        statement.bind(RefundPaymentMethodHistTable.METHOD_ID, paymentMethod.paymentMethodId)
        statement.bind(RefundPaymentMethodHistTable.METHOD_NAME, paymentMethod.paymentMethodName)
        statement.bind(RefundPaymentMethodHistTable.KINSHU_CD, paymentMethod.kinshuCd)
        // toPlainString avoids exponent form. For example, BigDecimal("1E+3") is stored as "1000"
        // rather than "1E+3", and BigDecimal(String) parses it back on read.
        statement.bind(RefundPaymentMethodHistTable.AMOUNT, paymentMethod.moneyAmount.toPlainString())
        statement.bind(RefundPaymentMethodHistTable.PAYMENT_DATE, paymentMethod.paymentDate)
        statement.bind(RefundPaymentMethodHistTable.TRANSACTION_ID, paymentMethod.transactionId)
    }

    /**
     * Returns every row whose refund ID and store ID both match, in whatever order the query
     * yields, since there is no ORDER BY. The list is empty when nothing matches, and use closes
     * the cursor even if mapping throws.
     */
    fun getList(refundId: String, visStoreId: String): List<RefundPaymentMethodHistDto> {
        val result = mutableListOf<RefundPaymentMethodHistDto>()
        mDb.query("REFUND_PAYMENT_METHOD_HIST"
                , null
                , RefundPaymentMethodHistTable.REFUND_ID + "=? AND " + RefundPaymentMethodHistTable.VIS_STORE_ID + "=?"
                , arrayOf(refundId, visStoreId)
                , null
                , null
                , null
        ).use { c ->
            while (c.moveToNext()) {
                result.add(toRefundPaymentMethodHist(c))
            }
        }
        return result
    }

    private fun toRefundPaymentMethodHist(c: Cursor): RefundPaymentMethodHistDto {
        // Columns are looked up by name, so the table's column order does not matter. Arguments
        // follow the DTO constructor: kinshu code, amount, method ID, method name, transaction ID,
        // then the payment date read as a long.
        return RefundPaymentMethodHistDto(
                c.getString(c.getColumnIndex(RefundPaymentMethodHistTable.KINSHU_CD)),
                BigDecimal(c.getString(c.getColumnIndex(RefundPaymentMethodHistTable.AMOUNT))),
                c.getString(c.getColumnIndex(RefundPaymentMethodHistTable.METHOD_ID)),
                c.getString(c.getColumnIndex(RefundPaymentMethodHistTable.METHOD_NAME)),
                c.getString(c.getColumnIndex(RefundPaymentMethodHistTable.TRANSACTION_ID)),
                c.getLong(c.getColumnIndex(RefundPaymentMethodHistTable.PAYMENT_DATE))
        )
    }

    /**
     * Uses the same filter as getList but returns PaymentMethodHistData, which also carries the
     * store and refund IDs of each row.
     */
    fun getPaymentMethodHistDataList(refundId: String, visStoreId: String): List<PaymentMethodHistData> {
        val result = mutableListOf<PaymentMethodHistData>()
        mDb.query("REFUND_PAYMENT_METHOD_HIST"
                , null
                , RefundPaymentMethodHistTable.REFUND_ID + "=? AND " + RefundPaymentMethodHistTable.VIS_STORE_ID + "=?"
                , arrayOf(refundId, visStoreId)
                , null
                , null
                , null
        ).use { c ->
            while (c.moveToNext()) {
                result.add(toPaymentMethodHistData(c))
            }
        }
        return result
    }

    private fun toPaymentMethodHistData(c: Cursor): PaymentMethodHistData {
        // Builds the object empty and then sets each field from the column of the same meaning.
        val data = PaymentMethodHistData()
        data.visStoreId = c.getString(c.getColumnIndex(RefundPaymentMethodHistTable.VIS_STORE_ID))
        data.refundId = c.getString(c.getColumnIndex(RefundPaymentMethodHistTable.REFUND_ID))
        data.paymentMethodId = c.getString(c.getColumnIndex(RefundPaymentMethodHistTable.METHOD_ID))
        data.paymentDate = c.getLong(c.getColumnIndex(RefundPaymentMethodHistTable.PAYMENT_DATE))
        data.paymentMethodName = c.getString(c.getColumnIndex(RefundPaymentMethodHistTable.METHOD_NAME))
        data.kinshuCd = c.getString(c.getColumnIndex(RefundPaymentMethodHistTable.KINSHU_CD))
        data.moneyAmount = BigDecimal(c.getString(c.getColumnIndex(RefundPaymentMethodHistTable.AMOUNT)))
        data.transactionId = c.getString(c.getColumnIndex(RefundPaymentMethodHistTable.TRANSACTION_ID))
        return data
    }


}
