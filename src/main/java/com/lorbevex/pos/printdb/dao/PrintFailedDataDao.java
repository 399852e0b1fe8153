/*
 * Keeps print jobs that failed in the PRINT_FAILED_DATA table so they can be listed and reprinted
 * later. addPrintFailedData stores a job with its error code, printer name, a not-seen flag, a UTC
 * creation time and a JSON copy of the store data. The list readers fetch rows by handy or store
 * id and rebuild PrintData through toPrintData, deleting rows that have neither orders nor a memo
 * for their store, which is looked up through OrderMemoDao. deleteOrUpdatePrintFailedDataList
 * removes completed orders from stored rows inside one transaction, shrinking or deleting each
 * row. deleteOver48Hours and the two store-id deletes drop rows by age or by store.
 */
package com.lorbevex.pos.printdb.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lorbevex.pos.dao.OrderMemoDao;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.AbstractDao;
import com.lorbevex.pos.io.data.OrderMemoData;
import com.lorbevex.pos.io.data.PrintData;
import com.lorbevex.pos.io.data.VisStoreData;
import com.lorbevex.pos.io.dto.LabelPrintingSettingsData;
import com.lorbevex.pos.io.dto.OrderData;
import com.lorbevex.pos.io.dto.OrderMenuOptionData;
import com.lorbevex.pos.io.retrofit.constant.QsrTakeoutType;
import com.lorbevex.pos.printdb.PrintSQLiteOpenHelper;
import com.lorbevex.pos.printdb.table.PrintFailedDataTable;
import com.lorbevex.pos.util.AnalyticsLog;
import com.lorbevex.pos.util.ArrayDataUtil;
import com.lorbevex.pos.util.RegiTextUtil;
import com.lorbevex.pos.util.TimeUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PrintFailedDataDao extends AbstractDao<PrintFailedDataTable> {

    public PrintFailedDataDao(Context context, SQLiteDatabase db, final int printDbVersion) {
        super(context, db, new PrintFailedDataTable(), printDbVersion);
    }

    // --------印刷失敗データのクラスに対するメソッド--------

    /**
     * ハンディIDで印刷失敗データを取得
     *
     * @param handyId
     * @return printFailedData
     */
    public ArrayList<PrintData> getPrintFailedDataListByHandyId(final long handyId) {
        final String[] selectionArgs = {String.valueOf(handyId)};
        // rowid is selected as well as "*" because the update and delete methods here identify
        // rows by it.
        final Cursor cursor = mDb.query("PRINT_FAILED_DATA", new String[]{"*", "rowid"},
                "HANDY_ID=? ", selectionArgs, null, null, null, null);
        
        try {
            // The cursor is closed in finally even if conversion throws; conversion may delete
            // rows, so this read also writes.
            return toPrintDataList(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * 印刷失敗データを取得
     *
     * @param rowId
     * @return printFailedData or null
     */
    public PrintData getPrintFailedData(final long rowId) {
        final String[] selectionArgs = {String.valueOf(rowId)};
        Cursor cursor = mDb.query(
                "PRINT_FAILED_DATA",
                new String[]{"*", "rowid"},
                "rowid=? ",
                selectionArgs,
                null,
                null,
                null,
                null);

        try {
            // A missing rowid gives null. deleteOrUpdatePrintFailedDataList relies on that null to
            // detect rows that are already gone.
            if (!cursor.moveToFirst())
                return null;
        
            return toPrintData(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * 店舗IDで印刷失敗データを取得
     *
     * @param visStoreId
     * @return printFailedData
     */
    public ArrayList<PrintData> getPrintFailedDataListByVisStoreId(final String visStoreId) {
        // String.valueOf turns a null id into the text "null", so a null argument matches only
        // rows whose VIS_STORE_ID is that literal string.
        final String[] selectionArgs = {String.valueOf(visStoreId)};
        final Cursor cursor = mDb.query("PRINT_FAILED_DATA",
                new String[]{"*", "rowid"},
                "VIS_STORE_ID=? ",
                selectionArgs,
                null,
                null,
                null,
                null);
        try {
            return toPrintDataList(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * 印刷失敗データをrowidで削除
     *
     * @param rowId
     */
    public void deletePrintFailedDataByRowId(final long rowId) {
        final String[] selectionArgs = {String.valueOf(rowId)};
        mDb.delete("PRINT_FAILED_DATA", "rowid=? ", selectionArgs);
    }

    /**
     * VIS店舗IDで印刷失敗データを削除
     *
     * @param visStoreId
     */
    public void deletePrintFailedDataByVisStoreId(final String visStoreId) {
        final String[] selectionArgs = new String[]{visStoreId};
        // The store id is bound directly here, without the String.valueOf conversion used by the
        // store-id query.
        mDb.delete("PRINT_FAILED_DATA", "VIS_STORE_ID=? ", selectionArgs);
    }

    /**
     * 48時間以上前の印刷失敗データを削除
     */
    public void deleteOver48Hours() {
        final StringBuilder whereClause = new StringBuilder();

        // The cutoff is bound as a parameter and compared with the CREATE_TIME that
        // addPrintFailedData writes from TimeUtil.getUTC. Rows strictly older than the cutoff are
        // removed, and rows with a NULL CREATE_TIME never match.
        whereClause

                // WHERE
                .append("CREATE_TIME").append(" < ").append("?");
        mDb.delete("PRINT_FAILED_DATA", whereClause.toString(),
                new String[]{String.valueOf(TimeUtil.get48HBeforeInUTC())});
    }

    /**
     * 印刷失敗データの削除または更新処理
     */
    public void deleteOrUpdatePrintFailedDataList(final List<PrintData> removeTargetList) {

        // All reads, updates and deletes for the batch share one non-exclusive transaction opened
        // through the helper's static methods.
        PrintSQLiteOpenHelper.beginTransactionNonExclusive();
        try {
            for (final PrintData removeTarget : removeTargetList) {
                // A target without orders is skipped, so its stored row is neither changed nor
                // deleted.
                if (ArrayDataUtil.isEmpty(removeTarget.getOrders())) {
                    continue;
                }

                // 該当のデータを取得
                final PrintData currentData = getPrintFailedData(removeTarget.getRowId());
                if (currentData == null) {
                    // データ無し
                    deletePrintFailedDataByRowId(removeTarget.getRowId());
                    continue;
                }

                // 完了したデータを再印刷対象から外す為に抽出
                final ArrayList<OrderData> remainingOrders = new ArrayList<OrderData>();
                // Orders are matched by order id. For example, stored orders A, B, C and target
                // orders B give remaining orders A and C, and the row is rewritten; a target
                // holding A, B and C leaves nothing, so the row is deleted.
                for (final OrderData data : currentData.getOrders()) {
                    boolean isCompleted = false;
                    for (final OrderData removeOrderData : removeTarget.getOrders()) {
                        if (data.getOrderId().equals(removeOrderData.getOrderId())) {
                            isCompleted = true;
                            break;
                        }
                    }
                    if (!isCompleted) {
                        remainingOrders.add(data);
                    }
                }
                if (ArrayDataUtil.isEmpty(remainingOrders)) {
                    deletePrintFailedDataByRowId(removeTarget.getRowId());
                } else {
                    updatePrintFailedDataOrders(currentData.getRowId(), remainingOrders);
                }
            }

            // This is reached only if the loop finishes without an exception. Otherwise
            // endTransaction rolls back every change in the batch.
            PrintSQLiteOpenHelper.setTransactionSuccessful();
        } finally {
            PrintSQLiteOpenHelper.endTransaction();
        }

    }

    /**
     * 現在のデータベースの印刷失敗データの注文データを更新
     *
     * @param updatedOrderList
     */
    private void updatePrintFailedDataOrders(final long rowId, final List<OrderData> updatedOrderList) {
        // Only ORDER_LIST_JSON is rewritten; the error code, seen flag and creation time of the
        // row stay as they were.
        final String[] selectionArgs = {String.valueOf(rowId)};
        final ContentValues values = new ContentValues();
        values.put("ORDER_LIST_JSON", new Gson().toJson(updatedOrderList));
        mDb.update("PRINT_FAILED_DATA", values, "rowid=? ", selectionArgs);
    }

    /**
     * 印刷失敗データを登録
     *
     * @return rowId
     */
    public long addPrintFailedData(final PrintData printData, final int errorCode) {

        final ContentValues values = new ContentValues();
        values.put("HANDY_ID", Long.valueOf(printData.getHandyId()));
        values.put("HANDY_NAME", printData.getHandyName());
        values.put("VIS_STORE_ID", printData.getVisStoreId());
        values.put("ORDER_LIST_JSON", new Gson().toJson(printData.getOrders()));
        values.put("PRINT_DATA_TYPE", printData.getPrintDataType());
        values.put("PRINTER_ID", printData.getPrinterId());
        values.put("PRINTER_NAME", printData.getPrinterName());
        values.put("NEW_ORDER", printData.getNewOrderFlag());
        values.put("ERROR_CODE", errorCode);
        // Every new row starts as not seen, whatever flag the passed object carries.
        values.put("HAS_SEEN", PrintData.HAS_SEEN_FLG_NOT_SEEN);
        // The store data is kept as JSON and rebuilt as VisStoreData in toPrintData.
        values.put("VIS_STORE_JSON", new Gson().toJson(printData.getVisStoreData()));
        // This creation time is what deleteOver48Hours compares against its cutoff.
        values.put("CREATE_TIME", Long.valueOf(TimeUtil.getUTC()));
        values.put("SERIAL_ID", printData.getSerialId());
        values.put("STORE_NAME", printData.getStoreName());
        if (printData.getLabelPrintingSettingsData() != null) {
            values.put("LABEL_PRINTING_SETTING_FLAGS", new Gson().toJson(printData
                    .getLabelPrintingSettingsData()));
        }
        if (printData.getPrice() != null) {
            values.put("PRICE_TO_PRINT", printData.getPrice().toString());
        }
        values.put("ITEM_NO", printData.getItemNo());
        values.put("TOTAL_ITEMS", printData.getTotalItems());
        values.put("REFUND_ID", printData.getRefundId());
        final QsrTakeoutType takeoutType = printData.getTakeoutType();
        // A null takeout type is stored as the EAT_IN code, so rows written here always carry a
        // code for QsrTakeoutType.of to read back.
        values.put("TAKEOUT_TYPE", (takeoutType != null ? takeoutType : QsrTakeoutType.EAT_IN)
                .getCode());

        try {
            // On success the new rowid is returned. An SQLException is logged and turned into -1,
            // so callers must check for -1 themselves.
            return mDb.insertOrThrow("PRINT_FAILED_DATA", null, values);
        } catch (SQLException e) {
            AnalyticsLog.i("addPrintData failed: " + RegiTextUtil.getLogMessageFromException(e));
            return -1;
        }
    }

    private ArrayList<PrintData> toPrintDataList(final Cursor cursor) {
        final ArrayList<PrintData> printDataList = new ArrayList<PrintData>(cursor.getCount());
        while (cursor.moveToNext()) {
            final PrintData printData = toPrintData(cursor);

            // The memo DAO is fetched from DaoFactory and queried once per row, by that row's
            // store id.
            final OrderMemoDao orderMemoDao = DaoFactory.getDao(OrderMemoDao.class);
            final OrderMemoData orderMemoData = orderMemoDao.getMemoByVisStoreId(printData.getVisStoreId());

            // 注文データが無く、メモデータも無い場合は削除する
            if (ArrayDataUtil.isEmpty(printData.getOrders()) && orderMemoData == null) {
                deletePrintFailedDataByRowId(printData.getRowId());
            } else {
                printDataList.add(printData);
            }
        }
        return printDataList;
    }

    private PrintData toPrintData(final Cursor cursor) {
        final PrintData printData = new PrintData(cursor.getLong(cursor.getColumnIndex("rowid")),
                cursor.getInt(cursor.getColumnIndex("HANDY_ID")),
                cursor.getString(cursor.getColumnIndex("HANDY_NAME")),
                cursor.getString(cursor.getColumnIndex("VIS_STORE_ID")),
                cursor.getInt(cursor.getColumnIndex("PRINT_DATA_TYPE")),
                cursor.getLong(cursor.getColumnIndex("PRINTER_ID")),
                cursor.getInt(cursor.getColumnIndex("NEW_ORDER")));
        printData.setSerialId(cursor.getString(cursor.getColumnIndex("SERIAL_ID")));
        printData.setStoreName(cursor.getString(cursor.getColumnIndex("STORE_NAME")));
        printData.setPrinterName(cursor.getString(cursor.getColumnIndex("PRINTER_NAME")));
        // ERROR_CODE is written as an int in addPrintFailedData but read with getString; SQLite
        // converts the stored integer to text.
        printData.setErrorCode(cursor.getString(cursor.getColumnIndex("ERROR_CODE")));
        printData.setHasSeenFlag(cursor.getInt(cursor.getColumnIndex("HAS_SEEN")));
        // ラベル印刷用データの確保
        final String labelPrintingSettingsDataJson = cursor.getString(cursor.getColumnIndex(
                "LABEL_PRINTING_SETTING_FLAGS"));
        if (labelPrintingSettingsDataJson != null) {
            printData.setLabelPrintingSettingsData(new Gson().fromJson(labelPrintingSettingsDataJson,
                    LabelPrintingSettingsData.class));
        } else {
            printData.setLabelPrintingSettingsData(new LabelPrintingSettingsData());
        }
        final String priceToPrintStr = cursor.getString(cursor.getColumnIndex("PRICE_TO_PRINT"));
        if (priceToPrintStr != null) {
            printData.setPrice(new BigDecimal(priceToPrintStr));
        }
        printData.setItemNo(cursor.getInt(cursor.getColumnIndex("ITEM_NO")));
        printData.setTotalItems(cursor.getInt(cursor.getColumnIndex("TOTAL_ITEMS")));
        final String visStoreJson = cursor.getString(cursor.getColumnIndex("VIS_STORE_JSON"));
        final String orderDataJson = cursor.getString(cursor.getColumnIndex("ORDER_LIST_JSON"));
        final Type orderMapType = new TypeToken<ArrayList<OrderData>>() {
        }.getType();
        // Orders and store data are parsed in one try block. If the order JSON is malformed, the
        // VIS_STORE_JSON parse is skipped as well and the store data stays unset.
        try {
            final ArrayList<OrderData> orderList = new Gson().fromJson(orderDataJson, orderMapType);
            if (orderList != null) {
                printData.setOrders(orderList);
                // For a label job only the first order's menu options are copied onto the
                // PrintData.
                if (printData.getPrintDataType() == PrintData.PRINT_DATA_TYPE_LABEL && !orderList.isEmpty()) {
                    final List<OrderMenuOptionData> orderMenuOptionDataList =
                            orderList.get(0).getOrderMenuOptionDataList();
                    if (orderMenuOptionDataList != null) {
                        printData.setOrderMenuOptionDataList(orderMenuOptionDataList);
                    }
                }
            }
            printData.setVisStoreData(new Gson().fromJson(visStoreJson, VisStoreData.class));
        } catch (JsonParseException e) {
            AnalyticsLog.i(RegiTextUtil.getLogMessageFromException(e));
        }
        printData.setRefundId(cursor.getString(cursor.getColumnIndex("REFUND_ID")));
        // TAKEOUT_TYPE holds the code written by addPrintFailedData, which QsrTakeoutType.of maps
        // back to the enum.
        printData.setTakeoutType(QsrTakeoutType.of(cursor.getString(cursor
                .getColumnIndex("TAKEOUT_TYPE"))));
        return printData;
    }

    /**
     * The rows are matched on VIS_STORE_ID. The placeholder list is built from "?" and the
     * argument count, so each value is bound rather than concatenated into the SQL.
     */
    public void delete(String... visStoreIds) {
        // SQLite binds the arguments by position, so the number of placeholders must equal
        // visStoreIds.length.
        String placeholder = RegiTextUtil.getCommaSeparatedValue("?", visStoreIds.length);
        mDb.delete("PRINT_FAILED_DATA",
                "VIS_STORE_ID IN (" + placeholder + ")",
                visStoreIds);
    }
}
