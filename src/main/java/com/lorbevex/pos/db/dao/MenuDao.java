/*
 * Stores master menu records in the MENU SQLite table and reads them back as MenuData objects.
 * addMenuList first builds a menu-id to category-id map from the matching list, then pushes each
 * menu through bindMenu onto one reused insert statement. getMenuList, getMenuByMenuId and
 * getMenuListByCategoryId query MENU and turn rows into objects through toMenuList and toMenu.
 * bindMenu and toMenu use the same column names, except TEMP_STOP_FLG, which is written but never
 * read back. onUpgrade runs the base upgrade, then deletes temporarily stopped rows when the
 * schema moves past the all-master version.
 */
package com.lorbevex.pos.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.RegiSQLiteOpenHelper;
import com.lorbevex.pos.db.table.MenuTable;
import com.lorbevex.pos.exception.RegiDatabaseException;
import com.lorbevex.pos.io.dto.MenuData;
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterCategoryMatchingDto;
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterMenuDto;
import com.lorbevex.pos.util.ArrayDataUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuDao extends AbstractDao<MenuTable> {

    /**
     * カテゴリーがない場合のデフォルトID
     */
    public static final String DEFAULT_CATEGORY_ID = "0000";

    public MenuDao(Context context, SQLiteDatabase db, int version) {
        // Ties this DAO to MenuTable.INSTANCE; the mDb used by the queries below is inherited from
        // the base class.
        super(context, db, MenuTable.INSTANCE, version);
    }

    /**
     * マスター情報を追加
     *
     * @param menuDtoList
     * @throws RegiDatabaseException
     */
    public void addMenuList(List<MasterMenuDto> menuDtoList, List<MasterCategoryMatchingDto> categoryMatchingDtoList) throws RegiDatabaseException {
        // When ArrayDataUtil.isEmpty reports no menus, the method returns before any statement is
        // created, and categoryMatchingDtoList is never read.
        if (ArrayDataUtil.isEmpty(menuDtoList)) {
            return;
        }
        // Key：MenuId、Value：CategoryId
        Map<String, String> map = new HashMap<>();
        // If two matchings share a menu id, the later one in the list wins because put overwrites
        // the earlier value.
        for (MasterCategoryMatchingDto categoryMatching : categoryMatchingDtoList) {
            map.put(categoryMatching.getMenuId(), categoryMatching.getCategoryId());
        }

        // One prepared statement serves every menu row and is closed in the finally block, even
        // when an insert throws.
        InsertSQLiteStatement bulk = createInsertSQLiteStatement();
        try {
            // Each row is executed on its own and this method opens no transaction, so rows
            // inserted before a SQLiteException stay unless the caller rolls back.
            for (MasterMenuDto insertData : menuDtoList) {
                // CategoryIdは「マスター連携との間のカテゴリーメニュー連携」で作成された情報をセットする
                final String categoryId = map.get(insertData.getMenuId()) == null ? DEFAULT_CATEGORY_ID : map.get(insertData.getMenuId());
                // For example, a menu whose id has no entry in the matching list is stored with
                // CATEGORY_ID "0000".
                bindMenu(bulk, insertData, categoryId);
                bulk.execute();
            }
        } catch (SQLiteException e) {
            // Only SQLiteException is wrapped; it surfaces to callers as the checked
            // RegiDatabaseException.
            throw new RegiDatabaseException("MenuDao#addMenuList", e);
        } finally {
            bulk.close();
        }

    }

    /**
     * メニュー情報を取得
     *
     * @return メニュー情報
     */
    public ArrayList<MenuData> getMenuList() {
        String selection = null;
        String[] selectionArgs = null;
        String group = null;
        String having = null;
        String orderBy = null;

        // Null selection, grouping and ordering return every MENU row, with all columns, in
        // whatever order SQLite gives.
        final Cursor cursor = mDb.query("MENU", null, selection, selectionArgs, group, having, orderBy);
        try {
            // The list is fully built before the cursor closes, so the result does not depend on
            // the cursor.
            return toMenuList(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * メニュー情報を取得
     *
     * @return メニュー情報
     */
    public MenuData getMenuByMenuId(final String menuId) {
        String selection = "MENU_ID" + "=?";
        String[] selectionArgs = {
                menuId
        };
        String group = null;
        String having = null;
        String orderBy = null;
        // With limit "1", if several rows share a MENU_ID only the first one SQLite returns is
        // used.
        String limit = "1";

        final Cursor cursor = mDb.query("MENU", null, selection, selectionArgs, group, having, orderBy, limit);
        try {
            if (cursor.moveToFirst()) {
                return toMenu(cursor);
            } else {
                // Returns null when no row matches, so callers must check before use.
                return null;
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * メニュー情報を取得
     *
     * @param categoryId
     * @return メニュー情報
     */
    public ArrayList<MenuData> getMenuListByCategoryId(String categoryId) {
        // Menus stored without a category match can be fetched by passing DEFAULT_CATEGORY_ID,
        // "0000".
        String selection = "CATEGORY_ID" + "=?";
        String[] selectionArgs = {
                categoryId
        };
        String group = null;
        String having = null;
        String orderBy = null;

        final Cursor cursor = mDb.query("MENU", null, selection, selectionArgs, group, having, orderBy);
        try {
            return toMenuList(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * SQLITEにBINDのセット
     *
     * @param insertSQLiteStatement
     * @param inputData
     */
    private void bindMenu(InsertSQLiteStatement insertSQLiteStatement, MasterMenuDto inputData, String categoryId) {
        // Clears values left from the previous row, because addMenuList reuses the same statement
        // for every menu.
        insertSQLiteStatement.clearBindings();
        insertSQLiteStatement.bind("CATEGORY_ID", categoryId);
        insertSQLiteStatement.bind("MENU_ID", inputData.getMenuId());
        insertSQLiteStatement.bind("MENU_NAME", inputData.getMenuName());
        insertSQLiteStatement.bind("MENU_NAME_FOR_RECEIPT", inputData.getMenuNameForReceipt());
        insertSQLiteStatement.bind("MENU_NAME_FOR_INPUT", inputData.getMenuNameForInput());
        insertSQLiteStatement.bind("COMMODITY_NO", inputData.getCommodityNo());
        // A null price or cost is stored as "0", so toMenu later reads it as zero rather than
        // null.
        final String priceStr = (inputData.getPrice() == null) ? "0" : String.valueOf(inputData.getPrice());
        insertSQLiteStatement.bind("PRICE", priceStr);
        final String costStr = (inputData.getCost() == null) ? "0" : String.valueOf(inputData.getCost());
        insertSQLiteStatement.bind("COST", costStr);
        insertSQLiteStatement.bind("DISP_NO", inputData.getDispNo());
        insertSQLiteStatement.bind("BARCODE", inputData.getBarcode());
        insertSQLiteStatement.bind("SELL_BY_WEIGHT_FLG", inputData.getSellByWeightFlg());
        insertSQLiteStatement.bind("SELL_BY_WEIGHT_UNIT", inputData.getSellByWeightUnit());
        insertSQLiteStatement.bind("COMBO_MENU", inputData.getComboMenuFlg());
        // Every inserted row is marked as not stopped and as MENU_TYPE "1"; only rows with
        // TEMP_STOP_FLG 1 are removed by onUpgrade.
        insertSQLiteStatement.bind("TEMP_STOP_FLG", "0");
        insertSQLiteStatement.bind("MENU_TYPE", "1");
    }

    /**
     * カーソルをリストに変換
     *
     * @param c
     * @return
     */
    private ArrayList<MenuData> toMenuList(Cursor c) {
        final ArrayList<MenuData> menuList = new ArrayList<>();
        // The cursor starts before the first row, so moveToNext visits each row once; an empty
        // cursor gives an empty list, never null.
        while (c.moveToNext()) {
            MenuData menu = toMenu(c);
            menuList.add(menu);
        }
        return menuList;
    }

    private MenuData toMenu(Cursor c) {
        MenuData data = new MenuData();
        data.setCategoryId(c.getString(c.getColumnIndex("CATEGORY_ID")));
        data.setMenuId(c.getString(c.getColumnIndex("MENU_ID")));
        data.setMenuName(c.getString(c.getColumnIndex("MENU_NAME")));
        data.setMenuNameForReceipt(c.getString(c.getColumnIndex("MENU_NAME_FOR_RECEIPT")));
        data.setMenuNameForInput(c.getString(c.getColumnIndex("MENU_NAME_FOR_INPUT")));
        data.setCommodityNo(c.getString(c.getColumnIndex("COMMODITY_NO")));
        // Values pass through double: a stored 100 comes back as BigDecimal 100.0 with scale 1,
        // since valueOf(double) uses Double.toString, so compare amounts with compareTo rather
        // than equals.
        data.setPrice(BigDecimal.valueOf(c.getDouble(c.getColumnIndex("PRICE"))));
        data.setCost(BigDecimal.valueOf(c.getDouble(c.getColumnIndex("COST"))));
        data.setDispNo(c.getInt(c.getColumnIndex("DISP_NO")));
        data.setMenuType(c.getString(c.getColumnIndex("MENU_TYPE")));
        data.setBarcode(c.getString(c.getColumnIndex("BARCODE")));
        data.setSellByWeightFlg(c.getString(c.getColumnIndex("SELL_BY_WEIGHT_FLG")));
        data.setSellByWeightUnit(c.getString(c.getColumnIndex("SELL_BY_WEIGHT_UNIT")));
        data.setComboMenu(c.getInt(c.getColumnIndex("COMBO_MENU")));
        return data;
    }

    /**
     * データーベースアップグレード
     *
     * @param oldVersion
     * @param newVersion
     */
    @Override
    public void onUpgrade(int oldVersion, int newVersion) {
        // The base upgrade runs before the MENU-specific cleanup.
        super.onUpgrade(oldVersion, newVersion);

        // The delete runs only when an upgrade crosses GET_ALL_MASTER_DB_VERSION, from below it to
        // it or above; an upgrade that starts at or above it skips the delete.
        if (oldVersion < RegiSQLiteOpenHelper.GET_ALL_MASTER_DB_VERSION && newVersion >= RegiSQLiteOpenHelper.GET_ALL_MASTER_DB_VERSION) {
            // テーブルMENUから、一時停止が１である商品を削除する。
            mDb.delete("MENU", "TEMP_STOP_FLG" + " = 1", null);
        }
    }
}
