/*
 * Reads and writes second-privilege discount history rows in SECOND_PRIVILEGE_DISCOUNT_HIST. Each
 * row ties a discount to a store and an order, and is either a sale row (REFUND_ID null) or a
 * refund row. Inserts go through a prepared statement or through ContentValues; both write VALUE
 * and AMOUNT as plain decimal strings and PAYMENT_STATUS_IN_SPLIT as "0", and toData rebuilds a
 * SecondPrivilegeDiscountHist from a cursor row. During split payment, update(visStoreId, orderId)
 * sets the row to PAID, after which get(visStoreId) and deleteSplitData no longer touch it.
 */
package com.lorbevex.pos.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException

import com.lorbevex.pos.db.InsertSQLiteStatement
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.table.SecondPrivilegeDiscountHistTable
import com.lorbevex.pos.exception.RegiDatabaseException
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.SecondPrivilegeDiscountHist
import com.lorbevex.pos.util.RegiTextUtil

import java.math.BigDecimal

class SecondPrivilegeDiscountHistDao(
    context: Context, db: SQLiteDatabase, version: Int
) : AbstractDao<SecondPrivilegeDiscountHistTable>(
    context, db, SecondPrivilegeDiscountHistTable, version
){
    /**
     * Builds a new insert statement on each call and closes it in finally, even on failure. An
     * SQLiteException is rethrown wrapped in RegiDatabaseException with the method tag; other
     * exceptions pass through unwrapped.
     */
    @Throws(RegiDatabaseException::class)
    fun add(data: SecondPrivilegeDiscountHist){
        val statement = createInsertSQLiteStatement()
        try {
            bindData(statement, data)
            statement.execute()
        } catch (e: SQLiteException){
            throw RegiDatabaseException("SecondPrivilegeDiscountHistDao#add", e)
        } finally {
            statement.close()
        }
    }

    private fun bindData(statement: InsertSQLiteStatement, data: SecondPrivilegeDiscountHist){
        // Clears earlier bindings first so that no value from a previous use of the statement is
        // carried over.
        statement.clearBindings()
        statement.bind("ORDER_ID", data.orderId)
        statement.bind("VIS_STORE_ID", data.visStoreId)
        statement.bind("DISCOUNT_ID", data.discountId)
        statement.bind("SORT_ID", data.sortId)
        statement.bind("NAME", data.name)
        statement.bind("TYPE", data.type.typeChar)
        // toPlainString avoids exponent form, so a value of 1E+2 is stored as "100", which toData
        // can parse back with BigDecimal.
        statement.bind("VALUE", data.value.toPlainString())
        statement.bind("AMOUNT", data.amount.toPlainString())
        statement.bind("NUMBER", data.number)
        // Rows written by this DAO start as unpaid in split payment; only update(visStoreId,
        // orderId) sets the PAID value "1".
        statement.bind("PAYMENT_STATUS_IN_SPLIT", "0")
        statement.bind("REFUND_ID", data.refundId)
    }

    /**
     * Returns the sale row (REFUND_ID null) for the store and order. If several rows match, only
     * the first cursor row is returned; if none match, it returns null.
     */
    fun get(visStoreId: String, orderId: String): SecondPrivilegeDiscountHist?{
        val ss = Array(2){""}
        ss[0] = visStoreId
        ss[1] = orderId
        mDb.query("SECOND_PRIVILEGE_DISCOUNT_HIST", null,
            "VIS_STORE_ID = ? and ORDER_ID = ? and REFUND_ID is null", ss,
            null, null, null).use {
            return if (it.moveToFirst() ) toData(it) else null
        }
    }

    /**
     * Does the same lookup for the row that carries the given refundId.
     */
    fun get(visStoreId: String, orderId: String, refundId: String): SecondPrivilegeDiscountHist?{
        val ss = Array(3){""}
        ss[0] = visStoreId
        ss[1] = orderId
        ss[2] = refundId
        mDb.query("SECOND_PRIVILEGE_DISCOUNT_HIST", null,
            "VIS_STORE_ID = ? and ORDER_ID = ? and REFUND_ID =?", ss,
            null, null, null).use {
            return if (it.moveToFirst() ) toData(it) else null
        }
    }

    /**
     * Collects the store's sale rows that are not yet paid in split payment, grouped by SORT_ID in
     * cursor order. Rows with sort ids 1, 1, 2 give {1=[a, b], 2=[c]}; with no matching rows the
     * map is empty.
     */
    fun get(visStoreId: String): MutableMap<Long, MutableList<SecondPrivilegeDiscountHist>>{
        val ss = Array(2){""}
        ss[0] = visStoreId
        ss[1] = PAID
        mDb.query("SECOND_PRIVILEGE_DISCOUNT_HIST", null,
            "VIS_STORE_ID = ? and PAYMENT_STATUS_IN_SPLIT <> ? and REFUND_ID is null", ss, null, null, null)
            .use {
                val map = mutableMapOf<Long, MutableList<SecondPrivilegeDiscountHist>>()
                while (it.moveToNext()){
                    val hist = toData(it)
                    if (map[hist.sortId] == null)
                            map[hist.sortId] = mutableListOf(hist)
                    else map[hist.sortId]!!.add(hist)
                }
                return map
            }
    }

    /**
     * Looks up columns by name, so column order does not matter. TYPE is mapped back through
     * SecondPrivilegeDiscountType.get, and VALUE and AMOUNT are parsed from the strings that
     * bindData or getContentValues wrote.
     */
    private fun toData(cursor: Cursor): SecondPrivilegeDiscountHist{
        val typeString =
            cursor.getString(cursor.getColumnIndex("TYPE"))
        val type = SecondPrivilegeDiscountData.SecondPrivilegeDiscountType.get(typeString)
        val amountString =
            cursor.getString(cursor.getColumnIndex("AMOUNT"))
        val amount = BigDecimal(amountString)
        val number =
            cursor.getInt(cursor.getColumnIndex("NUMBER"))
        val refundId =
            cursor.getString(cursor.getColumnIndex("REFUND_ID"))
        val orderId = cursor.getString(cursor.getColumnIndex("ORDER_ID"))
        val visStoreId =
            cursor.getString(cursor.getColumnIndex("VIS_STORE_ID"))
        val discountId =
            cursor.getString(cursor.getColumnIndex("DISCOUNT_ID"))
        val sortId =
            cursor.getLong(cursor.getColumnIndex("SORT_ID"))
        val name =
            cursor.getString(cursor.getColumnIndex("NAME"))
        val valueString =
            cursor.getString(cursor.getColumnIndex("VALUE"))
        val value = BigDecimal(valueString)
        // The constructor takes only the identifying and pricing fields; amount, number and
        // refundId are set afterwards on the new object.
        return SecondPrivilegeDiscountHist(
            orderId,
            visStoreId,
            discountId,
            sortId,
            name,
            type,
            value
        ).apply {
            this.amount = amount
            this.number = number
            this.refundId = refundId
        }
    }

    /**
     * Skips orders without history and inserts the rest one by one with CONFLICT_IGNORE. A row
     * that hits a table constraint, such as a duplicate key, is dropped instead of raising an
     * error.
     */
    fun add(orderList: List<OrderData>) {
        for (data in orderList) {
            val secondPrivilegeDiscountHist = data.secondPrivilegeDiscountHist ?: continue
            addIfNotExists(secondPrivilegeDiscountHist)
        }
    }

    private fun addIfNotExists(hist: SecondPrivilegeDiscountHist) {
        val contentValues = getContentValues(hist)
        mDb.insertWithOnConflict("SECOND_PRIVILEGE_DISCOUNT_HIST", null, contentValues, SQLiteDatabase.CONFLICT_IGNORE)
    }

    /**
     * Mirrors bindData column for column; keep the two in step when the table changes.
     */
    private fun getContentValues(hist: SecondPrivilegeDiscountHist): ContentValues{
        val contentValues = ContentValues()
        contentValues.put("ORDER_ID", hist.orderId)
        contentValues.put("VIS_STORE_ID", hist.visStoreId)
        contentValues.put("DISCOUNT_ID",hist.discountId)
        contentValues.put("SORT_ID", hist.sortId)
        contentValues.put("NAME", hist.name)
        contentValues.put("TYPE", hist.type.typeChar)
        contentValues.put("VALUE", hist.value.toPlainString())
        contentValues.put("AMOUNT", hist.amount.toPlainString())
        contentValues.put("NUMBER", hist.number)
        contentValues.put("PAYMENT_STATUS_IN_SPLIT", "0")
        contentValues.put("REFUND_ID", hist.refundId)
        return contentValues
    }

    /**
     * On a constraint conflict, SQLite deletes the clashing row and inserts this one, which also
     * resets PAYMENT_STATUS_IN_SPLIT to "0".
     */
    fun replace(hist: SecondPrivilegeDiscountHist){
        val contentValues = getContentValues(hist)
        mDb.replace("SECOND_PRIVILEGE_DISCOUNT_HIST", null, contentValues)
    }

    /**
     * Changes only AMOUNT and NUMBER. The refund filter switches to IS NULL for sale rows because
     * SQL = never matches NULL.
     */
    fun update(hist: SecondPrivilegeDiscountHist){
        val contentValues = ContentValues()
        contentValues.put("AMOUNT", hist.amount.toPlainString())
        contentValues.put("NUMBER", hist.number)
        val ss:Array<String>
        var whereClause = "VIS_STORE_ID = ? and ORDER_ID = ? "
        if (hist.refundId == null){
            whereClause += "and REFUND_ID is null"
            ss = arrayOf(hist.visStoreId, hist.orderId)
        } else {
            whereClause += "and REFUND_ID = ?"
            ss = arrayOf(hist.visStoreId, hist.orderId, hist.refundId!!)
        }
        mDb.update("SECOND_PRIVILEGE_DISCOUNT_HIST", contentValues, whereClause, ss)
    }

    /**
     * Removes only this order's sale row; the order's refund rows stay.
     */
    fun delete(visStoreId: String, orderId: String){
        val ss = arrayOf(visStoreId, orderId)
        mDb.delete("SECOND_PRIVILEGE_DISCOUNT_HIST",
            "VIS_STORE_ID = ? and ORDER_ID = ? and REFUND_ID is null", ss)
    }

    fun delete(visStoreId: String){
        mDb.delete("SECOND_PRIVILEGE_DISCOUNT_HIST",
            "VIS_STORE_ID = ? and REFUND_ID is null", arrayOf(visStoreId))
    }

    /**
     * ss holds visStoreId and refundId first, then the order ids in list order. This matches the
     * IN placeholders, which are sized by orderIds.size.
     */
    fun delete(visStoreId: String, refundId: String, orderIds: List<String>){
        val whereClause = "VIS_STORE_ID = ? and REFUND_ID = ? and ORDER_ID in (" +
                RegiTextUtil.getCommaSeparatedValue("?", orderIds.size) + ")"
        val ss = mutableListOf(visStoreId, refundId).apply {
            addAll(orderIds)
        }.toTypedArray()
        mDb.delete("SECOND_PRIVILEGE_DISCOUNT_HIST", whereClause, ss)
    }

    fun delete(visStoreIds: List<String>){
        visStoreIds.forEach { delete(it)}
    }

    @JvmOverloads
    fun deleteSpd(visStoreId: String, refundId: String? = null){
        val ss: Array<String>
        var whereClause = "VIS_STORE_ID = ? and REFUND_ID "
        if (refundId.isNullOrEmpty()) {
            whereClause += "is null"
            ss = arrayOf(visStoreId)
        }else {
            whereClause += "= ?"
            ss = arrayOf(visStoreId, refundId)
        }

        mDb.delete("SECOND_PRIVILEGE_DISCOUNT_HIST", whereClause, ss)
    }

    /**
     * Marks the order's sale row as paid in split payment, which hides it from get(visStoreId) and
     * keeps it out of deleteSplitData.
     */
    fun update(visStoreId: String, orderId: String) {
        val contentValues = ContentValues()
        contentValues.put("PAYMENT_STATUS_IN_SPLIT","1")
        val ss = arrayOf(visStoreId, orderId)
        mDb.update("SECOND_PRIVILEGE_DISCOUNT_HIST", contentValues,
            "VIS_STORE_ID = ? and ORDER_ID = ? and REFUND_ID is null", ss)
    }

    // スプリット会計で未払いの割引データを削除する
    fun deleteSplitData(visStoreId: String){
        mDb.delete("SECOND_PRIVILEGE_DISCOUNT_HIST",
            "VIS_STORE_ID = ? and PAYMENT_STATUS_IN_SPLIT <> ? and REFUND_ID is null",
                arrayOf(visStoreId, PAID))
    }

    /**
     * With a non-null bound refundId, SQLite's IS compares like =, so only AMOUNT and NUMBER on
     * that refund's row change.
     */
    fun update(hist: SecondPrivilegeDiscountHist, refundId: String) {
        val contentValues = ContentValues()
        contentValues.put("AMOUNT", hist.amount.toPlainString())
        contentValues.put("NUMBER", hist.number)
        mDb.update("SECOND_PRIVILEGE_DISCOUNT_HIST", contentValues,
            "VIS_STORE_ID = ? and ORDER_ID = ? and REFUND_ID is ?",
            arrayOf(hist.visStoreId, hist.orderId, refundId))
    }

    companion object{
        /**
         * This is the PAYMENT_STATUS_IN_SPLIT value of a paid row. Queries use <> PAID, so any
         * other stored value counts as unpaid.
         */
        private const val PAID = "1"
    }

}
