/*
 * Stores and reads payment-method rows in the PAYMENT_METHOD_HIST table, each keyed by
 * VIS_STORE_ID and by REFUND_ID when the row belongs to a refund, and computes register totals
 * from them. Writes go through addPaymentMethodHistList, which deletes the rows already held for
 * the same checkout and then inserts the new rows through one prepared insert statement. Reads map
 * cursor rows to PaymentMethodHistData through toPaymentMethodHist, which reads the refund columns
 * only when the database version is at least REFUND_FUNCTION. Totals join the rows to CHECK_HIST
 * and add them up with BigDecimal. onUpgrade copies all rows out, rebuilds the table and writes
 * the rows back through the same insert path.
 */
package com.lorbevex.pos.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.RegiSQLiteOpenHelper;
import com.lorbevex.pos.db.processor.PostProcessor;
import com.lorbevex.pos.db.processor.PreProcessor;
import com.lorbevex.pos.db.table.CheckHistTable;
import com.lorbevex.pos.db.table.PaymentMethodHistTable;
import com.lorbevex.pos.io.dto.PaymentMethodData;
import com.lorbevex.pos.io.dto.PaymentMethodHistData;
import com.lorbevex.pos.util.ArrayDataUtil;
import com.lorbevex.pos.util.RegiTextUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PaymentMethodHistDao extends AbstractDao<PaymentMethodHistTable> {

  public PaymentMethodHistDao(Context context, SQLiteDatabase db, int newDatabaseVersion) {
    super(context, db, new PaymentMethodHistTable(), newDatabaseVersion);
  }

  /**
   * Replaces the stored rows of one checkout with recivedDataList. Only the first element's
   * VIS_STORE_ID and REFUND_ID choose which rows are deleted, so every element is expected to
   * share them. An empty or null list returns before anything is deleted.
   */
  public void addPaymentMethodHistList(List<PaymentMethodHistData> recivedDataList, PreProcessor<PaymentMethodHistData> processor) {
    if (ArrayDataUtil.isEmpty(recivedDataList)) {
      return;
    }

    int index = 0;

    String visStoreId = recivedDataList.get(0).getVisStoreId();
    String refundId = recivedDataList.get(0).getRefundId();

    // The normal rows are fetched only to learn whether any exist. In the refund branch the refund
    // rows are added to the same list, so the delete runs when either kind exists.
    List<PaymentMethodHistData> targetList = getPaymentMethodHistListByVisStoreId(visStoreId, null);
    if (TextUtils.isEmpty(refundId)) {       //通常会計
      // 存在するときのみ注文書を削除する
      if (!targetList.isEmpty()) {
        deletePaymentOrderHistByVisStoreId(visStoreId);
      }
    } else {      //返品
      targetList.addAll(getRefundPaymentMethodHistListByVisStoreId(visStoreId, refundId));
      // 存在するときのみ注文書を削除する
      if (!targetList.isEmpty()) {
        String[] args = new String[]{visStoreId, refundId};
        // Only rows with this REFUND_ID are removed, so the normal payment rows of the same
        // checkout and the rows of other refunds stay.
        mDb.delete("PAYMENT_METHOD_HIST", "VIS_STORE_ID=? and REFUND_ID=?", args);
      }
    }

    // One compiled insert is reused for every element; the finally block closes it even when an
    // insert throws partway through the list.
    InsertSQLiteStatement stmt = createInsertSQLiteStatement();
    try {
      for (PaymentMethodHistData data : recivedDataList) {
        // The counter passed to the processor is the element's 0-based position in
        // recivedDataList.
        PaymentMethodHistData nowData = process(processor, data, index++);
        bindPaymentMethodHist(stmt, nowData);
        stmt.execute();
      }
    } finally {
      stmt.close();
    }
  }

  /**
   * Only normal rows (REFUND_ID IS NULL) are deleted, so refund rows of the same checkouts stay.
   * The same array is bound as the arguments, so the placeholder string must hold one entry per
   * id.
   */
  public int deletePaymentOrderHistByVisStoreId(String... visStoreIds) {
    String visStoreIdsString = RegiTextUtil.getCommaSeparatedValue("?", visStoreIds.length);
    return mDb.delete("PAYMENT_METHOD_HIST", "VIS_STORE_ID IN ("+visStoreIdsString+") AND REFUND_ID IS NULL", visStoreIds);
  }

  /**
   * An empty or null refundId removes the normal rows of the checkout; otherwise only the rows of
   * that one refund are removed.
   */
  public void deletePaymentMethodHist(String visStoreId, String refundId) {
    String selection;
    String[] selectionArgs;
    if (TextUtils.isEmpty(refundId)) {
      selection = "VIS_STORE_ID=? AND REFUND_ID IS NULL";
      selectionArgs = new String[]{visStoreId};
    } else {
      selection = "VIS_STORE_ID=? AND REFUND_ID=?";
      selectionArgs = new String[]{visStoreId, refundId};
    }
    mDb.delete("PAYMENT_METHOD_HIST", selection, selectionArgs);
  }

  public ArrayList<PaymentMethodHistData> getPaymentMethodHistListByVisStoreId(
      String visStoreId, PostProcessor<PaymentMethodHistData> processor) {
    // Returns the normal payment rows only; refund rows are read by
    // getRefundPaymentMethodHistListByVisStoreId.
    Cursor cursor = mDb.query("PAYMENT_METHOD_HIST", null, "VIS_STORE_ID=? AND REFUND_ID IS NULL", new String[]{visStoreId}, null, null, null);
    try {
      return toPaymentMethodHistList(cursor, processor);
    } finally {
      cursor.close();
    }
  }

  public ArrayList<PaymentMethodHistData> getRefundPaymentMethodHistListByVisStoreId(String visStoreId, String refundId) {
    Cursor cursor = mDb.query("PAYMENT_METHOD_HIST", null, "VIS_STORE_ID=? AND REFUND_ID=?", new String[]{visStoreId, refundId}, null, null, null);
    try {
      return toPaymentMethodHistList(cursor, null);
    } finally {
      cursor.close();
    }
  }

  /**
   * Cash held in the register: the sum of MONEY_AMOUNT over rows whose KINSHU_CD is "000", minus
   * CHANGE once per checkout, counted over checkouts with CHECK_DATE above 0 and REGI_CHECK_STATUS
   * 0.
   */
  public double getCashPaymentTotal() {
    final String tableName = "PAYMENT_METHOD_HIST";
    final String query = "SELECT " + PaymentMethodHistTable.fullName("MONEY_AMOUNT")
            + " AS " + "MONEY_AMOUNT" + ","
            + PaymentMethodHistTable.fullName("KINSHU_CD") + " AS " + "KINSHU_CD" + ","
            + CheckHistTable.fullName("CHANGE") + " AS " + "CHANGE" + ","
            + CheckHistTable.fullName("_id") + " AS " + "_id" + ","
            + CheckHistTable.fullName("REFUND_ID") + " AS " + "REFUND_ID"
            + " FROM " + "CHECK_HIST"
            + " LEFT OUTER JOIN " + tableName
            // VIS_STORE_ID は CHECK_HIST に存在しないので VIS_STORE_ID と CHECK_HIST の_idを使う.
            + " ON " + PaymentMethodHistTable.fullName("VIS_STORE_ID") + " = " + CheckHistTable.fullName("_id")
            + " AND ("
            + PaymentMethodHistTable.fullName("REFUND_ID") + " IS NULL AND " + CheckHistTable.fullName("REFUND_ID") + " IS NULL OR "    // 通常注文会計の場合
            + PaymentMethodHistTable.fullName("REFUND_ID") + " = " + CheckHistTable.fullName("REFUND_ID")                               // 返品注文会計の場合
            + ")"
            + " WHERE " + CheckHistTable.fullName("CHECK_DATE") + " IS NOT NULL AND " + CheckHistTable.fullName("CHECK_DATE") + " > 0"
            + " AND " + CheckHistTable.fullName("REGI_CHECK_STATUS") + "=" + "0"
            + " ORDER BY " + "_id";

    BigDecimal totalAmount = BigDecimal.ZERO;    //所計
    String key = null;
    Cursor cursor = mDb.rawQuery(query, null);
    try {
      while (cursor.moveToNext()) {
        // The key joins the check _id with its REFUND_ID; a null REFUND_ID is appended as the text
        // "null", so id 12 gives "12null" and the normal checkout and its refunds get different
        // keys.
        String id = cursor.getString(cursor.getColumnIndex("_id")) + cursor.getString(cursor.getColumnIndex("REFUND_ID"));
        // 支払履歴の無い会計は外部結合で KINSHU_CD が NULL になる
        if ("000".equals(cursor.getString(cursor.getColumnIndex("KINSHU_CD")))) { //現金
          totalAmount = totalAmount.add(new BigDecimal(cursor.getString(cursor.getColumnIndex("MONEY_AMOUNT"))));
        }
        // The join gives one row per payment row, and the ORDER BY keeps a checkout's rows
        // together, so change is subtracted only on the first row of each key. Example: cash 1000
        // and a non-cash 500 with change 200 gives +1000 -200 on the first row and nothing on the
        // second, for a total of 800.
        if (!id.equals(key)) {
          totalAmount = totalAmount.subtract(new BigDecimal(cursor.getString(cursor.getColumnIndex("CHANGE"))));    //釣り銭
          key = id;
        }
      }
    } finally {
      cursor.close();
    }
    return totalAmount.doubleValue();
  }


  /**
   * Sums MONEY_AMOUNT for one payment method over checkouts with a CHECK_DATE and
   * REGI_CHECK_STATUS 0. REFUND_ID is not filtered, so normal and refund rows both count.
   */
  public double getPaymentTotalWithMethod(String methodId) {
    BigDecimal totalAmount = BigDecimal.ZERO;    //所計

    String tableName = "PAYMENT_METHOD_HIST";
    String query = "SELECT MONEY_AMOUNT FROM " + tableName
            + " WHERE PAYMENT_METHOD_ID=?"
        + " AND VIS_STORE_ID IN (SELECT _id FROM CHECK_HIST WHERE CHECK_DATE IS NOT NULL AND REGI_CHECK_STATUS=0)";

    Cursor cursor = mDb.rawQuery(query, new String[]{methodId});
    try {
      while (cursor.moveToNext()) {
        // The value is read as a double and turned into a BigDecimal through its decimal string
        // form, so the sum is made from the stored value rounded to a double.
        totalAmount = totalAmount.add(BigDecimal.valueOf(cursor.getDouble(0)));
      }
    } finally {
      cursor.close();
    }
    return totalAmount.doubleValue();
  }

  /**
   * Lists the payment methods found in the history other than KINSHU_CD "000"; rows whose
   * KINSHU_CD is NULL also fail the != test and are left out.
   */
  public ArrayList<PaymentMethodData> getPaymentMethodDataHists() {
    ArrayList<PaymentMethodData> paymentMethodDataList = new ArrayList<>();
    String tableName = "PAYMENT_METHOD_HIST";
    String selection = "KINSHU_CD !=?";
    String[] selectionArgs = new String[]{"000"};
    // DISTINCT applies to the whole selected row, so one PAYMENT_METHOD_ID stored under two names
    // is returned twice.
    Cursor cursor = mDb.query(tableName, new String[]{"DISTINCT PAYMENT_METHOD_ID", "PAYMENT_METHOD_NAME"}
        , selection, selectionArgs, null, null, null);
    try {
      while (cursor.moveToNext()) {
        PaymentMethodData data = new PaymentMethodData();
        data.setPaymentMethodId(cursor.getString(cursor.getColumnIndex("PAYMENT_METHOD_ID")));
        data.setPaymentMethodName(cursor.getString(cursor.getColumnIndex("PAYMENT_METHOD_NAME")));
        paymentMethodDataList.add(data);
      }
    } finally {
      cursor.close();
    }
    return paymentMethodDataList;
  }

  /**
   * Returns the first TRANSACTION_ID found for the checkout and method, from either normal or
   * refund rows, or null when none is set; with several matches no order decides which one comes
   * back.
   */
  public String getPaymentMethodTransactionId(String visStoreId, String methodId) {
    String tableName = "PAYMENT_METHOD_HIST";
    String selection = "VIS_STORE_ID=? AND PAYMENT_METHOD_ID=? AND TRANSACTION_ID IS NOT NULL";
    String[] selectionArgs = new String[]{visStoreId, methodId};
    try(Cursor cursor = mDb.query(tableName, new String[]{"TRANSACTION_ID"}, selection, selectionArgs, null, null, null)){
      if (cursor.moveToNext()){
        return cursor.getString(cursor.getColumnIndex("TRANSACTION_ID"));
      }
      return null;
    }

  }

  /**
   * Reads the amount of the normal payment for one method. When several rows match, the last
   * non-null MONEY_AMOUNT read wins; no match gives zero.
   */
  public BigDecimal getOriginalPaymentAmount(String visStoreId, String methodId) {
    String tableName = "PAYMENT_METHOD_HIST";
    BigDecimal paymentAmount = BigDecimal.ZERO;
    String selection = "VIS_STORE_ID=? AND REFUND_ID IS NULL AND PAYMENT_METHOD_ID=?";
    String[] selectionArgs = new String[]{visStoreId, methodId};
    try(Cursor cursor = mDb.query(tableName, null, selection, selectionArgs, null, null, null)){
      while(cursor.moveToNext()){
        String moneyAmount = cursor.getString(cursor.getColumnIndex("MONEY_AMOUNT"));
        if (moneyAmount != null){
          paymentAmount = new BigDecimal(moneyAmount);
        }
      }
      return paymentAmount;
    }
  }

  /**
   * Counts matching rows that have a transaction id and no merchant refund id; the query is used
   * only for its row count.
   */
  public int getIxdevoPaymentCount(String visStoreId, String methodId){
    String tableName = "PAYMENT_METHOD_HIST";
    String selection = "VIS_STORE_ID=? AND PAYMENT_METHOD_ID=? AND TRANSACTION_ID IS NOT NULL AND MERCHANT_REFUND_ID IS NULL";
    String[] selectionArgs = new String[]{visStoreId, methodId};
    try(Cursor cursor = mDb.query(tableName, new String[]{"TRANSACTION_ID"}, selection, selectionArgs, null, null, null)){
      return cursor.getCount();
    }
  }

  /**
   * Returns the first non-null IXDEVO_REFUND_AMOUNT among rows with this transaction id and no
   * merchant refund id, or zero when none has one.
   */
  public BigDecimal getIxdevoRefundAmount(String transactionId){
    String tableName = "PAYMENT_METHOD_HIST";
    String selection = "TRANSACTION_ID=? AND MERCHANT_REFUND_ID IS NULL";
    String[] selectionArgs = new String[]{transactionId};
    try(Cursor cursor = mDb.query(tableName, null, selection, selectionArgs, null, null, null)){
      while (cursor.moveToNext()){
        String amount = cursor.getString(cursor.getColumnIndex("IXDEVO_REFUND_AMOUNT"));
        if (amount != null){
          return new BigDecimal(amount);
        }
      }
      return BigDecimal.ZERO;
    }
  }

  public void updateIxdevoRefundAmount(String transactionId, BigDecimal amount) {
    ContentValues values = new ContentValues(1);
    // toPlainString keeps the text free of exponent notation, e.g. 1E+3 is stored as "1000", so
    // getIxdevoRefundAmount can read it back with new BigDecimal.
    values.put("IXDEVO_REFUND_AMOUNT", amount.toPlainString());

    String tableName = "PAYMENT_METHOD_HIST";
    String whereClause = "TRANSACTION_ID=? AND MERCHANT_REFUND_ID IS NULL";
    String[] whereArgs = new String[]{transactionId};
    // Every row with this transaction id and no merchant refund id gets the same amount.
    mDb.update(tableName, values, whereClause, whereArgs);
  }


  //////////////////////////////////////////////////////////////////////////////////////////////////
  // Privates
  //////////////////////////////////////////////////////////////////////////////////////////////////

  private ArrayList<PaymentMethodHistData> getAll() {
    // Reads every row with no filter and no processor; onUpgrade uses it to save the table before
    // dropping it.
    Cursor cursor = mDb.query("PAYMENT_METHOD_HIST", null, null, null, null, null, null);
    try {
      return toPaymentMethodHistList(cursor, null);
    } finally {
      cursor.close();
    }
  }

  private void bindPaymentMethodHist(InsertSQLiteStatement stmt, PaymentMethodHistData data) {
    // Clearing first stops a value bound for the previous row from staying on a column that this
    // row does not set.
    stmt.clearBindings();
    stmt.bind("VIS_STORE_ID", data.getVisStoreId());
    stmt.bind("PAYMENT_DATE", data.getPaymentDate());
    stmt.bind("PAYMENT_METHOD_ID", data.getPaymentMethodId());
    stmt.bind("PAYMENT_METHOD_NAME", data.getPaymentMethodName());
    // MONEY_AMOUNT and IXDEVO_REFUND_AMOUNT must be non-null here, because toPlainString is called
    // on them.
    stmt.bind("MONEY_AMOUNT", data.getMoneyAmount().toPlainString());
    stmt.bind("KINSHU_CD", data.getKinshuCd());
    stmt.bind("TRANSACTION_ID", data.getTransactionId());
    stmt.bind("REFUND_ID", data.getRefundId());
    stmt.bind("MERCHANT_REFUND_ID", data.getMerchantRefundId());
    stmt.bind("IXDEVO_REFUND_AMOUNT", data.getIxdevoRefundAmount().toPlainString());
    stmt.bind("IXDEVO_FORCED_SUCCESS_FLG", data.getIxdevoForcedSuccessFlg());
  }

  /**
   * The processor gets the list size before the add, so positions start at 0 and follow cursor
   * order.
   */
  private ArrayList<PaymentMethodHistData> toPaymentMethodHistList(Cursor cursor, PostProcessor<PaymentMethodHistData> processor) {
    ArrayList<PaymentMethodHistData> paymentMethodHistDataList = new ArrayList<>();
    while (cursor.moveToNext()) {
      final PaymentMethodHistData nowData = toPaymentMethodHist(cursor);
      paymentMethodHistDataList.add(process(processor, nowData, paymentMethodHistDataList.size()));
    }
    return paymentMethodHistDataList;
  }

  private PaymentMethodHistData toPaymentMethodHist(Cursor cursor) {
    PaymentMethodHistData data = new PaymentMethodHistData();
    data.setVisStoreId(cursor.getString(cursor.getColumnIndex("VIS_STORE_ID")));
    data.setPaymentDate(cursor.getLong(cursor.getColumnIndex("PAYMENT_DATE")));
    data.setPaymentMethodId(cursor.getString(cursor.getColumnIndex("PAYMENT_METHOD_ID")));
    data.setPaymentMethodName(cursor.getString(cursor.getColumnIndex("PAYMENT_METHOD_NAME")));
    // MONEY_AMOUNT is stored as text and handed to the DTO as a string.
    data.setMoneyAmount(cursor.getString(cursor.getColumnIndex("MONEY_AMOUNT")));
    data.setKinshuCd(cursor.getString(cursor.getColumnIndex("KINSHU_CD")));
    data.setTransactionId(cursor.getString(cursor.getColumnIndex("TRANSACTION_ID")));
    // DatabaseVersion 62 未満では REFUND_ID や MERCHANT_REFUND_ID などの列が無いのでスキップ
    if(mDb.getVersion() >= RegiSQLiteOpenHelper.REFUND_FUNCTION){
      data.setRefundId(cursor.getString(cursor.getColumnIndex("REFUND_ID")));
      data.setMerchantRefundId(cursor.getString(cursor.getColumnIndex("MERCHANT_REFUND_ID")));
      data.setIxdevoRefundAmount(cursor.getString(cursor.getColumnIndex("IXDEVO_REFUND_AMOUNT")));
      data.setIxdevoForcedSuccessFlg(cursor.getString(cursor.getColumnIndex("IXDEVO_FORCED_SUCCESS_FLG")));
    }
    return data;
  }

  //////////////////////////////////////////////////////////////////////////////////////////////////
  // Overrides
  //////////////////////////////////////////////////////////////////////////////////////////////////

  @Override
  public void onUpgrade(int oldVersion, int newVersion) {
    // At MENU_OPTION_RELEASE_DB_VERSION the table is set up through the parent's onCreate, not
    // migrated.
    if (newVersion == RegiSQLiteOpenHelper.MENU_OPTION_RELEASE_DB_VERSION) {
      super.onCreate();
    } else if(newVersion >= RegiSQLiteOpenHelper.REFUND_FUNCTION && oldVersion < RegiSQLiteOpenHelper.REFUND_FUNCTION){
      // 一旦全てのデータを取得&TABLE削除&作成して再登録する
      ArrayList<PaymentMethodHistData> paymentMethodHistDataList = getAll();
      dropTable("PAYMENT_METHOD_HIST");
      createNewVersionTable(newVersion);
      // The rows are written back through the normal insert path with no processor; the delete
      // step looks only at the first row's VIS_STORE_ID on the newly created table.
      addPaymentMethodHistList(paymentMethodHistDataList, null);
    } else {
      super.onUpgrade(oldVersion, newVersion);
    }
  }
}
