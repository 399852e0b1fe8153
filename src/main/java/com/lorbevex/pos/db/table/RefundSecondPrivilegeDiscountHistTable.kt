/*
 * Declares REFUND_SECOND_PRIVILEGE_DISCOUNT_HIST with every column notNull except REFUND_ID, and
 * no primary key.
 */
package com.lorbevex.pos.db.table

import com.lorbevex.pos.db.annotation.IntegerColumn
import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.TextColumn
import com.lorbevex.pos.db.annotation.Version

@Version(62)
object RefundSecondPrivilegeDiscountHistTable : AbstractTable() {
    @TableName
    const val DB_TABLE_NAME = "REFUND_SECOND_PRIVILEGE_DISCOUNT_HIST"

    @Version(62)
    @TextColumn(notNull = true)
    const val VIS_STORE_ID = "VIS_STORE_ID"

    @Version(62)
    @TextColumn()
    const val REFUND_ID = "REFUND_ID"

    @Version(62)
    @TextColumn(notNull = true)
    const val ORDER_ID = "ORDER_ID"

    /**
     * DISCOUNT_ID and NUMBER are integer columns, whereas DISCOUNT_ID in REFUND_DISCOUNT_HIST is
     * text, so the two ids are not stored the same way.
     */
    @Version(62)
    @IntegerColumn(notNull = true)
    const val DISCOUNT_ID = "DISCOUNT_ID"

    @Version(62)
    @IntegerColumn(notNull = true)
    const val NUMBER = "NUMBER"

    @Version(62)
    @TextColumn(notNull = true)
    const val NAME = "NAME"

    /**
     * TYPE, VALUE and AMOUNT are text. TYPE matches ORDER_DISCOUNT's TYPE only in name, since
     * there it is an integer.
     */
    @Version(62)
    @TextColumn(notNull = true)
    const val TYPE = "TYPE"

    @Version(62)
    @TextColumn(notNull = true)
    const val VALUE = "VALUE"

    @Version(62)
    @TextColumn(notNull = true)
    const val AMOUNT = "AMOUNT"
}
