/*
 * Declares REFUND_MENU_OPTION as eleven text columns, all notNull except REFUND_ID and
 * OPTION_TOTAL_PRICE, plus one index definition. The index is the only member that is not a const
 * string.
 */
package com.lorbevex.pos.db.table

import com.lorbevex.pos.db.annotation.Index
import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.TextColumn
import com.lorbevex.pos.db.annotation.Version

@Version(62)
object RefundMenuOptionTable : AbstractTable() {
    @TableName
    const val DB_TABLE_NAME = "REFUND_MENU_OPTION"

    @Version(62)
    @TextColumn(notNull = true)
    const val MENU_ID = "MENU_ID"

    @Version(62)
    @TextColumn(notNull = true)
    const val OPTION_ID = "OPTION_ID"

    @Version(62)
    @TextColumn(notNull = true)
    const val VIS_STORE_ID = "VIS_STORE_ID"

    @Version(62)
    @TextColumn(notNull = true)
    const val ORDER_ID = "ORDER_ID"

    @Version(62)
    @TextColumn()
    const val REFUND_ID = "REFUND_ID"

    /**
     * OPTION_NUM and OPTION_PRICE are text columns, so counts and prices come back as strings.
     */
    @Version(62)
    @TextColumn(notNull = true)
    const val OPTION_NUM = "OPTION_NUM"

    @Version(62)
    @TextColumn(notNull = true)
    const val OPTION_PRICE = "OPTION_PRICE"

    @Version(62)
    @TextColumn(notNull = true)
    const val OPTION_NAME = "OPTION_NAME"

    @Version(62)
    @TextColumn(notNull = true)
    const val OPTION_GROUP_ID = "OPTION_GROUP_ID"

    @Version(62)
    @TextColumn(notNull = true)
    const val OPTION_GROUP_NAME = "OPTION_GROUP_NAME"

    @Version(62)
    @TextColumn()
    const val OPTION_TOTAL_PRICE = "OPTION_TOTAL_PRICE"

    @JvmField
    @Version(62)
    @Index(indexName = "refund_menu_option_index")
    val refund_menu_option_index = arrayOf(VIS_STORE_ID)
}
