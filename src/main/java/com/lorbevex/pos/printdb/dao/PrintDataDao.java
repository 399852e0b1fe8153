/*
 * Keeps queued print jobs in the PRINT_DATA table of the print database and turns rows back into
 * PrintData objects. addPrintData flattens a job into columns, storing the order list, label
 * settings and price as text; the readers fetch rows by priority or by rowid, and toPrintData
 * rebuilds each object from the same columns, parsing the JSON with Gson. Status updates and
 * deletes address rows by SQLite rowid, which every query selects next to "*" so the value comes
 * back inside PrintData. During a schema upgrade, onUpgrade resets the status of every row when
 * the target is one specific version.
 */
package com.lorbevex.pos.printdb.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lorbevex.pos.db.dao.AbstractDao;
import com.lorbevex.pos.io.data.PrintData;
import com.lorbevex.pos.io.dto.LabelPrintingSettingsData;
import com.lorbevex.pos.io.dto.OrderData;
import com.lorbevex.pos.io.dto.OrderMenuOptionData;
import com.lorbevex.pos.printdb.PrintSQLiteOpenHelper;
import com.lorbevex.pos.printdb.table.PrintDataTable;
import com.lorbevex.pos.util.AnalyticsLog;
import com.lorbevex.pos.util.ArrayDataUtil;
import com.lorbevex.pos.util.RegiTextUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PrintDataDao extends AbstractDao<PrintDataTable> {

    public PrintDataDao(Context context, SQLiteDatabase db, int printDatabaseVersion) {
        super(context, db, new PrintDataTable(), printDatabaseVersion);
    }

    // --------印刷データクラスに対するメソッド--------

    /**
     * 印刷データを優先度順で全件取得
     *
     * @return printData
     */
    public List<PrintData> getPrintDataList() {
        // "*" does not return SQLite's implicit rowid, so it is requested as a separate column for
        // toPrintData. The highest PRINT_DATA_PRIORITY is returned first.
        Cursor cursor = mDb.query("PRINT_DATA", new String[]{"*", "rowid"}, null, null, null, null,
                "PRINT_DATA_PRIORITY DESC", null);
        // The cursor is closed even if conversion throws; conversion can also delete rows, so this
        // read changes the table.
        try {
            return toPrintDataList(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * 印刷データIDでの印刷データを取得
     *
     * @return printData
     */
    public PrintData getPrintData(final long id) {

        // The rowid is bound as a string argument; toPrintData only runs after moveToFirst
        // succeeds, and a missing row gives null.
        final String[] selectionArgs = {String.valueOf(id)};
        try (Cursor cursor = mDb.query("PRINT_DATA", new String[]{"*", "rowid"}, "rowid=?", selectionArgs, null, null,
                null)) {

            if (!cursor.moveToFirst()) {
                return null;
            }

            return toPrintData(cursor);
        }

    }

    /**
     * rowidで印刷データを削除
     *
     * @param rowid
     */
    public void deletePrintDataByRowId(final long rowid) {
        final String[] selectionArgs = {String.valueOf(rowid)};
        mDb.delete("PRINT_DATA", "rowid=? ", selectionArgs);
    }

    /**
     * ステータスを更新
     *
     * @param rowId
     * @param printStatus
     */
    public void updatePrintStatusByRowId(final long rowId, final int printStatus) {
        final String[] selectionArgs = {String.valueOf(rowId)};
        final ContentValues values = new ContentValues();
        values.put("PRINT_STATUS", printStatus);
        mDb.update("PRINT_DATA", values, "rowid=? ", selectionArgs);
    }

    /**
     * ステータスを更新
     *
     * @param printStatus
     */
    public void updatePrintStatus(final int printStatus) {
        final ContentValues values = new ContentValues();
        values.put("PRINT_STATUS", printStatus);
        // A null where clause updates every row in PRINT_DATA, so all queued jobs receive the same
        // status.
        mDb.update("PRINT_DATA", values, null, null);
    }

    /**
     * 印刷データを登録
     *
     * @param printData
     * @return rowid
     */
    public long addPrintData(PrintData printData) {
        final ContentValues values = new ContentValues();
        // HANDY_ID is written as a long, while toPrintData reads it back with getInt.
        values.put("HANDY_ID", Long.valueOf(printData.getHandyId()));
        values.put("HANDY_NAME", printData.getHandyName());
        values.put("VIS_STORE_ID", printData.getVisStoreId());
        // The whole order list is kept as one JSON array, which toPrintData reads back through a
        // TypeToken for ArrayList<OrderData>.
        values.put("ORDER_LIST_JSON", new Gson().toJson(printData.getOrders()));
        values.put("PRINT_DATA_TYPE", printData.getPrintDataType());
        // Each new row starts at the default priority, whatever priority the passed object
        // carries.
        values.put("PRINT_DATA_PRIORITY", PrintData.PRINT_DATA_PRIORITY_LEVEL_DEFAULT);
        values.put("PRINTER_ID", printData.getPrinterId());
        values.put("NEW_ORDER", printData.getNewOrderFlag());
        values.put("SERIAL_ID", printData.getSerialId());
        values.put("STORE_NAME", printData.getStoreName());
        values.put("PRINT_STATUS", printData.getPrintStatus());
        values.put("RECEIPT_DATA", printData.getReceiptData());
        // Null label settings or price leave their columns as SQL NULL. On read, toPrintData turns
        // a NULL label column into a fresh LabelPrintingSettingsData and leaves the price unset.
        if (printData.getLabelPrintingSettingsData() != null) {
            values.put("LABEL_PRINTING_SETTING_FLAGS", new Gson().toJson(printData.getLabelPrintingSettingsData()));
        }
        if (printData.getPrice() != null) {
            // BigDecimal.toString keeps the exact value as text, and the BigDecimal string
            // constructor in toPrintData parses it back, including forms such as "1E+3".
            values.put("PRICE_TO_PRINT", printData.getPrice().toString());
        }

        try {
            // On success the new rowid is returned. An SQLException is logged and turned into -1
            // instead of being thrown to the caller.
            return mDb.insertOrThrow("PRINT_DATA", null, values);
        } catch (SQLException e) {
            AnalyticsLog.i("addPrintData failed: " + RegiTextUtil.getLogMessageFromException(e));
            return -1;
        }
    }

    private List<PrintData> toPrintDataList(Cursor cursor) {
        List<PrintData> printData = new ArrayList<PrintData>(cursor.getCount());
        while (cursor.moveToNext()) {
            PrintData data = toPrintData(cursor);
            // A row whose order list is empty is deleted from the table during the read and left
            // out of the result.
            if (ArrayDataUtil.isEmpty(data.getOrders())) {
                deletePrintDataByRowId(data.getRowId());
            } else {
                printData.add(toPrintData(cursor));
            }
        }
        return printData;
    }

    private PrintData toPrintData(Cursor cursor) {
        // Column indices are looked up by name because the query selects "*", so the code does not
        // depend on column order.
        PrintData printData = new PrintData(cursor.getLong(cursor.getColumnIndex("rowid")), cursor.getInt(cursor
                .getColumnIndex("HANDY_ID")), cursor.getString(cursor.getColumnIndex("HANDY_NAME")),
                cursor.getString(cursor.getColumnIndex("VIS_STORE_ID")), cursor
                .getInt(cursor.getColumnIndex("PRINT_DATA_TYPE")), cursor.getLong(cursor
                .getColumnIndex("PRINTER_ID")), cursor.getInt(cursor.getColumnIndex("NEW_ORDER")));
        printData.setPriority(cursor.getInt(cursor.getColumnIndex("PRINT_DATA_PRIORITY")));
        printData.setPrintStatus(cursor.getInt(cursor.getColumnIndex("PRINT_STATUS")));
        printData.setSerialId(cursor.getString(cursor.getColumnIndex("SERIAL_ID")));
        printData.setStoreName(cursor.getString(cursor.getColumnIndex("STORE_NAME")));
        printData.setReceiptData(cursor.getString(cursor.getColumnIndex("RECEIPT_DATA")));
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
        // ORDER_LIST_JSON is parsed last. Malformed JSON raises JsonParseException, which is
        // logged, and the object is returned without parsed orders.
        final String orderDataJson = cursor.getString(cursor.getColumnIndex("ORDER_LIST_JSON"));
        final Type orderMapType = new TypeToken<ArrayList<OrderData>>() {
        }.getType();
        try {
            final ArrayList<OrderData> orderList = new Gson().fromJson(orderDataJson, orderMapType);
            if (orderList != null) {
                printData.setOrders(orderList);
                // For a label job only the first order's menu options are copied. For example, a
                // label job with three orders carries the options of orderList.get(0).
                if (printData.getPrintDataType() == PrintData.PRINT_DATA_TYPE_LABEL && !orderList.isEmpty()) {
                    final List<OrderMenuOptionData> orderMenuOptionDataList =
                            orderList.get(0).getOrderMenuOptionDataList();
                    if (orderMenuOptionDataList != null) {
                        printData.setOrderMenuOptionDataList(orderMenuOptionDataList);
                    }
                }
            }
        } catch (JsonParseException e) {
            AnalyticsLog.i(RegiTextUtil.getLogMessageFromException(e));
        }
        return printData;
    }

    @Override
    public void onUpgrade(int oldVersion, int newVersion) {
        super.onUpgrade(oldVersion, newVersion);

        // The switch tests only newVersion, so the status reset runs when the upgrade lands
        // exactly on DB_VERSION_ZG332, not when an upgrade moves past it.
        switch (newVersion)
        {
            case PrintSQLiteOpenHelper.DB_VERSION_ZG332:
                updatePrintStatus(0);
                break;
        }
    }
}
