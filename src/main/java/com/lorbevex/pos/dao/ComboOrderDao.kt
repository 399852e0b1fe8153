/*
 * Reads and writes the COMBO_ORDER table, where each row is one menu item picked within a group of
 * an order, with its options stored as JSON text. Rows with a null REFUND_ID belong to the sale
 * itself, and rows with a REFUND_ID belong to a refund, so nearly every query, update and delete
 * picks one of those two sets. Inserts reuse one statement that bindComboOrder refills for each
 * row, and replace wraps a delete plus add in one transaction. Reads go through toComboOrderList,
 * which builds each row with toComboOrder and hands it to process.
 */
package com.lorbevex.pos.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException

import com.lorbevex.pos.db.InsertSQLiteStatement
import com.lorbevex.pos.db.RegiSQLiteOpenHelper
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.processor.PostProcessor
import com.lorbevex.pos.db.table.ComboOrderTable
import com.lorbevex.pos.exception.RegiDatabaseException
import com.lorbevex.pos.io.data.ComboOrderData
import com.lorbevex.pos.io.dto.OrderMenuOptionData
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.RegiTextUtil
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

/**
 * mDb, inherited from AbstractDao, is the handle every method uses; most column names come from
 * ComboOrderTable, while REFUND_ID and OPTION_JSON are written as literal strings.
 */
class ComboOrderDao(context: Context, db: SQLiteDatabase, version: Int) : AbstractDao<ComboOrderTable>(context, db, ComboOrderTable, version) {

    @Throws(RegiDatabaseException::class)
    fun add(comboOrderList: List<ComboOrderData>) {
        // One statement serves the whole list; each loop pass rebinds it and executes it again, so
        // an empty list runs no insert.
        val insertSQLiteStatement = createInsertSQLiteStatement()
        try {
            for (data in comboOrderList) {
                bindComboOrder(insertSQLiteStatement, data).execute()
            }
        } catch (e: SQLiteException) {
            // If an SQLiteException stops the loop, it is rethrown as RegiDatabaseException, and
            // rows inserted before the failure remain unless an enclosing transaction is left
            // unsuccessful, as replace leaves it when add throws.
            throw RegiDatabaseException("ComboOrderDao#add", e)
        } finally {
            // The statement is closed on both success and failure.
            insertSQLiteStatement.close()
        }
    }

    private fun bindComboOrder(insertSQLiteStatement: InsertSQLiteStatement, data: ComboOrderData): InsertSQLiteStatement {
        // Drops the values bound for the previous row before this row's values are bound.
        insertSQLiteStatement.clearBindings()
        insertSQLiteStatement.bind(ComboOrderTable.VIS_STORE_ID, data.visStoreId)
        insertSQLiteStatement.bind(ComboOrderTable.ORDER_ID, data.orderId)
        insertSQLiteStatement.bind(ComboOrderTable.GROUP_ID, data.groupId)
        insertSQLiteStatement.bind(ComboOrderTable.MENU_ID, data.menuId)
        insertSQLiteStatement.bind(ComboOrderTable.NAME, data.name)
        insertSQLiteStatement.bind(ComboOrderTable.NAME_FOR_RECEIPT, data.nameForReceipt)
        // toPlainString writes price and cost as plain decimal text without exponent form;
        // toComboOrder reads them back with getString.
        insertSQLiteStatement.bind(ComboOrderTable.PRICE, data.price.toPlainString())
        insertSQLiteStatement.bind(ComboOrderTable.COST, data.cost.toPlainString())
        insertSQLiteStatement.bind(ComboOrderTable.GROUP_DISP_NO, data.groupDispNo)
        insertSQLiteStatement.bind(ComboOrderTable.DISP_NO, data.dispNo)
        // The boolean is stored as the integer 1 or 0, which toComboOrder reads back with getInt.
        insertSQLiteStatement.bind(ComboOrderTable.HAS_OPTION, if (data.hasOption) 1L else 0L)
        // The whole option list is serialized to one JSON string; toComboOrder parses it back into
        // OrderMenuOptionData items.
        insertSQLiteStatement.bind("OPTION_JSON", Gson().toJson(data.optionList))
        insertSQLiteStatement.bind("REFUND_ID", data.refundId)
        return insertSQLiteStatement
    }

    /**
     * セットメニュー明細情報の置換処理
     * １明細につきセットメニュー明細情報を一意に管理する
     *
     * @param combos セットメニュー明細情報
     */
    fun replace(combos: List<ComboOrderData>) {
        // An empty list returns before any transaction starts, because the delete below needs the
        // first element's ids.
        if (combos.isEmpty()) {
            return
        }
        RegiSQLiteOpenHelper.beginTransactionNonExclusive()
        try {
            // Only the first element's ORDER_ID and REFUND_ID choose the rows to clear, and
            // VIS_STORE_ID is not part of the condition, so the list is expected to hold rows of
            // one order under one refund id.
            mDb.delete("COMBO_ORDER", "ORDER_ID = ? and REFUND_ID = ?", arrayOf<String?>(combos[0].orderId, combos[0].refundId))
            add(combos)
            // The transaction is marked successful only after both the delete and the insert
            // complete; endTransaction in finally runs either way.
            RegiSQLiteOpenHelper.setTransactionSuccessful()
        } finally {
            RegiSQLiteOpenHelper.endTransaction()
        }
    }

    /**
     * Without menuId, removes all sale rows (REFUND_ID IS NULL) of the order; with menuId, removes
     * only that menu's sale rows, in every group of the order.
     */
    fun delete(visStoreId: String, orderId: String, menuId: String? = null) {
        val args: Array<String?>
        val where: String
        if (menuId == null) {
            args = arrayOf<String?>(visStoreId, orderId)
            where = ComboOrderTable.VIS_STORE_ID + " = ? AND " + ComboOrderTable.ORDER_ID + " = ? AND " + "REFUND_ID" + " IS NULL"
        } else {
            args = arrayOf<String?>(visStoreId, orderId, menuId)
            where = ComboOrderTable.VIS_STORE_ID + " = ? AND " + ComboOrderTable.ORDER_ID + " = ? AND " + ComboOrderTable.MENU_ID + " = ? AND " + "REFUND_ID" + " IS NULL"
        }
        mDb.delete("COMBO_ORDER", where, args)
    }

    /**
     * Targets one item by group and menu: a null refundId selects the sale row, and any other
     * value selects the row of that refund.
     */
    fun deleteSingle(visStoreId: String, orderId: String, groupId: String, menuId: String, refundId: String? = null) {
        val args: Array<String>
        val where: String
        if (refundId == null) {
            args = arrayOf(visStoreId, orderId, groupId, menuId)
            where = ComboOrderTable.VIS_STORE_ID + " = ? AND " +
                    ComboOrderTable.ORDER_ID + " = ? AND " +
                    ComboOrderTable.GROUP_ID + " = ? AND " +
                    ComboOrderTable.MENU_ID + " = ?" + " AND " +
                    "REFUND_ID" + " IS NULL"
        } else {
            args = arrayOf(visStoreId, orderId, groupId, menuId, refundId)
            where = ComboOrderTable.VIS_STORE_ID + " = ? AND " +
                    ComboOrderTable.ORDER_ID + " = ? AND " +
                    ComboOrderTable.GROUP_ID + " = ? AND " +
                    ComboOrderTable.MENU_ID + " = ?" + " AND " +
                    "REFUND_ID" + " = ?"
        }
        mDb.delete("COMBO_ORDER", where, args)
    }

    // FIXME: VIS_STORE_IDをキーに単一テーブルに対して削除するなら、何のための店舗IDなのか？
    fun delete(vararg idArray: String) {
        // The placeholder list is built for idArray.size values, so each id binds to its own
        // placeholder and a row matches when its VIS_STORE_ID equals any of them, whatever its
        // order or refund.
        val args = RegiTextUtil.getCommaSeparatedValue("?", idArray.size)
        val where = ComboOrderTable.VIS_STORE_ID + " IN (" + args + ")"
        mDb.delete("COMBO_ORDER", where, idArray)
    }

    /**
     * 返金情報に基づくコンボ注文商品情報の削除
     *
     * @param visStoreId VIS店舗ID
     * @param refundId   返金ID
     * @param orderIds   注文IDのリスト
     */
    fun deleteRefundData(visStoreId: String, refundId: String, orderIds: List<String>) {
        // Builds "VIS_STORE_ID = ? and ORDER_ID in (...) and REFUND_ID = ?" with one placeholder
        // per order id.
        val whereClauses = StringBuilder()
        whereClauses.append(ComboOrderTable.VIS_STORE_ID)
        whereClauses.append(" = ? and ")
        whereClauses.append(ComboOrderTable.ORDER_ID)
        whereClauses.append(" in (")
        whereClauses.append(RegiTextUtil.getCommaSeparatedValue("?", orderIds.size))
        whereClauses.append(") and ")
        whereClauses.append("REFUND_ID")
        whereClauses.append(" = ?")
        // Arguments must follow placeholder order: the store id, then the order ids in list order,
        // then the refund id last; for two orders that is four values.
        val args = ArrayList<String>()
        args.add(visStoreId)
        args.addAll(orderIds)
        args.add(refundId)
        mDb.delete("COMBO_ORDER", whereClauses.toString(), args.toTypedArray())
    }

    /**
     * コンボ注文商品情報一覧を取得します（返金IDがnullのもの）
     *
     * @param visStoreId VIS店舗ID
     * @param orderId    注文ID
     * @return コンボ注文商品情報一覧
     */
    fun getList(visStoreId: String, orderId: String): List<ComboOrderData> {
        val whereClauses = StringBuilder()
        whereClauses.append(ComboOrderTable.VIS_STORE_ID)
        whereClauses.append(" = ? AND ")
        whereClauses.append(ComboOrderTable.ORDER_ID)
        whereClauses.append(" = ?")
        whereClauses.append(" AND ")
        whereClauses.append("REFUND_ID")
        whereClauses.append(" IS NULL")
        // The IS NULL test takes no argument, so only the store and order ids are bound.
        val args = arrayOf(visStoreId, orderId)
        // ASC is attached only to DISP_NO, but SQL sorts ascending by default, so rows come out by
        // group display number, then by display number within each group.
        val orderBys = ComboOrderTable.GROUP_DISP_NO + ", " + ComboOrderTable.DISP_NO + " ASC"
        // use closes the cursor after the list is built, even if building it throws.
        mDb.query("COMBO_ORDER", null, whereClauses.toString(), args, null, null, orderBys).use { cur ->
            return cur.toComboOrderList()
        }
    }

    /**
     * コンボ注文商品情報一覧を取得します（返金IDが指定されたもの）
     *
     * @param visStoreId VIS店舗ID
     * @param orderId    注文ID
     * @param refundId   返金ID
     * @return コンボ注文商品情報一覧
     */
    fun getList(visStoreId: String, orderId: String, refundId: String): List<ComboOrderData> {
        val whereClauses = StringBuilder()
        whereClauses.append(ComboOrderTable.VIS_STORE_ID)
        whereClauses.append(" = ? and ")
        whereClauses.append(ComboOrderTable.ORDER_ID)
        whereClauses.append(" = ? and ")
        whereClauses.append("REFUND_ID")
        whereClauses.append(" = ?")
        val args = arrayOf(visStoreId, orderId, refundId)
        // Same filter as getRefundList but with no ORDER BY, so row order is left to SQLite.
        mDb.query("COMBO_ORDER", null, whereClauses.toString(), args, null, null, null).use { cur ->
            return cur.toComboOrderList()
        }
    }

    /**
     * コンボ注文商品情報一覧を取得する（返金ID指定）
     *
     * @param visStoreId VIS店舗ID
     * @param orderId    注文ID
     * @param refundId   返金ID
     * @return コンボ注文商品情報一覧
     */
    fun getRefundList(visStoreId: String, orderId: String, refundId: String): List<ComboOrderData> {
        val whereClauses = StringBuilder()
        whereClauses.append(ComboOrderTable.VIS_STORE_ID)
        whereClauses.append(" = ? AND ")
        whereClauses.append(ComboOrderTable.ORDER_ID)
        whereClauses.append(" = ?")
        whereClauses.append(" AND ")
        whereClauses.append("REFUND_ID")
        whereClauses.append(" =?")
        val args = arrayOf(visStoreId, orderId, refundId)
        val orderBys = ComboOrderTable.GROUP_DISP_NO + ", " + ComboOrderTable.DISP_NO + " ASC"
        // Same rows as the refund overload of getList, sorted by group and display number like the
        // sale list.
        mDb.query("COMBO_ORDER", null, whereClauses.toString(), args, null, null, orderBys).use { cur -> return cur.toComboOrderList() }
    }

    /**
     * count is read once and passed to process with every row; every call in this class omits
     * processor, so it is always null here.
     */
    private fun Cursor.toComboOrderList(processor: PostProcessor<ComboOrderData>? = null): List<ComboOrderData> {
        val result = mutableListOf<ComboOrderData>()
        val count = this.count
        // A new cursor starts before the first row, so this loop visits every row, and an empty
        // result gives an empty list.
        while (moveToNext()) {
            result.add(process(processor, toComboOrder(), count))
        }
        return result
    }

    /**
     * Columns are looked up by name, and each one is read with the type bindComboOrder wrote: text
     * for ids, names, price and cost, and integers for display numbers and the option flag.
     */
    private fun Cursor.toComboOrder(): ComboOrderData {
        val visStoreId = getString(getColumnIndex(ComboOrderTable.VIS_STORE_ID))
        val orderId = getString(getColumnIndex(ComboOrderTable.ORDER_ID))
        val groupId = getString(getColumnIndex(ComboOrderTable.GROUP_ID))
        val menuId = getString(getColumnIndex(ComboOrderTable.MENU_ID))
        val name = getString(getColumnIndex(ComboOrderTable.NAME))
        val nameForReceipt = getString(getColumnIndex(ComboOrderTable.NAME_FOR_RECEIPT))
        val price = getString(getColumnIndex(ComboOrderTable.PRICE))
        val cost = getString(getColumnIndex(ComboOrderTable.COST))
        val groupDispNo = getInt(getColumnIndex(ComboOrderTable.GROUP_DISP_NO))
        val dispNo = getInt(getColumnIndex(ComboOrderTable.DISP_NO))
        val hasOption = getInt(getColumnIndex(ComboOrderTable.HAS_OPTION))
        val data = ComboOrderData(visStoreId, orderId, groupId, menuId, name, nameForReceipt, price,
                cost, groupDispNo, dispNo, hasOption)
        // The constructor takes no refund id, so it is set afterwards; it stays null for sale
        // rows.
        data.refundId = getString(getColumnIndex("REFUND_ID"))
        val optionJson = getString(getColumnIndex("OPTION_JSON"))
        val listType = object : TypeToken<List<OrderMenuOptionData>>() {}.type
        try {
            Gson().fromJson<List<OrderMenuOptionData>>(optionJson, listType)?.let {
                data.optionList = it
            }
        } catch (e: JsonParseException) {
            AnalyticsLog.i(RegiTextUtil.getLogMessageFromException(e))
        }
        return data
    }

    /**
     * コンボ注文商品情報の単価を更新します。
     *
     * @param visStoreId VIS店舗ID
     * @param orderId    注文ID
     * @param combo      コンボ注文商品情報
     */
    fun updatePrice(visStoreId: String, orderId: String, combo: ComboOrderData) {
        // Changes only PRICE, on the sale row (REFUND_ID IS NULL) that matches the combo's group
        // and menu ids; the store and order ids come from the parameters, not from combo.
        val values = ContentValues()
        values.put(ComboOrderTable.PRICE, combo.price.toPlainString())
        val where = (ComboOrderTable.VIS_STORE_ID + " = ? AND "
                + ComboOrderTable.ORDER_ID + " = ?" + " AND "
                + ComboOrderTable.GROUP_ID + " = ?" + " AND "
                + ComboOrderTable.MENU_ID + " = ?" + " AND "
                + "REFUND_ID" + " IS NULL")
        val args = arrayOf<String?>(
                visStoreId, orderId, combo.groupId, combo.menuId
        )
        mDb.update("COMBO_ORDER", values, where, args)
    }

    /**
     * Overwrites OPTION_JSON with the JSON of the whole given list; refundId chooses the sale row
     * or a refund row, as in deleteSingle.
     */
    fun updateOption(visStoreId: String, orderId: String, groupId: String, menuId: String, options: List<OrderMenuOptionData>, refundId: String? = null) {
        val values = ContentValues()
        values.put("OPTION_JSON", Gson().toJson(options))
        val where: String
        val args: Array<String>
        if (refundId == null) {
            where = (ComboOrderTable.VIS_STORE_ID + " = ? AND "
                    + ComboOrderTable.ORDER_ID + " = ?" + " AND "
                    + ComboOrderTable.GROUP_ID + " = ?" + " AND "
                    + ComboOrderTable.MENU_ID + " = ?" + " AND "
                    + "REFUND_ID" + " IS NULL")
            args = arrayOf(visStoreId, orderId, groupId, menuId)
        } else {
            where = (ComboOrderTable.VIS_STORE_ID + " = ? AND "
                    + ComboOrderTable.ORDER_ID + " = ?" + " AND "
                    + ComboOrderTable.GROUP_ID + " = ?" + " AND "
                    + ComboOrderTable.MENU_ID + " = ?" + " AND "
                    + "REFUND_ID" + " = ?")
            args = arrayOf(visStoreId, orderId, groupId, menuId, refundId)
        }
        mDb.update("COMBO_ORDER", values, where, args)
    }

}
