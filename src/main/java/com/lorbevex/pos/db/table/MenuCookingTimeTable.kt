/*
 * Declares the MENU_COOKING_TIME table as a table-name constant plus three column-name constants,
 * all tagged @Version(56); no column is marked primaryKey.
 */
package com.lorbevex.pos.db.table

import com.lorbevex.pos.db.annotation.IntegerColumn
import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.TextColumn
import com.lorbevex.pos.db.annotation.Version

@Version(56)
object MenuCookingTimeTable : AbstractTable() {
    @TableName
    const val DB_TABLE_NAME = "MENU_COOKING_TIME"

    @Version(56)
    @TextColumn(notNull = true)
    const val MENU_ID = "MENU_ID"

    @Version(56)
    @IntegerColumn
    const val COOKING_TIME = "COOKING_TIME"

    @Version(56)
    @TextColumn(notNull = true)
    const val MENU_NAME = "MENU_NAME"
}
