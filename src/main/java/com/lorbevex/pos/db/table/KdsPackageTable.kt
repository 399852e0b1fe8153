/*
 * Declares the KITCHEN_DISPLAY_PACKAGE table, which holds a package count and a text package fee
 * for each order.
 */
package com.lorbevex.pos.db.table

import com.lorbevex.pos.db.annotation.IntegerColumn
import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.TextColumn
import com.lorbevex.pos.db.annotation.Version

@Version(41)
object KdsPackageTable : AbstractTable() {
    @TableName
    const val DB_TABLE_NAME = "KITCHEN_DISPLAY_PACKAGE"

    /**
     * VIS_STORE_ID and ORDER_ID together form the primary key, so each store and order pair can
     * have only one row.
     */
    @Version(41)
    @TextColumn(primaryKey = true, notNull = true)
    const val VIS_STORE_ID = "VIS_STORE_ID"

    @Version(41)
    @TextColumn(primaryKey = true, notNull = true)
    const val ORDER_ID = "ORDER_ID"

    @Version(41)
    @IntegerColumn(notNull = true)
    const val PACKAGE_COUNT = "PACKAGE_COUNT"

    @Version(41)
    @TextColumn(notNull = true)
    const val PACKAGE_FEE = "PACKAGE_FEE"
}
