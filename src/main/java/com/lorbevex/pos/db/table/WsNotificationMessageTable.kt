/*
 * Declares the WS_NOTIFICATION_MESSAGE table of notification message rows as name constants. Apart
 * from the autoincrement key, every column is nullable with no default, so a reader must allow
 * null in any of them, including the display counts and date.
 */
package com.lorbevex.pos.db.table

import com.lorbevex.pos.db.annotation.IntegerColumn
import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.TextColumn
import com.lorbevex.pos.db.annotation.Version

@Version(68)
object WsNotificationMessageTable : AbstractTable() {

    @TableName
    const val DB_TABLE_NAME = "WS_NOTIFICATION_MESSAGE"

    /**
     * "_id" is the only lowercase column string in these tables. As an autoincrement integer key,
     * inserts can omit it and the database assigns the next value.
     */
    @IntegerColumn(primaryKey = true, autoincrement = true, notNull = true)
    @Version(68)
    const val _ID = "_id"

    @IntegerColumn
    @Version(68)
    const val NOTIFICATION_ID = "NOTIFICATION_ID"

    @IntegerColumn
    @Version(68)
    const val DISPLAY_TYPE = "DISPLAY_TYPE"

    @IntegerColumn
    @Version(68)
    const val ACTION_TYPE = "ACTION_TYPE"

    @IntegerColumn
    @Version(68)
    const val LEFT_ICON_TYPE = "LEFT_ICON_TYPE"

    @IntegerColumn
    @Version(68)
    const val RIGHT_ICON_TYPE = "RIGHT_ICON_TYPE"

    @TextColumn
    @Version(68)
    const val MESSAGE_TEXT = "MESSAGE_TEXT"

    @TextColumn
    @Version(68)
    const val ACTION = "ACTION"

    /**
     * DISPLAY_MAX_COUNT and DISPLAY_COUNT are both plain integer columns; nothing in the schema
     * ties one to the other.
     */
    @IntegerColumn
    @Version(68)
    const val DISPLAY_MAX_COUNT = "DISPLAY_MAX_COUNT"

    @IntegerColumn
    @Version(68)
    const val DISPLAY_COUNT = "DISPLAY_COUNT"

    @IntegerColumn
    @Version(68)
    const val DISPLAY_DATE = "DISPLAY_DATE"

}
