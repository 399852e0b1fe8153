/*
 * Stores the discounts and coupons applied to a refund in the REFUND_DISCOUNT_HIST table and reads
 * them back, keyed by refund ID and store ID. add writes a batch of RefundDiscountHistDto inside
 * one transaction through a single reused insert statement filled by bindData. bindData turns each
 * discount's type into a DiscountType string, and the readers filter or parse on that same string.
 * getListForAll, getListForTicket and getListForMenu each pass one type constant's name to
 * getList, which returns only rows of that type as RefundDiscountHistDto. getDiscExHistDataList
 * returns every type at once and turns the stored type back into the enum.
 */
package com.lorbevex.pos.dao

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.lorbevex.pos.db.InsertSQLiteStatement
import com.lorbevex.pos.db.RegiSQLiteOpenHelper
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.table.RefundDiscountHistTable
import com.lorbevex.pos.exception.RegiDatabaseException
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.DiscExHistData.DiscountType
import com.lorbevex.pos.io.dto.RefundDiscountHistDto

/**
 * 返品割引情報DAO
 */
class RefundDiscountHistDao(context: Context, db: SQLiteDatabase, version: Int)
    : AbstractDao<RefundDiscountHistTable>(context, db, RefundDiscountHistTable, version) {

    @Throws(RegiDatabaseException::class)
    fun add(refundId: String, visStoreId: String, data: List<RefundDiscountHistDto>?) {
        // A null list returns before any transaction opens. An empty list commits a transaction
        // that writes no rows.
        data ?: return

        RegiSQLiteOpenHelper.beginTransactionNonExclusive()
        // One statement serves every row, so bindData clears its bindings before each one.
        val insertSQLiteStatement = createInsertSQLiteStatement()
        try {
            for (d in data) {
                bindData(insertSQLiteStatement, refundId, visStoreId, d)
                insertSQLiteStatement.execute()
            }
            // Reached only after every row has executed, so the batch is marked successful as a
            // whole.
            RegiSQLiteOpenHelper.setTransactionSuccessful()
        } catch (e: RegiDatabaseException) {
            // The database error is rethrown tagged with this method's name.
            throw RegiDatabaseException("RefundDiscountHistDao#add")
        } finally {
            // The statement is closed and the transaction ended on both success and failure.
            insertSQLiteStatement.close()
            RegiSQLiteOpenHelper.endTransaction()
        }
    }

    private fun bindData(insertSQLiteStatement: InsertSQLiteStatement,
                         refundId: String, visStoreId: String, data: RefundDiscountHistDto) {
        insertSQLiteStatement.clearBindings()
        insertSQLiteStatement.bind("REFUND_ID", refundId)
        insertSQLiteStatement.bind("VIS_STORE_ID", visStoreId)
        insertSQLiteStatement.bind("DISCOUNT_ID", data.discExId)
        insertSQLiteStatement.bind("DISCOUNT_NAME", data.discExName)
        insertSQLiteStatement.bind("MONEY_PERCENT_TYPE", data.moneyPercentType)
        // Value and amount are stored as plain decimal strings, so the readers can restore them
        // with toBigDecimal.
        insertSQLiteStatement.bind("VALUE", data.discExVal.toPlainString())
        insertSQLiteStatement.bind("AMOUNT", data.discExPrice.toPlainString())
        // A discount without a type is stored as FOR_MENU, so getListForMenu returns it. The
        // readers match on the constant's name, so the stored toString text must equal that name.
        if (data.discExType == null) {
            insertSQLiteStatement.bind("DISCOUNT_TYPE", DiscountType.FOR_MENU.toString())
        } else {
            insertSQLiteStatement.bind("DISCOUNT_TYPE", DiscountType.getDiscountType(data.discExType).toString())
        }
        insertSQLiteStatement.bind("COUPON_ID", data.couponId)
        // COUPON_CODE receives the coupon code, kept separate from the coupon ID.
        insertSQLiteStatement.bind("COUPON_CODE", data.couponCode)
        insertSQLiteStatement.bind("COUPON_NAME", data.couponName)
        insertSQLiteStatement.bind("TRANSACTION_ID", data.transactionId)
        insertSQLiteStatement.bind("DISC_ON_ORDER_ID", data.discOnOrderId)
        // These two columns always receive empty strings and are never read by this class.
        insertSQLiteStatement.bind("RANK_ID", "")
        insertSQLiteStatement.bind("AVAILABLE_AMOUNT", "")
    }

    /**
     * 全商品に対する割引リストを取得する.
     *
     * @param refundId 返品ID
     * @param visStoreId 店舗ID
     * @return 割引リスト
     */
    fun getListForAll(refundId: String, visStoreId: String): List<RefundDiscountHistDto> {
        // Only rows whose stored DISCOUNT_TYPE is exactly "FOR_ALL" are returned.
        return getList(refundId, visStoreId, DiscountType.FOR_ALL.name)
    }

    /**
     * チケットに対する割引リストを取得する.
     *
     * @param refundId 返品ID
     * @param visStoreId 店舗ID
     * @return 割引リスト
     */
    fun getListForTicket(refundId: String, visStoreId: String): List<RefundDiscountHistDto> {
        // Only rows stored as FOR_PRICE_TICKETS are returned.
        return getList(refundId, visStoreId, DiscountType.FOR_PRICE_TICKETS.name)
    }

    /**
     * メニュに対する割引リストを取得する.
     *
     * @param refundId 返品ID
     * @param visStoreId 店舗ID
     * @return 割引リスト
     */
    fun getListForMenu(refundId: String, visStoreId: String): List<RefundDiscountHistDto> {
        // This includes discounts saved without a type, which add stores as FOR_MENU.
        return getList(refundId, visStoreId, DiscountType.FOR_MENU.name)
    }

    /**
     * Filters on refund, store and the exact type string. use closes the cursor, and no match
     * gives an empty list.
     */
    private fun getList(refundId: String, visStoreId: String, type: String): List<RefundDiscountHistDto> {
        val cursor = mDb.query("REFUND_DISCOUNT_HIST", null,
                "REFUND_ID=? AND VIS_STORE_ID=? AND DISCOUNT_TYPE=?", arrayOf(refundId, visStoreId, type),
                null, null, null)
        val refundDiscountHistList = arrayListOf<RefundDiscountHistDto>()
        cursor.use {
            while (it.moveToNext()) {
                refundDiscountHistList.add(toRefundDiscountHist(it))
            }
        }
        return refundDiscountHistList
    }

    private fun toRefundDiscountHist(cursor: Cursor): RefundDiscountHistDto {
        // 割引情報
        val discExId = cursor.getString(cursor.getColumnIndex("DISCOUNT_ID"))
        val discExName = cursor.getString(cursor.getColumnIndex("DISCOUNT_NAME"))
        val moneyPercentType = cursor.getString(cursor.getColumnIndex("MONEY_PERCENT_TYPE"))
        val discExVal = cursor.getString(cursor.getColumnIndex("VALUE")).toBigDecimal()
        val discExPrice = cursor.getString(cursor.getColumnIndex("AMOUNT")).toBigDecimal()
        // The type stays the stored string here, not an enum.
        val discExType = cursor.getString(cursor.getColumnIndex("DISCOUNT_TYPE"))
        // クーポン情報
        val couponId = cursor.getLong(cursor.getColumnIndex("COUPON_ID"))
        val couponCode = cursor.getString(cursor.getColumnIndex("COUPON_CODE"))
        val couponName = cursor.getString(cursor.getColumnIndex("COUPON_NAME"))
        val couponTrasactionId = cursor.getString(cursor.getColumnIndex("TRANSACTION_ID"))
        val discOnOrderId = cursor.getString(cursor.getColumnIndex("DISC_ON_ORDER_ID"))

        return RefundDiscountHistDto(discExId, discExName, moneyPercentType,
                discExVal, discExPrice, discExType, couponId, couponCode, couponName,
                couponTrasactionId, discOnOrderId)
    }

    fun getDiscExHistDataList(refundId: String, visStoreId: String): List<DiscExHistData> {
        // Unlike getList, this query applies no type filter, so all discount types come back
        // together.
        val cursor = mDb.query("REFUND_DISCOUNT_HIST", null, "REFUND_ID=? AND VIS_STORE_ID=?",
                arrayOf(refundId, visStoreId), null, null, null)
        val discExHistDataList = arrayListOf<DiscExHistData>()
        cursor.use {
            while (it.moveToNext()) {
                discExHistDataList.add(toDiscExHistData(it))
            }
        }
        return discExHistDataList
    }

    private fun toDiscExHistData(cursor: Cursor): DiscExHistData {
        val data = DiscExHistData()
        data.visStoreId = cursor.getString(cursor.getColumnIndex("VIS_STORE_ID"))
        data.refundId = cursor.getString(cursor.getColumnIndex("REFUND_ID"))
        // 割引情報
        data.discExId = cursor.getString(cursor.getColumnIndex("DISCOUNT_ID"))
        data.discExName = cursor.getString(cursor.getColumnIndex("DISCOUNT_NAME"))
        data.moneyPercentType = cursor.getString(cursor.getColumnIndex("MONEY_PERCENT_TYPE"))
        data.discExVal = cursor.getString(cursor.getColumnIndex("VALUE")).toBigDecimal()
        data.discExPrice = cursor.getString(cursor.getColumnIndex("AMOUNT")).toBigDecimal()
        // valueOf needs the stored text to be an exact DiscountType constant name, or it throws
        // IllegalArgumentException and the whole read fails.
        data.discountType = DiscountType.valueOf(cursor.getString(cursor.getColumnIndex("DISCOUNT_TYPE")))
        // クーポン情報
        data.couponId = cursor.getLong(cursor.getColumnIndex("COUPON_ID"))
        data.couponCode = cursor.getString(cursor.getColumnIndex("COUPON_CODE"))
        data.couponName = cursor.getString(cursor.getColumnIndex("COUPON_NAME"))
        // The TRANSACTION_ID column fills couponCodeTransactionId.
        data.couponCodeTransactionId = cursor.getString(cursor.getColumnIndex("TRANSACTION_ID"))
        data.discOnOrderId = cursor.getString(cursor.getColumnIndex("DISC_ON_ORDER_ID"))
        return data
    }
}
