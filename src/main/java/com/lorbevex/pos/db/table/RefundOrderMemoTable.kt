/*
 * Declares REFUND_ORDER_MEMO with the same autoincrement _id and notNull VIS_STORE_ID as
 * ORDER_MEMO, and a notNull REFUND_ID where ORDER_MEMO has SEND_FLAG. Here it is an object with
 * the literal 66 written on each annotation rather than a shared constant.
 */
package com.lorbevex.pos.db.table

import com.lorbevex.pos.db.annotation.IntegerColumn
import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.TextColumn
import com.lorbevex.pos.db.annotation.Version

@Version(66)
object RefundOrderMemoTable : AbstractTable() {
    @TableName
    const val DB_TABLE_NAME = "REFUND_ORDER_MEMO"

    @Version(66)
    @IntegerColumn(primaryKey = true, autoincrement = true, notNull = true)
    const val _ID = "_id"

    @Version(66)
    @TextColumn(notNull = true)
    const val VIS_STORE_ID = "VIS_STORE_ID"

    @Version(66)
    @TextColumn(notNull = true)
    const val REFUND_ID = "REFUND_ID"

    @Version(66)
    @TextColumn()
    const val MEMO = "MEMO"
}
