/*
 * Stores combo group master rows in COMBO_GROUP and reads them back as ComboGroupDto, either all
 * rows or those matching a list of ids. Inserts reuse one compiled statement for the whole list.
 * Each row is cleared and rebound before it is executed, and any SQLiteException is rethrown as
 * RegiDatabaseException. Reads map each cursor row through toComboGroupDto and then AbstractDao's
 * process before collecting it.
 */
package com.lorbevex.pos.dao

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import com.lorbevex.pos.db.InsertSQLiteStatement
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.processor.PostProcessor
import com.lorbevex.pos.db.table.ComboGroupTable
import com.lorbevex.pos.exception.RegiDatabaseException
import com.lorbevex.pos.io.dto.ComboGroupDto
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterComboGroupDto
import com.lorbevex.pos.util.RegiTextUtil

class ComboGroupDao constructor(
    context: Context,
    db: SQLiteDatabase,
    version: Int
) : AbstractDao<ComboGroupTable>(context, db, ComboGroupTable(), version) {

    /**
     * No transaction is opened here, so if row n fails, rows before it stay inserted unless the
     * caller wraps the call in a transaction.
     */
    @Throws(RegiDatabaseException::class)
    fun addComboGroup(comboGroupList: List<MasterComboGroupDto>) {
        val statement = createInsertSQLiteStatement()
        try {
            // Rebinding every column for each element lets a single statement serve the whole
            // list.
            comboGroupList.forEach {
                bindComboGroup(statement, it)
                statement.execute()
            }
        } catch(e: SQLiteException) {
            throw RegiDatabaseException("ComboGroupDao#addComboGroup", e)
        } finally {
            statement.close()
        }
    }

    /**
     * No selection and no ORDER BY, so rows come back in whatever order SQLite returns them.
     */
    fun getComboGroupList() : List<ComboGroupDto> {
        return mDb.query(
            "COMBO_GROUP",
            null,
            null,
            null,
            null,
            null,
            null
        ).use {
            toComboGroupList(it)
        }
    }

    /**
     * The IN clause gets one "?" per id, so for three ids the three values bind in order to three
     * placeholders.
     */
    fun getComboGroupByIdList(idList: List<String>): List<ComboGroupDto> {
        val whereValue = idList.toTypedArray()
        val whereClause =
            "COMBO_GROUP_ID" +
                " IN (" +
                RegiTextUtil.getCommaSeparatedValue("?", whereValue.size) +
                ")"
        return mDb.query(
            "COMBO_GROUP",
            null,
            whereClause,
            whereValue,
            null,
            null,
            null
        ).use {
            toComboGroupList(it)
        }
    }

    private fun bindComboGroup(
        statement: InsertSQLiteStatement,
        comboGroupDto: MasterComboGroupDto
    ) {
        statement.clearBindings()
        statement.bind("COMBO_GROUP_ID", comboGroupDto.comboGroupId)
        statement.bind("COMBO_GROUP_NAME", comboGroupDto.comboGroupName)
        // Both int fields are widened to Long for binding and read back with getInt in
        // toComboGroupDto.
        statement.bind("REQUIRED_FLG", comboGroupDto.requiredFlg.toLong())
        statement.bind("SELECT_TYPE", comboGroupDto.selectType.toLong())
    }

    // ==============================================================
    // 以下、SELECT系内部メソッド
    // ==============================================================

    private fun toComboGroupList(
        cursor: Cursor,
        postProcessor: PostProcessor<ComboGroupDto>? = null
    ): List<ComboGroupDto> {
        val comboGroupList = mutableListOf<ComboGroupDto>()
        val totalSize = cursor.count
        // The cursor starts before the first row, so moveToNext visits each row exactly once.
        // totalSize is passed to process with every row. No caller in this class supplies a
        // postProcessor, so it is always null here.
        while (cursor.moveToNext()) {
            comboGroupList.add(process(postProcessor, toComboGroupDto(cursor), totalSize))
        }
        return comboGroupList
    }

    private fun toComboGroupDto(cursor: Cursor): ComboGroupDto {
        return ComboGroupDto(
            id = cursor.getString(cursor.getColumnIndex("COMBO_GROUP_ID")),
            name = cursor.getString(cursor.getColumnIndex("COMBO_GROUP_NAME")),
            requiredFlg = cursor.getInt(cursor.getColumnIndex("REQUIRED_FLG")),
            selectType = cursor.getInt(cursor.getColumnIndex("SELECT_TYPE"))
        )
    }
}
