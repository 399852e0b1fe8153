/*
 * Stores notification messages received as WebSocket DTOs in the WS_NOTIFICATION_MESSAGE table and
 * decides which of them are due to be shown. addNotificationMessage inserts a row, fills defaults
 * for missing fields and zeroes the display counters. getNotificationMessageList then selects rows
 * whose count is still below the maximum and whose last display date is old enough for their
 * display type. Each display is meant to be followed by updateDisplayCount, which bumps the
 * counter and stamps the date. removeNotifications later drops rows whose counter has reached the
 * maximum.
 */
package com.lorbevex.pos.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.lorbevex.pos.db.InsertSQLiteStatement
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.table.WsNotificationMessageTable
import com.lorbevex.pos.io.data.WsNotificationMessageData
import com.lorbevex.pos.io.dto.renewal.WebSocketNotificationMessageDto
import com.lorbevex.pos.io.enum_.NotificationLeftIcon
import com.lorbevex.pos.io.enum_.NotificationRightIcon
import com.lorbevex.pos.util.TimeUtil

class  WsNotificationMessageDao(context: Context, db: SQLiteDatabase, version: Int) : AbstractDao<WsNotificationMessageTable>(
    context,
    db,
    WsNotificationMessageTable, version
) {
    /**
     * The statement is closed in finally, so it is released even when binding or execute throws; a
     * failed insert still propagates its exception to the caller.
     */
    fun addNotificationMessage(notification: WebSocketNotificationMessageDto) {
        val statement = createInsertSQLiteStatement()
        try {
            bindNotificationMessage(statement, notification)
            statement.execute()
        } finally {
            statement.close()
        }
    }
    private fun bindNotificationMessage(
        statement: InsertSQLiteStatement,
        notification: WebSocketNotificationMessageDto
    ) {
        // Clearing first means no value from an earlier use of the statement can end up in a
        // column that this method leaves unbound.
        statement.clearBindings()
        statement.bind(
            "NOTIFICATION_ID",
            notification.notificationId.toLong()
        )
        statement.bind("MESSAGE_TEXT", notification.message)
        // A null action type falls back to the show-only action, so every inserted row has a
        // non-null ACTION_TYPE.
        statement.bind(
            "ACTION_TYPE",
            (notification.actionType
                ?: WebSocketNotificationMessageDto.ActionType.CUSTOM_MESSAGE_ACTION_TYPE_ONLY_SHOW.getValue()).toLong()
        )
        statement.bind("ACTION", notification.action)
        // A null display type falls back to once a day, which is one of the three types
        // getNotificationMessageList can match.
        statement.bind(
            "DISPLAY_TYPE",
            (notification.displayType ?: WebSocketNotificationMessageDto.DisplayType.DISPLAY_TYPE_ONCE_IN_DAY.getValue()).toLong()
        )
        // A null display count becomes a maximum of 1, so such a message is shown once and then
        // deleted by removeNotifications.
        statement.bind(
            "DISPLAY_MAX_COUNT",
            if (notification.displayCount != null) notification.displayCount!!.toLong() else 1L
        )
        // Both counters start at zero. A DISPLAY_COUNT of 0 passes the MAX > COUNT test for any
        // positive maximum, and a DISPLAY_DATE of 0 lets the row be selected on the first query
        // whenever the cutoff from TimeUtil.getAM0 is not negative.
        statement.bind("DISPLAY_COUNT", 0L)
        statement.bind("DISPLAY_DATE", 0L)
        statement.bind(
            "LEFT_ICON_TYPE",
            (notification.leftIconType ?: NotificationLeftIcon.LEFT_ICON_NONE.value).toLong()
        )
        statement.bind(
            "RIGHT_ICON_TYPE",
            (notification.rightIconType ?: NotificationRightIcon.RIGHT_ICON_NONE.value).toLong()
        )
    }

    fun getNotificationMessageList(): List<WsNotificationMessageData> {
        val result: MutableList<WsNotificationMessageData> = ArrayList()
        // Builds "(DISPLAY_MAX_COUNT > DISPLAY_COUNT) AND ((DISPLAY_TYPE =? AND DISPLAY_DATE <= ?)
        // OR …)" with three type/date pairs. A row must still have displays left and must match
        // one of the pairs, so rows with any other DISPLAY_TYPE value are never returned.
        val selection = StringBuilder()
            .append("(").append("DISPLAY_MAX_COUNT")
            .append(" > ").append("DISPLAY_COUNT")
            .append(") AND ((")

            .append("DISPLAY_TYPE").append(" =? AND ")
            .append("DISPLAY_DATE").append(" <= ?")
            .append(") OR (")

            .append("DISPLAY_TYPE").append(" =? AND ")
            .append("DISPLAY_DATE").append(" <= ?")
            .append(") OR (")

            .append("DISPLAY_TYPE").append(" =? AND ")
            .append("DISPLAY_DATE").append(" <= ?")
            .append("))")
            .toString()

        // The arguments pair up with the placeholders in order: a type, then the TimeUtil.getAM0
        // cutoff for that type. Reordering either list silently mismatches types and cutoffs. For
        // example, a once-a-week row is returned only while its stored DISPLAY_DATE is at or below
        // getAM0(0, -7).
        val selectionArgs = arrayOf(
            WebSocketNotificationMessageDto.DisplayType.DISPLAY_TYPE_ONCE_IN_DAY.getValue().toString(),
            TimeUtil.getAM0(0, -1).toString(),
            WebSocketNotificationMessageDto.DisplayType.DISPLAY_TYPE_ONCE_IN_WEEK.getValue().toString(),
            TimeUtil.getAM0(0, -7).toString(),
            WebSocketNotificationMessageDto.DisplayType.DISPLAY_TYPE_ONCE_IN_MONTH.getValue().toString(),
            TimeUtil.getAM0(-1, 0).toString()
        )

        // use closes the cursor even if mapping a row throws, and no matching rows yields an empty
        // list.
        mDb.query(
            "WS_NOTIFICATION_MESSAGE",
            null,
            selection,
            selectionArgs,
            null,
            null,
            null
        ).use { c ->
            while (c.moveToNext()) {
                result.add(toCustomMessage(c))
            }
        }
        return result
    }

    /**
     * Columns are read by name. DISPLAY_TYPE and DISPLAY_DATE are not copied into the result, so
     * callers cannot see them in the returned data.
     */
    private fun toCustomMessage(cursor: Cursor): WsNotificationMessageData {
        return WsNotificationMessageData(
            cursor.getInt(cursor.getColumnIndex("_id")),
            cursor.getInt(cursor.getColumnIndex("NOTIFICATION_ID")),
            cursor.getString(cursor.getColumnIndex("MESSAGE_TEXT")),
            cursor.getInt(cursor.getColumnIndex("ACTION_TYPE")),
            cursor.getString(cursor.getColumnIndex("ACTION")),
            cursor.getInt(cursor.getColumnIndex("DISPLAY_MAX_COUNT")),
            cursor.getInt(cursor.getColumnIndex("DISPLAY_COUNT")),
            cursor.getInt(cursor.getColumnIndex("LEFT_ICON_TYPE")),
            cursor.getInt(cursor.getColumnIndex("RIGHT_ICON_TYPE"))
        )
    }

    /**
     * The new count comes from the caller's copy, not from the row: data with displayCount 2
     * writes 3 whatever the table currently holds, so pass data fresh from
     * getNotificationMessageList. DISPLAY_DATE becomes getAM0(0, 0), the value the list query
     * later compares against its cutoffs.
     */
    fun updateDisplayCount(data: WsNotificationMessageData) {
        val whereArgs = arrayOf(data.id.toString())
        val values = ContentValues()
        values.put(
            "DISPLAY_COUNT",
            data.displayCount + 1
        )
        values.put("DISPLAY_DATE", TimeUtil.getAM0(0, 0))
        mDb.update(
            "WS_NOTIFICATION_MESSAGE",
                values, "_id = ?", whereArgs
        )
    }

    /**
     * Uses the inverse of the list query's first condition, so rows the query skips for being used
     * up are removed, for example a maximum of 1 after one updateDisplayCount. Returns the number
     * of deleted rows.
     */
    fun removeNotifications(): Int {
        //メッセージの表示回数が上限に達したメッセージを削除する
        return mDb.delete(
            "WS_NOTIFICATION_MESSAGE",
            "DISPLAY_MAX_COUNT <= DISPLAY_COUNT",
            arrayOf()
        )
    }

    /**
     * The argument is negated before matching, so passing 5 deletes rows whose NOTIFICATION_ID is
     * -5; returns the number of deleted rows.
     */
    fun deleteNotification(notificationId: Int): Int {
        return mDb.delete(
            "WS_NOTIFICATION_MESSAGE",
            "NOTIFICATION_ID = ?",
            arrayOf<String>((notificationId * -1).toString())
        )
    }
}
