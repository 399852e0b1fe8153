/*
 * Writes and reads COMBO_GROUP_MATCHING rows, which link a MENU_ID to a COMBO_GROUP_ID with a
 * DISP_NO. addComboGroupMatching binds each master DTO into one reused insert statement and wraps
 * any SQLiteException in RegiDatabaseException. getComboGroupMatchingList returns every row, built
 * by toComboGroupMatchingDto and passed through AbstractDao's process.
 */
package com.lorbevex.pos.dao

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import com.lorbevex.pos.db.InsertSQLiteStatement
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.processor.PostProcessor
import com.lorbevex.pos.db.table.ComboGroupMatchingTable
import com.lorbevex.pos.exception.RegiDatabaseException
import com.lorbevex.pos.io.dto.ComboGroupMatchingDto
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterComboGroupMatchingDto

class ComboGroupMatchingDao constructor(
    context: Context,
    db: SQLiteDatabase,
    version: Int
) : AbstractDao<ComboGroupMatchingTable>(context, db, ComboGroupMatchingTable(), version) {

    /**
     * The statement is closed in finally, whether every row was inserted or one failed. There is
     * no transaction here, so rows inserted before a failure are kept unless the caller provides
     * one.
     */
    @Throws(RegiDatabaseException::class)
    fun addComboGroupMatching(comboGroupMatchingList: List<MasterComboGroupMatchingDto>) {
        val statement = createInsertSQLiteStatement()
        try {
            comboGroupMatchingList.forEach {
                bindComboGroupMatching(statement, it)
                statement.execute()
            }
        } catch(e: SQLiteException) {
            throw RegiDatabaseException("ComboGroupMatchingDao#addComboGroupMatching", e)
        } finally {
            statement.close()
        }
    }

    /**
     * The full table is read with no filter or ordering, and use closes the cursor after mapping.
     */
    fun getComboGroupMatchingList() : List<ComboGroupMatchingDto> {
        return mDb.query(
            "COMBO_GROUP_MATCHING",
            null,
            null,
            null,
            null,
            null,
            null
        ).use {
            toComboGroupMatchingList(it)
        }
    }

    private fun bindComboGroupMatching(
        statement: InsertSQLiteStatement,
        comboGroupMatchingDto: MasterComboGroupMatchingDto
    ) {
        // Clearing first ensures no value from the previous element is carried into this row.
        statement.clearBindings()
        statement.bind("MENU_ID", comboGroupMatchingDto.menuId)
        statement.bind("COMBO_GROUP_ID", comboGroupMatchingDto.comboGroupId)
        // dispNo is widened to Long for binding and read back with getInt.
        statement.bind("DISP_NO", comboGroupMatchingDto.dispNo.toLong())
    }

    // ==============================================================
    // 以下、SELECT系内部メソッド
    // ==============================================================

    private fun toComboGroupMatchingList(
        cursor: Cursor,
        postProcessor: PostProcessor<ComboGroupMatchingDto>? = null
    ): List<ComboGroupMatchingDto> {
        val comboGroupMatchingList = mutableListOf<ComboGroupMatchingDto>()
        val totalSize = cursor.count
        // The callers here leave postProcessor as the default null.
        while (cursor.moveToNext()) {
            comboGroupMatchingList.add(process(postProcessor, toComboGroupMatchingDto(cursor), totalSize))
        }
        return comboGroupMatchingList
    }

    private fun toComboGroupMatchingDto(cursor: Cursor): ComboGroupMatchingDto {
        // COMBO_GROUP_ID is mapped to the DTO's groupId field, not to a field named after the
        // column.
        return ComboGroupMatchingDto(
            menuId = cursor.getString(cursor.getColumnIndex("MENU_ID")),
            groupId = cursor.getString(cursor.getColumnIndex("COMBO_GROUP_ID")),
            dispNo = cursor.getInt(cursor.getColumnIndex("DISP_NO"))
        )
    }
}
