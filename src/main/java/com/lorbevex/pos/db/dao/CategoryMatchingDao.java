/*
 * Stores and reads the links between categories and menus in CATEGORY_MATCHING. Master DTO lists
 * are written through one reused insert statement and read back either as plain data objects or as
 * master DTOs. Two query variants join each linked menu with its category colour and its input
 * display info to build MenuInputInfo entries for one category, each marked used or not and passed
 * through the supplied post-processor. Each cursor opened here is closed in a finally block once
 * its rows are copied into a list.
 */
package com.lorbevex.pos.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.processor.PostProcessor;
import com.lorbevex.pos.db.table.CategoryMatchingTable;
import com.lorbevex.pos.db.table.CategoryTable;
import com.lorbevex.pos.db.table.InputIfDispInfoTable;
import com.lorbevex.pos.db.table.MenuTable;
import com.lorbevex.pos.io.dto.CategoryMatchingData;
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterCategoryMatchingDto;
import com.lorbevex.pos.model.MenuInputInfo;
import com.lorbevex.pos.util.ArrayDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Bound to CategoryMatchingTable through AbstractDao, which supplies the mDb,
 * createInsertSQLiteStatement and process members used below.
 */
public class CategoryMatchingDao extends AbstractDao<CategoryMatchingTable> {

    public CategoryMatchingDao(Context context, SQLiteDatabase db, int version) {
        super(context, db, new CategoryMatchingTable(), version);
    }

    /**
     * Inserts one CATEGORY_ID/MENU_ID row per DTO, in list order; a null or empty list returns
     * before any statement is created.
     */
    public void addCategoryMatchingList(List<MasterCategoryMatchingDto> categoryMatchingList) {
        if (ArrayDataUtil.isEmpty(categoryMatchingList)) {
            return;
        }
        // One statement serves every row and is closed in finally even when an execute throws;
        // rows executed before such a failure are not undone here.
        InsertSQLiteStatement statement = createInsertSQLiteStatement();
        try {
            for (MasterCategoryMatchingDto categoryMatchingDto : categoryMatchingList) {
                // Bindings are cleared before each DTO is bound, so no value from the previous row
                // carries over.
                bindCategoryMatching(statement, categoryMatchingDto);
                statement.execute();
            }
        } finally {
            statement.close();
        }
    }

    /**
     * Reads every row with no filter or ordering, so list order is whatever SQLite returns; an
     * empty table gives an empty list.
     */
    public List<CategoryMatchingData> getCategoryMatchingList() {
        Cursor c = mDb.query(
                "CATEGORY_MATCHING",
                null,
                null,
                null,
                null,
                null,
                null
        );
        try {
            return toCategoryMatchingList(c);
        } finally {
            c.close();
        }
    }

    /**
     * Same unfiltered read as getCategoryMatchingList, but each row becomes a
     * MasterCategoryMatchingDto.
     */
    public List<MasterCategoryMatchingDto> getMasterCategoryMatchingList() {
        Cursor c = mDb.query(
                "CATEGORY_MATCHING",
                null,
                null,
                null,
                null,
                null,
                null
        );
        try {
            return toMasterCategoryMatchingList(c);
        } finally {
            c.close();
        }
    }

    // %s には BELONGS_TO_CATEGORY_ID の NULL 判定を否定する " NOT " を差し込む
    private static final String SQL_MENU_IN_CATEGORY_TEMPLATE
            = "SELECT "
            + MenuTable.fullNameAs("MENU_ID") + ","
            + "MENU_NAME_FOR_INPUT" + ","
            + "MENU_NAME" + ","
            + CategoryTable.fullNameAs("COLOR_CD") + ", "
            + "CASE WHEN "
            + MenuTable.fullName("MENU_ID") + "=" + InputIfDispInfoTable.fullName("MENU_ID")
            + " THEN '1' ELSE '0' END AS USED"
            + " FROM " + "CATEGORY_MATCHING"
            + " LEFT OUTER JOIN " + "INPUT_IF_DISP_INFO"
            + " ON "
            + CategoryMatchingTable.fullName("MENU_ID") + "=" + InputIfDispInfoTable.fullName("MENU_ID")
            + " AND " + InputIfDispInfoTable.fullName("BELONGS_TO_CATEGORY_ID") + " IS %s NULL "
            +" LEFT OUTER JOIN " + "CATEGORY"
            + " ON "
            + CategoryTable.fullName("CATEGORY_ID") + "=" + CategoryMatchingTable.fullName("CATEGORY_ID")
            + " LEFT OUTER JOIN " + "MENU"
            + " ON "
            + MenuTable.fullName("MENU_ID") + "=" + CategoryMatchingTable.fullName("MENU_ID")
            + " WHERE " + "CATEGORY_MATCHING" + "." + "CATEGORY_ID" + "=?"
            + " AND " + MenuTable.fullName("TEMP_STOP_FLG") + "='0'"
            + " ORDER BY " + MenuTable.fullName("DISP_NO") + " ASC"
            ;

    /**
     * An empty substitution yields "IS  NULL", so only display-info rows without an owning
     * category join, and USED becomes '1' for menus that have such a row.
     */
    private static final String SQL_MENU_IN_CATEGORY = String.format(SQL_MENU_IN_CATEGORY_TEMPLATE, "");
    /**
     * The " NOT " substitution yields "IS  NOT  NULL", so USED reflects display-info rows that do
     * belong to a category.
     */
    private static final String SQL_MENU_IN_CATEGORY_BY_CATEGORY = String.format(SQL_MENU_IN_CATEGORY_TEMPLATE, " NOT ");


    /**
     * The categoryId binds to the single ? in the WHERE clause; because the WHERE also demands
     * MENU.TEMP_STOP_FLG='0', links with no MENU row or a stopped menu drop out despite the outer
     * join, and rows come sorted by MENU.DISP_NO.
     */
    public List<MenuInputInfo> getMenuInputInfoListByCategoryId(final String categoryId, final PostProcessor<MenuInputInfo> processor) {
        Cursor c = mDb.rawQuery(SQL_MENU_IN_CATEGORY, new String[] { categoryId });
        try {
            return toMenuInputInfoList(c, categoryId, processor);
        } finally {
            c.close();
        }
    }

    /**
     * Same query and mapping as getMenuInputInfoListByCategoryId, but USED is computed from
     * display-info rows whose BELONGS_TO_CATEGORY_ID is set.
     */
    public List<MenuInputInfo> getMenuInputInfoListByCategoryIdForCategory(final String categoryId, final PostProcessor<MenuInputInfo> processor) {
        Cursor c = mDb.rawQuery(SQL_MENU_IN_CATEGORY_BY_CATEGORY, new String[] { categoryId });
        try {
            return toMenuInputInfoList(c, categoryId, processor);
        } finally {
            c.close();
        }
    }


    private void bindCategoryMatching(InsertSQLiteStatement statement, MasterCategoryMatchingDto categoryMatching) {
        statement.clearBindings();
        statement.bind("CATEGORY_ID", categoryMatching.getCategoryId());
        statement.bind("MENU_ID", categoryMatching.getMenuId());
    }

    private List<CategoryMatchingData> toCategoryMatchingList(Cursor c) {
        List<CategoryMatchingData> list = new ArrayList<CategoryMatchingData>();
        while (c.moveToNext()) {
            list.add(toCategoryMatching(c));
        }
        return list;
    }

    private CategoryMatchingData toCategoryMatching(Cursor c) {
        CategoryMatchingData categoryMatching = new CategoryMatchingData();
        categoryMatching.setCategoryId(
                c.getString(c.getColumnIndex("CATEGORY_ID")));
        categoryMatching.setMenuId(
                c.getString(c.getColumnIndex("MENU_ID")));
        return categoryMatching;
    }

    /**
     * list.size() is read before the add, so the processor sees indexes 0, 1, 2 for the first,
     * second and third rows.
     */
    private List<MenuInputInfo> toMenuInputInfoList(Cursor c, String categoryId, PostProcessor<MenuInputInfo> processor) {
        List<MenuInputInfo> list = new ArrayList<MenuInputInfo>();
        while (c.moveToNext()) {
            MenuInputInfo menuInputInfo = toMenuInputInfo(c, categoryId);
            list.add(process(processor, menuInputInfo, list.size()));
        }
        return list;
    }

    /**
     * The category id comes from the argument, since the query already filtered on it, and the
     * category menu type is fixed to "0" for every entry.
     */
    private MenuInputInfo toMenuInputInfo(Cursor c, String categoryId) {
        MenuInputInfo menuInputInfo = new MenuInputInfo();
        menuInputInfo.setColor(
                c.getString(c.getColumnIndex("COLOR_CD")));
        menuInputInfo.setCategoryMenuType("0");
        menuInputInfo.setName(
                c.getString(c.getColumnIndex("MENU_NAME_FOR_INPUT")));
        menuInputInfo.setDisplayName(
                c.getString(c.getColumnIndex("MENU_NAME")));
        menuInputInfo.setCategoryId(
                categoryId);
        menuInputInfo.setMenuId(
                c.getString(c.getColumnIndex("MENU_ID")));
        // USED is the text '1' or '0'; SQLite converts it for getInt, so '1' gives true and '0'
        // gives false.
        menuInputInfo.setUsed(
                c.getInt(c.getColumnIndex("USED")) == 1 ? true : false);
        return menuInputInfo;
    }

    private List<MasterCategoryMatchingDto> toMasterCategoryMatchingList(Cursor c) {
        List<MasterCategoryMatchingDto> list = new ArrayList<MasterCategoryMatchingDto>();
        while (c.moveToNext()) {
            list.add(toMasterCategoryMatching(c));
        }
        return list;
    }

    /**
     * Arguments go in categoryId, menuId order, the same two columns bindCategoryMatching writes.
     */
    private MasterCategoryMatchingDto toMasterCategoryMatching(Cursor c) {
        return new MasterCategoryMatchingDto(
                c.getString(c.getColumnIndex("CATEGORY_ID")),
                c.getString(c.getColumnIndex("MENU_ID")));
    }

}
