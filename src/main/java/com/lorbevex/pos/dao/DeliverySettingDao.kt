/*
 * Stores and reads back a store's delivery-agent settings in the DELIVERY_SETTING table.
 * addDeliverySetting builds an insert statement, fills it through bindDeliverySetting and runs it.
 * The deliverySettingDto getter reads the table and turns its first row into a DTO through
 * toDeliverySetting. Flags are written with RegiUtil.getLongFromBoolean and read with
 * RegiUtil.getBooleanFromLong, so the two helpers must stay paired for each flag to survive a
 * round trip.
 */
package com.lorbevex.pos.dao

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import com.lorbevex.pos.db.InsertSQLiteStatement
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.table.DeliverySettingTable
import com.lorbevex.pos.exception.RegiDatabaseException
import com.lorbevex.pos.io.cos.dto.DeliverySettingDto
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.RegiUtil

class DeliverySettingDao(context: Context, db: SQLiteDatabase, version: Int) : AbstractDao<DeliverySettingTable>(context, db, DeliverySettingTable, version) {

    /**
     * 配送代行設定を追加します。
     *
     * @param deliverySetting 配送代行設定
     * @param storeId 店舗ID
     * @throws RegiDatabaseException
     */
    @Throws(RegiDatabaseException::class)
    fun addDeliverySetting(deliverySetting: DeliverySettingDto?, storeId: String) {
        // A null setting is skipped silently: nothing is inserted and no exception is raised.
        if (deliverySetting == null) {
            return
        }

        val statement = createInsertSQLiteStatement()
        try {
            bindDeliverySetting(statement, deliverySetting, storeId)
            statement.execute()
        } catch (e: SQLiteException) {
            throw RegiDatabaseException("DeliverySettingDao#addDeliverySetting", e)
        } finally {
            statement.close()
        }
    }

    /**
     * 配送代行設定を取得します。
     *
     * @return 配送代行設定
     */
    val deliverySettingDto: DeliverySettingDto?
        get() {
            // No column list, selection or ordering is given, so every row and column is read, and
            // which row comes first is left to SQLite.
            val query =
                mDb.query("DELIVERY_SETTING", null, null, null, null, null, null)
            // use closes the cursor whether or not a row was found; only the first row is
            // converted, so any further stored rows are ignored, and an empty table yields null.
            return query.use { cursor ->
                if (cursor.moveToFirst()) {
                    val result = toDeliverySetting(cursor)
                    Debug.v("getDeliverySettingDto: " + result)
                    return@use result
                } else {
                    Debug.v("getDeliverySettingDto: null")
                    return@use null
                }
            }
        }

    /**
     * 配送代行設定をバインドします。
     *
     * @param statement
     * @param deliverySetting 配送代行設定
     * @param storeId 店舗ID
     */
    private fun bindDeliverySetting(
        statement: InsertSQLiteStatement,
        deliverySetting: DeliverySettingDto,
        storeId: String
    ) {
        // Clears earlier values so the statement cannot carry bindings over from a previous row.
        statement.clearBindings()
        // The store ID comes from the caller rather than from the DTO, although toDeliverySetting
        // reads STORE_ID back into the DTO.
        statement.bind("STORE_ID", storeId)
        statement.bind(
            "IS_AUTO_CONFIRM",
            RegiUtil.getLongFromBoolean(deliverySetting.isAutoConfirm)
        )
        statement.bind(
            "IS_USING_ELEME",
            RegiUtil.getLongFromBoolean(deliverySetting.isUsingEleme)
        )
        statement.bind(
            "IS_USING_MEITUAN",
            RegiUtil.getLongFromBoolean(deliverySetting.isUsingMeituan)
        )
        statement.bind(
            "IS_USING_ZHICHI",
            RegiUtil.getLongFromBoolean(deliverySetting.isUsingZhichi)
        )
        statement.bind(
            "IS_USING_JD",
            RegiUtil.getLongFromBoolean(deliverySetting.isUsingJd)
        )
        statement.bind(
            "REMIND_BEFORE",
            deliverySetting.remindBefore
        )
    }

    /**
     * Cursorを配送代行設定に変換します。
     *
     * @param cursor Cursor
     * @return 配送代行設定
     */
    private fun toDeliverySetting(cursor: Cursor): DeliverySettingDto {
        // REMIND_BEFORE is the only column checked for SQL NULL; a NULL there gives a null
        // remindBefore instead of a number.
        var remindBefore: Long? = null
        val columnIndexRemindBefore =
            cursor.getColumnIndex("REMIND_BEFORE")
        if (!cursor.isNull(columnIndexRemindBefore)) {
            remindBefore = cursor.getLong(columnIndexRemindBefore)
        }

        val storeId: String =
            cursor.getString(cursor.getColumnIndex("STORE_ID"))
        // Each flag is read as a long and mapped back with getBooleanFromLong, the counterpart of
        // the mapping used in bindDeliverySetting.
        val isAutoConfirm = RegiUtil.getBooleanFromLong(
            cursor.getLong(
                cursor.getColumnIndex(
                    "IS_AUTO_CONFIRM"
                )
            )
        )
        val isUsingEleme = RegiUtil.getBooleanFromLong(
            cursor.getLong(
                cursor.getColumnIndex(
                    "IS_USING_ELEME"
                )
            )
        )
        val isUsingMeituan = RegiUtil.getBooleanFromLong(
            cursor.getLong(
                cursor.getColumnIndex(
                    "IS_USING_MEITUAN"
                )
            )
        )
        val isUsingZhichi = RegiUtil.getBooleanFromLong(
            cursor.getLong(
                cursor.getColumnIndex(
                    "IS_USING_ZHICHI"
                )
            )
        )
        val isUsingJd = RegiUtil.getBooleanFromLong(
            cursor.getLong(
                cursor.getColumnIndex(
                    "IS_USING_JD"
                )
            )
        )
        // Argument order must match the DTO constructor: store ID, then the five flags, then the
        // reminder value.
        return DeliverySettingDto(
            storeId,
            isAutoConfirm,
            isUsingEleme,
            isUsingMeituan,
            isUsingZhichi,
            isUsingJd,
            remindBefore
        )
    }
}
