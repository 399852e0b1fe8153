/*
 * Keeps free-text notes per VIS_STORE_ID in the FSR_NOTE table. add inserts one note with its
 * registration time, and deleteByVisStoreId removes all notes for an ID. getNoteAllByVisStoreId
 * reads the notes back in REG_DATE order and joins them into one string.
 */
package com.lorbevex.pos.dao

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.table.FsrNoteTable

class FsrNoteDao(context: Context, db: SQLiteDatabase, version: Int) :
    AbstractDao<FsrNoteTable>(context, db, FsrNoteTable, version) {
    /**
     * 客ノートを追加します。
     *
     * @param visStoreId 来店順位
     * @param note ノート
     * @param regDate 登録日時
     */
    fun add(visStoreId: String, note: String, regDate: Long) {
        val statement = createInsertSQLiteStatement()
        // There is no catch here: an exception from binding or executing reaches the caller, while
        // finally still closes the statement.
        try {
            statement.clearBindings()
            statement.bind("VIS_STORE_ID", visStoreId)
            statement.bind("NOTE", note)
            statement.bind("REG_DATE", regDate)
            statement.execute()
        } finally {
            statement.close()
        }
    }

    /**
     * 来店順位に紐づくレコードをすべて削除します。
     *
     * @param visStoreId 来店順位
     */
    fun deleteByVisStoreId(visStoreId: String) {
        // Removes every row for the ID; if none match, nothing changes.
        mDb.delete(
            "FSR_NOTE",
            "VIS_STORE_ID = ?",
            arrayOf<String>(visStoreId)
        )
    }

    /**
     * 来店順位に紐づく全ての客ノートを連結して取得します。
     *
     * @param visStoreId 来店順位
     * @return 客ノートが存在しない場合NULL
     */
    fun getNoteAllByVisStoreId(visStoreId: String): String? {
        val notes: MutableList<String> = findNoteByVisStoreId(visStoreId)
        // Returns null rather than an empty string when there are no notes; for example, notes "b"
        // at REG_DATE 50 and "a" at 100 give "b,a".
        return if (notes.isEmpty()) {
            null
        } else notes.joinToString(",")
    }

    /**
     * 来店順位に紐づくノートを取得します。
     *
     * @param visStoreId 来店順位
     * @return ノート一覧
     */
    private fun findNoteByVisStoreId(visStoreId: String): MutableList<String> {
        // Ordering by REG_DATE ascending keeps the joined string in registration order; notes with
        // equal REG_DATE come back in an order SQLite chooses.
        val cursor =
            mDb.query("FSR_NOTE",
                arrayOf<String>("NOTE"),
                "VIS_STORE_ID = ?",
                arrayOf<String>(visStoreId),
                null,
                null,
                "REG_DATE"
            )

        val noteList: MutableList<String> = ArrayList<String>()
        cursor.use {
            // The cursor starts before the first row, so moveToNext visits every row, and use
            // closes the cursor afterwards.
            while (cursor.moveToNext()) {
                val note: String =
                    cursor.getString(cursor.getColumnIndex("NOTE"))
                noteList.add(note)
            }
        }

        return noteList
    }
}
