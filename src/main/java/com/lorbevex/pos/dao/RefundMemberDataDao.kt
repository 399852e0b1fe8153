/*
 * Stores and reads back the member attached to one refund, one row per refund ID and store ID
 * pair. add opens a non-exclusive transaction, binds the DTO's fields onto an insert statement,
 * adds the stamp counts when a stamp is present, and executes it. get queries the same key pair
 * and rebuilds a DTO from the first matching row. The insert statement comes from the AbstractDao
 * base, and add closes it itself.
 */
package com.lorbevex.pos.dao

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.lorbevex.pos.db.InsertSQLiteStatement
import com.lorbevex.pos.db.RegiSQLiteOpenHelper
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.table.RefundMemberDataTable
import com.lorbevex.pos.exception.RegiDatabaseException
import com.lorbevex.pos.io.dto.RefundMemberDataDto
import com.lorbevex.pos.io.dto.RefundStampDto

/** 払い戻し会員データテーブル(REFUND_MEMBER_DATA)に対するDAO。 */
class RefundMemberDataDao(context: Context, db: SQLiteDatabase, version: Int) :
    AbstractDao<RefundMemberDataTable>(context, db, RefundMemberDataTable, version) {

    /**
     * 払い戻し会員データテーブルにデータを追加する。
     *
     * @param refundId   払い戻しID
     * @param visStoreId 店舗ID
     * @param data       データ
     */
    @Throws(RegiDatabaseException::class)
    fun add(refundId: String, visStoreId: String, data: RefundMemberDataDto?) {
        // A null DTO writes nothing and opens no transaction.
        if (data == null) {
            return
        }

        RegiSQLiteOpenHelper.beginTransactionNonExclusive()

        val sqlStmt = createInsertSQLiteStatement()
        try {
            bindData(sqlStmt, refundId, visStoreId, data)
            sqlStmt.execute()

            // Reached only after execute returns, so a failing insert gets to endTransaction
            // without this mark.
            RegiSQLiteOpenHelper.setTransactionSuccessful()
        } catch (e: RegiDatabaseException) {
            // The caught exception is replaced by a new one whose message names this method.
            throw e.let { RegiDatabaseException("RefundMemberDataDao#add") }
        } finally {
            // Runs on success and on failure, so the statement is always released and each begin
            // is paired with one endTransaction.
            sqlStmt.close()
            RegiSQLiteOpenHelper.endTransaction()
        }
    }

    /**
     * バインドに必要なデータをセット。
     *
     * @param sqlStmt    SQLステートメントクラス
     * @param refundId   払い戻しID
     * @param visStoreId 店舗ID
     * @param data       払い戻し会員データテーブルデータ
     */
    private fun bindData(sqlStmt: InsertSQLiteStatement,
                         refundId: String,
                         visStoreId: String,
                         data: RefundMemberDataDto
    ) {
        // Clears earlier values so nothing from a previous bind stays on the statement.
        sqlStmt.clearBindings()
        sqlStmt.bind("REFUND_ID", refundId)
        sqlStmt.bind("VIS_STORE_ID", visStoreId)
        sqlStmt.bind(RefundMemberDataTable.MEMBER_ID, data.memberId)
        sqlStmt.bind(RefundMemberDataTable.MEMBER_NAME, data.memberName)
        sqlStmt.bind(RefundMemberDataTable.NICKNAME, data.nickName)
        sqlStmt.bind("CARD_CODE", data.memberCardCode)
        val stamp = data.stamp
        // With no stamp, the two stamp columns stay unbound after clearBindings.
        if (stamp != null) {
            // Counts are nullable and widened to Long, and a null count is passed on as null.
            sqlStmt.bind("ACQUIRED_STAMP", stamp.stampGetCount?.toLong())
            sqlStmt.bind("TOTAL_STAMP", stamp.stampTotalCount?.toLong())
        }
    }

    /**
     * 払い戻し会員データテーブルのデータを取得する。
     *
     * @param refundId   払い戻しID
     * @param visStoreId 店舗ID
     * @return 払い戻し会員データのDto
     */
    operator fun get(refundId: String, visStoreId: String): RefundMemberDataDto? {
        // Selects all columns and uses only the first row. It returns null when no row matches,
        // and use closes the cursor either way.
        mDb.query("REFUND_MEMBER_DATA",
                null, 
                "REFUND_ID=? AND VIS_STORE_ID=?",
                arrayOf(refundId, visStoreId),
                null,
                null,
                null).use { cursor -> return if (cursor.moveToFirst()) toRefundMemberDataDto(cursor) else null }
    }

    /**
     * Always builds a RefundStampDto, so a row inserted without a stamp still yields a DTO with a
     * stamp object.
     */
    private fun toRefundMemberDataDto(cursor: Cursor): RefundMemberDataDto {
        val stampGetCount =
            cursor.getInt(cursor.getColumnIndex("ACQUIRED_STAMP"))
        val stampTotalCount =
            cursor.getInt(cursor.getColumnIndex("TOTAL_STAMP"))

        val stamp = RefundStampDto(stampGetCount, stampTotalCount)

        val memberId =
            cursor.getString(cursor.getColumnIndex(RefundMemberDataTable.MEMBER_ID))
        val memberNmae =
            cursor.getString(cursor.getColumnIndex(RefundMemberDataTable.MEMBER_NAME))
        val nickName =
            cursor.getString(cursor.getColumnIndex(RefundMemberDataTable.NICKNAME))
        val cardCode =
            cursor.getString(cursor.getColumnIndex("CARD_CODE"))

        return RefundMemberDataDto(memberId, memberNmae, nickName, cardCode, stamp)
    }
}
