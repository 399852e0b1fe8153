/*
 * Keeps the CATEGORY_PRINT_SETTING rows that link a category to the printers it prints on. An
 * update replaces one category's whole printer set inside a transaction; reads go by printer, or
 * build per-category settings that keep only printer ids found in a caller's printer list. On an
 * upgrade that crosses version 18 it creates the new table, copies rows from
 * KITCHEN_CATEGORY_SETTING, drops that table, and then rewrites the settings so that categories
 * whose TEMP_STOP_FLG is '0' and which have no printer get the default order-receipt printer when
 * one exists.
 */
package com.lorbevex.pos.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorbevex.oes.model.CategoryPrintPrinter;
import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.RegiSQLiteOpenHelper;
import com.lorbevex.pos.db.table.CategoryPrintSettingTable;
import com.lorbevex.pos.model.CategoryPrintSetting;

import java.util.ArrayList;
import java.util.List;

public class CategoryPrintSettingDao extends AbstractDao<CategoryPrintSettingTable> {

    public CategoryPrintSettingDao(Context context, SQLiteDatabase db, int version) {
        super(context, db, new CategoryPrintSettingTable(), version);
    }

    // カテゴリーと印刷プリンタの設定を保存
    long addCategoryPrintSetting(String categoryId, long printerId) {
        ContentValues values = new ContentValues();
        values.put("PRINTER_ID", printerId);
        values.put("CATEGORY_ID", categoryId);
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        return mDb.insert("CATEGORY_PRINT_SETTING", null, values);
    }

    /**
     * The delete and all inserts run in one transaction, so an exception before
     * setTransactionSuccessful rolls the delete back; an empty list leaves the category with no
     * printers.
     */
    public void updateCategoryPrintSetting(String categoryId, List<Long> printerIdList) {
        RegiSQLiteOpenHelper.beginTransactionNonExclusive();
        try {
            deleteCategoryPrintSetting(categoryId);
            for (Long printerId : printerIdList) {
                addCategoryPrintSetting(categoryId, printerId);
            }
            RegiSQLiteOpenHelper.setTransactionSuccessful();
        } finally {
            RegiSQLiteOpenHelper.endTransaction();
        }
    }

    // カテゴリーの設定を削除
    private int deleteCategoryPrintSetting(String categoryId) {
        String[] selectArgs = {categoryId};
        // Returns how many rows were removed for the category.
        return mDb.delete(
                "CATEGORY_PRINT_SETTING",
                "CATEGORY_ID" + "=?",
                selectArgs);
    }

    // プリンタとカテゴリーの設定を削除
    public int deleteCategoryPrintSetting(long printerId) {
        String[] selectArgs = {String.valueOf(printerId)};
        // Removes every category link of one printer and returns the count removed.
        return mDb.delete(
                "CATEGORY_PRINT_SETTING",
                "PRINTER_ID" + "=?",
                selectArgs);
    }

    // プリンタIDからカテゴリーIDのリストを取得する
    public List<String> getCategoryIdList(long printerId) {
        List<String> categoryIdList = new ArrayList<String>();
        String[] selectArgs = {String.valueOf(printerId)};
        // Rows are sorted by CATEGORY_ID ascending, so the result follows that order.
        Cursor cursor = mDb.query(
                "CATEGORY_PRINT_SETTING",
                null,
                "PRINTER_ID" + "=?",
                selectArgs,
                null,
                null,
                "CATEGORY_ID" + " asc");
        if (cursor != null) {
            // moveToFirst guards the do-while so an empty result adds nothing; a null cursor also
            // yields an empty list.
            if (cursor.moveToFirst()) {
                final int index = cursor.getColumnIndex("CATEGORY_ID");
                do {
                    categoryIdList.add(cursor.getString(index));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return categoryIdList;
    }

    // カテゴリ一覧と印刷プリンタ設定の一覧を取得する
    public List<CategoryPrintSetting> createCategoryPrintSettingList(List<CategoryPrintPrinter> printerList) {
        // Covers every CATEGORY row, stopped or not, in table order, and runs one more
        // CATEGORY_PRINT_SETTING query per category.
        List<CategoryPrintSetting> categorySettingList = new ArrayList<CategoryPrintSetting>();

        // カテゴリ一覧の取得
        Cursor cursor = mDb.query("CATEGORY", null, null, null, null, null, null);
        if (cursor != null) {
            // カテゴリーID,カテゴリー名を取得
            while (cursor.moveToNext()) {
                final int categoryIdIndex = cursor.getColumnIndex("CATEGORY_ID");
                final int categoryNameIndex = cursor.getColumnIndex("CATEGORY_NAME");
                CategoryPrintSetting categorySetting = createCategoryPrintSetting(cursor.getString(categoryIdIndex), cursor.getString(categoryNameIndex), printerList);
                categorySettingList.add(categorySetting);
            }
            cursor.close();
        }
        return categorySettingList;
    }

    // 印刷プリンタの設定情報を取得する
    private CategoryPrintSetting createCategoryPrintSetting(String categoryId, String categoryName, List<CategoryPrintPrinter> printerList) {
        // Keeps a stored printer id only if it appears in printerList; for example rows 1, 2, 5
        // against listed printers 1 and 5 give [1, 5], and break stops after the first match so
        // each row adds at most once.
        List<Long> printerIdList = new ArrayList<Long>();
        // プリンタ設定
        String selection = "CATEGORY_ID" + "=?";
        String[] selectionArgs = {categoryId};
        Cursor cursor = mDb.query("CATEGORY_PRINT_SETTING", null, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final int printerIdIndex = cursor.getColumnIndex("PRINTER_ID");
                long printerId = cursor.getLong(printerIdIndex);

                for (CategoryPrintPrinter printer : printerList) {
                    if (printerId == printer.getPrinterId()) {
                        printerIdList.add(printerId);
                        break;
                    }
                }
            }
            cursor.close();
        }
        CategoryPrintSetting categorySetting = new CategoryPrintSetting();
        categorySetting.setCategoryId(categoryId);
        categorySetting.setCategoryName(categoryName);
        categorySetting.setPrinterIdList(printerIdList);
        // The whole printerList is handed over, not just the selected printers.
        categorySetting.setPrinterNameArray(printerList);
        return categorySetting;
    }

    @Override
    public void onUpgrade(int oldVer, int newVer) {
        // The base upgrade runs before the migration below.
        super.onUpgrade(oldVer, newVer);
        final int DB_VERSION_REMOVE_OBSTACLE_COLUMN = 18;
        // Runs only when the upgrade crosses version 18: 17→19 migrates, while 18→19 and 15→17 do
        // not.
        if (oldVer < DB_VERSION_REMOVE_OBSTACLE_COLUMN && newVer >= DB_VERSION_REMOVE_OBSTACLE_COLUMN) {
            removeObstacleColumns(newVer);

            // Must follow removeObstacleColumns, because the rewrite reads the rows just copied
            // into the new table.
            writeCategoryPrintSetting();
        }
    }

    /**
     * 新バージョンのテーブルを作成し、KITCHEN_CATEGORY_SETTING からデータを移して旧テーブルを削除する
     *
     * @param newVer 新バージョン
     */
    private void removeObstacleColumns(int newVer) {
        createNewVersionTable(newVer);
        mDb.execSQL(createCopySql(
                "CATEGORY_PRINT_SETTING"
                ,   "CATEGORY_ID"
                    + ", " + "PRINTER_ID"
                ,   "CATEGORY_ID"
                    + ", " + "PRINTER_ID"
                , "KITCHEN_CATEGORY_SETTING"
        ));
        // Dropped only after the copy statement has moved its CATEGORY_ID and PRINTER_ID values.
        dropTable("KITCHEN_CATEGORY_SETTING");
    }

    private void writeCategoryPrintSetting() {
        // Reads every setting before the delete below, since afterwards only this in-memory list
        // holds the data. If no default printer exists, categories without rows get none.
        List<CategoryPrintSetting> categoryPrintSettingList = getCategoryPrintSettingList();
        // Clears every row, including those of categories whose TEMP_STOP_FLG is not '0'; they are
        // not in the list and so are not written back.
        mDb.delete("CATEGORY_PRINT_SETTING", null, null);
        InsertSQLiteStatement statement = createInsertSQLiteStatement();
        for (CategoryPrintSetting categoryPrintSetting : categoryPrintSettingList) {
            // Each setting produces one row per printer id in its list.
            bindCategorySetting(statement, categoryPrintSetting);
        }
        statement.close();
    }

    private void bindCategorySetting(InsertSQLiteStatement statement, CategoryPrintSetting categoryPrintSetting) {
        // Cleared once per setting; both columns are then rebound before every execute, so each
        // row pairs this category id with one printer id, and an empty list inserts nothing.
        statement.clearBindings();
        String categoryId = categoryPrintSetting.getCategoryId();
        List<Long> printerIdList = categoryPrintSetting.getPrinterIdList();
        for (Long printerId : printerIdList) {
            statement.bind("CATEGORY_ID", categoryId);
            statement.bind("PRINTER_ID", printerId);
            statement.execute();
        }
    }

    private List<CategoryPrintSetting> getCategoryPrintSettingList() {
        List<CategoryPrintSetting> categoryPrintSettingList = new ArrayList<>();
        // Looked up once here and shared by every category rather than queried per row.
        long defaultOrderReceiptPrinterId = getDefaultOrderReceiptPrinterId();
        Cursor cursor = mDb.query(
                "CATEGORY",
                null,
                "TEMP_STOP_FLG" + "='0'",
                null,
                null,
                null,
                null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int categoryIdIndex = cursor.getColumnIndex("CATEGORY_ID");
                String categoryId = cursor.getString(categoryIdIndex);
                CategoryPrintSetting categoryPrintSetting = getCategoryPrintSetting(categoryId, defaultOrderReceiptPrinterId);
                categoryPrintSettingList.add(categoryPrintSetting);
            }
            cursor.close();
        }
        return categoryPrintSettingList;
    }

    private long getDefaultOrderReceiptPrinterId() {
        // Sorts by _id and limits to one row, so the lowest _id among printers with ORDER_RECEIPT
        // '1' is chosen.
        Cursor cursor = mDb.query(
                "PRINTER_SETTING",
                new String[]{"_id"},
                "ORDER_RECEIPT" + "=?",
                new String[]{"1"},  // true
                null,
                null,
                  "_id ASC",
                "1");
        // Stays -1 when no printer qualifies or the cursor is null; getCategoryPrintSetting treats
        // a negative id as no default.
        long id = -1;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
            cursor.close();
        }
        return id;
    }

    private CategoryPrintSetting getCategoryPrintSetting(String categoryId, long defaultPrinterId) {
        // Collects every printer id stored for the category, in table order.
        Cursor cursor = mDb.query(
                "CATEGORY_PRINT_SETTING",
                null,
                "CATEGORY_ID" + "=?",
                new String[]{categoryId},
                null,
                null,
                null);
        List<Long> printerIdList = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int printerIdIndex = cursor.getColumnIndex("PRINTER_ID");
                long printerId = cursor.getLong(printerIdIndex);
                printerIdList.add(printerId);
            }
            cursor.close();
        }
        // A category with no printer rows gets the default order-receipt printer when one exists.
        if (printerIdList.isEmpty() && defaultPrinterId >= 0) {
            printerIdList.add(defaultPrinterId);
        }
        CategoryPrintSetting printSetting = new CategoryPrintSetting();
        printSetting.setCategoryId(categoryId);
        printSetting.setPrinterIdList(printerIdList);
        return printSetting;
    }
}
