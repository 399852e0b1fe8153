/*
 * Stores menu options from the master data in MENU_OPTION and reads them back as MenuOptionData.
 * On insert, each option is tied to its group through a lookup map built from the matching list,
 * and options with no group are skipped. One insert statement is reused for every row and closed
 * at the end. Reads either filter by a list or set of group IDs and sort by group, then display
 * number, or take all rows unfiltered. Every read goes through toMenuOptionList, which walks the
 * cursor and converts each row with toMenuOptionData.
 */
package com.lorbevex.pos.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.table.MenuOptionTable;
import com.lorbevex.pos.exception.RegiDatabaseException;
import com.lorbevex.pos.io.dto.MenuOptionData;
import com.lorbevex.pos.io.dto.MenuOptionGroupData;
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterMenuOptionDto;
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterMenuOptionMatchingDto;
import com.lorbevex.pos.util.ArrayDataUtil;
import com.lorbevex.pos.util.RegiTextUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MenuOptionDao extends AbstractDao<MenuOptionTable> {

    public MenuOptionDao(Context context, SQLiteDatabase db, int version) {
        super(context, db, new MenuOptionTable(), version);
    }

    /**
     * メニューオプションを追加する
     * @param menuOptionList
     * @param optionGroupMatchingList
     * @throws RegiDatabaseException
     */
    public void addMenuOptionList(List<MasterMenuOptionDto> menuOptionList,
                                  List<MasterMenuOptionMatchingDto> optionGroupMatchingList) throws RegiDatabaseException {
        // Nothing to insert, so it returns before building the map or creating a statement; in
        // that case optionGroupMatchingList is not read at all.
        if (ArrayDataUtil.isEmpty(menuOptionList)) {
            return;
        }

        // Maps option ID to group ID. If the same option ID appears twice in the matching list,
        // the later entry overwrites the earlier one, so each option is inserted with at most one
        // group.
        Map<String, String> map = new HashMap<>();
        for (MasterMenuOptionMatchingDto matchingData : optionGroupMatchingList) {
            map.put(matchingData.getMenuOptionId(), matchingData.getMenuOptionGroupId());
        }

        // A single statement is reused for every row and is closed in the finally block whether or
        // not an insert fails.
        InsertSQLiteStatement stmt = createInsertSQLiteStatement();
        try {
            for (MasterMenuOptionDto menuOption : menuOptionList) {
                String optionGroupId = map.get(menuOption.getMenuOptionId());
                // Options that no matching entry points to are skipped. For example, options A and
                // B with only A matched to group G insert just one row, (G, A).
                if (optionGroupId == null) {
                    continue;
                }
                bindMenuOption(stmt, menuOption, optionGroupId);
                stmt.execute();
            }
        } catch (SQLiteException e ){
            // The SQLite failure is wrapped with the method name, so callers only handle
            // RegiDatabaseException.
            throw new RegiDatabaseException("MenuOptionDao#addMenuOptionList", e);
        } finally {
            stmt.close();
        }
    }

    /**
     * MenuOptionDataの一覧取得
     * @param menuOptionGroupList
     * @return MenuOptionData
     */
    public ArrayList<MenuOptionData> getMenuOptionListByMenuOptionGroupDataList(List<MenuOptionGroupData> menuOptionGroupList){

        // An empty or missing group list returns an empty list without querying.
        if (ArrayDataUtil.isEmpty(menuOptionGroupList)) {
            return new ArrayList<>();
        }

        // Builds MENU_OPTION_GROUP_ID IN (...) with one placeholder per group, filled from
        // whereArgs in list order, so IDs are bound rather than spliced into the SQL.
        String sql = "MENU_OPTION_GROUP_ID" + " IN (" +
                RegiTextUtil.getCommaSeparatedValue("?", menuOptionGroupList.size()) + ")";
        String[]  whereArgs = new String[menuOptionGroupList.size()];
        int count = 0;
        for(MenuOptionGroupData optionGroup : menuOptionGroupList){
            whereArgs[count] = optionGroup.getMenuOptionGroupId();
            count++;
        }
        // 順番の指定
        String orderBy = "MENU_OPTION_GROUP_ID" + "," + "DISP_NO";
        Cursor cursor = mDb.query("MENU_OPTION", null, sql, whereArgs, null, null, orderBy);

        try {
            return toMenuOptionList(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * MenuOptionListの取得
     * @param menuOptionGroupIdSet
     * @return MenuOptionList
     */
    public ArrayList<MenuOptionData> getMenuOptionListByMenuOptionGroupIdSet(Set<String> menuOptionGroupIdSet){
        // A null set yields null, while the list variant returns an empty list, so callers of this
        // method must check for null.
        if (menuOptionGroupIdSet == null) {
            return null;
        }
        String sql = "MENU_OPTION_GROUP_ID" + " IN (" +
                RegiTextUtil.getCommaSeparatedValue("?", menuOptionGroupIdSet.size()) + ")";
        String[]  whereArgs = new String[menuOptionGroupIdSet.size()];
        int count = 0;
        // Arguments follow the set's iteration order. That order does not matter for IN, and the
        // ORDER BY below fixes the result order.
        for(String groupId : menuOptionGroupIdSet){
            whereArgs[count] = groupId;
            count++;
        }
        // 順番の指定
        String orderBy = "MENU_OPTION_GROUP_ID" + "," + "DISP_NO";
        Cursor cursor = mDb.query("MENU_OPTION", null, sql, whereArgs, null, null, orderBy);

        try {
            return toMenuOptionList(cursor);
        } finally {
            cursor.close();
        }
    }


    // InsertSQLiteStatementに変数を挿入
    private void bindMenuOption(InsertSQLiteStatement stmt, MasterMenuOptionDto menuOption, String optionGroupId){
        // Bindings are cleared first because the same statement carries every row.
        stmt.clearBindings();
        stmt.bind("MENU_OPTION_GROUP_ID", optionGroupId);
        stmt.bind("MENU_OPTION_ID", menuOption.getMenuOptionId());
        stmt.bind("MENU_OPTION_NAME", menuOption.getMenuOptionName());
        stmt.bind("DEFAULT_SELECT_FLG", menuOption.getDefaultSelectFlg());
        // The price is bound as plain decimal text without an exponent; toMenuOptionData reads it
        // back with getDouble.
        stmt.bind("MENU_OPTION_PRICE", menuOption.getMenuOptionPrice().toPlainString());
        stmt.bind("DISP_NO", menuOption.getDispNo());
    }

    /**
     * CursorからMenuOptionDataのListを作成
     * @param cursor
     * @return menuOptionList
     */
    private ArrayList<MenuOptionData> toMenuOptionList(Cursor cursor){
        ArrayList<MenuOptionData> menuOptionList = new ArrayList<>();

        // moveToNext starts before the first row, so every row is read and an empty cursor gives
        // an empty list. The caller closes the cursor.
        while(cursor.moveToNext()){
           menuOptionList.add(toMenuOptionData(cursor));
        }
        return menuOptionList;
    }

    /**
     * CursorからMenuOptionDataを作成
     * @param cursor
     * @return menuOptionData
     */
    private MenuOptionData toMenuOptionData(Cursor cursor){
        MenuOptionData  menuOptionData = new MenuOptionData();
        menuOptionData.setMenuOptionGroupId(cursor.getString(cursor.getColumnIndex("MENU_OPTION_GROUP_ID")));
        menuOptionData.setMenuOptionId(cursor.getString(cursor.getColumnIndex("MENU_OPTION_ID")));
        menuOptionData.setMenuOptionName(cursor.getString(cursor.getColumnIndex("MENU_OPTION_NAME")));
        menuOptionData.setDefaultSelectFlg(cursor.getInt(cursor.getColumnIndex("DEFAULT_SELECT_FLG")));
        // The price is read as a double and turned into a BigDecimal through its string form. For
        // example, a stored 150 comes back as 150.0, with scale 1.
        menuOptionData.setMenuOptionPrice(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("MENU_OPTION_PRICE"))));
        menuOptionData.setDispNo(cursor.getInt(cursor.getColumnIndex("DISP_NO")));
        return menuOptionData;
    }

    // メニューオプションを取得
    public ArrayList<MenuOptionData> getMenuOptionList() {
        // Reads every option with no filter and no ORDER BY, so the row order is whatever SQLite
        // returns.
        Cursor cursor = mDb.query("MENU_OPTION", null, null, null, null, null, null);
        try {
            return toMenuOptionList(cursor);
        } finally {
            cursor.close();
        }
    }

}
