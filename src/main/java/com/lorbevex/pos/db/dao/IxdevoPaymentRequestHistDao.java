/*
 * Stores and queries payment request history rows in the IXDEVO_PAYMENT_REQUEST_HIST table of the
 * SQLite database that AbstractDao holds in mDb. Inserts go through a prepared insert statement
 * filled by bindIxdevoPaymentRequestData. Deletes, status updates and queries call mDb directly,
 * with ? placeholders and string arguments. Each query selects every column and passes its cursor
 * to toIxdevoPaymentRequestData or toIxdevoPaymentRequestDataList, which map columns by name into
 * IxdevoPaymentRequestData objects. Every method closes its statement or cursor in a finally
 * block.
 */
package com.lorbevex.pos.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.table.IxdevoPaymentRequestHistTable;
import com.lorbevex.pos.io.dto.IxdevoPaymentRequestData;
import com.lorbevex.pos.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the IXDEVO_PAYMENT_REQUEST_HIST table; the table and column names are written
 * out as literals in each query.
 */
public class IxdevoPaymentRequestHistDao extends AbstractDao<IxdevoPaymentRequestHistTable> {

    /**
     * Passes a new IxdevoPaymentRequestHistTable definition, together with the context, database
     * and version, up to AbstractDao.
     */
    public IxdevoPaymentRequestHistDao(Context context, SQLiteDatabase db, int version) {
        super(context, db, new IxdevoPaymentRequestHistTable(), version);
    }

    /**
     * YEAHKAオーダ履歴追加
     * @param data 追加データ
     */
    public void addIxdevoPaymentRequestHist(IxdevoPaymentRequestData data) {
        // The statement is closed in finally even when binding or execute throws, so a failed
        // insert does not leave it open.
        InsertSQLiteStatement stmt = createInsertSQLiteStatement();
        try {
            bindIxdevoPaymentRequestData(stmt, data);
            stmt.execute();
        } finally {
            stmt.close();
        }
    }

    /**
     * 7日
     * YEAHKAオーダ履歴削除
     */
    public int deleteOver7DaysData() {
        // Removes every row whose REQUEST_DATE is below the cutoff that
        // TimeUtil.get7DayBeforeInUTC returns; the cutoff goes in as a string argument, and the
        // result is the number of rows deleted.
        return mDb.delete("IXDEVO_PAYMENT_REQUEST_HIST"
                , "REQUEST_DATE" + " < ?"
                , new String[]{String.valueOf(TimeUtil.get7DayBeforeInUTC())});
    }

    /**
     * YEAHKAオーダ履歴削除(マッチングオーダ)
     * @param matchOrderId マッチングオーダーID
     * @return 削除数
     */
    public int  deleteByMatchOrderId(String matchOrderId) {
        // Deletes all rows with this MATCH_ORDER_ID and returns how many were removed, which is 0
        // when none match.
        return mDb.delete("IXDEVO_PAYMENT_REQUEST_HIST"
                , "MATCH_ORDER_ID" + "=?"
                , new String[]{matchOrderId});
    }

    /**
     * YEAHKAオーダ履歴削除(POS伝票)
     * @param visStoreId VISオーダID
     * @return 削除数
     */
    public int deleteByVisStoreId(String visStoreId) {
        // Deletes all rows with this VIS_STORE_ID and returns the count of removed rows.
        return mDb.delete("IXDEVO_PAYMENT_REQUEST_HIST"
                , "VIS_STORE_ID" + "=?"
                , new String[]{visStoreId});
    }

    /**
     * YEAHKAオーダステータス更新(マッチングオーダ)
     * @param matchOrderId マッチングオーダーID
     * @param status ステータス
     */
    public int setIxdevoPaymentRequestStatus(String matchOrderId, int status) {
        // Only REQUEST_STATUS is written and the other columns keep their values; every row that
        // shares the MATCH_ORDER_ID gets the new status, and the count of updated rows is
        // returned.
        ContentValues values = new ContentValues();
        values.put("REQUEST_STATUS", status);
        return mDb.update("IXDEVO_PAYMENT_REQUEST_HIST", values
                , "MATCH_ORDER_ID" + "=?"
                , new String[]{matchOrderId});
    }

    /**
     * POSステータス更新(POS伝票)
     * @param visStoreId VISオーダID
     * @param status ステータス
     */
    public int setVisStoreStatus(String visStoreId, int status) {
        // Sets VIS_STORE_STATUS on all rows of this VIS_STORE_ID and leaves REQUEST_STATUS
        // untouched; returns the number of rows changed.
        ContentValues values = new ContentValues();
        values.put("VIS_STORE_STATUS", status);
        return mDb.update("IXDEVO_PAYMENT_REQUEST_HIST", values
                , "VIS_STORE_ID" + "=?"
                , new String[]{visStoreId});
    }

    /**
     * YEAHKAオーダ履歴を全て取得
     * @param visStoreId VISオーダID
     * @return YEAHKAオーダ履歴
     */
    public ArrayList<IxdevoPaymentRequestData> getAllIxdevoPaymentRequestDataList(String visStoreId) {
        // A null projection selects every column, which toIxdevoPaymentRequestData needs because
        // it looks each column up by name; with no ORDER BY, the row order is whatever SQLite
        // returns.
        Cursor cursor = mDb.query("IXDEVO_PAYMENT_REQUEST_HIST"
                , null
                , "VIS_STORE_ID" + "=?"
                , new String[]{visStoreId}, null, null, null);
        try {
            return this.toIxdevoPaymentRequestDataList(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * YEAHKAオーダ履歴取得(REQUEST_STATUS=0)
     * @return YEAHKAオーダ履歴リスト
     */
    public List<IxdevoPaymentRequestData> getInitialIxdevoPaymentRequestData() {
        String selection = "REQUEST_STATUS" + "=?";
        String[] selectionArgs = new String[]{String.valueOf(0)};
        // Casting EXPIRE_DATE to REAL sorts numerically even if the values are stored as text, so
        // 10 ranks above 9 where a text comparison would put "9" first; the latest expiry comes
        // first.
        Cursor cursor = mDb.query("IXDEVO_PAYMENT_REQUEST_HIST"
                , null
                , selection
                , selectionArgs
                , null, null
                , "cast(" + "EXPIRE_DATE" + " as REAL)" + " DESC",null);
        try {
            return this.toIxdevoPaymentRequestDataList(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * YEAHKAオーダ履歴の最新データ取得
     * @param visStoreId VISオーダID
     * @return YEAHKAオーダ履歴
     */
    public IxdevoPaymentRequestData getLastIxdevoPaymentRequestData(String visStoreId) {
        String selection = "VIS_STORE_ID" + "=?";
        String[] selectionArgs = new String[]{visStoreId};
        // Ordering by REQUEST_DATE descending with a limit of "1" returns only the row with the
        // highest request date for the VIS_STORE_ID, or null when that store has no rows.
        Cursor cursor = mDb.query("IXDEVO_PAYMENT_REQUEST_HIST"
                , null
                , selection
                , selectionArgs
                , null, null
                , "cast(" + "REQUEST_DATE" + " as REAL)" + " DESC"
                , "1");
        try {
            if (cursor.moveToFirst()) {
                return toIxdevoPaymentRequestData(cursor);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * YEAHKAオーダ履歴の最新データ取得
     * @param visStoreId VISオーダID
     * @return YEAHKAオーダ履歴
     */
    public IxdevoPaymentRequestData getLastIxdevoPaymentRequestData(String visStoreId, int requestType) {
        String selection = "VIS_STORE_ID" + "=?" + " AND " + "REQUEST_TYPE" + "=?";
        String[] selectionArgs = new String[]{visStoreId, String.valueOf(requestType)};
        // Unlike the one-argument overload, this one also filters by REQUEST_TYPE and ranks by
        // EXPIRE_DATE instead of REQUEST_DATE, so it returns the row with the latest expiry or
        // null.
        Cursor cursor = mDb.query("IXDEVO_PAYMENT_REQUEST_HIST"
                , null
                , selection
                , selectionArgs
                , null, null
                , "cast(" + "EXPIRE_DATE" + " as REAL)" + " DESC"
                , "1");
        try {
            if (cursor.moveToFirst()) {
                return toIxdevoPaymentRequestData(cursor);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * YEAHKAオーダ履歴取得
     * @param matchOrderId マッチングオーダーID
     * @return YEAHKAオーダ履歴
     */
    public IxdevoPaymentRequestData getIxdevoPaymentRequestData(String matchOrderId) {
        String selection = "MATCH_ORDER_ID" + "=?";
        String[] selectionArgs = new String[]{matchOrderId};
        // The query is limited to one row with no ORDER BY, so when several rows share a
        // MATCH_ORDER_ID, SQLite decides which one comes back.
        Cursor cursor = mDb.query("IXDEVO_PAYMENT_REQUEST_HIST"
                , null
                , selection
                , selectionArgs
                , null, null, null, "1");
        try {
            if (cursor.moveToFirst()) {
                return toIxdevoPaymentRequestData(cursor);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * ステータスが終了かつ処理未のYEAHKAオーダ履歴リストを取得
     * @return YEAHKAオーダ履歴リスト
     */
    public ArrayList<IxdevoPaymentRequestData> getIxdevoPaymentRequestDataListNeedAlert() {
        // The four placeholders take the four arguments in order: VIS_STORE_STATUS must be 0 and
        // REQUEST_STATUS must be 1, 2 or 3, so rows with request status 0 are never returned.
        String selection = "VIS_STORE_STATUS" + "=?"
                + " AND "
                + "REQUEST_STATUS" + " IN(?,?,?)";
        String[] selectionArgs = new String[]{
                String.valueOf(0),
                String.valueOf(1),
                String.valueOf(2),
                String.valueOf(3)
        };
        Cursor cursor = mDb.query("IXDEVO_PAYMENT_REQUEST_HIST"
                , null
                , selection
                , selectionArgs
                , null, null, null);
        try {
            return this.toIxdevoPaymentRequestDataList(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * 指定伝票のステータスが終了のYEAHKAオーダ履歴リストを取得
     * @param visStoreId VISオーダID
     * @return YEAHKAオーダ履歴リスト
     */
    public ArrayList<IxdevoPaymentRequestData> getIxdevoPaymentRequestDataListNeedAlert(String visStoreId) {
        // Uses the same request statuses 1, 2 and 3 as the no-argument overload, but is limited to
        // one VIS_STORE_ID and puts no condition on VIS_STORE_STATUS.
        String selection = "VIS_STORE_ID" + "=?"
                + " AND "
                + "REQUEST_STATUS" + " IN(?,?,?)";
        String[] selectionArgs = new String[]{
                visStoreId,
                String.valueOf(1),
                String.valueOf(2),
                String.valueOf(3)
        };
        Cursor cursor = mDb.query("IXDEVO_PAYMENT_REQUEST_HIST"
                , null
                , selection
                , selectionArgs
                , null, null, null);
        try {
            return this.toIxdevoPaymentRequestDataList(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * YEAHKAオーダ履歴バインド
     * @param stmt 挿入ステートメント
     * @param data バインドするデータ
     */
    private void bindIxdevoPaymentRequestData(InsertSQLiteStatement stmt, IxdevoPaymentRequestData data) {
        // Clearing first keeps values from an earlier binding on the same statement out of this
        // row; each column below is bound by its name.
        stmt.clearBindings();
        stmt.bind("VIS_STORE_ID", data.getVisStoreId());
        stmt.bind("TABLE_NAME", data.getTableName());
        stmt.bind("REQUEST_TYPE", data.getRequestType());
        stmt.bind("MATCH_ORDER_ID", data.getMatchOrderId());
        stmt.bind("CLIENT_ORDER_ID", data.getClientOrderId());
        stmt.bind("PAY_URL", data.getPayUrl());
        stmt.bind("REQUEST_AMOUNT", data.getRequestAmount());
        stmt.bind("REQUEST_DATE", data.getRequestDate());
        stmt.bind("EXPIRE_DATE", data.getExpireDate());
        stmt.bind("REQUEST_STATUS", data.getRequestStatus());
        stmt.bind("VIS_STORE_STATUS", data.getVisStoreStatus());
    }

    /**
     * YEAHKAオーダ履歴カーソル変換
     * @param cursor カーソル
     * @return YEAHKAオーダ履歴リスト
     */
    private ArrayList<IxdevoPaymentRequestData> toIxdevoPaymentRequestDataList(Cursor cursor) {
        ArrayList<IxdevoPaymentRequestData> list = new ArrayList<>();
        // A cursor fresh from query sits before the first row, so moveToNext visits each row once;
        // an empty result gives an empty list, never null.
        while (cursor.moveToNext()) {
            IxdevoPaymentRequestData data = toIxdevoPaymentRequestData(cursor);
            list.add(data);
        }
        return list;
    }

    /**
     * YEAHKAオーダ履歴変換
     * @param cursor カーソル
     * @return YEAHKAオーダ履歴
     */
    private IxdevoPaymentRequestData toIxdevoPaymentRequestData(Cursor cursor) {
        IxdevoPaymentRequestData data = new IxdevoPaymentRequestData();
        // Columns are found by name, so every column below must be in the cursor; the two date
        // columns are read as long and REQUEST_AMOUNT as a string.
        data.setVisStoreId(cursor.getString(cursor.getColumnIndex("VIS_STORE_ID")));
        data.setTableName(cursor.getString(cursor.getColumnIndex("TABLE_NAME")));
        data.setRequestType(cursor.getInt(cursor.getColumnIndex("REQUEST_TYPE")));
        data.setMatchOrderId(cursor.getString(cursor.getColumnIndex("MATCH_ORDER_ID")));
        data.setClientOrderId(cursor.getString(cursor.getColumnIndex("CLIENT_ORDER_ID")));
        data.setPayUrl(cursor.getString(cursor.getColumnIndex("PAY_URL")));
        data.setRequestAmount(cursor.getString(cursor.getColumnIndex("REQUEST_AMOUNT")));
        data.setRequestDate(cursor.getLong(cursor.getColumnIndex("REQUEST_DATE")));
        data.setExpireDate(cursor.getLong(cursor.getColumnIndex("EXPIRE_DATE")));
        data.setRequestStatus(cursor.getInt(cursor.getColumnIndex("REQUEST_STATUS")));
        data.setVisStoreStatus(cursor.getInt(cursor.getColumnIndex("VIS_STORE_STATUS")));
        return data;
    }

}
