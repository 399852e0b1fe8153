/*
 * Holds the label-printing settings as a single row of four flags: store name, date and time,
 * price, and serial number. Writes take the master DTO, substitute a fixed default DTO when it is
 * null, and bind its flags. Reads map the first row's long values to booleans in
 * LabelPrintingSettingsData and fall back to that class's defaults when the table is empty. The
 * serial flag is the only one converted on write, while all four are converted on read.
 */
package com.lorbevex.pos.dao

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.lorbevex.pos.db.InsertSQLiteStatement
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.table.LabelPrintingSettingsTable
import com.lorbevex.pos.io.dto.LabelPrintingSettingsData
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterLabelPrintingSettingsDto
import com.lorbevex.pos.util.RegiUtil

/**
 * ラベル印刷設定にかかわるDao
 */
class LabelPrintingSettingsDao constructor(context: Context, db: SQLiteDatabase, version: Int) :
    AbstractDao<LabelPrintingSettingsTable>(context, db, LabelPrintingSettingsTable, version) {

    /**
     * ラベル印刷設定データを取得
     */
    fun getLabelPrintingSettings(): LabelPrintingSettingsData {
        val table = tableName

        var cursor: Cursor? = null
        try {
            // The whole table is read with no filter; only the first row is used.
            cursor = mDb.query(table, null, null, null, null, null, null)
            return if (cursor.moveToFirst()) {
                cursor.toLabelPrintingSettingsData()
            } else {
                LabelPrintingSettingsData()
            }
        } finally {
            cursor?.close()
        }
    }

    /**
     * ラベル印刷設定 の追加
     */
    fun addLabelPrintingSettings(dto: MasterLabelPrintingSettingsDto?) {
        // Exceptions from execute are not wrapped here; finally only closes the statement.
        val statement = createInsertSQLiteStatement()
        try {
            // A null DTO is replaced by a fixed set of flag strings, so a call always writes a
            // row.
            val data = dto ?: MasterLabelPrintingSettingsDto("0", "0", "0", "1")
            statement.bindLabelPrintingSettings(data).execute()
        } finally {
            statement.close()
        }
    }

    /**
     * INSERTステートメントへのバインド処理
     */
    private fun InsertSQLiteStatement.bindLabelPrintingSettings(dto: MasterLabelPrintingSettingsDto): InsertSQLiteStatement {
        clearBindings()

        // The first three flags are bound as the DTO holds them, with no conversion.
        bind(column.STORE_NAME_FLG, dto.storeNameFlg)
        bind(column.DATE_TIME_FLG, dto.dateTimeFlg)
        bind(column.PRICE_FLG, dto.priceFlg)
        // The serial flag alone is parsed into a boolean, with true as parseBoolean's default, and
        // stored as 1 or 0.
        bind(
            column.SHOW_SERIAL_NUMBER_FLAG,
            if (RegiUtil.parseBoolean(dto.serialNumberFlg, true)) 1L else 0L
        )
        return this
    }

    /**
     * _ ラベル印刷設定テーブル のレコード を [LabelPrintingSettingsData] に変換
     */
    private fun Cursor.toLabelPrintingSettingsData(): LabelPrintingSettingsData {
        // Each stored flag is read as a long and converted by RegiUtil.getBooleanFromLong, the
        // read side of the 1 or 0 written for the serial flag.
        val storeNameFlg = RegiUtil.getBooleanFromLong(getLong(getColumnIndex(column.STORE_NAME_FLG)))
        val dateTimeFlg = RegiUtil.getBooleanFromLong(getLong(getColumnIndex(column.DATE_TIME_FLG)))
        val priceFlg = RegiUtil.getBooleanFromLong(getLong(getColumnIndex(column.PRICE_FLG)))
        val serialNumberFlg =
            RegiUtil.getBooleanFromLong(getLong(getColumnIndex(column.SHOW_SERIAL_NUMBER_FLAG)))
        return LabelPrintingSettingsData(
            isPrintStoreName = storeNameFlg,
            isPrintDateTime = dateTimeFlg,
            isPrintPrice = priceFlg,
            isPrintSerialNumber = serialNumberFlg
        )
    }
}
