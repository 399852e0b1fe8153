/*
 * Writes and reads discount master entries in the SECOND_PRIVILEGE_DISCOUNT table. add inserts
 * each DTO's ID, name, type and value through one reused insert statement and wraps
 * SQLiteException in RegiDatabaseException. get reads every row and converts it to
 * SecondPrivilegeDiscountData. During conversion, the stored type string is mapped through
 * SecondPrivilegeDiscountType.get and the value is parsed into BigDecimal. add begins no
 * transaction and deletes nothing, so repeated calls append rows.
 */
package com.lorbevex.pos.dao

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException

import com.lorbevex.pos.db.InsertSQLiteStatement
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.table.SecondPrivilegeDiscountTable
import com.lorbevex.pos.exception.RegiDatabaseException
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData
import com.lorbevex.pos.io.dto.SecondPrivilegeDiscountDto

import java.math.BigDecimal

/**
 * 第二の特典マスター割引DAO
 * @param context Context
 * @param db SQLiteDatabase
 * @param version バージョン
 */
class SecondPrivilegeDiscountDao(
    context: Context,
    db: SQLiteDatabase,
    version: Int
): AbstractDao<SecondPrivilegeDiscountTable>(context, db, SecondPrivilegeDiscountTable, version) {
    /**
     * 追加処理
     * @param dataList データリスト
     */
    @Throws(RegiDatabaseException::class)
    fun add(dataList: List<SecondPrivilegeDiscountDto>) {
        // One statement serves the whole list, and bindData clears its bindings before each item.
        val statement = createInsertSQLiteStatement()
        try {
            dataList.forEach {
                bindData(statement, it)
                statement.execute()
            }
        } catch (e: SQLiteException) {
            // Only SQLiteException is wrapped, with the original kept as cause. Rows executed
            // before the failing item are not undone by this method.
            throw RegiDatabaseException("SecondPrivilegeDiscountDao#add", e)
        } finally {
            // The statement is closed on success and on failure.
            statement.close()
        }
    }

    /**
     * 値のバインド
     * @param statement statement
     * @param data 割引DTO
     */
    private fun bindData(statement: InsertSQLiteStatement, data: SecondPrivilegeDiscountDto) {
        statement.clearBindings()
        statement.bind("DISCOUNT_ID", data.discountId)
        statement.bind("DISCOUNT_NAME", data.discountName)
        statement.bind("DISCOUNT_TYPE", data.type)
        statement.bind("DISCOUNT_VALUE", data.discountValue)
    }

    /**
     * 割引取得
     */
    fun get() : List<SecondPrivilegeDiscountData> {
        val cursor = mDb.query(
            "SECOND_PRIVILEGE_DISCOUNT",
            null,
            null,
            null,
            null,
            null,
            null
        )
        // use closes the cursor once the whole list has been built.
        return cursor.use { toDataList(cursor) }
    }

    /**
     * カーソルからデータリストへの変換
     * @cursor [Cursor] cursor
     */
    private fun toDataList(cursor: Cursor) : List<SecondPrivilegeDiscountData> {
        val destList = ArrayList<SecondPrivilegeDiscountData>()
        // moveToNext starts from before the first row, so every row is visited once, and an empty
        // table yields an empty list.
        while (cursor.moveToNext()) {
            destList.add(toData(cursor))
        }
        return destList
    }

    /**
     * カーソルからデータへの変換
     * @cursor [Cursor] cursor
     */
    private fun toData(cursor: Cursor) : SecondPrivilegeDiscountData {
        // DISCOUNT_VALUE is read as a string and parsed with BigDecimal(String), keeping the exact
        // decimal that was bound.
        return SecondPrivilegeDiscountData(
            id = cursor.getString(
                cursor.getColumnIndex("DISCOUNT_ID")),
            name = cursor.getString(
                cursor.getColumnIndex("DISCOUNT_NAME")),
            type = SecondPrivilegeDiscountData.SecondPrivilegeDiscountType.get(
                cursor.getString(
                        cursor.getColumnIndex("DISCOUNT_TYPE"))
                ),
            value = BigDecimal(cursor.getString(
                cursor.getColumnIndex("DISCOUNT_VALUE")))
        )
    }
}
