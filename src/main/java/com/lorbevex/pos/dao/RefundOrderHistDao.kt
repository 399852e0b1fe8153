/*
 * Stores and reads back the menu-item rows of a refund in the REFUND_ORDER_HIST table, keyed by
 * refund ID and store ID. add writes a whole list inside one transaction with one reused insert
 * statement, and it flattens each item's first discount entry into three columns. Two readers run
 * the same query and map each row either to a RefundOrderHistDto or to an OrderData. For each row,
 * both mappers call the menu option, combo item and second privilege discount DAOs with that row's
 * keys, so reading N rows issues about 3N further queries. Apart from the database handle
 * inherited from AbstractDao, no state is kept between calls.
 */
package com.lorbevex.pos.dao

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.InsertSQLiteStatement
import com.lorbevex.pos.db.RegiSQLiteOpenHelper
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.table.RefundOrderHistTable
import com.lorbevex.pos.exception.RegiDatabaseException
import com.lorbevex.pos.io.data.ComboOrderData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.OrderMenuOptionData
import com.lorbevex.pos.io.dto.RefundOrderDiscountHistDto
import com.lorbevex.pos.io.dto.RefundOrderHistDto

import java.math.BigDecimal

/**
 * 過去返金履歴(注文[メニュー項目])のDAOクラス.<br/>
 */
class RefundOrderHistDao(context: Context, db: SQLiteDatabase, version: Int) : AbstractDao<RefundOrderHistTable>(context, db, RefundOrderHistTable, version) {

    /**
     * Inserts every DTO in dataList under the same refund and store IDs. An empty list inserts
     * nothing but still marks the transaction successful. A RegiDatabaseException from binding or
     * executing is replaced by a new one that carries only the method label.
     */
    @Throws(RegiDatabaseException::class)
    fun add(refundId: String, visStoreId: String, dataList: List<RefundOrderHistDto>) {
        RegiSQLiteOpenHelper.beginTransactionNonExclusive()
        // One statement is created here and then rebound for each item, rather than rebuilt for
        // every row.
        val statement = createInsertSQLiteStatement()

        try {
            for (item in dataList) {
                bindData(statement, refundId, visStoreId, item)
                statement.execute()
            }
            RegiSQLiteOpenHelper.setTransactionSuccessful()
        } catch (e: RegiDatabaseException) {
            throw RegiDatabaseException("RefundOrderHistDao#add")
        } finally {
            // Runs on success and on failure alike, so the statement is released and the
            // transaction opened above is always ended. If setTransactionSuccessful was not
            // reached, the transaction ends without being marked successful.
            statement.close()
            RegiSQLiteOpenHelper.endTransaction()
        }
    }

    private fun bindData(statement: InsertSQLiteStatement, refundId: String, visStoreId: String, data: RefundOrderHistDto) {
        // Clears the previous item's values first, because add reuses the same statement for every
        // item in its loop.
        statement.clearBindings()

        statement.bind("REFUND_ID", refundId)
        statement.bind("VIS_STORE_ID", visStoreId)
        statement.bind("ORDER_ID", data.orderId)
        statement.bind("MENU_ID", data.menuId)
        statement.bind("MENU_NAME", data.menuName)
        statement.bind("MENU_NAME_FOR_RECEIPT", data.menuNameForReceipt)
        // toPlainString keeps the text free of exponent notation, so a price scaled as 1E+3 is
        // stored as "1000". The readers parse it back with BigDecimal(String).
        statement.bind("PRICE", data.price.toPlainString())
        statement.bind("ORDER_NUM", data.orderNum)
        // A missing cost is stored as "0", so the readers, which parse COST without a null check,
        // always find a number.
        statement.bind("COST", (data.cost ?: BigDecimal.ZERO).toString())

        statement.bind("SELL_BY_WEIGHT_FLG", data.sellByWeightFlg)
        statement.bind("SELL_BY_WEIGHT_UNIT", data.sellByWeightUnit)
        // Unlike COST, a missing quantity stays null, and both readers map a null column back to
        // null.
        statement.bind("SELL_BY_WEIGHT_QUANTITY", data.sellByWeightQuantity?.toPlainString())

        // Only the first discount entry is kept, and any further entries are not stored. With a
        // null or empty list the columns get type "0", value "0" and count 0, which toOrderData
        // reads back as discType 0 and discVal 0.
        if (!data.orderDiscExHist.isNullOrEmpty()) {
            statement.bind("DISC_TYPE", data.orderDiscExHist!![0].moneyPercentType)
            statement.bind("DISC_VAL", data.orderDiscExHist!![0].discExVal.toPlainString())
            statement.bind("NUM_DISC", data.orderDiscExHist!![0].discExNum)
        } else {
            statement.bind("DISC_TYPE", "0")
            statement.bind("DISC_VAL", "0")
            statement.bind("NUM_DISC", 0L)
        }
    }

    /**
     * 返金履歴一覧を取得する.
     *
     * @param refundId 返金ID
     * @return 返金履歴一覧
     */
    fun getList(refundId: String, visStoreId: String): List<RefundOrderHistDto> {
        // No ORDER BY is given, so row order is left to SQLite. When nothing matches, the result
        // is an empty list.
        val cursor = mDb.query("REFUND_ORDER_HIST", null, "REFUND_ID=? AND VIS_STORE_ID=?", arrayOf(refundId, visStoreId), null, null, null)
        val result = ArrayList<RefundOrderHistDto>()
        // use closes the cursor even if mapping a row throws.
        cursor.use {
            while (it.moveToNext()) {
                result.add(toRefundOrderHist(it))
            }
        }
        return result
    }

    /**
     * カーソルから返金履歴(注文[メニュー項目])DTOクラスに変換する.
     *
     * @param cursor カーソル
     * @return 返金履歴(注文[メニュー項目])DTOクラス
     */
    private fun toRefundOrderHist(cursor: Cursor): RefundOrderHistDto {
        val discountType = cursor.getString(cursor.getColumnIndex("DISC_TYPE"))
        val discountValue = cursor.getString(cursor.getColumnIndex("DISC_VAL"))
        val discountCount = cursor.getInt(cursor.getColumnIndex("NUM_DISC"))
        // The row holds one flattened discount, so the DTO always gets a one-element discount
        // list, rebuilt with ZERO as its fourth value.
        val orderDiscount = RefundOrderDiscountHistDto(discountType, BigDecimal(discountValue), discountCount, BigDecimal.ZERO)

        val refundId = cursor.getString(cursor.getColumnIndex("REFUND_ID"))
        val visStoreId = cursor.getString(cursor.getColumnIndex("VIS_STORE_ID"))
        val orderId = cursor.getString(cursor.getColumnIndex("ORDER_ID"))
        val menuId = cursor.getString(cursor.getColumnIndex("MENU_ID"))
        val dao = DaoFactory.getDao(RefundMenuOptionHistDao::class.java)
        // Options are looked up by order ID and menu ID. The combo items and the second privilege
        // discount below are looked up by order ID alone.
        val refundMenuOptionHistList = dao.getList(refundId, visStoreId, orderId, menuId)

        val refundComboItemHistList = DaoFactory.getDao(RefundComboItemHistDao::class.java).getList(refundId, visStoreId, orderId)
        val refundSecondPrivilegeDiscountHist = DaoFactory.getDao(RefundSecondPrivilegeDiscountHistDao::class.java).get(refundId, visStoreId, orderId)
        // The DTO's eighth and ninth arguments both repeat the PRICE column.
        // SELL_BY_WEIGHT_QUANTITY is converted to BigDecimal only when it is not null.
        return RefundOrderHistDto(
            cursor.getString(cursor.getColumnIndex("ORDER_ID")), // 注文ID
            cursor.getString(cursor.getColumnIndex("MENU_ID")), // メニューID
            cursor.getString(cursor.getColumnIndex("MENU_NAME")), // メニュー名
            cursor.getString(cursor.getColumnIndex("MENU_NAME_FOR_RECEIPT")), // メニュー名(レシート向け印字)
            BigDecimal(cursor.getString(cursor.getColumnIndex("PRICE"))), // 価格
            BigDecimal(cursor.getString(cursor.getColumnIndex("COST"))), // 原価
            cursor.getInt(cursor.getColumnIndex("ORDER_NUM")), // 注文数
            BigDecimal(cursor.getString(cursor.getColumnIndex("PRICE"))),
            BigDecimal(cursor.getString(cursor.getColumnIndex("PRICE"))),
            listOf(orderDiscount),
            refundMenuOptionHistList, // オプションリスト
            refundComboItemHistList, // コンボリスト
            refundSecondPrivilegeDiscountHist, // 2回目優待割引履歴
            cursor.getString(cursor.getColumnIndex("SELL_BY_WEIGHT_UNIT")), // 単位
            cursor.getString(cursor.getColumnIndex("SELL_BY_WEIGHT_QUANTITY"))?.let { BigDecimal(it) },
            cursor.getString(cursor.getColumnIndex("SELL_BY_WEIGHT_FLG"))
        )
    }

    /**
     * Runs the same query as getList, but turns each row into a mutable OrderData instead of a
     * DTO.
     */
    fun getOrderDataList(refundId: String, visStoreId: String): List<OrderData> {
        val cursor: Cursor = mDb.query("REFUND_ORDER_HIST", null, "REFUND_ID=? AND VIS_STORE_ID=?", arrayOf(refundId, visStoreId), null, null, null)
        val orderDataList = mutableListOf<OrderData>()
        cursor.use {
            while (it.moveToNext()) {
                orderDataList.add(toOrderData(it))
            }
        }
        return orderDataList
    }

    private fun toOrderData(cursor: Cursor): OrderData {
        val refundId = cursor.getString(cursor.getColumnIndex("REFUND_ID"))
        val visStoreId = cursor.getString(cursor.getColumnIndex("VIS_STORE_ID"))
        val orderId = cursor.getString(cursor.getColumnIndex("ORDER_ID"))
        val menuId = cursor.getString(cursor.getColumnIndex("MENU_ID"))

        // The three related lookups use the same keys as toRefundOrderHist, through each DAO's
        // OrderData-shaped getters.
        val orderMenuOptionDataList: List<OrderMenuOptionData> = DaoFactory.getDao(RefundMenuOptionHistDao::class.java).getOrderMenuOptionDataList(refundId, visStoreId, orderId, menuId)
        val comboOrderDataList: List<ComboOrderData> = DaoFactory.getDao(RefundComboItemHistDao::class.java).getComboOrderDataList(refundId, visStoreId, orderId)
        val secondPrivilegeDiscountHist = DaoFactory.getDao(RefundSecondPrivilegeDiscountHistDao::class.java).getSecondPrivilegeDiscountHist(refundId, visStoreId, orderId)

        val orderData = OrderData()
        // 注文データのメニュー情報を展開する
        orderData.orderId = orderId
        orderData.menuId = menuId
        orderData.menuName = cursor.getString(cursor.getColumnIndex("MENU_NAME"))
        orderData.menuNameForReceipt = cursor.getString(cursor.getColumnIndex("MENU_NAME_FOR_RECEIPT"))
        orderData.price = BigDecimal(cursor.getString(cursor.getColumnIndex("PRICE")))
        orderData.cost = BigDecimal(cursor.getString(cursor.getColumnIndex("COST")))
        orderData.orderNum = cursor.getInt(cursor.getColumnIndex("ORDER_NUM"))

        orderData.price = BigDecimal(cursor.getString(cursor.getColumnIndex("PRICE")))

        // 注文ディスカウントを展開する
        orderData.discType = cursor.getString(cursor.getColumnIndex("DISC_TYPE")).toInt()
        // discType above parses the stored type text with toInt, which throws on non-numeric text.
        // DISC_VAL is copied into both discVal and totalDiscountValue.
        orderData.discVal = BigDecimal(cursor.getString(cursor.getColumnIndex("DISC_VAL")))
        orderData.numDisc = cursor.getInt(cursor.getColumnIndex("NUM_DISC"))
        orderData.totalDiscountValue = BigDecimal(cursor.getString(cursor.getColumnIndex("DISC_VAL")))

        orderData.orderMenuOptionDataList = orderMenuOptionDataList
        orderData.comboOrderDataList = comboOrderDataList
        orderData.secondPrivilegeDiscountHist = secondPrivilegeDiscountHist
        orderData.sellByWeightUnit = cursor.getString(cursor.getColumnIndex("SELL_BY_WEIGHT_UNIT"))
        orderData.sellByWeightQuantity = cursor.getString(cursor.getColumnIndex("SELL_BY_WEIGHT_QUANTITY"))?.let { BigDecimal(it) }
        orderData.sellByWeightFlg = cursor.getString(cursor.getColumnIndex("SELL_BY_WEIGHT_FLG"))
        return orderData
    }
}
