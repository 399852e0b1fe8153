/*
 * Records charges per payment method in DEPOSIT, deletes rows older than a seven-day cutoff, and
 * totals DEPOSIT_CHARGE by parsing the stored text into BigDecimal, so amounts never pass through
 * floating point. The service payment method is never stored. The "latest" lists keep the newest
 * row of each payment method, replace its charge with that method's total across all rows from
 * getSumDepositChargeMap, and then sort by display number. Every cursor is closed in a finally
 * block.
 */
package com.lorbevex.pos.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.processor.PostProcessor;
import com.lorbevex.pos.db.table.DepositTable;
import com.lorbevex.pos.io.dto.DepositData.ChargeData;
import com.lorbevex.pos.util.AnalyticsLog;
import com.lorbevex.pos.util.ArrayDataUtil;
import com.lorbevex.pos.util.RegiTextUtil;
import com.lorbevex.pos.util.TimeUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DepositDao extends AbstractDao<DepositTable> {

    /**
     * Cash payment method id, used to select or exclude cash rows.
     */
    public final static String PAYMENT_METHOD_MONEY = "001";

    /**
     * Charges with this payment method id are never written by addDeposit.
     */
    public final static String PAYMENT_METHOD_SERVICE = "SVS";

    public final static String PAYMENT_METHOD_SERVICE_KINSHU_ID = "999";

    public final static String PAYMENT_METHOD_SERVICE_NAME = "贈送";

    public DepositDao(Context context, SQLiteDatabase db, int version) {
        super(context, db, new DepositTable(), version);
    }

    // 入金の追加
    public long addDeposit(ChargeData charge) {
        // 「贈送の場合は入金情報を残さない」
        if (!PAYMENT_METHOD_SERVICE.equals(charge.getPaymentMethodId())) {
            // The constant is the receiver of equals, so a null payment method id does not throw
            // and is stored like any other.
            InsertSQLiteStatement statement = createInsertSQLiteStatement();
            try {
                bindDeposit(statement, charge);
                // Returns the new row id; finally still closes the statement after this return.
                return statement.execute();
            } catch (SQLiteConstraintException e) {
                AnalyticsLog.w(RegiTextUtil.getLogMessageFromException(e));
            } finally {
                statement.close();
            }
        }
        // Reached for service charges and after a logged constraint failure, so -1 means nothing
        // was stored.
        return -1;
    }

    private void bindDeposit(InsertSQLiteStatement statement, ChargeData charge) {
        statement.clearBindings();
        statement.bind("PAYMENT_METHOD_ID", charge.getPaymentMethodId());
        statement.bind("PAYMENT_METHOD_NAME", charge.getPaymentMethodName());
        // toPlainString keeps the text free of exponent notation, e.g. 1E+3 is stored as "1000",
        // which the readers parse back with new BigDecimal.
        statement.bind("DEPOSIT_CHARGE", charge.getDepositCharge().toPlainString());
        statement.bind("OPERATION_DATE", charge.getOperationDate());
        statement.bind("DISP_NO", charge.getDispNo());
    }

    //7日以上前のデータを削除
    public int deleteOver7DaysData(){

        // Removes rows whose OPERATION_DATE is before the cutoff from TimeUtil.get7DayBeforeInUTC
        // and returns the count removed.
        return mDb.delete("DEPOSIT",
                "OPERATION_DATE" + " < ?",
                new String[]{String.valueOf(TimeUtil.get7DayBeforeInUTC())});
    }

    // 入金ごとの合計で合計金額を計算する
    public BigDecimal getDepositChargeTotal() {
        Cursor cursor = mDb.query(
                "DEPOSIT",
                null,   // 全カラム
                null,   // 全て
                null,
                null,
                null,
                null,
                null);
        // An empty table returns ZERO; rows "100" and "250.5" return 350.5, and a null or
        // non-numeric DEPOSIT_CHARGE makes the BigDecimal constructor throw.
        BigDecimal totalAmount = BigDecimal.ZERO;
        try {
            while (cursor.moveToNext()) {
                BigDecimal amount = new BigDecimal(
                        cursor.getString(cursor.getColumnIndex("DEPOSIT_CHARGE")));
                totalAmount = totalAmount.add(amount);
            }
        } finally {
            cursor.close();
        }
        return totalAmount;
    }

    // 現金の合計値を計算、現金が入っていれば対象
    public BigDecimal getDepositChargeTotalCash() {
        Cursor cursor = mDb.query(
                "DEPOSIT",
                null,   // 全カラム
                "PAYMENT_METHOD_ID" + "=?",
                new String[]{PAYMENT_METHOD_MONEY},
                null,
                null,
                null,
                null);
        // Only rows with payment method "001" are summed, the same way as getDepositChargeTotal.
        BigDecimal totalAmount = BigDecimal.ZERO;
        try {
            while (cursor.moveToNext()) {
                BigDecimal amount = new BigDecimal(
                        cursor.getString(cursor.getColumnIndex("DEPOSIT_CHARGE")));
                totalAmount = totalAmount.add(amount);
            }
        } finally {
            cursor.close();
        }
        return totalAmount;
    }

    // 入金の全種類を取得する
    public List<ChargeData> getDepositChargeFullList() {
        Cursor cursor = mDb.query(
                "DEPOSIT",
                null,   // 全カラム
                null,   // 全て
                null,
                null,
                null,
                "OPERATION_DATE" + " ASC"
        );
        try {
            // No post-processor is passed, and rows come oldest first.
            return toDepositChargeFullList(cursor, null);
        } finally {
            cursor.close();
        }
    }

    // 種類別に、最新のお預かり金とその累計値を取得する
    // 結果は dispNo の昇順、同じ dispNo なら operationDate の降順に並べる
    public List<ChargeData> getLatestDepositChargeList() {
        Cursor cursor = mDb.query(
                "DEPOSIT",
                null,   // 全カラム
                null,   // 全て
                null,
                null,
                null,
                "PAYMENT_METHOD_ID" + " ASC, " + "OPERATION_DATE" + " DESC");
        try {
            return toLatestDepositChargeList(cursor, null);
        } finally {
            cursor.close();
        }
    }

    /**
     *     お預かり金(最新)のリストを返す 但し現金は除外します
     */
    public List<ChargeData> getLatestDepositChargeNotCashList() {
        Cursor cursor = mDb.query(
                "DEPOSIT",
                null,   // 全カラム
                "PAYMENT_METHOD_ID" + "!=?",
                new String[]{PAYMENT_METHOD_MONEY},
                null,
                null,
                "PAYMENT_METHOD_ID" + " ASC, " + "OPERATION_DATE" + " DESC",
                null);
        try {
            return toLatestDepositChargeList(cursor, null);
        } finally {
            cursor.close();
        }
    }

    /**
     * 種類毎に、全ての入金の合計値を計算するので、Mapに集計しておく（累計処理に使う）
     */
    private final static String sqlSumDepositCharge =
                    " SELECT " + "PAYMENT_METHOD_ID"
                + ", " + "DEPOSIT_CHARGE"
                + " FROM " + "DEPOSIT";

    public Map<String, String> getSumDepositChargeMap() {
        // Totals are built in Java because DEPOSIT_CHARGE is read as text and added as BigDecimal.
        Cursor cursor = mDb.rawQuery(sqlSumDepositCharge, null);
        try {
            return toSumDepositChargeMap(cursor);
        } finally {
            cursor.close();
        }
    }

    private List<ChargeData> toDepositChargeFullList(Cursor c, PostProcessor<ChargeData> processor) {
        List<ChargeData> list = new ArrayList<>();
        while (c.moveToNext()) {
            ChargeData data = toDepositChargeData(c);
            list.add(process(processor, data, list.size()));
        }
        return list;
    }

    /**
     * 1. リストの作成
     *    同じ種類のお預かり金を日時順にソートし、種類別の最新のお預かり金を選び出しリストに加える
     * 2. Map から累計の金額を読み込み、入れ替える
     * 3. dispNo順にソートして、完成
     *
     */
    private List<ChargeData> toLatestDepositChargeList(Cursor cursor, PostProcessor<ChargeData> processor) {
        List<ChargeData> list = new ArrayList<>();
        // Relies on rows sorted by payment method, so each method's rows are contiguous and only
        // the first of each run is kept; rows (001, 12:00), (001, 09:00), (002, 10:00) keep the
        // 12:00 cash row and the 002 row.
        String currentType = "";
        while (cursor.moveToNext()) {
            ChargeData data = toDepositChargeData(cursor);
            if (!currentType.equals(data.getPaymentMethodId())) {
                // The processor gets the index the item will take in the list.
                list.add(process(processor, data, list.size()));
                currentType = data.getPaymentMethodId();
            }
        }
        if (!ArrayDataUtil.isEmpty(list)) {
            // The totals query runs only when there is at least one row to update.
            Map<String, String> map = getSumDepositChargeMap();
            for (ChargeData data : list) {
                String amount = map.get(data.getPaymentMethodId());
                // The newest single charge is replaced by the method total, e.g. cash rows 100 and
                // 200 give "300", while name, date and dispNo stay those of the newest row.
                data.setDepositCharge(amount);
            }
            sortDepositChargeList(list);
        }
        return list;
    }

    private Map<String, String> toSumDepositChargeMap(Cursor cursor) {
        Map<String, String> map = new HashMap<>();
        while (cursor.moveToNext()) {
            String type = cursor.getString(cursor.getColumnIndex("PAYMENT_METHOD_ID"));
            String amount = cursor.getString(cursor.getColumnIndex("DEPOSIT_CHARGE"));
            // The first amount for a method is stored unchanged and later ones are added to it,
            // e.g. "100" then "50.5" gives "150.5".
            String sum = map.get(type);
            if (sum != null) {
                amount = new BigDecimal(sum).add(new BigDecimal(amount)).toPlainString();
            }
            map.put(type, amount);
        }
        return map;
    }

    private ChargeData toDepositChargeData(Cursor c) {
        ChargeData chargeData = new ChargeData();
        chargeData.setPaymentMethodId(c.getString(c.getColumnIndex("PAYMENT_METHOD_ID")));
        chargeData.setPaymentMethodName(c.getString(c.getColumnIndex("PAYMENT_METHOD_NAME")));
        chargeData.setDepositCharge(c.getString(c.getColumnIndex("DEPOSIT_CHARGE")));
        chargeData.setOperationDate(c.getString(c.getColumnIndex("OPERATION_DATE")));
        chargeData.setDispNo(c.getInt(c.getColumnIndex("DISP_NO")));
        return chargeData;
    }


    // dispNo の昇順、同じ dispNo なら入金時刻の降順にする
    private static void sortDepositChargeList(List<ChargeData> depositChargeList) {
        Collections.sort(depositChargeList, new Comparator<ChargeData>() {
            @Override
            public int compare(ChargeData data1, ChargeData data2) {
                // dispNo 1 against 3 gives -2, so the lower display number comes first.
                int order = data1.getDispNo() - data2.getDispNo();
                if (order == 0) {
                    // Equal dispNo falls back to operation date, later first: a positive result
                    // when data2 is later moves data2 ahead.
                    return (int) (data2.getOperationDate() - data1.getOperationDate());
                }
                return order;
            }
        });
    }
}
