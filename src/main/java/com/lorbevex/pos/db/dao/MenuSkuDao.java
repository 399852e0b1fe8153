/*
 * Keeps menu SKU rows in MENU_SKU, keyed by menu ID and SKU ID, and reads them back as
 * MenuSkuData. Inserts skip rows flagged deleted and pass each remaining row through the optional
 * PreProcessor before binding it. Reads convert each row with toMenuSku and then apply the
 * optional PostProcessor. An update deletes each given row by its key and then re-inserts the
 * list, so entries flagged deleted are removed and stay removed.
 */
package com.lorbevex.pos.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.processor.PostProcessor;
import com.lorbevex.pos.db.processor.PreProcessor;
import com.lorbevex.pos.db.table.MenuSkuTable;
import com.lorbevex.pos.exception.RegiDatabaseException;
import com.lorbevex.pos.io.dto.MenuSkuData;
import com.lorbevex.pos.util.ArrayDataUtil;

import java.util.ArrayList;
import java.util.List;

public class MenuSkuDao extends AbstractDao<MenuSkuTable> {

    public MenuSkuDao(Context context, SQLiteDatabase db, int version) {
        super(context, db, new MenuSkuTable(), version);
    }

    /**
     * The counter i counts only rows actually inserted and is the index passed to the processor.
     * For A, B (DelFlg "1"), C, A gets index 0 and C gets index 1.
     */
    public void addMenuSkuList(List<MenuSkuData> menuSkuList, PreProcessor<MenuSkuData> processor) throws RegiDatabaseException {
        if (ArrayDataUtil.isEmpty(menuSkuList)) {
            return;
        }

        InsertSQLiteStatement stmt = createInsertSQLiteStatement();
        try {
            int i = 0;
            for (MenuSkuData menuSkuData : menuSkuList) {
                // Rows with DelFlg "1" are not written and do not advance the index.
                if (menuSkuData.getDelFlg().equals("1")) {
                    continue;
                }
                // The processed result, not the original item, is what gets bound.
                bindMenu(stmt, process(processor, menuSkuData, i));
                stmt.execute();
                i++;
            }
        } catch (SQLiteException e) {
            throw new RegiDatabaseException("MenuSkuDao#addMenuSkuList", e);
        } finally {
            stmt.close();
        }
    }

    /**
     * Returns every SKU with no filter or ORDER BY; each row's position in the result is passed to
     * the processor.
     */
    public ArrayList<MenuSkuData> getMenuSkuList(PostProcessor<MenuSkuData> processor) {
        Cursor cur = mDb.query("MENU_SKU", null, null, null, null, null, null);

        try {
            return toMenuSkuList(cur, processor);
        } finally {
            cur.close();
        }
    }

    // メニューIDでMenuSkuを検索(リスト)
    public ArrayList<MenuSkuData> getMenuSkuListByMenuId(String menuId, PostProcessor<MenuSkuData> processor) {
        // Returns only the menu's SKUs, sorted by display number in ascending order.
        Cursor cur = mDb.query("MENU_SKU", null, "MENU_ID=?", new String[]{menuId}, null, null, "DISP_NO ASC", null);

        try {
            return toMenuSkuListByMenuId(cur, processor);
        } finally {
            cur.close();
        }
    }

    // MenuIdとSkuIdに該当するMenuSkuを検索(1つ)
    public MenuSkuData getMenuSkuForMenuIdAndSkuId(String menuId, String skuId) {
        Cursor cursor = mDb.query("MENU_SKU", null, "MENU_ID=? AND SKU_ID=?", new String[]{menuId, skuId}, null, null, null, null);
        MenuSkuData menuSku = null;
        // Returns null when no row matches the key pair; otherwise only the first row is
        // converted.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                menuSku = toMenuSku(cursor);
            }
            cursor.close();
        }
        return menuSku;
    }

    /**
     * Each row is first removed by its key and then re-inserted without a processor. Changed
     * values therefore replace the old ones, and entries with DelFlg "1" end up deleted.
     */
    public void updateMenuSkuList(List<MenuSkuData> menuSkuList) throws RegiDatabaseException {
        deleteMenuSkuList(menuSkuList);
        addMenuSkuList(menuSkuList, null);
    }
    // MenuSkuの一覧をDBから削除
    void deleteMenuSkuList(List<MenuSkuData> menuSkuList) {
        // An empty or missing list deletes nothing.
        if (ArrayDataUtil.isEmpty(menuSkuList)) {
            return;
        }

        for (MenuSkuData menuSku : menuSkuList) {
            deleteMenuSku(menuSku);
        }
    }

    // MenuSkuをDBから削除
    void deleteMenuSku(MenuSkuData menuSku) {
        // Deletes by both key columns, so the menu's other SKUs remain.
        String where = "MENU_ID" + "=? AND " + "SKU_ID" + "=?";
        String[] whereArgs = new String[]{ menuSku.getMenuId(), menuSku.getSkuId() };

        mDb.delete("MENU_SKU", where, whereArgs);
    }

    // InsertSQLiteStatementに変数を挿入
    private void bindMenu(InsertSQLiteStatement stmt, MenuSkuData menuSku) {
        // Cleared first because one statement carries every row.
        stmt.clearBindings();
        stmt.bind("MENU_ID", menuSku.getMenuId());
        stmt.bind("SKU_ID", menuSku.getSkuId());
        stmt.bind("SKU_AXIS_1_NAME", menuSku.getSkuAxis1Name());
        stmt.bind("SKU_AXIS_2_NAME", menuSku.getSkuAxis2Name());
        stmt.bind("PRICE", menuSku.getPrice());
        stmt.bind("COST", menuSku.getCost());
        stmt.bind("BARCODE", menuSku.getBarcode());
        stmt.bind("DISP_NO", menuSku.getDispNo());
    }

    private ArrayList<MenuSkuData> toMenuSkuList(Cursor cursor, PostProcessor<MenuSkuData> processor) {
        ArrayList<MenuSkuData> list = new ArrayList<>();

        while (cursor.moveToNext()) {
            MenuSkuData menuSku = toMenuSku(cursor);
            // The index is the item's position in the result list before it is added, so the first
            // row gets 0.
            menuSku = process(processor, menuSku, list.size());
            list.add(menuSku);
        }

        return list;
    }

    // リスト化
    private ArrayList<MenuSkuData> toMenuSkuListByMenuId(Cursor cursor, PostProcessor<MenuSkuData> processor) {
        ArrayList<MenuSkuData> menuSkuList = new ArrayList<>();

        while (cursor.moveToNext()) {
            MenuSkuData objSkuData = toMenuSku(cursor);
            objSkuData = process(processor, objSkuData, menuSkuList.size());
            menuSkuList.add(objSkuData);
        }
        return menuSkuList;
    }

    // データ形に整形
    private MenuSkuData toMenuSku(Cursor cursor) {
        // Reads by column name, so the cursor must include all eight columns; PRICE and COST are
        // read as doubles.
        MenuSkuData menuSkuData = new MenuSkuData();
        menuSkuData.setMenuId(cursor.getString(cursor.getColumnIndex("MENU_ID")));
        menuSkuData.setSkuId(cursor.getString(cursor.getColumnIndex("SKU_ID")));
        menuSkuData.setSkuAxis1Name(cursor.getString(cursor.getColumnIndex("SKU_AXIS_1_NAME")));
        menuSkuData.setSkuAxis2Name(cursor.getString(cursor.getColumnIndex("SKU_AXIS_2_NAME")));
        menuSkuData.setPrice(cursor.getDouble(cursor.getColumnIndex("PRICE")));
        menuSkuData.setCost(cursor.getDouble(cursor.getColumnIndex("COST")));
        menuSkuData.setBarcode(cursor.getString(cursor.getColumnIndex("BARCODE")));
        menuSkuData.setDispNo(cursor.getInt(cursor.getColumnIndex("DISP_NO")));

        return menuSkuData;
    }
}
