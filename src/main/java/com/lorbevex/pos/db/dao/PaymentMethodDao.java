/*
 * Keeps the PAYMENT_METHOD master table. addPaymentMethodList writes master DTOs through one
 * reused insert statement, and the read methods turn cursor rows into PaymentMethodData through
 * toPaymentMethod. Every insert sets TEMP_STOP_FLG to 0, while onUpgrade deletes rows flagged 1
 * when it crosses GET_ALL_MASTER_DB_VERSION; the flag is never read back into the DTO. Each cursor
 * opened is closed in a finally block.
 */
package com.lorbevex.pos.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.RegiSQLiteOpenHelper;
import com.lorbevex.pos.db.table.PaymentMethodTable;
import com.lorbevex.pos.io.dto.PaymentMethodData;
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterPaymentMethodDto;
import com.lorbevex.pos.util.ArrayDataUtil;
import com.lorbevex.pos.util.RegiTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 支払い方法テーブル(PAYMENT_METHOD)に対してアクセスする。
 */
public class PaymentMethodDao extends AbstractDao<PaymentMethodTable> {

    /**
     * コンストラクタ
     *
     * @param context  コンテキスト
     * @param db       グローバルでオープンされたDBオブジェクト
     * @param dbVesion DBバージョン
     */
    public PaymentMethodDao(final Context context, final SQLiteDatabase db, final int dbVesion) {
        super(context, db, new PaymentMethodTable(), dbVesion);
    }

    /**
     * 新しい{@link MasterPaymentMethodDto}エントリを追加する。
     *
     * @param paymentMethodDtoList 作成したい支払方法マスタ
     */
    public void addPaymentMethodList(List<MasterPaymentMethodDto> paymentMethodDtoList) {
        // 登録処理
        if (ArrayDataUtil.isEmpty(paymentMethodDtoList)) {
            // Returns before any statement is created when ArrayDataUtil.isEmpty reports the list
            // empty.
            return;
        }
        // One statement serves the whole list: each item clears and rebinds it, then runs one
        // insert. No transaction is opened here, so a failure midway leaves the earlier rows
        // inserted unless the caller holds one.
        InsertSQLiteStatement sqLiteStatement = createInsertSQLiteStatement();
        try {
            for (MasterPaymentMethodDto paymentMethod : paymentMethodDtoList) {
                bindPaymentMethod(sqLiteStatement, paymentMethod);
                sqLiteStatement.execute();
            }
        } finally {
            sqLiteStatement.close();
        }
    }

    /**
     * すべての支払方法データを返す。
     *
     * @return 支払方法配列.
     */
    public ArrayList<PaymentMethodData> getPaymentMethodList() {
        // With no WHERE and no ORDER BY, all rows come back in the order SQLite returns, unlike
        // getPaymentMethodListWithoutCash, which sorts by DISP_NO.
        Cursor cursor = mDb.query("PAYMENT_METHOD", null, null, null, null, null, null);
        try {
            return toPaymentMethodList(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * 指定した支払方法IDに一致する支払方法データを返す。
     *
     * @param paymentMethodIdList
     *            取得したい支払方法IDのリスト
     * @return 支払方法配列.
     */
    public List<PaymentMethodData> getPaymentMethodList(List<String> paymentMethodIdList) {
        StringBuilder sb = new StringBuilder();
        sb.append("PAYMENT_METHOD_ID IN (");
        // Uses one placeholder per id, with the ids as arguments in the same order. A null list
        // throws NullPointerException at size(), and the result order follows SQLite, not the id
        // list.
        sb.append(RegiTextUtil.getCommaSeparatedValue("?", paymentMethodIdList.size()));
        sb.append(")");
        String whereClause = new String(sb);
        String[] whereArgs = paymentMethodIdList.toArray(new String[]{});
        Cursor cursor = mDb.query("PAYMENT_METHOD", null, whereClause, whereArgs, null, null, null);
        try {
            return toPaymentMethodList(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * 現金以外の支払い方法データを返す。
     *
     * @return 支払い方法DTOの配列.
     */
    public ArrayList<PaymentMethodData> getPaymentMethodListWithoutCash() {
        // Excludes rows whose KINSHU_CD equals the value in cash. Rows with NULL KINSHU_CD are
        // excluded too, since != against NULL is not true in SQL.
        final String cash = "000";
        Cursor cursor = mDb.query("PAYMENT_METHOD", null, "KINSHU_CD !=?", new String[]{
                cash
        }, null, null, "DISP_NO");
        try {
            return toPaymentMethodList(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * 指定された支払方法情報を取得します。データ取得できない場合Nullを戻す。
     *
     * @param paymentMethodId 期待する支払方法ID。
     * @return 該当する{@link PaymentMethodData}の情報 ;
     * 見つかなかったならNULL。
     */
    public PaymentMethodData getPaymentMethod(String paymentMethodId) {

        // The limit of 1 returns at most one row even if the id repeats, and no row gives null.
        Cursor cursor = mDb.query("PAYMENT_METHOD", null, "PAYMENT_METHOD_ID=?",
                new String[]{
                        paymentMethodId
                }, null, null, null, "1");

        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return toPaymentMethod(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * {@link MasterPaymentMethodDto}のデータをStatementに設定します。
     *
     * @param sqLiteStatement 保存するStatementのインスタンス
     * @param paymentMethod   支払い方法のデータ
     */
    private void bindPaymentMethod(
            final InsertSQLiteStatement sqLiteStatement,
            final MasterPaymentMethodDto paymentMethod) {
        sqLiteStatement.clearBindings();

        sqLiteStatement.bind("PAYMENT_METHOD_ID", paymentMethod.getPaymentMethodId());
        sqLiteStatement.bind("PAYMENT_METHOD_NAME", paymentMethod.getPaymentMethodName()); // 支払方法名
        sqLiteStatement.bind("KINSHU_CD", paymentMethod.getKinshuCd()); // 決済種別コード
        sqLiteStatement.bind("DISP_NO", paymentMethod.getDispNo()); // 表示順
        sqLiteStatement.bind("OPEN_CASH_DRAWER", paymentMethod.getOpenCashDrawer()); // キャッシュドロア開放

        // Every inserted row starts with TEMP_STOP_FLG 0, a value not taken from the DTO, and
        // toPaymentMethod never reads this column.
        sqLiteStatement.bind("TEMP_STOP_FLG", "0"); //電子決済一時停止フラグ
    }

    private ArrayList<PaymentMethodData> toPaymentMethodList(Cursor cursor) {
        ArrayList<PaymentMethodData> paymentMethodList = new ArrayList<>();
        while (cursor.moveToNext()) {
            PaymentMethodData data = toPaymentMethod(cursor);
            paymentMethodList.add(data);
        }
        return paymentMethodList;
    }

    /**
     * {@link Cursor}からPaymentMethodDataを取り出す。
     *
     * @param cursor SQLに復帰したcursor.
     * @return 支払い方法。
     */
    private PaymentMethodData toPaymentMethod(final Cursor cursor) {
        // Reads five columns by name, so the cursor must sit on a row whose projection contains
        // them.
        PaymentMethodData data = new PaymentMethodData();
        data.setPaymentMethodId(cursor.getString(cursor.getColumnIndex("PAYMENT_METHOD_ID")));
        data.setPaymentMethodName(cursor.getString(cursor.getColumnIndex("PAYMENT_METHOD_NAME")));
        data.setKinshuCd(cursor.getString(cursor.getColumnIndex("KINSHU_CD")));
        data.setDispNo(cursor.getInt(cursor.getColumnIndex("DISP_NO")));
        data.setOpenCashDrawer(cursor.getInt(cursor.getColumnIndex("OPEN_CASH_DRAWER")));
        return data;
    }

    @Override
    public void onUpgrade(int oldVersion, int newVersion) {
        // The base upgrade runs first, then the delete. Rows flagged 1 are dropped only on the
        // upgrade that crosses GET_ALL_MASTER_DB_VERSION, not on later ones.
        super.onUpgrade(oldVersion, newVersion);
        if (oldVersion < RegiSQLiteOpenHelper.GET_ALL_MASTER_DB_VERSION && newVersion >= RegiSQLiteOpenHelper.GET_ALL_MASTER_DB_VERSION) {
            // 一時停止中の支払方法を削除する
            mDb.delete("PAYMENT_METHOD", "TEMP_STOP_FLG = 1", null);
        }
    }
}
