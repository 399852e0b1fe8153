/*
 * Stores and reads refund source history in the REFUND_SOURCE_HIST table, where reads look a row
 * up by refund ID and store ID. add binds the scalar fields of a RefundSourcesDto into one insert
 * inside a non-exclusive transaction. Reads query the table, then toRefundSources rebuilds a DTO
 * from the current cursor row and loads the related order, discount, payment method and member
 * records from other DAOs got through DaoFactory. The settle amount is stored as a plain decimal
 * string and parsed back into BigDecimal on every read path.
 */
package com.lorbevex.pos.dao

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.InsertSQLiteStatement
import com.lorbevex.pos.db.RegiSQLiteOpenHelper
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.table.RefundSourcesHistTable
import com.lorbevex.pos.exception.RegiDatabaseException
import com.lorbevex.pos.io.data.TaxInfoData
import com.lorbevex.pos.io.dto.RefundSourcesDto
import com.lorbevex.pos.io.retrofit.constant.QsrTakeoutType
import com.lorbevex.pos.util.DateUtil
import com.lorbevex.pos.util.TimeUtil

import java.math.BigDecimal

/**
 * SQLiteオブジェクト
 */
class RefundSourcesHistDao(
    context: Context,
    db: SQLiteDatabase,
    version: Int
) : AbstractDao<RefundSourcesHistTable>(context, db, RefundSourcesHistTable, version) {
    /**
     * 追加
     * @param data データ
     */
    @Throws(RegiDatabaseException::class)
    fun add(data: RefundSourcesDto) {
        // The transaction begins before the statement exists and is ended in finally.
        // setTransactionSuccessful is reached only after execute returns, so an exception leaves
        // the transaction unmarked when endTransaction runs.
        RegiSQLiteOpenHelper.beginTransactionNonExclusive()
        val statement = createInsertSQLiteStatement()
        try {
            bindData(statement, data)
            statement.execute()
            RegiSQLiteOpenHelper.setTransactionSuccessful()
        } catch (e: RegiDatabaseException) {
            // The rethrown exception carries only the method name as its message.
            throw RegiDatabaseException("RefundSourcesHistDao#add")
        } finally {
            // Both cleanup steps sit in finally, so they run on success and on failure. The
            // statement is closed before the transaction ends.
            statement.close()
            RegiSQLiteOpenHelper.endTransaction()
        }

    }

    /**
     * データのバインド
     * @param statement バインド対象オブジェクト
     * @param data 追加対象データ
     */
    private fun bindData(
        statement: InsertSQLiteStatement,
        data: RefundSourcesDto
    ) {
        // Clearing first means no value from an earlier bind on the same statement carries into
        // this row. Values are bound by column name, not by position.
        statement.clearBindings()
        statement.bind(
            "RECEIPT_NO",
            data.receiptNo
        )
        statement.bind(
            "VIS_STORE_ID",
            data.visStoreId
        )
        statement.bind(
            "REFUND_ID",
            data.refundId
        )
        // toPlainString avoids exponent notation, so a value such as 1E+3 is stored as "1000". It
        // is read back with BigDecimal(String) in getSettleAmount and toRefundSources.
        statement.bind(
            "SETTLE_AMOUNT",
            data.settleAmount.toPlainString()
        )
        statement.bind(
            "ITEM_COUNT",
            data.itemCount
        )
        statement.bind(
            "REGI_ID",
            data.regiId
        )
        statement.bind(
            "REGI_PERSON_ID",
            data.regiPersonId
        )
        statement.bind(
            "TABLE_ID",
            data.tableId
        )
        statement.bind(
            "TABLE_NAME",
            data.tableName
        )
        // CHECK_DATE is read back with getLong and is the column getTodaysSalesList filters and
        // sorts on.
        statement.bind(
            "CHECK_DATE",
            data.checkDate
        )
    }

    /**
     * 返品データの取得
     * @param refundId 返品ID
     * @param visStoreId 論理店舗ID
     * @return 返品データ
     */
    private operator fun get(
        refundId: String,
        visStoreId: String,
        takeoutType: String
    ): RefundSourcesDto? {
        val cursor = mDb.query(
            "REFUND_SOURCE_HIST",
            null,
            ("REFUND_ID" + "=?"
                    + " AND " + "VIS_STORE_ID" + "=?"),
            arrayOf(refundId, visStoreId),
            null,
            null,
            null
        )
        var refundSources: RefundSourcesDto? = null
        // Only the first matching row is converted. The result stays null when no row matches
        // refund ID and store ID.
        if (cursor.moveToFirst()) {
            refundSources = toRefundSources(cursor, refundId, visStoreId)
        }
        return refundSources
    }

    /**
     * 支払金額の取得
     * @param refundId 返品ID
     * @param visStoreId 論理店舗ID
     * @return 支払金額
     */
    fun getSettleAmount(
        refundId: String,
        visStoreId: String
    ): BigDecimal {
        // Only SETTLE_AMOUNT is selected, so column index 0 below is that value.
        val cursor = mDb.query(
            "REFUND_SOURCE_HIST",
            arrayOf(
                "SETTLE_AMOUNT"
            ),
            ("REFUND_ID" + "=?"
                    + " AND "
                    + "VIS_STORE_ID" + "=?"),
            arrayOf(refundId, visStoreId),
            null,
            null,
            null
        )
        // use closes the cursor whether a row is found or not.
        return cursor.use {
            if (it.moveToFirst()) {
                BigDecimal(
                    it.getString(0)
                )
            } else {
                // A missing row yields zero, the same result as a stored amount of zero.
                BigDecimal.ZERO
            }
        }
    }

    /**
     * 返品データDTOへの変換
     * @param cursor 返品データカーソル
     * @param refundId 返品ID
     * @param visStoreId 論理店舗ID
     * @return 返品データ
     */
    private fun toRefundSources(
        cursor: Cursor,
        refundId: String,
        visStoreId: String
    ): RefundSourcesDto {

        // Every related list is loaded with the same refund ID and store ID as the header row, one
        // DAO call each.
        val orderList = DaoFactory
            .getDao(RefundOrderHistDao::class.java)
            .getList(refundId, visStoreId)

        // The for-all discounts are copied into a mutable ArrayList so ticket discounts can be
        // appended after them. discExHist therefore holds for-all entries first, then ticket
        // entries. Menu discounts go into their own list.
        val discountList = ArrayList(
            DaoFactory
                .getDao(RefundDiscountHistDao::class.java)
                .getListForAll(refundId, visStoreId))
        discountList
            .addAll(DaoFactory
                .getDao(RefundDiscountHistDao::class.java)
                .getListForTicket(refundId, visStoreId))

        val discountForMenuList = DaoFactory
            .getDao(RefundDiscountHistDao::class.java)
            .getListForMenu(refundId, visStoreId)

        val paymentMethodList = DaoFactory
            .getDao(RefundPaymentMethodHistDao::class.java)
            .getList(refundId, visStoreId)

        val refundMemberData = DaoFactory
            .getDao(RefundMemberDataDao::class.java)
            . get(refundId, visStoreId)

        // takeoutType and taxType are fixed constants here and are not taken from the row.
        return RefundSourcesDto(
            receiptNo = cursor.getString(
                cursor.getColumnIndex("RECEIPT_NO")),
            visStoreId = cursor.getString(
                cursor.getColumnIndex("VIS_STORE_ID")),
            refundId = cursor.getString(
                cursor.getColumnIndex("REFUND_ID")),
            settleAmount = BigDecimal(
                cursor.getString(
                    cursor.getColumnIndex("SETTLE_AMOUNT"))),
            itemCount = cursor.getInt(
                cursor.getColumnIndex("ITEM_COUNT")),
            regiId = cursor.getString(
                cursor.getColumnIndex("REGI_ID")),
            regiPersonId = cursor.getString(
                cursor.getColumnIndex("REGI_PERSON_ID")),
            tableId = cursor.getString(
                cursor.getColumnIndex("TABLE_ID")),
            tableName = cursor.getString(
                cursor.getColumnIndex("TABLE_NAME")),
            checkDate = cursor.getLong(
                cursor.getColumnIndex("CHECK_DATE")),
            orderHist = orderList,
            discExHist = discountList,
            discExForMenuHist = discountForMenuList,
            paymentMethodHist = paymentMethodList,
            memberData = refundMemberData,
            takeoutType = QsrTakeoutType.TAKEOUT.code,
            taxType = TaxInfoData.TaxType.NO_TAX.code
        )
    }

    fun getTodaysSalesList() : List<RefundSourcesDto> {
        // The filter keeps rows with a positive CHECK_DATE later than the recent closing time
        // computed from the current UTC time. The closing time is concatenated into the SQL rather
        // than bound as an argument.
        val where = "CHECK_DATE" + " IS NOT NULL" +
                " AND " + "CHECK_DATE" + " > 0" +
                " AND " + "CHECK_DATE" + " > " + DateUtil.getRecentClosingTime(TimeUtil.getUTC())
        // Results are newest first. Rows with the same CHECK_DATE are ordered by store ID
        // descending.
        val order = "CHECK_DATE" + " DESC, " +
                "VIS_STORE_ID" + " DESC"
        val cursor = mDb.query(
            "REFUND_SOURCE_HIST",
            null,
            where,
            null,
            null,
            null,
            order
        )
        val salesList = ArrayList<RefundSourcesDto>()
        while (cursor.moveToNext()) {
            val visStoreId = cursor.getString(
                cursor.getColumnIndex(
                    "VIS_STORE_ID")
            )
            val refundId = cursor.getString(
                cursor.getColumnIndex(
                    "REFUND_ID")
            )
            // Each row triggers the related-record queries in toRefundSources, so the number of
            // queries grows with the number of rows returned.
            salesList.add(toRefundSources(cursor, refundId, visStoreId))
        }
        cursor.close()
        return salesList
    }
}
