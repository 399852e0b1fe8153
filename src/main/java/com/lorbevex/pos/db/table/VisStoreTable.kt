/*
 * Declares the VIS_STORE table, keyed by VIS_STORE_ID alone, through constants held in a companion
 * object, so they are used as VisStoreTable.NAME just like the object-based tables. The three date
 * columns are integers, while TOTAL_AMOUNT and the IS_ flags are text. Each column from a later
 * @Version is either nullable or has a default.
 */
package com.lorbevex.pos.db.table

import com.lorbevex.pos.db.annotation.IntegerColumn
import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.TextColumn
import com.lorbevex.pos.db.annotation.Version

/**
 * Unlike the other table declarations here, this is a class and can be instantiated, though all of
 * its members sit in the companion object.
 */
@Version(1)
class VisStoreTable : AbstractTable() {

    companion object {
        /**
         * Kotlin compiles const vals of a companion object to static fields of the enclosing
         * class, so these constants appear on VisStoreTable itself.
         */
        @TableName
        const val DB_TABLE_NAME = "VIS_STORE"

        @TextColumn(primaryKey = true, notNull = true)
        @Version(1)
        const val VIS_STORE_ID = "VIS_STORE_ID"

        /**
         * SCHEDULE_END_DATE, VIS_STORE_DATE and PENDING_DATE are integer columns; of the two
         * version-1 dates, only VIS_STORE_DATE is notNull.
         */
        @IntegerColumn
        @Version(1)
        const val SCHEDULE_END_DATE = "SCHEDULE_END_DATE"

        @IntegerColumn(notNull = true)
        @Version(1)
        const val VIS_STORE_DATE = "VIS_STORE_DATE"

        @TextColumn
        @Version(1)
        const val RESERVE_ID = "RESERVE_ID"

        @IntegerColumn
        @Version(1)
        const val VISITOR_NUM = "VISITOR_NUM"

        @TextColumn
        @Version(1)
        const val IS_DUMMY = "IS_DUMMY"

        @TextColumn
        @Version(1)
        const val TABLE_ID = "TABLE_ID"

        /**
         * TABLE_NAME is a column of this table, not its name: fullName(TABLE_NAME) gives
         * "VIS_STORE.TABLE_NAME", while the table itself is DB_TABLE_NAME.
         */
        @TextColumn
        @Version(1)
        const val TABLE_NAME = "TABLE_NAME"

        @TextColumn
        @Version(5)
        const val IS_NEW = "IS_NEW"

        @TextColumn
        @Version(27)
        const val TRANSACTION_NO = "TRANSACTION_NO"

        @TextColumn
        @Version(27)
        const val ORDER_NO = "ORDER_NO"

        @IntegerColumn(defaultValue = 0L, hasDefault = true, notNull = true)
        @Version(42)
        const val ORDER_TYPE = "ORDER_TYPE"

        @IntegerColumn(defaultValue = 0L, hasDefault = true, notNull = true)
        @Version(39)
        const val PENDING_DATE = "PENDING_DATE"

        @TextColumn
        @Version(45)
        const val NOTE = "NOTE"

        @TextColumn(defaultValue = "", hasDefault = true, notNull = true)
        @Version(49)
        const val TIME_LIMIT = "TIME_LIMIT"

        /**
         * TOTAL_AMOUNT is text with a "0" default, so totals are stored and read back as strings.
         */
        @TextColumn(defaultValue = "0", hasDefault = true, notNull = true)
        @Version(59)
        const val TOTAL_AMOUNT = "TOTAL_AMOUNT"

        @TextColumn(defaultValue = "0", hasDefault = true, notNull = true)
        @Version(63)
        const val IS_PAID_LITE_SOLUTION = "IS_PAID_LITE_SOLUTION"

        @TextColumn
        @Version(70)
        const val MANUAL_PACKAGE_FEE = "MANUAL_PACKAGE_FEE"

        /**
         * Example: fullName(ORDER_NO) yields "VIS_STORE.ORDER_NO". Input is not checked against
         * this table's columns.
         */
        fun fullName(columnName: String) = "$DB_TABLE_NAME.$columnName"

        /**
         * Example: fullNameAs(ORDER_NO) yields "VIS_STORE.ORDER_NO AS ORDER_NO", keeping the bare
         * name as the result column after a join.
         */
        fun fullNameAs(columnName: String) = "$DB_TABLE_NAME.$columnName AS $columnName"
    }
}
