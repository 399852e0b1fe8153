/*
 * Stores order-level discounts in ORDER_DISCOUNT, which its queries key by store, order and refund
 * ID. add writes a row from a refund discount history entry, update changes only the discount
 * count, get copies the stored fields onto an existing OrderData, and delete clears the rows for a
 * store and refund.
 */
package com.lorbevex.pos.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.table.OrderDiscountTable
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.RefundOrderDiscountHistDto

import java.math.BigDecimal

class OrderDiscountDao(context: Context,
                       db: SQLiteDatabase,
                       version: Int): AbstractDao<OrderDiscountTable>(context, db, OrderDiscountTable, version) {

    fun add(visStoreId: String, orderId: String, refundId: String, discount: RefundOrderDiscountHistDto) {
        val contentValues = ContentValues().apply {
            put("VIS_STORE_ID", visStoreId)
            put("ORDER_ID", orderId)
            put("REFUND_ID", refundId)
            put("TYPE", discount.moneyPercentType.toInt())
            put("VALUE", discount.discExVal.toPlainString())
            put("AMOUNT", discount.discExTotalPrice.toPlainString())
            put("NUMBER", discount.discExNum)
        }

        // replace inserts the row. If it conflicts with a unique or primary key, SQLite first
        // deletes the conflicting row, so adding the row again overwrites it instead of failing.
        mDb.replace("ORDER_DISCOUNT", null, contentValues)
    }

    fun update(order: OrderData) {
        // A zero count is never written, so this method cannot reset a discount count to zero.
        // Only NUMBER changes.
        if(order.numDisc == 0) { return }

        val contentValues = ContentValues().apply {
            put("NUMBER", order.numDisc)
        }

        val keyValue = arrayOf(order.visStoreId, order.orderId, order.refundId)
        mDb.update("ORDER_DISCOUNT", contentValues, "VIS_STORE_ID = ? and ORDER_ID = ? and REFUND_ID = ?", keyValue)
    }

    /**
     * Mutates and returns the given order; when no row matches, it comes back unchanged. The store
     * ID comes from the argument, not from order.visStoreId.
     */
    fun get(visStoreId: String, order: OrderData): OrderData {
        var order = order
        val keyValue = arrayOf(visStoreId, order.orderId, order.refundId)
        mDb.query("ORDER_DISCOUNT", null, "VIS_STORE_ID = ? and ORDER_ID = ? and REFUND_ID = ?", keyValue, null, null, null).use { c->
            if(c.moveToFirst()) {
                order = setToOrderData(c, order)
            }
        }
        return order
    }

    private fun setToOrderData(c: Cursor, order: OrderData): OrderData {

        order.discType = c.getInt(c.getColumnIndex("TYPE"))

        val value = c.getString(c.getColumnIndex("VALUE"))
        // VALUE and AMOUNT are stored as plain strings, so their scale survives: "10.00" reads
        // back as 10.00.
        order.discVal = BigDecimal(value)

        val totalDiscountValue = c.getString(c.getColumnIndex("AMOUNT"))
        order.totalDiscountValue = BigDecimal(totalDiscountValue)

        order.numDisc = c.getInt(c.getColumnIndex("NUMBER"))

        return order
    }

    /**
     * Matches on store and refund only, so it removes the discount rows of every order under that
     * refund.
     */
    fun delete(visStoreId: String, refundId: String) {
        val keyValue = arrayOf(visStoreId, refundId)
        mDb.delete("ORDER_DISCOUNT", "VIS_STORE_ID = ? and REFUND_ID = ?", keyValue)
    }
}
