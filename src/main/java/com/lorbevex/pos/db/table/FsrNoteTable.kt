/*
 * Declares the FSR_NOTE table, with three not-null columns: a store id, an integer REG_DATE and
 * the note text.
 */
package com.lorbevex.pos.db.table

import com.lorbevex.pos.db.annotation.IntegerColumn
import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.TextColumn
import com.lorbevex.pos.db.annotation.Version

@Version(63)
object FsrNoteTable : AbstractTable() {
    @TableName
    const val DB_TABLE_NAME = "FSR_NOTE"

    @Version(63)
    @TextColumn(notNull = true)
    const val VIS_STORE_ID = "VIS_STORE_ID"

    @Version(63)
    @IntegerColumn(notNull = true)
    const val REG_DATE = "REG_DATE"

    @Version(63)
    @TextColumn(notNull = true)
    const val NOTE = "NOTE"
}
