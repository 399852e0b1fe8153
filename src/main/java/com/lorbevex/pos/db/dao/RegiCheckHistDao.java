/*
 * Stores and reads register check history rows in the REGI_CHECK_HIST table. Each row carries
 * money totals, the person who did the check, and two JSON columns built with Gson.
 * addRegiCheckHistory inserts a row through a bound insert statement. getUnsentListAll and
 * countUnsentRegiCheckHist find rows still waiting to be sent, updateStatusSentById marks a row as
 * sent, and the delete methods remove sent rows after a time window. The send status values come
 * from RegiOpHistDao, so both history tables share one status scheme.
 */
package com.lorbevex.pos.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.processor.PostProcessor;
import com.lorbevex.pos.db.table.RegiCheckHistTable;
import com.lorbevex.pos.io.data.DeliveryRegiCheckHistData;
import com.lorbevex.pos.io.data.renewal.SendTargetData;
import com.lorbevex.pos.io.dto.ReJournalReceiptPrintDto;
import com.lorbevex.pos.io.dto.RegiCheckHistData;
import com.lorbevex.pos.util.AnalyticsLog;
import com.lorbevex.pos.util.TimeUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

public class RegiCheckHistDao extends AbstractDao<RegiCheckHistTable> {

    public RegiCheckHistDao(Context context, SQLiteDatabase db, int version) {
        super(context, db, new RegiCheckHistTable(), version);
    }

    @Override
    public void onUpgrade(int oldVersion, int newVersion) {
        // The base upgrade runs first, so the table is in its upgraded shape before rows are
        // rewritten.
        super.onUpgrade(oldVersion, newVersion);
        /**
         * バージョンが6未満なら送信ステータスが1となってるデータを送信待ちに変更する
         */
        if (oldVersion < 6) {
            final ContentValues cv = new ContentValues();
            cv.put("SEND_STATUS", RegiOpHistDao.STATUS_UNSENT);

            mDb.update("REGI_CHECK_HIST", cv, "SEND_STATUS =1", null);
        }
    }


    /**
     * レジチェック履歴を追加
     *
     * @param regiCheckHistData
     */
    public long addRegiCheckHistory(RegiCheckHistData regiCheckHistData) {
        // The statement is closed in finally, so it is released even when binding or execute
        // throws; the return value is whatever execute reports for the insert.
        InsertSQLiteStatement stmt = createInsertSQLiteStatement();
        try {
            bindRegiCheckHist(stmt, regiCheckHistData);
            return stmt.execute();
        } finally {
            stmt.close();
        }
    }

    /**
     * Replaces only DELIVERY_DATA_JSON for one row and leaves its send status unchanged; the
     * result is the number of rows updated, so 0 means no row had that id.
     */
    public long updateDelivery(final long id, final DeliveryRegiCheckHistData deliveryData) {
        final ContentValues cv = new ContentValues(1);
        // Gson turns a null deliveryData into the text "null", which fromJson later reads back as
        // null.
        cv.put("DELIVERY_DATA_JSON", new Gson().toJson(deliveryData));
        return mDb.update("REGI_CHECK_HIST", cv, "_id=?", new String[]{String.valueOf(id)});
    }

    /**
     * 未送信のデータを全て取得する
     *
     * @return
     */
    public ArrayList<RegiCheckHistData> getUnsentListAll(final PostProcessor<RegiCheckHistData> processor) {
        // Rows are ordered by CHECK_DATE ascending, so the oldest check comes first in the
        // returned list.
        Cursor cursor = mDb.query("REGI_CHECK_HIST",
                null,
                "SEND_STATUS =?",
                new String[]{String.valueOf(RegiOpHistDao.STATUS_UNSENT)},
                null,
                null,
                "CHECK_DATE"
        );
        try {
            // The cursor is closed in finally after the list is fully built, so callers get plain
            // objects that do not depend on the cursor.
            return toRegiCheckHistDataList(cursor, processor);
        } finally {
            cursor.close();
        }
    }

    /**
     * 未送信のデータ件数を取得する
     *
     * @return
     */
    public int countUnsentRegiCheckHist() {
        // COUNT with no GROUP BY gives one row even when nothing matches, so the else branch below
        // only guards an empty cursor.
        final Cursor cursor = mDb.query("REGI_CHECK_HIST",
                new String[]{"COUNT(_id)"},
                "SEND_STATUS =?",
                new String[]{String.valueOf(RegiOpHistDao.STATUS_UNSENT)},
                null,
                null,
                null
        );
        try {
            if (cursor.moveToNext()) {
                return cursor.getInt(0);
            } else {
                return 0;
            }
        } finally {
            cursor.close();
        }
    }


    /**
     * 送信ステータスを送信済みに更新する
     *
     * @param id
     * @return
     */
    public int updateStatusSentById(long id) {
        final ContentValues cv = new ContentValues(2);
        // Only SEND_STATUS changes; the row stays until one of the delete methods removes it.
        cv.put("SEND_STATUS", RegiOpHistDao.STATUS_SENT);

        return mDb.update("REGI_CHECK_HIST", cv, "_id=?", new String[]{String.valueOf(id)});
    }


    /**
     * 送信済みかつ48時間より前のデータを削除する
     *
     * @return
     */
    public int deleteAfterRegicheck() {
        // Removes only rows that are already sent and whose CHECK_DATE is earlier than the cutoff
        // from TimeUtil.get48HBeforeInUTC; unsent rows are kept however old they are.
        return mDb.delete("REGI_CHECK_HIST",
                "SEND_STATUS =? AND CHECK_DATE < ?",
                new String[]{String.valueOf(RegiOpHistDao.STATUS_SENT),
                        String.valueOf(TimeUtil.get48HBeforeInUTC())}
        );
    }

    /**
     * 送信ステータスが送信済みかつ7日より前のデータを削除する
     *
     * @return
     */
    public int deleteSentAndOver7DaysData() {
        // Same rule as deleteAfterRegicheck with a seven-day cutoff, so any row this removes is
        // also past the 48-hour cutoff.
        return mDb.delete("REGI_CHECK_HIST",
                "SEND_STATUS =? AND CHECK_DATE < ?",
                new String[]{String.valueOf(RegiOpHistDao.STATUS_SENT),
                        String.valueOf(TimeUtil.get7DayBeforeInUTC())}
        );
    }

    /**
     * 指定したIDを持つデータを削除する
     *
     * @return
     */
    public int deleteById(long id) {
        return mDb.delete("REGI_CHECK_HIST",
                "_id =?", new String[]{String.valueOf(id)});
    }

    /**
     * バインドする
     *
     * @param stmt                      ステートメント
     * @param regiCheckHistData データ
     */
    private void bindRegiCheckHist(InsertSQLiteStatement stmt, RegiCheckHistData regiCheckHistData) {
        // Clearing first means no value from an earlier bind on this statement carries over to
        // this row.
        stmt.clearBindings();
        stmt.bind("RESERVE_FUND", regiCheckHistData.getReserveFund());
        stmt.bind("CASH_TOTAL", regiCheckHistData.getCashTotal());
        stmt.bind("DEPOSIT_TOTAL", regiCheckHistData.getDepositTotal());
        stmt.bind("WITHDRAWAL_TOTAL", regiCheckHistData.getWithdrawalTotal());
        stmt.bind("AMOUNT_IN_REGI", regiCheckHistData.getAmountInRegi());
        stmt.bind("REGI_PERSON_ID", regiCheckHistData.getRegiPersonId());
        stmt.bind("REGI_PERSON_NAME", regiCheckHistData.getRegiPersonName());
        stmt.bind("COMMENT", regiCheckHistData.getComment());
        stmt.bind("CHECK_DATE", regiCheckHistData.getCheckDate());
        stmt.bind("SEND_STATUS", regiCheckHistData.getSendStatus());
        // Both nested objects are stored as JSON text and rebuilt in toRegiCheckHistData with the
        // matching classes; any field change in those classes changes the stored shape.
        stmt.bind("DELIVERY_DATA_JSON",
                new Gson().toJson(regiCheckHistData.getDeliveryRegiCheckHistData()));
        stmt.bind("JOURNAL_PRINT_DATA_JSON",
                new Gson().toJson(regiCheckHistData.getOuterJournalData()));
    }

    private ArrayList<RegiCheckHistData> toRegiCheckHistDataList(final Cursor cursor,
                                                                 final PostProcessor<RegiCheckHistData> processor) {
        final ArrayList<RegiCheckHistData> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            final RegiCheckHistData data = toRegiCheckHistData(cursor);
            // list.size() is the index the new item will get, for example 0 for the first row and
            // 1 for the second, so the processor sees each row's position in the result.
            list.add(process(processor, data, list.size()));
        }
        return list;
    }

    private RegiCheckHistData toRegiCheckHistData(final Cursor cursor) {
        final RegiCheckHistData data = new RegiCheckHistData();
        // The type is not stored in the table; it is set on every read so the data is tagged as a
        // register check send target.
        data.setType(SendTargetData.TYPE_REGI_CHECK);
        data.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        data.setReserveFund(cursor.getDouble(cursor.getColumnIndex("RESERVE_FUND")));
        data.setCashTotal(cursor.getDouble(cursor.getColumnIndex("CASH_TOTAL")));
        data.setDepositTotal(cursor.getDouble(cursor.getColumnIndex("DEPOSIT_TOTAL")));
        data.setWithdrawalTotal(cursor.getDouble(cursor.getColumnIndex("WITHDRAWAL_TOTAL")));
        data.setAmountInRegi(cursor.getDouble(cursor.getColumnIndex("AMOUNT_IN_REGI")));
        data.setRegiPersonId(cursor.getString(cursor.getColumnIndex("REGI_PERSON_ID")));
        data.setRegiPersonName(cursor.getString(cursor.getColumnIndex("REGI_PERSON_NAME")));
        data.setComment(cursor.getString(cursor.getColumnIndex("COMMENT")));
        data.setCheckDate(cursor.getLong(cursor.getColumnIndex("CHECK_DATE")));
        data.setSendStatus(cursor.getInt(cursor.getColumnIndex("SEND_STATUS")));
        String deliveryRegiCheckHistDataJson = cursor.getString(cursor.getColumnIndex("DELIVERY_DATA_JSON"));
        String outerJournalDataJson = cursor.getString(cursor.getColumnIndex("JOURNAL_PRINT_DATA_JSON"));
        // Both JSON columns are parsed inside one try, so if the first parse throws, the second is
        // skipped and both objects stay as the constructor left them, while the scalar fields set
        // above are kept.
        try {
            data.setDeliveryRegiCheckHistData(new Gson().fromJson(deliveryRegiCheckHistDataJson, DeliveryRegiCheckHistData.class));
            data.setOuterJournalData(new Gson().fromJson(outerJournalDataJson, ReJournalReceiptPrintDto.OuterJournalData.class));
        } catch (Exception e) {
            // The error is logged and the row is still returned, so one bad JSON value does not
            // drop the record from the unsent list.
            AnalyticsLog.e("json error:" + deliveryRegiCheckHistDataJson);
        }
        return data;
    }

}
