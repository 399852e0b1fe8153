/*
 * Stores the combo items of a refund in the REFUND_COMBO_ORDER table and reads them back, keyed by
 * refund ID, store ID and order ID. add writes a batch of items inside one transaction through a
 * single reused insert statement, and bindData fills each row, turning the item's option list into
 * a JSON string. Two readers run the same three-key query but build different objects: getList
 * rebuilds RefundComboItemHistDto, and getComboOrderDataList builds ComboOrderData, reading the
 * same JSON as OrderMenuOptionData. Both readers parse the JSON with Gson and fall back to an
 * empty or null option list when it is malformed.
 */
package com.lorbevex.pos.dao

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.lorbevex.pos.db.InsertSQLiteStatement
import com.lorbevex.pos.db.RegiSQLiteOpenHelper
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.table.RefundComboOrderTable
import com.lorbevex.pos.exception.RegiDatabaseException
import com.lorbevex.pos.io.data.ComboOrderData
import com.lorbevex.pos.io.dto.OrderMenuOptionData
import com.lorbevex.pos.io.dto.RefundComboItemHistDto
import com.lorbevex.pos.io.dto.RefundComboOptionHistDto
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.RegiTextUtil
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.math.BigDecimal

/**
 * 返品コンボ商品情報DAO
 */
class RefundComboItemHistDao(context: Context, db: SQLiteDatabase, version: Int)
    : AbstractDao<RefundComboOrderTable>(context, db, RefundComboOrderTable, version) {

    @Throws(RegiDatabaseException::class)
    fun add(refundId: String, visStoreId: String, orderId: String, data: List<RefundComboItemHistDto>?) {
        // A null list returns before any transaction opens. An empty list still opens and commits
        // a transaction that writes no rows.
        data ?: return

        RegiSQLiteOpenHelper.beginTransactionNonExclusive()
        // One statement is reused for every row, so bindData clears its bindings each time.
        val insertSQLiteStatement = createInsertSQLiteStatement()
        try {
            for (d in data) {
                bindData(insertSQLiteStatement, refundId, visStoreId, orderId, d)
                insertSQLiteStatement.execute()
            }
            // This runs only after every row has executed, so a failure partway leaves the
            // transaction unmarked.
            RegiSQLiteOpenHelper.setTransactionSuccessful()
        } catch (e: RegiDatabaseException) {
            // The database error is rethrown tagged with this method's name.
            throw RegiDatabaseException("RefundComboItemHistDao#add")
        } finally {
            // Closing the statement before ending the transaction runs on success and on failure
            // alike.
            insertSQLiteStatement.close()
            RegiSQLiteOpenHelper.endTransaction()
        }
    }

    private fun bindData(insertSQLiteStatement: InsertSQLiteStatement,
                         refundId: String, visStoreId: String, orderId: String, data: RefundComboItemHistDto) {
        insertSQLiteStatement.clearBindings()
        insertSQLiteStatement.bind("REFUND_ID", refundId)
        insertSQLiteStatement.bind("VIS_STORE_ID", visStoreId)
        insertSQLiteStatement.bind("ORDER_ID", orderId)
        insertSQLiteStatement.bind("GROUP_ID", data.comboGroupId)
        insertSQLiteStatement.bind("MENU_ID", data.menuId)
        insertSQLiteStatement.bind("NAME", data.menuName)
        // The receipt name column gets the same menu name as NAME.
        insertSQLiteStatement.bind("NAME_FOR_RECEIPT", data.menuName)
        // Price is stored as a plain decimal string (no exponent), so the readers can parse it
        // back with toBigDecimal.
        insertSQLiteStatement.bind("PRICE", data.menuPrice.toPlainString())
        // Cost is stored as a whole number. The readers read it as a string and parse it, so for
        // example 120 comes back as the BigDecimal 120.
        insertSQLiteStatement.bind("COST", data.menuCost.toLong())
        // Gson writes a null option list as the text "null", which the readers parse back as null.
        val optionJson = Gson().toJson(data.comboItemOptionHist)
        insertSQLiteStatement.bind("OPTION_JSON", optionJson)
    }

    /**
     * コンボ商品リストを取得する.
     *
     * @param refundId 返品ID
     * @param visStoreId 店舗ID
     * @param orderId 注文ID
     * @return コンボ商品リスト
     */
    fun getList(refundId: String, visStoreId: String, orderId: String): List<RefundComboItemHistDto> {
        val cursor = mDb.query("REFUND_COMBO_ORDER", null, "REFUND_ID=? AND VIS_STORE_ID=? AND ORDER_ID=?",
                arrayOf(refundId, visStoreId, orderId), null, null, null)
        val refundComboItemHistList = arrayListOf<RefundComboItemHistDto>()
        // use closes the cursor even if a row fails to convert. With no matching rows the list is
        // returned empty.
        cursor.use {
            while (it.moveToNext()) {
                refundComboItemHistList.add(toRefundComboItemHist(it))
            }
        }
        return refundComboItemHistList
    }

    private fun toRefundComboItemHist(cursor: Cursor): RefundComboItemHistDto {
        val optionJson = cursor.getString(cursor.getColumnIndex("OPTION_JSON"))
        val listType = object : TypeToken<List<RefundComboOptionHistDto>>() {}.type
        // A null or "null" column yields a null list here. Malformed JSON is logged and also
        // yields null, so the row is still returned.
        val optionHistList: List<RefundComboOptionHistDto>? = try {
            Gson().fromJson(optionJson, listType)
        } catch (e: JsonParseException) {
            AnalyticsLog.i(RegiTextUtil.getLogMessageFromException(e))
            null
        }

        val comboGroupId = cursor.getString(cursor.getColumnIndex("GROUP_ID"))
        val menuId = cursor.getString(cursor.getColumnIndex("MENU_ID"))
        val menuName = cursor.getString(cursor.getColumnIndex("NAME"))
        val menuPrice = cursor.getString(cursor.getColumnIndex("PRICE")).toBigDecimal()
        val menuCost = cursor.getString(cursor.getColumnIndex("COST")).toBigDecimal()
        // Apart from the table values, the second argument is an empty string and the seventh and
        // eighth are the fixed values 1 and BigDecimal.ZERO.
        return RefundComboItemHistDto(comboGroupId, "", menuId, menuName, menuPrice,
                menuCost, 1, BigDecimal.ZERO, optionHistList)
    }

    /**
     * コンボ商品リストを取得する.
     *
     * @param refundId 返品ID
     * @param visStoreId 店舗ID
     * @param orderId 注文ID
     * @return コンボ商品リスト
     */
    fun getComboOrderDataList(refundId: String, visStoreId: String, orderId: String): List<ComboOrderData> {
        val cursor = mDb.query("REFUND_COMBO_ORDER", null, "REFUND_ID=? AND VIS_STORE_ID=? AND ORDER_ID=?",
                arrayOf(refundId, visStoreId, orderId), null, null, null)
        val comboOrderDataList = arrayListOf<ComboOrderData>()
        cursor.use {
            while (it.moveToNext()) {
                comboOrderDataList.add(toComboOrderData(it))
            }
        }
        return comboOrderDataList
    }

    private fun toComboOrderData(cursor: Cursor): ComboOrderData {
        val optionJson = cursor.getString(cursor.getColumnIndex("OPTION_JSON"))
        val listType = object : TypeToken<List<OrderMenuOptionData>>() {}.type
        val optionList: List<OrderMenuOptionData> = try {
            // A null result from Gson, from a null column or the text "null", becomes an empty
            // list, so optionList is never null.
            Gson().fromJson<List<OrderMenuOptionData>>(optionJson, listType) ?: emptyList()
        } catch (e: JsonParseException) {
            AnalyticsLog.i(RegiTextUtil.getLogMessageFromException(e))
            emptyList()
        }

        val storeId = cursor.getString(cursor.getColumnIndex("VIS_STORE_ID"))
        // The order ID column fills the order-menu-ID slot of ComboOrderData.
        val orderMenuId = cursor.getString(cursor.getColumnIndex("ORDER_ID"))
        val comboGroupId = cursor.getString(cursor.getColumnIndex("GROUP_ID"))
        val menuId = cursor.getString(cursor.getColumnIndex("MENU_ID"))
        val menuName = cursor.getString(cursor.getColumnIndex("NAME"))
        val menuNameForReceipt = cursor.getString(cursor.getColumnIndex("NAME_FOR_RECEIPT"))
        val menuPrice = cursor.getString(cursor.getColumnIndex("PRICE")).toBigDecimal()
        val menuCost = cursor.getString(cursor.getColumnIndex("COST")).toBigDecimal()
        // The row counts as a combo option only when at least one option was parsed, so malformed
        // JSON makes it false.
        val isComboOption = optionList.isNotEmpty()
        return ComboOrderData(storeId, orderMenuId, comboGroupId, menuId, menuName,
                menuNameForReceipt, menuPrice, menuCost, 1, 1, isComboOption,
                optionList, cursor.getString(cursor.getColumnIndex("REFUND_ID")))
    }
}
