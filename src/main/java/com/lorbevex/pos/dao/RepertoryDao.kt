/*
 * Keeps a per-menu out-of-stock flag in the REPERTORY table, with NO_INVENTORY stored as the text
 * form of a Boolean. Both read methods map each row to RepertoryData through toRepertory, either
 * for all rows or for a given list of menu IDs. addRepertoryList replaces the rows for the given
 * menu IDs by deleting and then inserting inside one transaction. addStockList inserts rows from
 * master stock DTOs without deleting and without beginning a transaction, deriving the flag from
 * the stock count.
 */
package com.lorbevex.pos.dao

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.lorbevex.pos.db.InsertSQLiteStatement
import com.lorbevex.pos.db.RegiSQLiteOpenHelper
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.table.RepertoryTable
import com.lorbevex.pos.io.dto.RepertoryData
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterMenuSkuStockDto
import com.lorbevex.pos.util.RegiTextUtil

/**
 * 在庫情報SQLiteオブジェクト
 */
class RepertoryDao(
    context:Context,
    db: SQLiteDatabase,
    version: Int
) : AbstractDao<RepertoryTable>(context, db, RepertoryTable, version) {

    /**
     * 在庫情報の取得
     * @return 在庫情報
     */
    fun getRepertoryList() : List<RepertoryData> {
        val cursor = mDb.query(
            "REPERTORY",
            null,
            null,
            null,
            null,
            null,
            null
        )
        val ret = ArrayList<RepertoryData>()
        cursor.use {
            while (it.moveToNext()) {
                ret.add(toRepertory(it))
            }
        }
        return ret
    }

    /**
     * 在庫情報の取得
     * @param menuIdList 取得対象の商品IDリスト
     * @return 在庫情報
     */
    fun getRepertoryList(menuIdList: List<String>): List<RepertoryData> {
        // An empty ID list returns at once without querying.
        if (menuIdList.isEmpty()) return emptyList()
        // getCommaSeparatedValue is given one "?" per ID, so the placeholder count matches
        // selectionArgs.
        val selectionArgs = menuIdList.toTypedArray()
        // 引数付きのWHERE句を生成
        val selection = "MENU_ID".plus(
            " IN (${RegiTextUtil.getCommaSeparatedValue("?", selectionArgs.size)})"
        )
        val cursor = mDb.query(
            "REPERTORY",
            null,
            selection,
            selectionArgs,
            null,
            null,
            null
        )
        val ret = ArrayList<RepertoryData>()
        cursor.use {
            while (it.moveToNext()) {
                ret.add(toRepertory(it))
            }
        }
        return ret
    }

    /**
     * 在庫情報の追加
     * @param values 在庫情報リスト
     */
    fun addRepertoryList(values: List<RepertoryData>) {
        // The empty check comes before the transaction, so nothing is begun for an empty list.
        if (values.isEmpty()) return
        RegiSQLiteOpenHelper.beginTransactionNonExclusive()
        // statement is nullable so finally closes it only if it was created before a failure.
        var statement: InsertSQLiteStatement? = null
        try {
            // Deleting the same menu IDs first, in the same transaction, makes re-adding a menu
            // replace its row instead of adding a second one.
            delete(values)
            statement = createInsertSQLiteStatement()
            for (v in values) {
                bindRepertory(statement, v)
                statement.execute()
            }
            RegiSQLiteOpenHelper.setTransactionSuccessful()
        } finally {
            statement?.close()
            RegiSQLiteOpenHelper.endTransaction()
        }

    }

    /**
     * 在庫情報の追加
     * @param values 在庫情報リスト
     */
    fun addStockList(values: List<MasterMenuSkuStockDto>) {
        // No transaction is begun and nothing is deleted here, so any existing rows for the same
        // menu IDs stay in the table.
        if (values.isEmpty()) return
        val statement = createInsertSQLiteStatement()
        try {
            for (v in values) {
                bindMenuSkuStock(statement, v)
                statement.execute()
            }
        } finally {
            statement.close()
        }

    }

    /**
     * 在庫情報の追加前削除
     * @param values 在庫情報リスト
     */
    private fun delete(values: List<RepertoryData>) {
        val size = values.size
        val where = "MENU_ID"
                .plus(" in ("
                    + RegiTextUtil.getCommaSeparatedValue("?", size)
                    + ")")
        // The order of whereArgs matches the placeholders built from the same list size.
        val whereArgs = values.map{it.menuId}.toTypedArray()
        mDb.delete("REPERTORY", where, whereArgs)
    }

    /**
     * 在庫情報のバインド
     * @param statement バインド対象オブジェクト
     * @param value バインドする在庫情報
     */
    private fun bindRepertory(statement: InsertSQLiteStatement, value: RepertoryData) {
        statement.clearBindings()
        statement.bind("MENU_ID", value.menuId)
        // The Boolean is stored as "true" or "false" and read back by toRepertory.
        statement.bind("NO_INVENTORY", value.isNoInventory.toString())
    }

    /**
     * 在庫情報のバインド
     * @param statement バインド対象オブジェクト
     * @param value バインドする在庫情報
     */
    private fun bindMenuSkuStock(statement: InsertSQLiteStatement, value: MasterMenuSkuStockDto) {
        statement.clearBindings()
        statement.bind("MENU_ID", value.menuId)
        // Any stock count of zero or less marks the menu out of stock. For example, stockCnt 0
        // stores "true" and stockCnt 3 stores "false".
        statement.bind("NO_INVENTORY", (value.stockCnt <= 0).toString())
    }

    /**
     * 在庫情報の変換
     * @param cursor カーソル
     * @return 在庫情報
     */
    private fun toRepertory(cursor: Cursor) : RepertoryData {
        val ret = RepertoryData()
        ret.menuId = cursor.getString(cursor.getColumnIndex("MENU_ID"))
        // contains("true") turns the stored "true" into true and "false" into false.
        ret.isNoInventory = cursor.getString(cursor.getColumnIndex("NO_INVENTORY")).contains("true")
        return ret
    }
}
