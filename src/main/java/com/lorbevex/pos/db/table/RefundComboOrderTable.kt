/*
 * Declares REFUND_COMBO_ORDER with every column stored as text. Only VIS_STORE_ID is notNull, and
 * no column is a primary key, so identical rows are not rejected.
 */
package com.lorbevex.pos.db.table

import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.TextColumn
import com.lorbevex.pos.db.annotation.Version

@Version(62)
object RefundComboOrderTable : AbstractTable() {
    @TableName
    const val DB_TABLE_NAME = "REFUND_COMBO_ORDER"

    @Version(62)
    @TextColumn(notNull = true)
    const val VIS_STORE_ID = "VIS_STORE_ID"

    @Version(62)
    @TextColumn()
    const val REFUND_ID = "REFUND_ID"

    @Version(62)
    @TextColumn()
    const val ORDER_ID = "ORDER_ID"

    @Version(62)
    @TextColumn()
    const val GROUP_ID = "GROUP_ID"

    @Version(62)
    @TextColumn()
    const val MENU_ID = "MENU_ID"

    @Version(62)
    @TextColumn()
    const val NAME = "NAME"

    @Version(62)
    @TextColumn()
    const val NAME_FOR_RECEIPT = "NAME_FOR_RECEIPT"

    /**
     * COST and PRICE are text columns here, unlike MENU, where they are real columns. Values read
     * back are strings and must be parsed for arithmetic.
     */
    @Version(62)
    @TextColumn()
    const val COST = "COST"

    @Version(62)
    @TextColumn()
    const val PRICE = "PRICE"

    @Version(62)
    @TextColumn()
    const val OPTION_JSON = "OPTION_JSON"
}
