/*
 * Declares ORDER_MEMO inside a companion object. Every @Version argument reads the file-private
 * constant version, so changing that one value moves the table and all its columns together.
 */
package com.lorbevex.pos.db.table

import com.lorbevex.pos.db.annotation.IntegerColumn
import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.TextColumn
import com.lorbevex.pos.db.annotation.Version

private const val version = 66

@Version(version)
class OrderMemoTable : AbstractTable() {
    companion object {
        @TableName
        const val DB_TABLE_NAME = "ORDER_MEMO"

        /**
         * _ID is an autoincrementing integer primary key, so inserts need not supply it.
         */
        @Version(version)
        @IntegerColumn(primaryKey = true, autoincrement = true, notNull = true)
        const val _ID = "_id"

        @Version(version)
        @TextColumn(notNull = true)
        const val VIS_STORE_ID = "VIS_STORE_ID"

        @Version(version)
        @TextColumn()
        const val MEMO = "MEMO"

        @Version(version)
        @IntegerColumn(defaultValue = 0L)
        const val SEND_FLAG = "SEND_FLAG"
    }
}
