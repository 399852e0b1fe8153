/*
 * Declares the STORE_BASE_INFO table of per-store settings as name constants, with two helpers
 * that build table-qualified column references for SQL. Each column added at a @Version later than
 * the table's own version 1 is flagged notNull and given a default, so rows that already exist can
 * still hold a value. A new notNull column added later needs a default too.
 */
package com.lorbevex.pos.db.table

import com.lorbevex.pos.db.annotation.IntegerColumn
import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.TextColumn
import com.lorbevex.pos.db.annotation.Version

/**
 * 店舗固有設定
 */
@Version(1)
object StoreBaseInfoTable : AbstractTable() {

    /**
     * fullName and fullNameAs prefix column names with this value, so renaming it changes every
     * qualified reference built through them.
     */
    @TableName
    const val DB_TABLE_NAME = "STORE_BASE_INFO"

    /**
     * STORE_NAME and the four _QA columns below are the only version-1 columns not flagged
     * notNull, so reads of them must allow null.
     */
    @TextColumn
    @Version(1)
    const val STORE_NAME = "STORE_NAME"

    @TextColumn(notNull = true)
    @Version(1)
    const val COUNTRY_CD = "COUNTRY_CD"

    @TextColumn
    @Version(1)
    const val PREF_CD_QA = "PREF_CD_QA"

    @TextColumn
    @Version(1)
    const val ADDRESS_1_QA = "ADDRESS_1_QA"

    @TextColumn
    @Version(1)
    const val ADDRESS_2_QA = "ADDRESS_2_QA"

    @TextColumn
    @Version(1)
    const val ADDRESS_3_QA = "ADDRESS_3_QA"

    /**
     * The currency code, format and both separators are text columns, while CURRENCY_DECI_POINT is
     * the one integer column among the currency settings.
     */
    @TextColumn(notNull = true)
    @Version(1)
    const val CURRENCY_CODE = "CURRENCY_CODE"

    @TextColumn(notNull = true)
    @Version(1)
    const val DATE_FORMAT = "DATE_FORMAT"

    @TextColumn(notNull = true)
    @Version(1)
    const val CURRENCY_THOUSAND_SEPARATOR = "CURRENCY_THOUSAND_SEPARATOR"

    @IntegerColumn(notNull = true)
    @Version(1)
    const val CURRENCY_DECI_POINT = "CURRENCY_DECI_POINT"

    @TextColumn(notNull = true)
    @Version(1)
    const val CURRENCY_FORMAT = "CURRENCY_FORMAT"

    @TextColumn(notNull = true)
    @Version(1)
    const val CURRENCY_DECI_SEPARATOR = "CURRENCY_DECI_SEPARATOR"

    /**
     * ROUND_FLG is an integer column, whereas TEMP_STOP_FLG, USE_TABLE_FLG and AD_DISPLAY_FLG are
     * text, so each flag must be read and compared with its own type.
     */
    @IntegerColumn(notNull = true)
    @Version(1)
    const val ROUND_FLG = "ROUND_FLG"

    @TextColumn(notNull = true)
    @Version(1)
    const val CLOSING_TIME = "CLOSING_TIME"

    @TextColumn(notNull = true)
    @Version(1)
    const val TEMP_STOP_FLG = "TEMP_STOP_FLG"

    @TextColumn(notNull = true)
    @Version(1)
    const val USE_TABLE_FLG = "USE_TABLE_FLG"

    /**
     * OFFSET is also an SQL keyword used with LIMIT, so hand-written SQL naming this column may
     * need to quote it.
     */
    @IntegerColumn(defaultValue = 0L, hasDefault = true, notNull = true)
    @Version(5)
    const val OFFSET = "OFFSET"

    /**
     * 端数処理の桁数
     */
    @IntegerColumn(defaultValue = -2L, hasDefault = true, notNull = true)
    @Version(3)
    const val ROUNDING_DIGITS = "ROUNDING_DIGITS"

    /**
     * 税計算方式コード
     */
    @TextColumn(defaultValue = "00", hasDefault = true, notNull = true)
    @Version(13)
    const val TARGET_TYPE_CD = "TARGET_TYPE_CD"

    /**
     * The package fee is a text column defaulting to "0", so it is stored and read back as a
     * string, not as a number.
     */
    @TextColumn(defaultValue = "0", hasDefault = true, notNull = true)
    @Version(70)
    const val PACKAGE_FEE = "PACKAGE_FEE"

    @TextColumn(defaultValue = "1", hasDefault = true, notNull = true)
    @Version(70)
    const val PACKAGE_FEE_TYPE = "PACKAGE_FEE_TYPE"

    /**
     * サービス料率
     */
    @TextColumn(defaultValue = "0", hasDefault = true)
    @Version(71)
    const val SERVICE_FEE_RATE = "SERVICE_FEE_RATE"

    /**
     * SALES_DELAY_HOURS and AD_DISPLAY_TIME are integer columns, but AD_DISPLAY_FLG between them
     * is text, like the other text flags above.
     */
    @IntegerColumn(defaultValue = 0L, hasDefault = true, notNull = true)
    @Version(72)
    const val SALES_DELAY_HOURS = "SALES_DELAY_HOURS"

    @TextColumn(defaultValue = "0", hasDefault = true, notNull = true)
    @Version(72)
    const val AD_DISPLAY_FLG = "AD_DISPLAY_FLG"

    @IntegerColumn(defaultValue = 3L, hasDefault = true, notNull = true)
    @Version(74)
    const val AD_DISPLAY_TIME = "AD_DISPLAY_TIME"

    /**
     * Example: fullName(STORE_NAME) returns "STORE_BASE_INFO.STORE_NAME", which keeps the column
     * unambiguous in joins. Any string is accepted, with no check that it names a column of this
     * table.
     */
    fun fullName(columnName: String) = "$DB_TABLE_NAME.$columnName"

    /**
     * Example: fullNameAs(CURRENCY_CODE) returns "STORE_BASE_INFO.CURRENCY_CODE AS CURRENCY_CODE",
     * so a joined select still yields a result column named by the bare constant.
     */
    fun fullNameAs(columnName: String) = "$DB_TABLE_NAME.$columnName AS $columnName"

}
