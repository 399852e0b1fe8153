/*
 * Declares REPERTORY with MENU_ID as its notNull primary key, so it holds at most one NO_INVENTORY
 * value per menu id.
 */
package com.lorbevex.pos.db.table

import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.TextColumn
import com.lorbevex.pos.db.annotation.Version

@Version(41)
object RepertoryTable : AbstractTable() {
    @TableName
    const val DB_TABLE_NAME = "REPERTORY"

    @Version(41)
    @TextColumn(notNull = true, primaryKey = true)
    const val MENU_ID = "MENU_ID"

    @Version(41)
    @TextColumn(notNull = true)
    const val NO_INVENTORY = "NO_INVENTORY"
}
