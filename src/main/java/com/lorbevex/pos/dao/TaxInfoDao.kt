/*
 * Stores tax entries in the TAX_INFO table and reads them back. Inserts reuse one prepared
 * statement for a whole list, binding each entry's type, rate and start date before executing it.
 * Reads turn each cursor row into a TaxInfoData, and start dates are compared as numbers to pick
 * the entry in effect on a given date.
 */
package com.lorbevex.pos.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.lorbevex.pos.db.InsertSQLiteStatement
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.table.TaxInfoTable
import com.lorbevex.pos.io.data.TaxInfoData
import com.lorbevex.pos.io.dto.TaxInfoDto

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale

class TaxInfoDao(context: Context, db: SQLiteDatabase, version: Int) : AbstractDao<TaxInfoTable>(context, db, TaxInfoTable, version) {

    fun addTaxInfoList(taxInfoList: List<TaxInfoDto>?) {
        // A null list inserts nothing; an empty list only opens and closes the statement.
        taxInfoList?.let {
            val insertSQLiteStatement = createInsertSQLiteStatement()

            try {
                for (taxInfo in taxInfoList) {
                    bindTaxInfoData(insertSQLiteStatement, taxInfo)
                    insertSQLiteStatement.execute()
                }
            } finally {
                // Closed in finally so a failing row does not leave it open; rows executed before
                // the failure stay written.
                insertSQLiteStatement.close()
            }
        }
    }

    private fun bindTaxInfoData(insertSQLiteStatement: InsertSQLiteStatement, taxInfo: TaxInfoDto) {
        insertSQLiteStatement.clearBindings()
        insertSQLiteStatement.bind("TAX_TYPE", taxInfo.taxType)
        // Stored as plain decimal text so any fraction is kept: 10.5 is written as 10.5.
        insertSQLiteStatement.bind("TAX_RATE", taxInfo.taxRate.toPlainString())
        insertSQLiteStatement.bind("TAX_START_DATE", taxInfo.taxStartDate)
    }

    // Returns the newest tax entry whose start date is not after the given date.
    fun getTaxData(date: String): TaxInfoData? {
        val taxDataList: MutableList<TaxInfoData> = LinkedList()
        // Rows come sorted by start date, newest first, so the loop below can stop at the first
        // match.
        mDb.query("TAX_INFO", null, null, null, null, null, "TAX_START_DATE DESC").use { cursor ->
            while (cursor.moveToNext()) {
                taxDataList.add(toTaxData(cursor))
            }
        }
        // A date that is not all digits throws NumberFormatException here.
        val dateLong = date.toLong()
        for (taxData in taxDataList) {
            // Example: with starts 300 and 100 and a date of 200, the entry starting at 300 is
            // skipped and the one at 100 is returned; a date below every start gives null.
            if (taxData.taxStartDate.toLong() <= dateLong) {
                return taxData
            }
        }
        return null
    }

    private fun toTaxData(cursor: Cursor): TaxInfoData {
        val taxType = cursor.getInt(cursor.getColumnIndex("TAX_TYPE"))
        val strTaxRate = cursor.getString(cursor.getColumnIndex("TAX_RATE"))
        val taxRate = strTaxRate.toBigDecimal()
        val taxStartDate = cursor.getString(
            cursor.getColumnIndex("TAX_START_DATE"))
        return TaxInfoData(taxType, taxRate, taxStartDate)
    }

    fun updateTaxType(taxInfo: TaxInfoData?, taxType: Int) {
        if (taxInfo == null) {
            val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
            // With no existing entry, a new one with rate 8 starting now is inserted instead of
            // updating.
            addTaxInfoList(listOf(TaxInfoDto(taxType, BigDecimal(8.0), simpleDateFormat.format(Date()))))
            return
        }

        val params = arrayOf(taxInfo.taxStartDate)
        val values = ContentValues()
        values.put("TAX_TYPE", taxType)
        // Every row with this start date gets the new type; its rate is left unchanged.
        mDb.update("TAX_INFO", values, "TAX_START_DATE = ?", params)
    }
}
