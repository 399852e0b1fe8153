/*
 * Declares REFUND_ORDER_HIST with ORDER_NUM as a notNull integer and every other column as text,
 * and no primary key. Only REFUND_ID, COST and the three sell-by-weight columns may be null.
 */
package com.lorbevex.pos.db.table

import com.lorbevex.pos.db.annotation.IntegerColumn
import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.TextColumn
import com.lorbevex.pos.db.annotation.Version

@Version(62)
object RefundOrderHistTable : AbstractTable() {
    @TableName
    const val DB_TABLE_NAME = "REFUND_ORDER_HIST"

    @Version(62)
    @TextColumn(notNull = true)
    const val VIS_STORE_ID = "VIS_STORE_ID"

    @Version(62)
    @TextColumn()
    const val REFUND_ID = "REFUND_ID"

    @Version(62)
    @TextColumn(notNull = true)
    const val MENU_ID = "MENU_ID"

    @Version(62)
    @IntegerColumn(notNull = true)
    const val ORDER_NUM = "ORDER_NUM"

    @Version(62)
    @TextColumn(notNull = true)
    const val PRICE = "PRICE"

    @Version(62)
    @TextColumn(notNull = true)
    const val ORDER_ID = "ORDER_ID"

    @Version(62)
    @TextColumn(notNull = true)
    const val MENU_NAME = "MENU_NAME"

    @Version(62)
    @TextColumn(notNull = true)
    const val MENU_NAME_FOR_RECEIPT = "MENU_NAME_FOR_RECEIPT"

    /**
     * These three discount columns are notNull but also set hasDefault. An insert that omits them
     * gets 0 for NUM_DISC and "0" for DISC_VAL and DISC_TYPE instead of breaking the constraint.
     */
    @Version(62)
    @IntegerColumn(notNull = true, hasDefault = true, defaultValue = 0L)
    const val NUM_DISC = "NUM_DISC"

    @Version(62)
    @TextColumn(notNull = true, hasDefault = true, defaultValue = "0")
    const val DISC_VAL = "DISC_VAL"

    @Version(62)
    @TextColumn(notNull = true, hasDefault = true, defaultValue = "0")
    const val DISC_TYPE = "DISC_TYPE"

    /**
     * COST has a "0" default but no notNull, so an explicit null is still accepted.
     */
    @Version(62)
    @TextColumn(hasDefault = true, defaultValue = "0")
    const val COST = "COST"

    /**
     * SELL_BY_WEIGHT_FLG and SELL_BY_WEIGHT_UNIT share their names with MENU columns.
     * SELL_BY_WEIGHT_QUANTITY has no MENU counterpart.
     */
    @Version(62)
    @TextColumn()
    const val SELL_BY_WEIGHT_FLG = "SELL_BY_WEIGHT_FLG"

    @Version(62)
    @TextColumn()
    const val SELL_BY_WEIGHT_UNIT = "SELL_BY_WEIGHT_UNIT"

    @Version(62)
    @TextColumn()
    const val SELL_BY_WEIGHT_QUANTITY = "SELL_BY_WEIGHT_QUANTITY"
}
