/*
 * Declares the KITCHEN_DISPLAY table, which holds one row per kitchen item. Each column is
 * annotated with its type, nullability and the schema version it carries, from 41 up to 70. Dates
 * and deadlines are integer columns, while ORDER_QUANTITY, PRIORITY and STATUS are text.
 */
package com.lorbevex.pos.db.table

import com.lorbevex.pos.db.annotation.IntegerColumn
import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.TextColumn
import com.lorbevex.pos.db.annotation.Version

@Version(41)
object KdsOrderDataTable : AbstractTable() {
    @TableName
    const val DB_TABLE_NAME = "KITCHEN_DISPLAY"

    /**
     * VIS_STORE_ID and PRIMAL_ID both carry primaryKey = true, which makes them a composite key.
     */
    @Version(41)
    @TextColumn(primaryKey = true, notNull = true)
    const val VIS_STORE_ID = "VIS_STORE_ID"

    @Version(41)
    @TextColumn(primaryKey = true, notNull = true)
    const val PRIMAL_ID = "PRIMAL_ID"

    @Version(41)
    @TextColumn(notNull = true)
    const val ORDER_ID = "ORDER_ID"

    @Version(41)
    @TextColumn(notNull = true)
    const val PRIORITY = "PRIORITY"

    @Version(41)
    @TextColumn
    const val MENU_ID = "MENU_ID"

    @Version(41)
    @TextColumn(notNull = true)
    const val MENU_NAME = "MENU_NAME"

    @Version(41)
    @TextColumn(notNull = true)
    const val TRANSACTION_ID = "TRANSACTION_ID"

    @Version(41)
    @TextColumn(notNull = true)
    const val PACKAGING_FLAG = "PACKAGING_FLAG"

    @Version(41)
    @TextColumn
    const val COMBO_MENU_COMBINED_ID = "COMBO_MENU_COMBINED_ID"

    @Version(41)
    @TextColumn
    const val COMBO_MENU_NAME = "COMBO_MENU_NAME"

    @Version(41)
    @TextColumn(notNull = true)
    const val ORDER_QUANTITY = "ORDER_QUANTITY"

    @Version(41)
    @TextColumn
    const val MENU_OPTIONS = "MENU_OPTIONS"

    @Version(41)
    @TextColumn(notNull = true)
    const val STATUS = "STATUS"

    @Version(41)
    @TextColumn
    const val ORDER_NUMBER = "ORDER_NUMBER"

    /**
     * CREATED_DATE, UPDATED_DATE and SORT_ID are integers and must be present, while the deadline
     * and scheduling times may be null.
     */
    @Version(41)
    @IntegerColumn(notNull = true)
    const val CREATED_DATE = "CREATED_DATE"

    @Version(41)
    @IntegerColumn(notNull = true)
    const val UPDATED_DATE = "UPDATED_DATE"

    @Version(41)
    @IntegerColumn
    const val COMPLETE_DEADLINE = "COMPLETE_DEADLINE"

    @Version(41)
    @IntegerColumn
    const val SCHEDULED_PROCESS_TIME = "SCHEDULED_PROCESS_TIME"

    @Version(41)
    @TextColumn
    const val THIRD_PARTY_NAME = "THIRD_PARTY_NAME"

    @Version(41)

    @TextColumn
    const val THIRD_PARTY_TRANSACTION_ID = "THIRD_PARTY_TRANSACTION_ID"

    @Version(41)
    @IntegerColumn(notNull = true)
    const val SORT_ID = "SORT_ID"

    @Version(41)
    @TextColumn
    const val CATEGORY_ID = "CATEGORY_ID"

    /**
     * ESTIMATED_DELIVERY_TIME and ORDER_CONFIRMED_AT carry version 43, later than the base
     * columns.
     */
    @Version(43)
    @IntegerColumn
    const val ESTIMATED_DELIVERY_TIME = "ESTIMATED_DELIVERY_TIME"

    @Version(43)
    @IntegerColumn
    const val ORDER_CONFIRMED_AT = "ORDER_CONFIRMED_AT"

    @Version(51)
    @TextColumn
    const val DELIVERY_MEMO = "DELIVERY_MEMO"

    /**
     * WECHAT_ORDER_TABLE_NAME and TABLE_NAME are separate nullable text columns, tagged with
     * versions 54 and 55.
     */
    @Version(54)
    @TextColumn
    const val WECHAT_ORDER_TABLE_NAME = "WECHAT_ORDER_TABLE_NAME"

    @Version(55)
    @TextColumn
    const val TABLE_NAME = "TABLE_NAME"

    /**
     * Not null with a default of "1". If the column is added to an existing table with ALTER
     * TABLE, SQLite allows a NOT NULL column only when it has a non-null default.
     */
    @Version(70)
    @TextColumn(notNull = true, hasDefault = true, defaultValue = "1")
    const val TAKEOUT_TYPE = "TAKEOUT_TYPE"

    @Version(70)
    @TextColumn
    const val RESERVE_TIME = "RESERVE_TIME"
}
