/*
 * Declares ORDER_DISCOUNT, whose primary key is VIS_STORE_ID, REFUND_ID and ORDER_ID taken
 * together. The remaining four columns carry no constraints.
 */
package com.lorbevex.pos.db.table

import com.lorbevex.pos.db.annotation.IntegerColumn
import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.TextColumn
import com.lorbevex.pos.db.annotation.Version

@Version(62)
object OrderDiscountTable : AbstractTable() {
    @TableName
    const val DB_TABLE_NAME = "ORDER_DISCOUNT"

    @Version(62)
    @TextColumn(primaryKey = true, notNull = true)
    const val VIS_STORE_ID = "VIS_STORE_ID"

    @Version(62)
    @TextColumn(primaryKey = true, notNull = true)
    const val REFUND_ID = "REFUND_ID"

    @Version(62)
    @TextColumn(primaryKey = true, notNull = true)
    const val ORDER_ID = "ORDER_ID"

    /**
     * The constant is named TOTAL_AMOUNT, but the stored column is "AMOUNT", so raw SQL or a
     * lookup by string must use "AMOUNT".
     */
    @Version(62)
    @TextColumn()
    const val TOTAL_AMOUNT = "AMOUNT"

    @Version(62)
    @IntegerColumn()
    const val NUMBER = "NUMBER"

    @Version(62)
    @IntegerColumn()
    const val TYPE = "TYPE"

    @Version(62)
    @TextColumn()
    const val VALUE = "VALUE"
}
