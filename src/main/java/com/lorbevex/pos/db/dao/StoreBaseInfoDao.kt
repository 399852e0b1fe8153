/*
 * Stores and reads the store-wide settings held in the STORE_BASE_INFO table. addStoreBaseInfo
 * fills an insert statement from a MasterStoreBaseInfoDto and runs it. getStoreBaseInfo reads at
 * most one row back into a StoreBaseInfoData. The write and read paths convert values to match
 * each other: BigDecimals are written as plain strings and parsed back, and separators are written
 * as strings and read back as their first character. The update methods pass no where clause, so
 * each call changes that column in every row of the table.
 */
package com.lorbevex.pos.db.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.lorbevex.pos.db.InsertSQLiteStatement
import com.lorbevex.pos.db.table.StoreBaseInfoTable
import com.lorbevex.pos.io.dto.StoreBaseInfoData
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterStoreBaseInfoDto

import java.math.BigDecimal
import java.util.Locale

/**
 * StoreBaseInfoTable is handed to AbstractDao as the table description, and mDb used below is
 * inherited from AbstractDao.
 */
class StoreBaseInfoDao(context: Context, db: SQLiteDatabase, version: Int) :
    AbstractDao<StoreBaseInfoTable>(context, db, StoreBaseInfoTable, version) {

    companion object {
        const val SKU_TYPE_CD = "00"
        const val OPTION_TYPE_CD = "01"
    }

    override fun onUpgrade(oldVersion: Int, newVersion: Int) {
        super.onUpgrade(oldVersion, newVersion)
    }


    /**
     * Each call builds a new statement and closes it in the finally block, even when binding or
     * execute throws. Rows already in the table are not removed first.
     */
    fun addStoreBaseInfo(value: MasterStoreBaseInfoDto) {
        val insertSQLiteStatement = createInsertSQLiteStatement()

        try {
            bindStoreBaseInfo(insertSQLiteStatement, value)
            insertSQLiteStatement.execute()
        } finally {
            insertSQLiteStatement.close()
        }
    }

    /**
     * Returns null when the table is empty. The limit "1" has no ordering, so if several rows
     * exist, SQLite decides which one is returned. The cursor is closed only after the row has
     * been mapped.
     */
    fun getStoreBaseInfo(): StoreBaseInfoData? {

        var storeBaseInfo: StoreBaseInfoData? = null

        val cursor = mDb.query(
            "STORE_BASE_INFO", null, null,
            null, null, null, null, "1"
        )

        try {
            if (cursor.moveToFirst()) {
                storeBaseInfo = toStoreBaseInfo(cursor)
            }

            return storeBaseInfo
        } finally {
            cursor.close()
        }
    }


    /**
     * Columns are bound by name. clearBindings runs first so that no value from an earlier use of
     * the statement is left on a column this call does not set.
     */
    private fun bindStoreBaseInfo(
        statement: InsertSQLiteStatement,
        storeBaseInfo: MasterStoreBaseInfoDto
    ) {
        statement.clearBindings()
        statement.bind("STORE_NAME", storeBaseInfo.storeNameQa)
        statement.bind(
            "CLOSING_TIME", storeBaseInfo.closingTime
        )
        statement.bind(
            "USE_TABLE_FLG", storeBaseInfo.useTableFlg
        )
        statement.bind(
            "DATE_FORMAT", storeBaseInfo.dateFormat
        )
        statement.bind(
            "OFFSET", storeBaseInfo.utcOffset
        )
        statement.bind(
            "CURRENCY_CODE", storeBaseInfo.currencyCode
        )
        statement.bind(
            "CURRENCY_FORMAT",
            storeBaseInfo.currencyFormat
        )
        statement.bind(
            "CURRENCY_THOUSAND_SEPARATOR",
            storeBaseInfo.currencyThousandSeparator
        )
        statement.bind(
            "CURRENCY_DECI_SEPARATOR",
            storeBaseInfo.currencyDeciSeparator
        )
        statement.bind(
            "CURRENCY_DECI_POINT",
            storeBaseInfo.currencyDeciPoint
        )

        // roundTypeCode goes into ROUND_FLG, and toStoreBaseInfo reads that column back into
        // roundType as an Int.
        statement.bind(
            "ROUND_FLG",
            storeBaseInfo.roundTypeCode
        )

        statement.bind(
            "ROUNDING_DIGITS", storeBaseInfo.roundDigits
        )

        statement.bind(
            "TARGET_TYPE_CD", storeBaseInfo.targetTypeCd
        )

        statement.bind(
            "PACKAGE_FEE_TYPE",
            storeBaseInfo.packageFeeType
        )

        // toPlainString keeps the value out of exponent form, so BigDecimal("1E+1") is stored as
        // "10". The BigDecimal(String) call in toStoreBaseInfo then parses it back.
        statement.bind(
            "PACKAGE_FEE",
            storeBaseInfo.packageFee.toPlainString()
        )

        // When countryCode is null, the stored value is the country of Locale.CHINA, which is
        // "CN".
        statement.bind(
            "COUNTRY_CD",
            storeBaseInfo.countryCode ?: Locale.CHINA.country
        )

        // A null rate is stored as "0", so the BigDecimal parse of SERVICE_FEE_RATE on read always
        // gets a numeric string from this path.
        statement.bind(
            "SERVICE_FEE_RATE",
            storeBaseInfo.serviceFeeRate?.toPlainString() ?: "0"
        )

        statement.bind(
            "SALES_DELAY_HOURS",
            storeBaseInfo.salesDelayHours
        )

        statement.bind(
            "AD_DISPLAY_FLG",
            storeBaseInfo.adDisplayFlg
        )

        statement.bind(
            "AD_DISPLAY_TIME",
            storeBaseInfo.adDisplayTime
        )

        // Every insert sets TEMP_STOP_FLG to "0", whatever the DTO holds.
        statement.bind(
            "TEMP_STOP_FLG", "0"
        )
    }

    /**
     * getColumnIndex returns -1 for a missing column, and the getter then throws, so the row must
     * contain every column named here.
     */
    private fun toStoreBaseInfo(cursor: Cursor): StoreBaseInfoData {
        val storeBaseInfoData = StoreBaseInfoData().also {
            it.storeNameQa =
                cursor.getString(cursor.getColumnIndex("STORE_NAME"))
            it.closingTime =
                cursor.getString(cursor.getColumnIndex("CLOSING_TIME"))
            it.useTableFlg =
                cursor.getString(cursor.getColumnIndex("USE_TABLE_FLG"))
            it.dateFormat =
                cursor.getString(cursor.getColumnIndex("DATE_FORMAT"))
            // OFFSET is read as an Int and then widened to Long.
            it.offset =
                cursor.getInt(cursor.getColumnIndex("OFFSET")).toLong()

            it.currencyCode =
                cursor.getString(cursor.getColumnIndex("CURRENCY_CODE"))

            it.currencyFormat =
                cursor.getString(cursor.getColumnIndex("CURRENCY_FORMAT"))

            // Only the first character of the stored string is kept, so an empty value throws
            // here.
            it.currencyThousandSeparator = cursor.getString(
                cursor.getColumnIndex(
                    "CURRENCY_THOUSAND_SEPARATOR"
                )
            )[0]

            it.currencyDeciSeparator =
                cursor.getString(cursor.getColumnIndex("CURRENCY_DECI_SEPARATOR"))[0]

            it.currencyDeciPoint =
                cursor.getInt(cursor.getColumnIndex("CURRENCY_DECI_POINT"))

            it.roundType =
                cursor.getInt(cursor.getColumnIndex("ROUND_FLG"))

            it.roundDigits =
                cursor.getInt(cursor.getColumnIndex("ROUNDING_DIGITS"))

            it.targetTypeCd =
                cursor.getString(cursor.getColumnIndex("TARGET_TYPE_CD"))

            it.setPackageFeeType(
                cursor.getString(cursor.getColumnIndex("PACKAGE_FEE_TYPE")))

            // PACKAGE_FEE must hold a numeric string, as written by bindStoreBaseInfo, or the
            // BigDecimal constructor throws.
            it.packageFee =
                BigDecimal(cursor.getString(cursor.getColumnIndex("PACKAGE_FEE")))

            val countryCode =
                cursor.getString(cursor.getColumnIndex("COUNTRY_CD"))
            // "0000" is read back as China
            it.countryCode = when (countryCode) {
                "0000" -> Locale.CHINA.country
                else -> countryCode
            }

            it.serviceFeeRate =
                BigDecimal(cursor.getString(cursor.getColumnIndex("SERVICE_FEE_RATE")))

            it.salesDelayHours =
                cursor.getInt(cursor.getColumnIndex("SALES_DELAY_HOURS"))

            it.adDisplayFlg =
                cursor.getString(cursor.getColumnIndex("AD_DISPLAY_FLG"))

            it.adDisplayTime =
                cursor.getInt(cursor.getColumnIndex("AD_DISPLAY_TIME"))
        }
        return storeBaseInfoData
    }

    /**
     * The parameter is non-null, so unlike the insert path there is no fallback country here.
     */
    fun updateCountyCode(
        countryCode: String
    ) {
        val contentValues = ContentValues().apply {
            put("COUNTRY_CD", countryCode)
        }
        mDb.update(
            "STORE_BASE_INFO", contentValues, null,
            null
        )

    }

    /**
     * Written with toPlainString, the same form that the insert path uses and that toStoreBaseInfo
     * parses.
     */
    fun updateServiceFee(
        serviceFeeRate: BigDecimal
    ) {
        val contentValues = ContentValues().apply {
            put("SERVICE_FEE_RATE", serviceFeeRate.toPlainString())
        }
        mDb.update(
            "STORE_BASE_INFO", contentValues, null,
            null
        )

    }

    /**
     * All three advertising columns are changed in one update statement, so they change together.
     */
    fun updateAdInfo(
        salesDelayHours: Int, adDisplayFlg: String, adDisplayTime: Int
    ) {
        val contentValues = ContentValues().apply {
            put("SALES_DELAY_HOURS", salesDelayHours)
            put("AD_DISPLAY_FLG", adDisplayFlg)
            put("AD_DISPLAY_TIME", adDisplayTime)
        }

        mDb.update(
            "STORE_BASE_INFO", contentValues, null, null
        )

    }

}
