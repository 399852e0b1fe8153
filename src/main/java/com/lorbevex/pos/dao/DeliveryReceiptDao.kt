/*
 * Tracks delivery receipt print jobs in DELIVERY_RECEIPT, each identified by platform, platform
 * order id, receipt type, printer id and cancel type, with a print status and a creation time.
 * insertOrUpdateDeliveryReceipt records a job in the PRINTING state, and updatePrintStatus later
 * changes the status of the row matching all five values. selectByPlatFormAndPlatformOrderId reads
 * back every job of one platform order, and deleteBefore purges rows by creation time.
 */
package com.lorbevex.pos.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.table.DeliveryReceiptTable
import com.lorbevex.pos.io.data.DeliveryReceiptData
import com.lorbevex.pos.model.DeliveryPrinterType
import com.lorbevex.pos.util.TimeUtil

class DeliveryReceiptDao(context: Context, db: SQLiteDatabase, private val version: Int):
    AbstractDao<DeliveryReceiptTable>(context, db, DeliveryReceiptTable, version) {

    /**
     * Sets the status to PRINTING and CREATE_AT to the current time. replace removes any existing
     * row that conflicts on a table constraint before inserting, so calling again for the same job
     * resets both fields; whether a conflict occurs depends on the table's constraints.
     */
    fun insertOrUpdateDeliveryReceipt(platform: String, platformOrderId: String, receiptType: String, printerId: String, cancelType: String) {
        val values = ContentValues()
        values.put(DeliveryReceiptTable.PLATFORM, platform)
        values.put(DeliveryReceiptTable.PLATFORM_ORDER_ID, platformOrderId)
        values.put(DeliveryReceiptTable.RECEIPT_TYPE, receiptType)
        values.put(DeliveryReceiptTable.PRINT_ID, printerId)
        values.put(DeliveryReceiptTable.CANCEL_TYPE, cancelType)
        values.put(DeliveryReceiptTable.PRINT_STATUS, DeliveryPrinterType.PrintStatus.PRINTING.name)
        values.put("CREATE_AT", TimeUtil.getUTC())
        mDb.replace("DELIVERY_RECEIPT", "", values)
    }

    fun deleteBefore(timeInUtc: Long): Int {
        // Removes rows created strictly before timeInUtc and returns the number deleted; the
        // caller must pass a value on the same scale as TimeUtil.getUTC, which set CREATE_AT.
        return mDb.delete("DELIVERY_RECEIPT",
                "CREATE_AT" + " < ?",
                arrayOf<String?>(timeInUtc.toString()))
    }

    fun selectByPlatFormAndPlatformOrderId(platform: String, platformOrderId: String): List<DeliveryReceiptData> {
        val args = arrayOf<String?>(platform, platformOrderId)
        // Returns rows for every receipt type, printer and cancel type of the order, or an empty
        // list if none exist.
        mDb.query("DELIVERY_RECEIPT", null, DeliveryReceiptTable.PLATFORM + " = ? AND " +
                DeliveryReceiptTable.PLATFORM_ORDER_ID + " = ?", args, null, null, null).use { cursor ->
            return cursor.toDeliveryReceiptDataList()
        }
    }

    fun updatePrintStatus(platform: String, platformOrderId: String, receiptType: String,
                          printerId: String, cancelType: String, printStatus: DeliveryPrinterType.PrintStatus) {
        val args = arrayOf<String?>(platform, platformOrderId, receiptType, printerId, cancelType)
        val values = ContentValues()
        values.put(DeliveryReceiptTable.PRINT_STATUS, printStatus.name)
        // Only PRINT_STATUS changes, stored as the enum name; if no row matches all five values,
        // nothing is updated.
        mDb.update("DELIVERY_RECEIPT", values, DeliveryReceiptTable.PLATFORM + " = ? AND " +
                DeliveryReceiptTable.PLATFORM_ORDER_ID + " = ? AND " +
                DeliveryReceiptTable.RECEIPT_TYPE + " = ? AND " +
                DeliveryReceiptTable.PRINT_ID + " = ? AND " +
                DeliveryReceiptTable.CANCEL_TYPE + " = ?", args)
    }

    /**
     * Reads columns by name, and printStatus stays the stored string rather than being converted
     * back to the enum.
     */
    private fun Cursor.toDeliveryReceiptDataList(): List<DeliveryReceiptData> {
        val results = mutableListOf<DeliveryReceiptData>()
        while (moveToNext()) {
            val platform = getString(getColumnIndex(DeliveryReceiptTable.PLATFORM))
            val platformOrderId = getString(getColumnIndex(DeliveryReceiptTable.PLATFORM_ORDER_ID))
            val receiptType = getString(getColumnIndex(DeliveryReceiptTable.RECEIPT_TYPE))
            val printerId = getString(getColumnIndex(DeliveryReceiptTable.PRINT_ID))
            val cancelType = getString(getColumnIndex(DeliveryReceiptTable.CANCEL_TYPE))
            val printStatus = getString(getColumnIndex(DeliveryReceiptTable.PRINT_STATUS))
            results += DeliveryReceiptData(platform, platformOrderId, receiptType, printerId,
                    cancelType, printStatus)
        }
        return results
    }
}
