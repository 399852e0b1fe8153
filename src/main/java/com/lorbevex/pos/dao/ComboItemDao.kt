/*
 * Keeps combo item rows in COMBO_ITEM: insert from ComboItemData, delete by group and menu pair,
 * and read all rows or rows for a set of group ids. Both reads sort by DISP_NO ascending and map
 * each row through toComboItem and AbstractDao's process. Inserts reuse one statement for the
 * whole list and rethrow SQLiteException as RegiDatabaseException. Deletes issue a separate
 * statement for each item.
 */
package com.lorbevex.pos.dao

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import com.lorbevex.pos.db.InsertSQLiteStatement
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.processor.PostProcessor
import com.lorbevex.pos.db.table.ComboItemTable
import com.lorbevex.pos.exception.RegiDatabaseException
import com.lorbevex.pos.io.data.ComboItemData
import com.lorbevex.pos.util.RegiTextUtil

class ComboItemDao constructor(
    context: Context,
    db: SQLiteDatabase,
    version: Int
) : AbstractDao<ComboItemTable>(context, db, ComboItemTable(), version) {

    /**
     * The statement is always closed in finally. Since no transaction is opened here, a failure
     * partway through leaves the earlier rows inserted.
     */
    @Throws(RegiDatabaseException::class)
    fun addComboItem(comboItemList: List<ComboItemData>) {
        val statement = createInsertSQLiteStatement()
        try {
            comboItemList.forEach {
                bindComboItem(statement, it)
                statement.execute()
            }
        } catch(e: SQLiteException) {
            throw RegiDatabaseException("ComboItemDao#addComboItem", e)
        } finally {
            statement.close()
        }
    }

    /**
     * Each item becomes its own two-value where argument, so deleting n items runs n DELETE
     * statements. Rows removed are not counted or returned, and an item with no matching row is
     * simply a no-op.
     */
    fun deleteComboItem(comboItemList: List<ComboItemData>) {
        comboItemList.map {
            arrayOf(
                it.groupId,
                it.menuId
            )
        }.forEach {
            mDb.delete("COMBO_ITEM",
                "COMBO_GROUP_ID = ?" +
                        " AND " +
                        "MENU_ID = ?",
                it
            )
        }
    }

    /**
     * DISP_NO ASC fixes the display order of the returned list.
     */
    fun getComboItemList() : List<ComboItemData> {
        return mDb.query(
            "COMBO_ITEM",
            null,
            null,
            null,
            null,
            null,
            "DISP_NO ASC"
        ).use {
            toComboItemList(it)
        }
    }

    /**
     * This overload limits rows to the given COMBO_GROUP_IDs using one "?" per id, keeping the
     * same DISP_NO ordering.
     */
    fun getComboItemList(idList: List<String>): List<ComboItemData> {
        val whereValue = idList.toTypedArray()
        val whereClause =
            "COMBO_GROUP_ID" +
                " IN (" +
                RegiTextUtil.getCommaSeparatedValue("?", whereValue.size) +
                ")"
        return mDb.query(
            "COMBO_ITEM",
            null,
            whereClause,
            whereValue,
            null,
            null,
            "DISP_NO ASC"
        ).use {
            toComboItemList(it)
        }
    }

    private fun bindComboItem(
        statement: InsertSQLiteStatement,
        comboItemData: ComboItemData
    ) {
        statement.clearBindings()
        statement.bind("COMBO_GROUP_ID", comboItemData.groupId)
        statement.bind("MENU_ID", comboItemData.menuId)
        statement.bind("MENU_NAME", comboItemData.name)
        // DEFAULT_SELECTED is bound as the text "1" or "0", while HAS_OPTION below is bound as 1L
        // or 0L. toComboItem reads both back with getInt.
        statement.bind("DEFAULT_SELECTED", if (comboItemData.defaultSelected) "1" else "0")
        // toPlainString keeps exponent notation out of the stored text, e.g. a BigDecimal of 1E+3
        // is stored as "1000". toComboItem reads it back as a String.
        statement.bind("PRICE", comboItemData.price.toPlainString())
        statement.bind("DISP_NO", comboItemData.dispNo.toLong())
        statement.bind("HAS_OPTION", if (comboItemData.hasOption) 1L else 0L)
        // Only the numeric status of selected is stored, widened to Long.
        statement.bind("SELECTED", comboItemData.selected.status.toLong())
    }

    // ==============================================================
    // 以下、SELECT系内部メソッド
    // ==============================================================

    private fun toComboItemList(
        cursor: Cursor,
        postProcessor: PostProcessor<ComboItemData>? = null
    ): List<ComboItemData> {
        val comboItemList = mutableListOf<ComboItemData>()
        val totalSize = cursor.count
        while (cursor.moveToNext()) {
            comboItemList.add(process(postProcessor, toComboItem(cursor), totalSize))
        }
        return comboItemList
    }

    private fun toComboItem(cursor: Cursor): ComboItemData {
        // Arguments are positional, so their order must match ComboItemData's constructor
        // parameters. The boolean-like columns and PRICE are passed as raw Int and String values.
        return ComboItemData(
            cursor.getString(cursor.getColumnIndex("COMBO_GROUP_ID")),
            cursor.getString(cursor.getColumnIndex("MENU_ID")),
            cursor.getString(cursor.getColumnIndex("MENU_NAME")),
            cursor.getInt(cursor.getColumnIndex("DEFAULT_SELECTED")),
            cursor.getString(cursor.getColumnIndex("PRICE")),
            cursor.getInt(cursor.getColumnIndex("DISP_NO")),
            cursor.getInt(cursor.getColumnIndex("HAS_OPTION")),
            cursor.getInt(cursor.getColumnIndex("SELECTED"))
        )
    }
}
