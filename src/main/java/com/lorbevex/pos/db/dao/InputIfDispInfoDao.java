/*
 * Loads the menu-input layout rows (INPUT_IF_DISP_INFO) from master DTOs and reads them back,
 * either as raw layout rows or joined with CATEGORY and MENU as MenuInputInfo buttons. During
 * loading, category matching data decides which category and menu rows are kept, and a menu row's
 * CATEGORY_ID is taken from that data. Three prebuilt SQL strings share one template, with %s
 * holding an optional WHERE clause: no filter, only top-level rows (BELONGS_TO_CATEGORY_ID NULL),
 * or the children of one category. In the template, the LEFT OUTER JOIN keeps rows that have no
 * matching CATEGORY, while the INNER JOIN drops rows whose MENU_ID has no MENU row, and results
 * are sorted by category DISP_NO, then menu DISP_NO.
 */
package com.lorbevex.pos.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.RegiSQLiteOpenHelper;
import com.lorbevex.pos.db.table.CategoryTable;
import com.lorbevex.pos.db.table.InputIfDispInfoTable;
import com.lorbevex.pos.db.table.MenuTable;
import com.lorbevex.pos.io.dto.InputIfDispInfoData;
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterCategoryMatchingDto;
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterInputIfDispInfoDto;
import com.lorbevex.pos.model.MenuInputInfo;
import com.lorbevex.pos.util.ArrayDataUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InputIfDispInfoDao extends AbstractDao<InputIfDispInfoTable> {

    /**
     * The CATEGORY_MENU_TYPE codes, used both to choose the filter rule when loading and to choose
     * which name column a row is shown with.
     */
    public static final String MENU_TYPE_CATEGORY = "1";
    public static final String MENU_TYPE_MENU = "0";

    /**
     * メニュー登録カテゴリ情報をカテゴリに統合して返すSQL
     */
    private static final String SQL_CATEGORIZED_MENU_INPUT_INFO_TEMPLATE =
            "SELECT CATEGORY_MENU_TYPE, "//0
            + InputIfDispInfoTable.fullNameAs("CATEGORY_ID") + ", "//1
            + InputIfDispInfoTable.fullNameAs("MENU_ID") + ", " //2
            + "PAGE, COORD_X, COORD_Y, " //3, 4, 5
            + "HAS_DELETED, CATEGORY_NAME_FOR_INPUT, MENU_NAME_FOR_INPUT, MENU_NAME, PRICE, COMBO_MENU, COLOR_CD, "//6, 7, 8, 9, 10, 11, 12
            + InputIfDispInfoTable.fullNameAs("VERSION") + ", "//13
            + InputIfDispInfoTable.fullNameAs("BELONGS_TO_CATEGORY_ID") + ", " //14
            + InputIfDispInfoTable.fullNameAs("POSITION") //15
            + " FROM INPUT_IF_DISP_INFO "
            + "LEFT OUTER JOIN CATEGORY ON " +
            CategoryTable.fullName("CATEGORY_ID") + "=" +
            InputIfDispInfoTable.fullName("CATEGORY_ID") +
            " INNER JOIN MENU ON " +
            MenuTable.fullName("MENU_ID") + "=" +
            InputIfDispInfoTable.fullName("MENU_ID") +
            " %s "
            + " ORDER BY " + CategoryTable.fullName("DISP_NO") + ", "
            + MenuTable.fullName("DISP_NO");

    //カテゴリに属さないカテゴリ、メニューのみのSQL
    private static final String SQL_CATEGORIZED_MENU_INPUT_INFO = String.format(SQL_CATEGORIZED_MENU_INPUT_INFO_TEMPLATE,
            " WHERE " +
            InputIfDispInfoTable.fullName("BELONGS_TO_CATEGORY_ID") + " IS NULL ");

    //全カテゴリ、メニューのSQL（QSRモード画面用）
    private static final String SQL_CATEGORIZED_MENU_INPUT_INFO_FOR_QSR = String.format(SQL_CATEGORIZED_MENU_INPUT_INFO_TEMPLATE, "");
    /**
     * The single placeholder takes the parent category id passed to
     * getMenuInputInfoListByCategoryId.
     */
    private static final String SQL_CATEGORIZED_MENU_INPUT_INFO_BY_CATEGORY_ID = String.format(SQL_CATEGORIZED_MENU_INPUT_INFO_TEMPLATE, " WHERE " +
            InputIfDispInfoTable.fullName("BELONGS_TO_CATEGORY_ID") + " =? ");

    public InputIfDispInfoDao(Context context, SQLiteDatabase db, int version){
        super(context, db, new InputIfDispInfoTable(), version);
    }

    /**
     * Inserts with one reused statement and no transaction of its own. A null or empty DTO list
     * returns before the matching list is read.
     */
    public void addInputIfDispInfoList(List<MasterInputIfDispInfoDto> inputIfDispInfoDtoList, List<MasterCategoryMatchingDto> categoryMatchingDtoList){

        if(ArrayDataUtil.isEmpty(inputIfDispInfoDtoList)){
            return;
        }

        //カテゴリIDの付け替え用マップ
        HashMap<String, String> menuIdToCategoryIdMap = new HashMap<>();
        // Keys are menu ids and values are category ids; if a menu id appears twice, the later
        // entry wins.
        for(MasterCategoryMatchingDto dto : categoryMatchingDtoList){
            menuIdToCategoryIdMap.put(dto.getMenuId(), dto.getCategoryId());
        }

        InsertSQLiteStatement insertStmt = createInsertSQLiteStatement();

        try {
            for (MasterInputIfDispInfoDto dto : inputIfDispInfoDtoList) {

                switch (dto.getCategoryMenuType()) {

                    case MENU_TYPE_CATEGORY:
                        // A category row is kept only if some matching entry points at its
                        // category id. containsValue scans the whole map, once for each category
                        // row.
                        if(!menuIdToCategoryIdMap.containsValue(dto.getCategoryId()))
                            continue;
                        break;

                    case MENU_TYPE_MENU:
                        // A menu row without a matching entry is skipped. For a kept row the DTO's
                        // category id is overwritten, so if M1 maps to C9, the row is stored with
                        // CATEGORY_ID C9 whatever the DTO carried.
                        if (menuIdToCategoryIdMap.get(dto.getMenuId()) == null) {
                            continue;
                        } else {
                            dto.setCategoryId(menuIdToCategoryIdMap.get(dto.getMenuId()));
                        }
                        break;

                    default:
                        //その他の種別はそのまま登録
                        break;

                }

                bindInputIfDispInfo(insertStmt, dto);
                insertStmt.execute();
            }

        } finally{
            insertStmt.close();
        }

    }

    /**
     * 入力情報を取得
     */
    public ArrayList<InputIfDispInfoData> getInputIfDispInfoList() {
        // Every layout row, in whatever order SQLite returns them.
        String[] columns = null;
        String where = null;
        String[] wArgs = null;
        String group = null;
        String having = null;
        String orderBy = null;

        Cursor c = mDb.query(
                "INPUT_IF_DISP_INFO",
                columns,
                where,
                wArgs,
                group,
                having,
                orderBy);

        try {
            return toInputIfDispInfoList(c);
        } finally {
            c.close();
        }
    }

    /**
     * カテゴリに属さない入力情報を取得
     */
    public ArrayList<MenuInputInfo> getMenuInputInfoList() {
        //成功したらデータを返す
        Cursor menuInputInfoCursor = null;
        try{
            // Only rows with no parent category, so each result is a top-level button.
            menuInputInfoCursor = mDb.rawQuery(SQL_CATEGORIZED_MENU_INPUT_INFO, null);
            return toMenuInputInfoList(menuInputInfoCursor);
        }finally{
            if(menuInputInfoCursor != null) {
                menuInputInfoCursor.close();
            }
        }

    }

    /**
     * セットメニューを含む全入力情報を取得
     */
    public List<MenuInputInfo> getMenuInputInfoListForQsr() {
        //成功したらデータを返す
        Cursor menuInputInfoCursor = null;
        try{
            // No WHERE clause, so every joined row is returned, top-level rows and category
            // children alike.
            menuInputInfoCursor = mDb.rawQuery(SQL_CATEGORIZED_MENU_INPUT_INFO_FOR_QSR, null);
            return toMenuInputInfoList(menuInputInfoCursor);
        }finally{
            if(menuInputInfoCursor != null) {
                menuInputInfoCursor.close();
            }
        }

    }

    /**
     * カテゴリに属すメニューを取得
     */
    public List<MenuInputInfo> getMenuInputInfoListByCategoryId(String categoryId){
        //成功したらデータを返す
        Cursor menuInputInfoCursor = null;
        try{
            // Rows whose BELONGS_TO_CATEGORY_ID equals categoryId; a null categoryId binds nothing
            // that can match with =, so the list comes back empty.
            menuInputInfoCursor = mDb.rawQuery(SQL_CATEGORIZED_MENU_INPUT_INFO_BY_CATEGORY_ID, new String[] {categoryId});
            return toMenuInputInfoList(menuInputInfoCursor);
        }finally{
            if(menuInputInfoCursor != null) {
                menuInputInfoCursor.close();
            }
        }
    }

    /**
     * Counts every row in INPUT_IF_DISP_INFO.
     */
    public boolean isSetting(){

        String[] columns = {"COUNT(*)"};
        String where = null;
        String[] wArgs = null;
        String group = null;
        String having = null;
        String orderBy = null;

        Cursor c = mDb.query(
                "INPUT_IF_DISP_INFO",
                columns,
                where,
                wArgs,
                group,
                having,
                orderBy);

        try {

            if(c.moveToNext()){
                // True when the table holds no rows and false when it holds any; a cursor with no
                // result row also gives false.
                return c.getInt(0) == 0;
            } else {
                return false;
            }

        } finally {
            c.close();
        }
    }

    /**
     * Page and coordinates are written as 0 for every row. HAS_DELETED and VERSION start at "0",
     * so the HAS_DELETED = 1 cleanup in onUpgrade does not touch rows loaded here.
     */
    private void bindInputIfDispInfo(InsertSQLiteStatement stmt, MasterInputIfDispInfoDto inputIfDispInfoDto) {

        // Clears whatever the previous DTO bound on the shared statement.
        stmt.clearBindings();

        // ページは0固定
        stmt.bind("PAGE", 0L);
        // 0固定
        stmt.bind("COORD_X", 0L);
        //0固定
        stmt.bind("COORD_Y", 0L);

        stmt.bind("CATEGORY_MENU_TYPE", inputIfDispInfoDto.getCategoryMenuType());
        stmt.bind("CATEGORY_ID", inputIfDispInfoDto.getCategoryId());
        stmt.bind("MENU_ID", inputIfDispInfoDto.getMenuId());
        stmt.bind("BELONGS_TO_CATEGORY_ID", inputIfDispInfoDto.getBelongsToCategoryId());
        stmt.bind("POSITION", inputIfDispInfoDto.getPosition());
        stmt.bind("HAS_DELETED", "0");
        stmt.bind("VERSION", "0");

    }

    private ArrayList<InputIfDispInfoData> toInputIfDispInfoList(Cursor c){

        ArrayList<InputIfDispInfoData> inputIfDispInfoList = new ArrayList<InputIfDispInfoData>();

        while (c.moveToNext()) {
            InputIfDispInfoData inputIfDispInfoData = toInputIfDispInfo(c);
            inputIfDispInfoList.add(inputIfDispInfoData);
        }

        return inputIfDispInfoList;
    }

    /**
     * Maps the raw layout columns only; HAS_DELETED and VERSION are not copied.
     */
    private InputIfDispInfoData toInputIfDispInfo(Cursor c) {

        InputIfDispInfoData inputIfDispInfoData = new InputIfDispInfoData();

        inputIfDispInfoData.setPage(c.getInt(c.getColumnIndex("PAGE")));
        inputIfDispInfoData.setCoordX(c.getInt(c.getColumnIndex("COORD_X")));
        inputIfDispInfoData.setCoordY(c.getInt(c.getColumnIndex("COORD_Y")));

        inputIfDispInfoData.setCategoryMenuType(c.getString(c.getColumnIndex("CATEGORY_MENU_TYPE")));
        inputIfDispInfoData.setCategoryId(c.getString(c.getColumnIndex("CATEGORY_ID")));
        inputIfDispInfoData.setMenuId(c.getString(c.getColumnIndex("MENU_ID")));
        inputIfDispInfoData.setBelongsToCategoryId(c.getString(c.getColumnIndex("BELONGS_TO_CATEGORY_ID")));
        inputIfDispInfoData.setPosition(c.getInt(c.getColumnIndex("POSITION")));

        return inputIfDispInfoData;
    }

    private ArrayList<MenuInputInfo> toMenuInputInfoList(Cursor c){

        ArrayList<MenuInputInfo> menuInputInfoList = new ArrayList<MenuInputInfo>();

        while (c.moveToNext()) {
            MenuInputInfo menuInputInfoData = toMenuInputInfo(c);
            menuInputInfoList.add(menuInputInfoData);
        }

        return menuInputInfoList;
    }

    /**
     * Every item is marked as used. The name comes from CATEGORY_NAME_FOR_INPUT for category rows
     * and from MENU_NAME_FOR_INPUT for all others, and only non-category rows get a display name.
     */
    private MenuInputInfo toMenuInputInfo(Cursor c) {

        MenuInputInfo menuInputInfo = new MenuInputInfo();

        int column = c.getColumnIndex("COLOR_CD");

        // getColumnIndex returns -1 for a column the cursor lacks, and then the fixed colour
        // "ffffff" is used instead.
        if(column != -1) {
            menuInputInfo.setColor(c.getString(column));
        } else {
            menuInputInfo.setColor("ffffff");
        }

        column = c.getColumnIndex("CATEGORY_ID");

        // Same fallback pattern, with the fixed id "0000" when no CATEGORY_ID column exists.
        if(column != -1) {
            menuInputInfo.setCategoryId(c.getString(column));
        } else {
            menuInputInfo.setCategoryId("0000");
        }

        menuInputInfo.setMenuId(c.getString(c.getColumnIndex("MENU_ID")));
        menuInputInfo.setUsed(true);
        menuInputInfo.setCategoryMenuType(c.getString(c.getColumnIndex("CATEGORY_MENU_TYPE")));

        if(MENU_TYPE_CATEGORY.equals(menuInputInfo.getCategoryMenuType())){
            menuInputInfo.setName(c.getString(c.getColumnIndex("CATEGORY_NAME_FOR_INPUT")));
        }else{
            menuInputInfo.setName(c.getString(c.getColumnIndex("MENU_NAME_FOR_INPUT")));
            menuInputInfo.setDisplayName(c.getString(c.getColumnIndex("MENU_NAME")));
        }
        // PRICE is read as a double and passed to BigDecimal.valueOf, which goes through the
        // double's string form; a NULL price reads as 0.
        menuInputInfo.setPrice(BigDecimal.valueOf(c.getDouble(c.getColumnIndex("PRICE"))));
        menuInputInfo.setBelongsToCategoryId(c.getString(c.getColumnIndex("BELONGS_TO_CATEGORY_ID")));
        menuInputInfo.setPosition(c.getInt(c.getColumnIndex("POSITION")));
        // Only a stored 1 counts as a combo menu; 0, NULL or any other number gives false.
        menuInputInfo.setComboMenu(c.getInt(c.getColumnIndex("COMBO_MENU")) == 1 ? true : false);

        return menuInputInfo;
    }

    @Override
    public void onUpgrade(int oldVer, int newVer) {
        super.onUpgrade(oldVer, newVer);

        // When an upgrade crosses GET_ALL_MASTER_DB_VERSION, rows flagged HAS_DELETED = 1 are
        // removed once, after the base class's upgrade has run.
        if (oldVer < RegiSQLiteOpenHelper.GET_ALL_MASTER_DB_VERSION && newVer >= RegiSQLiteOpenHelper.GET_ALL_MASTER_DB_VERSION) {
            // 削除済みの入力情報を削除
            String where = "HAS_DELETED = 1";
            mDb.delete("INPUT_IF_DISP_INFO", where, null);
        }
    }
}
