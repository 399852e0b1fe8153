/*
 * Declares the REGISTERED_KITCHEN_DISPLAY table, keyed by KDS_ID alone, with a required name and
 * an integer serial number.
 */
package com.lorbevex.pos.db.table

import com.lorbevex.pos.db.annotation.IntegerColumn
import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.TextColumn
import com.lorbevex.pos.db.annotation.Version

@Version(41)
object KdsRegisteredTable : AbstractTable() {
    @TableName
    const val DB_TABLE_NAME = "REGISTERED_KITCHEN_DISPLAY"

    @Version(41)
    @TextColumn(primaryKey = true, notNull = true)
    const val KDS_ID = "KDS_ID"

    @Version(41)
    @TextColumn(notNull = true)
    const val KDS_NAME = "KDS_NAME"

    @Version(41)
    @IntegerColumn(notNull = true)
    const val SERIAL_NUMBER = "SERIAL_NUMBER"
}
