/*
 * Manages the REGI_OPERATION_HIST table of register operations, each row holding a signed money
 * amount, a send status and a register check status. Rows are inserted with addRegiOpHist, read
 * back for sending with getUnsentListAll, marked sent per id, and marked checked in bulk by
 * updateRegiChecked. Deposit and withdrawal totals are summed only over rows not yet checked, so
 * they cover the period since the last register check. The delete methods remove rows only once
 * they are sent, and for deleteAfterRegicheck also checked, and older than a cutoff. The status
 * constants here are also used by RegiCheckHistDao.
 */
package com.lorbevex.pos.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.processor.PostProcessor;
import com.lorbevex.pos.db.table.RegiOpHistTable;
import com.lorbevex.pos.io.data.renewal.SendTargetData;
import com.lorbevex.pos.io.dto.RegiOpHistData;
import com.lorbevex.pos.util.TimeUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

public class RegiOpHistDao extends AbstractDao<RegiOpHistTable> {

    /**
     * Values stored in SEND_STATUS: unsent, sent, and failed to send.
     */
    public static final int STATUS_UNSENT = 0;
    public static final int STATUS_SENT = 1;
    public static final int STATUS_FAILED = 2;

    /**
     * Values stored in REGI_CHECK_STATUS: whether the operation has been counted in a register
     * check yet.
     */
    public static final int NOT_CHECKED = 0;
    public static final int CHECKED = 1;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param db      SQLiteDatabase
     * @param version アプリバージョン
     */
    public RegiOpHistDao(final Context context, final SQLiteDatabase db, int version) {
        super(context, db, new RegiOpHistTable(), version);
    }

    @Override
    public void onUpgrade(int oldVersion, int newVersion) {
        // The base upgrade runs before the row rewrite below.
        super.onUpgrade(oldVersion, newVersion);
        /**
         * バージョンが6未満なら送信ステータスが送信失敗となってるデータを送信待ちに変更する
         */
        if (oldVersion < 6) {
            final ContentValues cv = new ContentValues();
            cv.put("SEND_STATUS", RegiOpHistDao.STATUS_UNSENT);

            mDb.update("REGI_OPERATION_HIST", cv, "SEND_STATUS =2", null);
        }
    }

    /**
     * レジ操作履歴データを追加
     *
     * @param deliveryRegiOpData
     */
    public void addRegiOpHist(RegiOpHistData deliveryRegiOpData) {
        // The statement is closed in finally whether binding or execute succeeds; the insert
        // result is not returned here.
        InsertSQLiteStatement stmt = createInsertSQLiteStatement();
        try {
            bindRegiOpHist(stmt, deliveryRegiOpData);
            stmt.execute();
        } finally {
            stmt.close();
        }
    }


    /**
     * 送信ステータスを送信済みに変更する
     *
     * @param id ID
     * @return
     */
    public int updateStatusSentById(long id) {

        final ContentValues cv = new ContentValues(2);
        cv.put("SEND_STATUS", RegiOpHistDao.STATUS_SENT);

        return mDb.update("REGI_OPERATION_HIST", cv, "_id=?", new String[]{String.valueOf(id)});
    }


    /**
     * 指定したIDのデータを削除する
     *
     * @param id ID
     * @return
     */
    public int deleteById(long id) {
        return mDb.delete("REGI_OPERATION_HIST", "_id=?", new String[]{String.valueOf(id)});
    }

    /**
     * 送信ステータスが送信済みかつ、レジチェック状態がレジチェックずみ、かつ、短期保存の期限を超えたデータを削除する
     *
     * @return
     */
    public int deleteAfterRegicheck() {
        // All three conditions must hold: the row is checked, it is sent, and CHECK_DATE is before
        // the 48-hour cutoff; an unsent or unchecked row is never removed by this method.
        return mDb.delete("REGI_OPERATION_HIST",
                "REGI_CHECK_STATUS =? AND SEND_STATUS =? AND CHECK_DATE < ?",
                new String[]{String.valueOf(RegiOpHistDao.CHECKED),
                        String.valueOf(RegiOpHistDao.STATUS_SENT),
                        String.valueOf(TimeUtil.get48HBeforeInUTC())}
        );
    }

    /**
     * 送信ステータスが送信済みかつ7日より前のデータを削除する
     *
     * @return
     */
    public int deleteSentAndOver7DaysData() {
        // Unlike deleteAfterRegicheck, this does not look at REGI_CHECK_STATUS, so a sent row
        // older than seven days is removed even if it was never checked.
        return mDb.delete("REGI_OPERATION_HIST",
                "SEND_STATUS =? AND CHECK_DATE < ?",
                new String[]{String.valueOf(RegiOpHistDao.STATUS_SENT),
                        String.valueOf(TimeUtil.get7DayBeforeInUTC())}
        );
    }

    /**
     * 渡されたデータが存在するかどうかを返す
     *
     * @param deliveryRegiOpData データ
     * @return
     */
    public boolean checkExistence(final RegiOpHistData deliveryRegiOpData) {
        // Only the id of the passed data is used; every other field is ignored, so this reports
        // whether a row with that _id exists.
        final Cursor cursor = mDb.query("REGI_OPERATION_HIST",
                new String[]{"COUNT(*)"},
                "_id=?",
                new String[]{String.valueOf(deliveryRegiOpData.getId())},
                null,
                null,
                null
        );

        try {
            if (cursor.moveToNext()) {
                return cursor.getInt(0) > 0 ? true : false;
            } else {
                return false;
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * レジチェック済み状態に変更
     *
     * @return
     */
    public int updateRegiChecked() {
        // Every unchecked row becomes checked in one update. From then on those rows drop out of
        // getDepositTotal and getWithdrawalTotal, so the totals must be read before this call. The
        // result is the number of rows changed.
        final ContentValues cv = new ContentValues();
        cv.put("REGI_CHECK_STATUS", RegiOpHistDao.CHECKED);
        return mDb.update("REGI_OPERATION_HIST",
                cv,
                "REGI_CHECK_STATUS =?",
                new String[]{String.valueOf(RegiOpHistDao.NOT_CHECKED)}
        );
    }

    /**
     * 未送信のデータを全て取得する
     *
     * @return
     */
    public ArrayList<RegiOpHistData> getUnsentListAll(final PostProcessor<RegiOpHistData> processor) {
        // No ORDER BY is given, so rows come back in whatever order SQLite returns them.
        Cursor cursor = mDb.query("REGI_OPERATION_HIST",
                null,
                "SEND_STATUS = ? ",
                new String[]{String.valueOf(RegiOpHistDao.STATUS_UNSENT)},
                null,
                null,
                null
        );
        try {
            return toRegiOpHistList(cursor, processor);
        } finally {
            cursor.close();
        }
    }

    /**
     * 未送信もしくはレジチェック未完了の件数を返す
     *
     * @return
     */
    public int countUnsentOrUnRegichecked() {
        // A row that is both unsent and unchecked is counted once, because OR matches each row a
        // single time.
        final Cursor cursor = mDb.query("REGI_OPERATION_HIST",
                new String[]{"COUNT(_id)"},
                "SEND_STATUS = ? OR REGI_CHECK_STATUS =? ",
                new String[]{String.valueOf(RegiOpHistDao.STATUS_UNSENT),
                        String.valueOf(RegiOpHistDao.NOT_CHECKED)},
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
     * 送信ステータスが未送信の件数を返す
     *
     * @return
     */
    public int countUnsentAll() {
        final Cursor cursor = mDb.query("REGI_OPERATION_HIST",
                new String[]{"COUNT(_id)"},
                "SEND_STATUS=?",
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
     * 入金の合計を返す
     *
     * @return 入金合計
     */
    public double getDepositTotal() {
        // The literal 0 is NOT_CHECKED, so only operations since the last register check count;
        // positive amounts are deposits.
        final Cursor cursor = mDb.query("REGI_OPERATION_HIST",
                new String[]{"MONEY_AMOUNT"},
                "REGI_CHECK_STATUS =0 AND MONEY_AMOUNT > 0",
                null,
                null,
                null,
                null
        );

        BigDecimal total = BigDecimal.ZERO;
        try {
            while (cursor.moveToNext()) {
                // BigDecimal.valueOf goes through the decimal string of each double, so 0.1 and
                // 0.2 add to 0.3 rather than the binary sum 0.30000000000000004. With no matching
                // rows the result is 0.0.
                total = total.add(BigDecimal.valueOf(cursor.getDouble(0)));
            }
            return total.doubleValue();
        } finally {
            cursor.close();
        }
    }

    /**
     * 出金の合計を返す
     *
     * @return 出金合計
     */
    public double getWithdrawalTotal() {
        final Cursor cursor = mDb.query("REGI_OPERATION_HIST",
                new String[]{"MONEY_AMOUNT"},
                "REGI_CHECK_STATUS =0 AND MONEY_AMOUNT < 0",
                null,
                null,
                null,
                null
        );

        BigDecimal total = BigDecimal.ZERO;
        try {
            while (cursor.moveToNext()) {
                total = total.add(BigDecimal.valueOf(cursor.getDouble(0)));
            }
            return total.doubleValue();
        } finally {
            cursor.close();
        }
    }

    /**
     * バインド
     *
     * @param stmt
     * @param deliveryRegiOpData
     */
    private void bindRegiOpHist(InsertSQLiteStatement stmt, RegiOpHistData deliveryRegiOpData) {
        stmt.clearBindings();
        stmt.bind("CHECK_DATE", deliveryRegiOpData.getCheckDate());
        stmt.bind("REGI_PERSON_ID", deliveryRegiOpData.getRegiPersonId());
        stmt.bind("REGI_PERSON_NAME", deliveryRegiOpData.getRegiPersonName());
        stmt.bind("MONEY_AMOUNT", deliveryRegiOpData.getMoneyAmount());
        stmt.bind("SEND_STATUS", deliveryRegiOpData.getSendStatus());
        // The caller's own SEND_STATUS and REGI_CHECK_STATUS are stored as given; this method sets
        // no defaults for them.
        stmt.bind("REGI_CHECK_STATUS", deliveryRegiOpData.getRegiCheckStatus());
        stmt.bind("OPERATION_COMMENT", deliveryRegiOpData.getOperationComment());
        stmt.bind("OPERATION_CODE", deliveryRegiOpData.getOperationCode());
    }

    private ArrayList<RegiOpHistData> toRegiOpHistList(final Cursor cursor,
                                                       final PostProcessor<RegiOpHistData> processor) {
        final ArrayList<RegiOpHistData> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            final RegiOpHistData data = toRegiOpHist(cursor);
            // The index passed to process is the position the item is about to take in the list.
            list.add(process(processor, data, list.size()));
        }
        return list;
    }

    private RegiOpHistData toRegiOpHist(final Cursor cursor) {
        final RegiOpHistData data = new RegiOpHistData();
        // The type is not a column; it is set on each read to tag the row as a register operation
        // send target.
        data.setType(SendTargetData.TYPE_REGI_OP);
        data.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        data.setRegiPersonId(cursor.getString(cursor.getColumnIndex("REGI_PERSON_ID")));
        data.setRegiPersonName(cursor.getString(cursor.getColumnIndex("REGI_PERSON_NAME")));
        data.setMoneyAmount(cursor.getDouble(cursor.getColumnIndex("MONEY_AMOUNT")));
        data.setOperationCode(cursor.getString(cursor.getColumnIndex("OPERATION_CODE")));
        data.setOperationComment(cursor.getString(cursor.getColumnIndex("OPERATION_COMMENT")));
        data.setSendStatus(cursor.getInt(cursor.getColumnIndex("SEND_STATUS")));
        data.setRegiCheckStatus(cursor.getInt(cursor.getColumnIndex("REGI_CHECK_STATUS")));
        data.setCheckDate(cursor.getLong(cursor.getColumnIndex("CHECK_DATE")));
        return data;
    }
}
