/*
 * Declares REFUND_MEMBER_DATA with VIS_STORE_ID as its only notNull column and two integer stamp
 * counts. There is no primary key.
 */
package com.lorbevex.pos.db.table

import com.lorbevex.pos.db.annotation.IntegerColumn
import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.TextColumn
import com.lorbevex.pos.db.annotation.Version

@Version(62)
object RefundMemberDataTable : AbstractTable() {
    @TableName
    const val DB_TABLE_NAME = "REFUND_MEMBER_DATA"

    @Version(62)
    @TextColumn(notNull = true)
    const val VIS_STORE_ID = "VIS_STORE_ID"

    @Version(62)
    @TextColumn()
    const val REFUND_ID = "REFUND_ID"

    @Version(62)
    @TextColumn()
    const val MEMBER_ID = "MEMBER_ID"

    @Version(62)
    @TextColumn()
    const val CARD_CODE = "CARD_CODE"

    @Version(62)
    @TextColumn()
    const val MEMBER_NAME = "MEMBER_NAME"

    @Version(62)
    @IntegerColumn()
    const val ACQUIRED_STAMP = "ACQUIRED_STAMP"

    @Version(62)
    @IntegerColumn()
    const val TOTAL_STAMP = "TOTAL_STAMP"

    @Version(67)
    @TextColumn
    const val NICKNAME = "NICKNAME"
}
