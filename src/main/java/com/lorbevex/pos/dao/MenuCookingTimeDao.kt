/*
 * Writes menu cooking-time rows from MenuCookingTimeDto lists into MENU_COOKING_TIME and reads
 * them back as KdsMenuCookingTimeDto objects. Writing reuses one prepared statement inside a
 * transaction opened through RegiSQLiteOpenHelper. Reading walks a cursor over the whole table and
 * maps each row through toMenuCookingTimeDto.
 */
package com.lorbevex.pos.dao

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException

import com.lorbevex.pos.db.InsertSQLiteStatement
import com.lorbevex.pos.db.RegiSQLiteOpenHelper
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.table.MenuCookingTimeTable
import com.lorbevex.pos.exception.RegiDatabaseException
import com.lorbevex.pos.io.dto.KdsMenuCookingTimeDto
import com.lorbevex.pos.io.dto.MenuCookingTimeDto

class MenuCookingTimeDao(context: Context, db: SQLiteDatabase, version: Int) : AbstractDao<MenuCookingTimeTable>(context, db, MenuCookingTimeTable, version) {

    /**
     * Binds and executes the same statement once per element. An empty list still opens a
     * transaction and marks it successful without executing anything.
     */
    fun add(menuCookingTimeList: List<MenuCookingTimeDto>) {
        RegiSQLiteOpenHelper.beginTransactionNonExclusive()
        val sqLiteStatement = createInsertIgnoreSQLiteStatement()
        try {
            menuCookingTimeList.forEach {
                bindData(sqLiteStatement, it)
                sqLiteStatement.execute()
            }
            // Reached only if every row executed without throwing, so an SQLiteException midway
            // skips this mark before endTransaction runs.
            RegiSQLiteOpenHelper.setTransactionSuccessful()
        } catch (ex: SQLiteException) {
            throw RegiDatabaseException("MenuCookingTimeData#add", ex)
        } finally {
            sqLiteStatement.close()
            RegiSQLiteOpenHelper.endTransaction()
        }
    }

    /**
     * Bindings are cleared first so no value from the previous row stays on the reused statement.
     */
    private fun bindData(statement: InsertSQLiteStatement, data: MenuCookingTimeDto) = with(statement) {
        clearBindings()
        bind("MENU_ID", data.menuId)
        bind("MENU_NAME", data.menuName)
        bind("COOKING_TIME", data.cookingTime)
    }

    /**
     * No selection or order is given, so every row comes back in whatever order SQLite returns
     * them. use closes the cursor after toList has drained it.
     */
    fun getList(): List<KdsMenuCookingTimeDto> {
        mDb.query(
            "MENU_COOKING_TIME", null, null, null, null, null, null, null
        ).use { cursor ->
            return toList(cursor)
        }
    }

    private fun toList(c: Cursor) = mutableListOf<KdsMenuCookingTimeDto>().apply {
        while (c.moveToNext()) {
            add(toMenuCookingTimeDto(c))
        }
    }

    private fun toMenuCookingTimeDto(c: Cursor): KdsMenuCookingTimeDto {
        val menuId = c.getString(c.getColumnIndex(MenuCookingTimeTable.MENU_ID))
        val menuName = c.getString(c.getColumnIndex(MenuCookingTimeTable.MENU_NAME))
        val cookingTime = c.getLong(c.getColumnIndex("COOKING_TIME"))
        return KdsMenuCookingTimeDto(menuId, menuName, cookingTime)
    }
}
