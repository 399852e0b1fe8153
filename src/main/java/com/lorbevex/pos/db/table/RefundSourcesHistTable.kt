/*
 * Declares the table named REFUND_SOURCE_HIST, singular unlike the object name, with no primary
 * key. Every column is notNull except TABLE_ID and TABLE_NAME, which set notNull = false
 * explicitly.
 */
package com.lorbevex.pos.db.table

import com.lorbevex.pos.db.annotation.IntegerColumn
import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.TextColumn
import com.lorbevex.pos.db.annotation.Version

@Version(62)
object RefundSourcesHistTable : AbstractTable() {
    @TableName
    const val DB_TABLE_NAME = "REFUND_SOURCE_HIST"

    @Version(62)
    @TextColumn(notNull = true)
    const val VIS_STORE_ID = "VIS_STORE_ID"

    @Version(62)
    @TextColumn(notNull = true)
    const val REFUND_ID = "REFUND_ID"

    @Version(62)
    @TextColumn(notNull = true)
    const val REGI_PERSON_ID = "REGI_PERSON_ID"

    @Version(62)
    @TextColumn(notNull = true)
    const val REGI_ID = "REGI_ID"

    /**
     * CHECK_DATE and ITEM_COUNT are integer columns, while SETTLE_AMOUNT below is text.
     */
    @Version(62)
    @IntegerColumn(notNull = true)
    const val CHECK_DATE = "CHECK_DATE"

    @Version(62)
    @IntegerColumn(notNull = true)
    const val ITEM_COUNT = "ITEM_COUNT"

    @Version(62)
    @TextColumn(notNull = true)
    const val SETTLE_AMOUNT = "SETTLE_AMOUNT"

    @Version(62)
    @TextColumn(notNull = true)
    const val RECEIPT_NO = "RECEIPT_NO"

    @Version(62)
    @TextColumn(notNull = false)
    const val TABLE_ID = "TABLE_ID"

    /**
     * TABLE_NAME is a column constant whose value is "TABLE_NAME"; the SQL table's own name is
     * DB_TABLE_NAME.
     */
    @Version(62)
    @TextColumn(notNull = false)
    const val TABLE_NAME = "TABLE_NAME"
}
