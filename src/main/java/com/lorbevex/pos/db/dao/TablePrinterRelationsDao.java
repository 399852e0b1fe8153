/*
 * Maintains the TABLE_PRINTER_RELATIONS rows that link a printer id and a receipt kind to table
 * ids, and answers lookups in both directions. The bulk writers, updateRelation and
 * createDefaultRelations, open a transaction through RegiSQLiteOpenHelper and mark it successful
 * only after every step completes. During a schema upgrade that first reaches the relations
 * version, every configured printer is linked, for every receipt kind, to every known table plus
 * the fixed temporary_table_id.
 */
package com.lorbevex.pos.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorbevex.pos.db.RegiSQLiteOpenHelper;
import com.lorbevex.pos.db.table.TablePrinterRelations;
import com.lorbevex.pos.db.task.DashboardTask;
import com.lorbevex.pos.io.dto.TblData;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.model.PrinterSettingModel;
import com.lorbevex.pos.model.TablePrinterRelationsModel;

import java.util.ArrayList;
import java.util.List;

public class TablePrinterRelationsDao extends AbstractDao<TablePrinterRelations> {

    public TablePrinterRelationsDao(Context context, SQLiteDatabase db, int versionCode) {
        super(context, db, new TablePrinterRelations(), versionCode);
    }

    @Override
    public void onUpgrade(int oldVersionCode, int newVersionCode) {
        super.onUpgrade(oldVersionCode, newVersionCode);

        // DBテーブル更新時にのみデフォルトのテーブル紐づきを作成。
        if (oldVersionCode < RegiSQLiteOpenHelper.TABLE_PRINTER_RELATIONS && newVersionCode >= RegiSQLiteOpenHelper.TABLE_PRINTER_RELATIONS) {
            writeDefaultTableRelations();
        }
    }

    /*
    * CRUD
    */

    /**
     * テーブル紐づき登録。
     * @param printerId
     * @param receiptKind
     * @param tableId
     */
    long addRelation(long printerId, TablePrinterRelationsModel.ReceiptKind receiptKind, String  tableId) {
        // Inserts one link row and returns the new row id, or -1 when SQLiteDatabase.insert fails.
        // The receipt kind is stored by its id value, not by its name.
        ContentValues values = new ContentValues();
        values.put("PRINTER_ID", printerId);
        values.put("RECEIPT_KIND", receiptKind.id);
        values.put("TABLE_ID", tableId);
        return mDb.insert("TABLE_PRINTER_RELATIONS", null, values);
    }

    public void updateRelation(long printerId, TablePrinterRelationsModel.ReceiptKind receiptKind, List<String> tableIdList) {

        // setTransactionSuccessful is reached only when the delete and every insert complete, so
        // an exception ends the transaction without marking it successful. An empty tableIdList
        // leaves no links for this printer and receipt kind.
        RegiSQLiteOpenHelper.beginTransactionNonExclusive();
        try {
            // 一度消し
            deleteRelation(printerId, receiptKind);
            // 再作成
            for (String tableId : tableIdList) {
                addRelation(printerId, receiptKind, tableId);
            }
            RegiSQLiteOpenHelper.setTransactionSuccessful();
        } finally {
            RegiSQLiteOpenHelper.endTransaction();
        }

    }

    /**
     * {@code printer} と {@code ReceiptKind} が紐づいているものを削除
     * @param printerId
     * @param receiptKind
     * @return
     */
    public int deleteRelation(long printerId, TablePrinterRelationsModel.ReceiptKind receiptKind) {
        // Removes every table link for the printer and receipt kind and returns the number of rows
        // removed.
        return mDb.delete("TABLE_PRINTER_RELATIONS",
                "PRINTER_ID=? AND RECEIPT_KIND=?",
                new String[] {String.valueOf(printerId), String.valueOf(receiptKind.id)});
    }

    /**
     * 特定のテーブル紐づきを削除
     * @param printerId
     * @param receiptKind
     * @param tableId
     * @return
     */
    int deleteRelation(long printerId, TablePrinterRelationsModel.ReceiptKind receiptKind, String tableId) {
        // Narrows the delete to a single table id, so only rows matching that exact printer, kind
        // and table triple are removed.
        return mDb.delete("TABLE_PRINTER_RELATIONS",
                "PRINTER_ID=? AND "
                        + "RECEIPT_KIND=? AND "
                        + "TABLE_ID=?",
                new String[] {String.valueOf(printerId), String.valueOf(receiptKind.id), tableId});
    }

    /**
     * {@code RECEIPT_KIND} & {@code TABLE_ID} と {@code PRINTER_ID} が紐づいているものを抽出
     * @param receiptKind
     * @param tableId
     * @return
     */
    public List<Long> createRelatedPrinterIdList(TablePrinterRelationsModel.ReceiptKind receiptKind, String tableId) {
        // Only PRINTER_ID is projected. Ids come back in ascending order, and the list is empty
        // when no link matches.
        Cursor cursor = mDb.query(
                "TABLE_PRINTER_RELATIONS",
                new String[]{"PRINTER_ID"},
                "RECEIPT_KIND=? AND TABLE_ID=?",
                new String[]{String.valueOf(receiptKind.id), tableId},
                null, null,
                "PRINTER_ID ASC");

        List<Long> printerIdList = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                printerIdList.add(cursor.getLong(cursor.getColumnIndex("PRINTER_ID")));
            }
            cursor.close();
        }

        return printerIdList;
    }

    /**
     * {@code ReceiptKind} と {@code printer} が紐づいているものを抽出
     * @param printerId
     * @param receiptKind
     * @return
     */
    public List<String> createRelatedTableIdList(long printerId, TablePrinterRelationsModel.ReceiptKind receiptKind) {
        // All columns are fetched but only TABLE_ID is read. Results are ascending by TABLE_ID,
        // and the list is empty when nothing matches.
        Cursor  cursor = mDb.query(
                "TABLE_PRINTER_RELATIONS",
                null,
                "PRINTER_ID=? AND RECEIPT_KIND=?",
                new String[]{String.valueOf(printerId), String.valueOf(receiptKind.id)},
                null, null,
                "TABLE_ID ASC");

        List<String> tableIdList = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                tableIdList.add(cursor.getString(cursor.getColumnIndex("TABLE_ID")));
            }
            cursor.close();
        }

        return tableIdList;
    }

    /*
    * その他
    */

    /**
     * TBL全選択でprinterを登録。
     * @param printerId
     * @param tbldataList
     */
    public void createDefaultRelations(long printerId, List<TblData> tbldataList) {
        RegiSQLiteOpenHelper.beginTransactionNonExclusive();
        try {
            // Example: with two receipt kinds and three tables, six table links plus two
            // temporary_table_id links are inserted, eight rows in one transaction.
            for (TablePrinterRelationsModel.ReceiptKind item : TablePrinterRelationsModel.ReceiptKind.values()) {
                for (TblData tbldata : tbldataList) {
                    addRelation(printerId, item, tbldata.getTableId());
                }
                // 誰もいないテーブルの追加
                addRelation(printerId, item, "temporary_table_id");
            }
            RegiSQLiteOpenHelper.setTransactionSuccessful();
        } finally {
            RegiSQLiteOpenHelper.endTransaction();
        }
    }

    /**
     * Runs from onUpgrade and opens no transaction of its own. Printers come from
     * PrinterSettingModel and tables from DashboardTask, and the same kind-by-table loop as
     * createDefaultRelations is repeated for each printer.
     */
    private void writeDefaultTableRelations() {
        List<PrinterSetting> printers = PrinterSettingModel.getPrinterSettingList();
        List<TblData> tbldataList = DashboardTask.getTableList();
        for (PrinterSetting printer : printers) {
            long printerId = printer.getId();
            for (TablePrinterRelationsModel.ReceiptKind item : TablePrinterRelationsModel.ReceiptKind.values()) {
                for (TblData tbldata : tbldataList) {
                    addRelation(printerId, item, tbldata.getTableId());
                }
                addRelation(printerId, item, "temporary_table_id");
            }
        }
    }

}
