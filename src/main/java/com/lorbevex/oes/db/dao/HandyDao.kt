/*
 * Reads and writes handheld-device rows of the HANDY table for the store currently held by
 * AllMasterCache. Every query, update and delete filters on STORE_ID, and inserts bind that
 * store's ID rather than one taken from the data object. Single lookups and full listings turn
 * cursor rows into HandyData through toHandy. The list-adapter methods instead hand a live cursor
 * to HandyListAdapter and leave it open for the adapter. Inserts go through a statement from the
 * base class, with bindHandy filling its columns before execution.
 */
package com.lorbevex.oes.db.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.lorbevex.oes.db.table.HandyTable
import com.lorbevex.oes.io.dto.HandyData
import com.lorbevex.oes.ui.adapter.HandyListAdapter
import com.lorbevex.pos.db.InsertSQLiteStatement
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.processor.PostProcessor
import com.lorbevex.pos.io.dto.RegiPersonData
import com.lorbevex.pos.model.AllMasterCache

/**
 * ハンディのデータアクセス.
 *
 */
class HandyDao(
    context: Context, db: SQLiteDatabase,
    version: Int
) : AbstractDao<HandyTable>(context, db,
        HandyTable, version)  {


    /**
     * 対象の端末固有IDのハンディを取得する.
     * @param uuId 取得対象の端末固有ID
     * @return 対象の端末固有IDのハンディ。存在しなければnull
     */
    fun requestHandyByUuId(uuId : String?) : HandyData? {
        // Matches on both device ID and current store, with a limit of "1", so at most one row
        // comes back even if a device ID were stored twice for the store.
        val cursor = mDb.query(HandyTable.DB_TABLE_NAME, null,
                "${HandyTable.UU_ID}=?" +
                        " AND ${HandyTable.STORE_ID}=?",
                arrayOf(uuId, AllMasterCache.getStoreId()),
                null, null, null, "1")
        // use closes the cursor whether a row is found, none is, or toHandy throws; an empty
        // result makes moveToFirst false and the method returns null.
        return cursor.use {
            when {
            it.moveToFirst() ->  return@use toHandy(it)
            else -> return@use null
        }
    }
    }

    /**
     * ハンディのDBへの追加.
     *
     * @param value DBに追加するハンディ
     */
    fun requestAddHandy(value : HandyData) {
        // The statement comes from the base class; closing it in finally releases it even when
        // binding or execution throws.
        val stmt = createInsertSQLiteStatement()
        try {
            bindHandy(stmt, value)
            stmt.execute()
        } finally {
            stmt.close()
        }
    }

    /**
     * ハンディの削除.
     * @param uuId 削除対象のハンディの端末固有ID
     */
    fun deleteHandyByDeviceId(uuId : String?) : Int {
        // Both device ID and current store ID must match, so a row with the same device ID under
        // another store is left alone; the result is the number of rows deleted, 0 when none
        // match.
        val values = arrayOf(uuId, AllMasterCache.getStoreId())
        return mDb.delete(HandyTable.DB_TABLE_NAME, "${HandyTable.UU_ID}=?" +
                " AND ${HandyTable.STORE_ID}=?", values)
    }

    /**
     * ハンディの名前変更.
     * @param uuId 変更対象のハンディの端末固有ID
     * @param handyName 変更後のハンディ名
     */
    fun updateHandyName(uuId : String?, handyName : String?) : Int {
        // Only the name column is written; the result is the count of rows updated, 0 when the
        // device is not registered for the current store.
        var values = ContentValues(1)
        values.put(HandyTable.HANDY_NAME, handyName)
        return mDb.update(HandyTable.DB_TABLE_NAME, values, "${HandyTable.UU_ID}=?" +
                " AND ${HandyTable.STORE_ID}=?", arrayOf(uuId, AllMasterCache.getStoreId()))
    }

    /**
     * ハンディの担当者変更.
     * @param uuId 変更対象のハンディの端末固有ID
     * @param data 変更後の担当者
     */
    fun updateHandyPerson(uuId : String?, data : RegiPersonData) : Int {
        var values = ContentValues(1)
        // Both person columns are written together from the same RegiPersonData, so ID and name
        // stay paired.
        values.put(HandyTable.HANDY_PERSON_ID, data.regiPersonId)
        values.put(HandyTable.HANDY_PERSON_NAME, data.regiPersonName)
        return mDb.update(HandyTable.DB_TABLE_NAME, values,
                "${HandyTable.UU_ID}=? AND ${HandyTable.STORE_ID}=?",
                arrayOf(uuId, AllMasterCache.getStoreId()))
    }

    /**
     * ハンディの一時停止状態変更.
     * @param uuId 変更対象のハンディの端末固有ID
     * @param tmpStopFlg 変更後の一時停止状態
     */
    fun updateTmpStopStatus(uuId: String?, tmpStopFlg : Int) : Int {
        val values = ContentValues(1)
        // Only the flag column changes; registration stores HandyData.ENABLED_FLG here.
        values.put(HandyTable.TEMP_STOP_FLG, tmpStopFlg)
        return mDb.update(HandyTable.DB_TABLE_NAME, values,
                "${HandyTable.UU_ID}=? AND ${HandyTable.STORE_ID}=?",
                arrayOf(uuId, AllMasterCache.getStoreId()))
    }

    /**
     * 全ハンディ情報の取得.
     * @param processor ハンディの前処理
     * @return 現在の店舗の全てのハンディ情報
     */
    fun getAllHandyList(processor : PostProcessor<HandyData>? ) : ArrayList<HandyData> {
        // No order is given, so rows come back in whatever order SQLite returns them.
        val cursor = mDb.query(HandyTable.DB_TABLE_NAME, null,
                "${HandyTable.STORE_ID}=?",
                arrayOf(AllMasterCache.getStoreId()),
                /*groupBy*/ null,
                /*having*/ null, /*orderBy*/ null, /*limit*/ null)
        // The cursor is closed by use only after toHandyList has read every row.
        return cursor.use{
            return@use toHandyList(cursor, processor)
        }
    }


    /**
     * ハンディListView用のアダプターの作成.
     * @param listener ハンディListView用のアダプター用リスナ
     * @return ハンディListView用のアダプター
     */
    fun getHandyListAdapter(listener : HandyListAdapter.Listener) : HandyListAdapter {
        // This cursor is not closed here: the adapter keeps it until swapCursorHandyListAdapter
        // replaces and closes it.
        val cursor = mDb.query(HandyTable.DB_TABLE_NAME, null,
                "${HandyTable.STORE_ID}=?",
                arrayOf(AllMasterCache.getStoreId()),
                /*groupBy*/ null,
                /*having*/ null, /*orderBy*/ null, /*limit*/ null)
        return HandyListAdapter(mContext, listener, cursor)
    }

    /**
     * ハンディListView用のアダプターのカーソルを入れ替える.
     * 古いカーソルはクローズする.
     * @param adapter カーソルを入れ替えたいアダプター
     */
    fun swapCursorHandyListAdapter(adapter : HandyListAdapter) {
        // The fresh query uses the same store filter as getHandyListAdapter, so the refreshed list
        // shows the same store's rows.
        val oldCursor = adapter.swapCursor(mDb.query(HandyTable.DB_TABLE_NAME, null,
                    "${HandyTable.STORE_ID}=?",
                    arrayOf(AllMasterCache.getStoreId()),
                    /*groupBy*/ null,
                    /*having*/ null, /*orderBy*/ null, /*limit*/ null))
        // The cursor the adapter hands back is closed only after the new one is in place; it may
        // be null when the adapter had none.
        oldCursor?.close()
    }

    /**
     * Cursorをハンディのリストに変換.
     * @param processor ハンディの前処理
     */
    private fun toHandyList(cursor : Cursor, processor : PostProcessor<HandyData>?) : ArrayList<HandyData> {
        // Sized to the row count so the list does not grow while filling.
        val list = ArrayList<HandyData>(cursor.count)
        while(cursor.moveToNext()) {
            // list.size before the add is the zero-based position of the row, e.g. 0 for the first
            // row and 2 for the third, passed to process along with the optional processor.
            list.add(process(processor, toHandy(cursor), list.size))
        }
        return list
    }

    /** ハンディのInsert文のbind */
    private fun bindHandy(stmt : InsertSQLiteStatement, value : HandyData) {
        // Clearing first keeps values from an earlier insert on the same statement from carrying
        // over.
        stmt.clearBindings()
        stmt.bind(HandyTable.UU_ID, value.uuId)
        // The store comes from the cache, not from value, matching the STORE_ID filter used by the
        // reads.
        stmt.bind(HandyTable.STORE_ID, AllMasterCache.getStoreId())
        stmt.bind(HandyTable.HANDY_ID, value.handyId)
        stmt.bind(HandyTable.HANDY_NAME, value.handyName)
        stmt.bind(HandyTable.TEMP_STOP_FLG, value.tempStopFlg)
        stmt.bind(HandyTable.PASSWORD, value.password)
        stmt.bind(HandyTable.HANDY_PERSON_ID, value.handyPersonId)
        stmt.bind(HandyTable.HANDY_PERSON_NAME, value.handyPersonName)

    }

    /** カーソル -> ハンディ */
    private fun toHandy(cursor : Cursor) : HandyData {
        val target = HandyData()
        // Columns are found by name, so their order in the table does not matter; STORE_ID is not
        // read back into the object.
        target.handyId = cursor.getLong(cursor.getColumnIndex(HandyTable.HANDY_ID))
        target.uuId = cursor.getString(cursor.getColumnIndex(HandyTable.UU_ID))
        target.handyName = cursor.getString(cursor.getColumnIndex(HandyTable.HANDY_NAME))
        target.tempStopFlg = cursor.getInt(cursor.getColumnIndex(HandyTable.TEMP_STOP_FLG))
        target.password = cursor.getString(cursor.getColumnIndex(HandyTable.PASSWORD))
        target.handyPersonId = cursor.getString(cursor.getColumnIndex(HandyTable.HANDY_PERSON_ID))
        target.handyPersonName = cursor.getString(cursor.getColumnIndex(HandyTable.HANDY_PERSON_NAME))
        return target
    }
}
