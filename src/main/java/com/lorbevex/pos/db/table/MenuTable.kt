/*
 * Describes the MENU table as constants whose annotations give each column's storage type,
 * constraints and @Version number. It also has two helpers that qualify column names with the
 * table name for SQL text. Columns added on top of the version-1 set carry higher numbers, from 4
 * up to 70.
 */
package com.lorbevex.pos.db.table

import com.lorbevex.pos.db.annotation.IntegerColumn
import com.lorbevex.pos.db.annotation.RealColumn
import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.TextColumn
import com.lorbevex.pos.db.annotation.Version
import kotlin.jvm.JvmStatic

@Version(1)
object MenuTable : AbstractTable() {
    @TableName
    const val DB_TABLE_NAME = "MENU"

    @Version(1)
    @TextColumn(primaryKey = true, notNull = true)
    const val MENU_ID = "MENU_ID"

    @Version(1)
    @TextColumn(notNull = true)
    const val MENU_NAME = "MENU_NAME"

    @Version(1)
    @RealColumn
    const val PRICE = "PRICE"

    @Version(1)
    @IntegerColumn(notNull = true)
    const val DISP_NO = "DISP_NO"

    @Version(1)
    @RealColumn(hasDefault = true)
    const val COST = "COST"

    @Version(1)
    @TextColumn(notNull = true)
    const val MENU_NAME_FOR_INPUT = "MENU_NAME_FOR_INPUT"

    @Version(1)
    @TextColumn(notNull = true)
    const val MENU_NAME_FOR_RECEIPT = "MENU_NAME_FOR_RECEIPT"

    @Version(4)
    @TextColumn
    const val MENU_TYPE = "MENU_TYPE"

    @Version(4)
    @TextColumn
    const val BARCODE = "BARCODE"

    @Version(14)
    @TextColumn
    const val COMMODITY_NO = "COMMODITY_NO"

    @Version(15)
    @TextColumn
    const val SELL_BY_WEIGHT_FLG = "SELL_BY_WEIGHT_FLG"

    @Version(15)
    @TextColumn
    const val SELL_BY_WEIGHT_UNIT = "SELL_BY_WEIGHT_UNIT"

    @Version(1)
    @TextColumn(notNull = true)
    const val TEMP_STOP_FLG = "TEMP_STOP_FLG"

    @Version(25)
    @TextColumn
    const val CATEGORY_ID = "CATEGORY_ID"

    /**
     * COMBO_MENU is an integer column with a 0 default and no notNull, so it can still be set to
     * null explicitly.
     */
    @Version(27)
    @IntegerColumn(hasDefault = true, defaultValue = 0L)
    const val COMBO_MENU = "COMBO_MENU"

    @Version(70)
    @TextColumn(notNull = true, hasDefault = true, defaultValue = "0")
    const val PACKAGE_FEE = "PACKAGE_FEE"

    /**
     * Prefixes a column with the table name: fullName(PRICE) gives "MENU.PRICE". This keeps the
     * column unambiguous in a query that joins tables sharing names such as MENU_ID.
     */
    @JvmStatic
    fun fullName(columnName: String) = "$DB_TABLE_NAME.$columnName"

    /**
     * Adds an alias equal to the bare column name. fullNameAs(PRICE) gives "MENU.PRICE AS PRICE",
     * so the result column is still named "PRICE".
     */
    @JvmStatic
    fun fullNameAs(columnName: String) = "${fullName(columnName)} AS $columnName"
}
