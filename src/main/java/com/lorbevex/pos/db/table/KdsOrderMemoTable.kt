/*
 * Declares the KITCHEN_DISPLAY_MEMO table, which holds memo text keyed loosely by store, order and
 * table name. Only VIS_STORE_ID and the integer TIME_STAMP are required.
 */
package com.lorbevex.pos.db.table

import com.lorbevex.pos.db.annotation.IntegerColumn
import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.TextColumn
import com.lorbevex.pos.db.annotation.Version

@Version(66)
object KdsOrderMemoTable : AbstractTable() {
    @TableName
    const val DB_TABLE_NAME = "KITCHEN_DISPLAY_MEMO"

    @Version(66)
    @TextColumn(notNull = true)
    const val VIS_STORE_ID = "VIS_STORE_ID"

    @Version(66)
    @TextColumn
    const val ORDER_ID = "ORDER_ID"

    @Version(66)
    @TextColumn
    const val TABLE_NAME = "TABLE_NAME"

    @Version(66)
    @TextColumn
    const val MEMO_TEXT = "MEMO_TEXT"

    @Version(66)
    @IntegerColumn(notNull = true)
    const val TIME_STAMP = "TIME_STAMP"
}
