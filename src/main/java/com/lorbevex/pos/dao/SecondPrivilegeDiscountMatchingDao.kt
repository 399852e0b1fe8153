/*
 * Stores and reads the pairing of menu ids to second-privilege discount ids in
 * SECOND_PRIVILEGE_DISCOUNT_MATCHING. add writes a list of pairs through one reused insert
 * statement, and get loads the whole table into a map keyed by menu id.
 */
package com.lorbevex.pos.dao

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException

import com.lorbevex.pos.db.InsertSQLiteStatement
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.table.SecondPrivilegeDiscountMatchingTable
import com.lorbevex.pos.exception.RegiDatabaseException
import com.lorbevex.pos.io.dto.SecondPrivilegeDiscountMatchingDto

class SecondPrivilegeDiscountMatchingDao(
    context: Context,
    db: SQLiteDatabase,
    version: Int
) : AbstractDao<SecondPrivilegeDiscountMatchingTable>(
    context, db, SecondPrivilegeDiscountMatchingTable, version
){
    /**
     * Every row goes through one statement, which is closed in finally. An SQLiteException stops
     * the loop and is rethrown wrapped; rows inserted before the failing one are not undone here.
     */
    @Throws(RegiDatabaseException::class)
    fun add(dataList: List<SecondPrivilegeDiscountMatchingDto>){
        val statement = createInsertSQLiteStatement()
        try {
            for (data in dataList) {
                bindData(statement, data)
                statement.execute()
            }
        } catch (e: SQLiteException){
            throw RegiDatabaseException("SecondPrivilegeDiscountMatchingDao#add", e)
        } finally {
            statement.close()
        }
    }

    private fun bindData(statement: InsertSQLiteStatement, data: SecondPrivilegeDiscountMatchingDto){
        statement.clearBindings()
        statement.bind("DISCOUNT_ID", data.discountId)
        statement.bind("MENU_ID", data.menuId)
    }

    fun get(): MutableMap<String, String>{
        mDb.query("SECOND_PRIVILEGE_DISCOUNT_MATCHING", null,
            null, null, null, null, null).use {
            return toMap(it)
        }
    }

    /**
     * A later row with the same MENU_ID overwrites the earlier discount id, so each menu maps to
     * one discount. The !! throws if either column is null.
     */
    private fun toMap(cursor: Cursor): MutableMap<String, String>{
        val map = mutableMapOf<String, String>()
        while (cursor.moveToNext()){
            val menuId = cursor.getString(cursor.getColumnIndex("MENU_ID"))!!
            val discountId = cursor.getString(cursor.getColumnIndex("DISCOUNT_ID"))!!
            map[menuId] = discountId
        }
        return map
    }
}
