/*
 * Stores the option lines of one refunded menu item and reads them back in two shapes. add writes
 * each DTO of a list as its own row inside one non-exclusive transaction, and every row is keyed
 * by the same refund, store, order and menu IDs. getList and getOrderMenuOptionDataList run the
 * same four-key query. They differ only in mapping each row to a RefundMenuOptionHistDto or to an
 * OrderMenuOptionData. Prices go in as plain decimal text and come back through BigDecimal's
 * string constructor, so the scale written is the scale read.
 */
package com.lorbevex.pos.dao

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.lorbevex.pos.db.InsertSQLiteStatement
import com.lorbevex.pos.db.RegiSQLiteOpenHelper
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.table.RefundMenuOptionTable
import com.lorbevex.pos.exception.RegiDatabaseException
import com.lorbevex.pos.io.dto.OrderMenuOptionData
import com.lorbevex.pos.io.dto.RefundMenuOptionHistDto

import java.math.BigDecimal
import java.util.ArrayList

/** 払い戻しオプション情報(REFUND_MENU_OPTION)に対するDAO。  */
class RefundMenuOptionHistDao(context: Context,
                              db: SQLiteDatabase,
                              version: Int) : AbstractDao<RefundMenuOptionTable>(context, db, RefundMenuOptionTable, version) {
    /**
     * 払い戻しオプション情報に払い戻し情報を追加する。
     *
     * @param refundId   払い戻しID
     * @param visStoreId 店舗ID
     * @param orderId    注文ID
     * @param menuId     メニューID
     * @param data       払い戻しオプション情報テーブルデータリスト
     */
    @Throws(RegiDatabaseException::class)
    fun add(refundId: String,
            visStoreId: String,
            orderId: String,
            menuId: String,
            data: List<RefundMenuOptionHistDto>?) {
        // A null list writes nothing. An empty list still opens a transaction, inserts no rows and
        // marks it successful.
        if (data == null) {
            return
        }

        RegiSQLiteOpenHelper.beginTransactionNonExclusive()

        // One statement is reused for every row, and bindData clears it each time.
        val sqlStmt = createInsertSQLiteStatement()
        try {
            // A failure on any row skips setTransactionSuccessful, and rows already executed in
            // this call belong to that same unmarked transaction.
            for (dto in data) {
                bindData(sqlStmt, refundId, visStoreId, orderId, menuId, dto)
                sqlStmt.execute()
            }

            RegiSQLiteOpenHelper.setTransactionSuccessful()
        } catch (e: RegiDatabaseException) {
            // The caught exception is replaced by a new one whose message names this method. Other
            // exception types pass through unchanged, and finally still runs.
            throw e.let { RegiDatabaseException("RefundMenuOptionHistDao#add") }
        } finally {
            // Closes the statement and ends the transaction on both success and failure.
            sqlStmt.close()
            RegiSQLiteOpenHelper.endTransaction()
        }
    }

    /**
     * バインドにデータをセット。
     *
     * @param sqlStmt    SQLステートメントクラス
     * @param refundId   払い戻しID
     * @param visStoreId 店舗ID
     * @param orderId    注文ID
     * @param menuId     メニューID
     * @param data       払い戻しオプション情報
     */
    private fun bindData(sqlStmt: InsertSQLiteStatement,
                         refundId: String,
                         visStoreId: String,
                         orderId: String,
                         menuId: String,
                         data: RefundMenuOptionHistDto
    ) {
        // Without this, a column left unbound for one DTO would keep the previous DTO's value.
        sqlStmt.clearBindings()
        sqlStmt.bind("REFUND_ID", refundId)
        sqlStmt.bind("VIS_STORE_ID", visStoreId)
        sqlStmt.bind("ORDER_ID", orderId)
        sqlStmt.bind("MENU_ID", menuId)
        sqlStmt.bind(RefundMenuOptionTable.OPTION_GROUP_ID, data.menuOptionGroupId)
        sqlStmt.bind(RefundMenuOptionTable.OPTION_GROUP_NAME, data.menuOptionGroupName)
        sqlStmt.bind(RefundMenuOptionTable.OPTION_ID, data.menuOptionId)
        sqlStmt.bind(RefundMenuOptionTable.OPTION_NAME, data.menuOptionName)
        // toPlainString avoids exponent notation, so a price of 1E+3 is stored as "1000". A price
        // of 1.50 is stored as "1.50", which keeps its scale of 2.
        sqlStmt.bind("OPTION_PRICE", data.menuOptionPrice.toPlainString())
        sqlStmt.bind("OPTION_NUM", data.menuOptionNum)
        sqlStmt.bind("OPTION_TOTAL_PRICE", data.menuOptionTotalPrice.toPlainString())
    }

    /**
     * 払い戻しオプション情報テーブルからデータリストを取得する。
     *
     * @param refundId   払い戻しID
     * @param visStoreId 店舗ID
     * @param orderId    注文ID
     * @param menuId     メニューID
     * @return 払い戻しオプション情報リスト
     */
    fun getList(refundId: String,
                visStoreId: String,
                orderId: String,
                menuId: String): List<RefundMenuOptionHistDto> {
        // No ORDER BY is given, so the returned rows come in whatever order SQLite yields.
        val cursor = mDb.query(
            "REFUND_MENU_OPTION",  // テーブル名
            null,  // 全ての列を取り出す
            "REFUND_ID=? AND VIS_STORE_ID=? AND ORDER_ID=? AND MENU_ID=?",  // 条件
            arrayOf(refundId, visStoreId, orderId, menuId),  // 条件の変数
            null,  // group by なし
            null,  // having なし
            null) // order by なし
        // Stays empty when no row matches, so the method never returns null.
        val list: MutableList<RefundMenuOptionHistDto> = ArrayList<RefundMenuOptionHistDto>()

        // use closes the cursor even if mapping a row throws.
        cursor.use {
            while (it.moveToNext()) {
                list.add(toRefundMenuOptionHist(it))
            }
        }

        return list
    }

    /**
     * Cursorから払い戻しオプション情報テーブルDto取得。
     *
     * @param cursor Cursor
     * @return 払い戻しオプション情報テーブルDto
     */
    private fun toRefundMenuOptionHist(cursor: Cursor): RefundMenuOptionHistDto {
        val optGroupId = cursor.getString(cursor.getColumnIndex(RefundMenuOptionTable.OPTION_GROUP_ID))
        val optGroupName = cursor.getString(cursor.getColumnIndex(RefundMenuOptionTable.OPTION_GROUP_NAME))
        val optId = cursor.getString(cursor.getColumnIndex(RefundMenuOptionTable.OPTION_ID))
        val optName = cursor.getString(cursor.getColumnIndex(RefundMenuOptionTable.OPTION_NAME))
        // The price columns must hold numeric text, because BigDecimal(String) throws
        // NumberFormatException on anything else.
        val optPriceStr = cursor.getString(cursor.getColumnIndex("OPTION_PRICE"))
        val optPrice = BigDecimal(optPriceStr)
        val optNum = cursor.getInt(cursor.getColumnIndex("OPTION_NUM"))

        val optTotalPriceStr = cursor.getString(cursor.getColumnIndex("OPTION_TOTAL_PRICE"))
        val optTotalPrice = BigDecimal(optTotalPriceStr)

        return RefundMenuOptionHistDto(optGroupId, optGroupName, optId, optName,
                optPrice, optNum, optTotalPrice)
    }

    /**
     * 払い戻しオプション情報テーブルからデータリストを取得し、注文オプションデータリストとして返す。
     *
     * @param refundId   払い戻しID
     * @param visStoreId 店舗ID
     * @param orderId    注文ID
     * @param menuId     メニューID
     * @return 払い戻しオプション情報リスト
     */
    fun getOrderMenuOptionDataList(refundId: String,
                                   visStoreId: String,
                                   orderId: String,
                                   menuId: String
    ): List<OrderMenuOptionData> {
        // Same query as getList; only the row mapping differs.
        val cursor = mDb.query(
            "REFUND_MENU_OPTION",  // テーブル名
            null,  // 全ての列を取り出す
            "REFUND_ID=? AND VIS_STORE_ID=? AND ORDER_ID=? AND MENU_ID=?",  // 条件
            arrayOf(refundId, visStoreId, orderId, menuId),  // 条件の変数
            null,  // group by なし
            null,  // having なし
            null) // order by なし
        val list: MutableList<OrderMenuOptionData> = ArrayList<OrderMenuOptionData>()
        cursor.use {
            while (it.moveToNext()) {
                list.add(toOrderMenuOptionData(it))
            }
        }
        return list
    }

    /**
     * Cursorから注文オプションデータを取得。
     *
     * @param cursor Cursor
     * @return 注文オプションデータ
     */
    private fun toOrderMenuOptionData(cursor: Cursor): OrderMenuOptionData {
        // Filled field by field through setters rather than through a constructor, unlike
        // toRefundMenuOptionHist.
        val orderMenuOptionData = OrderMenuOptionData()

        orderMenuOptionData.menuOptionGroupId = cursor.getString(
                cursor.getColumnIndex(RefundMenuOptionTable.OPTION_GROUP_ID))
        orderMenuOptionData.menuOptionGroupName = cursor.getString(
                cursor.getColumnIndex(RefundMenuOptionTable.OPTION_GROUP_NAME))
        orderMenuOptionData.menuOptionId = cursor.getString(
                cursor.getColumnIndex(RefundMenuOptionTable.OPTION_ID))
        orderMenuOptionData.menuOptionName = cursor.getString(
                cursor.getColumnIndex(RefundMenuOptionTable.OPTION_NAME))
        // Parsed the same way as in toRefundMenuOptionHist, so "1.50" comes back with scale 2.
        orderMenuOptionData.menuOptionPrice = BigDecimal(cursor.getString(
                cursor.getColumnIndex("OPTION_PRICE")))
        orderMenuOptionData.menuOptionNum = cursor.getInt(
                cursor.getColumnIndex("OPTION_NUM"))
        orderMenuOptionData.menuOptionTotalPrice = BigDecimal(cursor.getString(
                cursor.getColumnIndex("OPTION_TOTAL_PRICE")))

        return orderMenuOptionData
    }
}
