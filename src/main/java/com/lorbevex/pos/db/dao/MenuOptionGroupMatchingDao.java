/*
 * Stores the links between menus and option groups in MENU_OPTION_GROUP_MATCHING and answers
 * questions about them. Inserts bind a menu ID and a group ID per row through one reused
 * statement. Reads return all links, the links for a set of menus, per-menu counts of linked
 * groups, or whether a menu has a required group. The required-group check reaches
 * MENU_OPTION_GROUP through a subquery on the links. The list reads share
 * toMenuOptionGroupMatchingList, which converts each row with toMenuOptionGroupMatchingData.
 */
package com.lorbevex.pos.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.table.MenuOptionGroupMatchingTable;
import com.lorbevex.pos.exception.RegiDatabaseException;
import com.lorbevex.pos.io.dto.MenuOptionGroupMatchingData;
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterMenuOptionGroupMatchingDto;
import com.lorbevex.pos.util.ArrayDataUtil;
import com.lorbevex.pos.util.RegiTextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class MenuOptionGroupMatchingDao extends AbstractDao<MenuOptionGroupMatchingTable> {

    public MenuOptionGroupMatchingDao(Context context, SQLiteDatabase db, int version) {
        super(context, db, new MenuOptionGroupMatchingTable(), version);
    }

    // メニューオプショングループマッチングをDBに追加
    public void addMenuOptionGroupMatchingList(List<MasterMenuOptionGroupMatchingDto> menuOptionGroupMatchingList) throws RegiDatabaseException{
        // An empty or missing list returns before creating a statement.
        if (ArrayDataUtil.isEmpty(menuOptionGroupMatchingList)) {
            return;
        }

        // Writes one row per entry. The statement is closed in finally, and SQLite errors are
        // wrapped in RegiDatabaseException with the method name.
        InsertSQLiteStatement stmt = createInsertSQLiteStatement();
        try {
            for (MasterMenuOptionGroupMatchingDto optionMatchingDto : menuOptionGroupMatchingList) {
                bindMenuOptionGroupMatching(stmt, optionMatchingDto);
                stmt.execute();
            }
        } catch (SQLiteException e ){
            throw new RegiDatabaseException("MenuOptionGroupMatchingDao#addMenuOptionGroupMatchingList", e);
        } finally {
            stmt.close();
        }


    }

    // InsertSQLiteStatementに変数を挿入
    private void bindMenuOptionGroupMatching(InsertSQLiteStatement stmt, MasterMenuOptionGroupMatchingDto optionMatchingDto){
        // Cleared first because the statement is shared across all entries.
        stmt.clearBindings();
        stmt.bind("MENU_ID", optionMatchingDto.getMenuId());
        stmt.bind("MENU_OPTION_GROUP_ID", optionMatchingDto.getMenuOptionGroupId());

    }
    // ArrayList<MenuId> の中でoptionGroupが一つでもあるメニューのoptionGroup数を取得
    public HashMap<String, Integer> getMenuOptionGroupCountMap(ArrayList<String> menuIds){
        // Only menus with at least one link end up as keys; other menus are absent rather than
        // mapped to zero.
        HashMap<String, Integer> map = new HashMap<>();
        String sql = "MENU_ID" + " in (" +
                RegiTextUtil.getCommaSeparatedValue("?", menuIds.size()) + ")";
        // Arguments follow the list order, matching the placeholders one to one.
        String[] args = menuIds.toArray(new String[] {});

        // COUNT(*) is aliased so the loop can find it by name.
        String[] columns = new String[]{
                "MENU_ID",
                "COUNT(*) AS " + "COUNT"
        };

        // Grouped by MENU_ID, so each menu yields one row with its link count. For example,
        // menuIds [m1, m2], with m1 linked to two groups and m2 to none, gives {m1=2}.
        Cursor cursor = mDb.query("MENU_OPTION_GROUP_MATCHING", columns, sql, args, "MENU_ID", null, null);

        try {
            while (cursor.moveToNext()) {
                String menuId = cursor.getString(cursor.getColumnIndex("MENU_ID"));
                int count = cursor.getInt(cursor.getColumnIndex("COUNT"));

                if(count > 0){
                    map.put(menuId, count);
                }
            }
        } finally {
            cursor.close();
        }

        return map;
    }

    /**
     * Returns true when at least one group linked to the menu has REQUIRED_FLG = 1. The subquery
     * picks the menu's group IDs, and the outer COUNT(*) filters them by the flag.
     */
    public boolean isMenuWithRequiredOptionGroup(String menuId){

        // 必須のオプショングループが存在するか
        String optionGroupTable = "MENU_OPTION_GROUP";
        String matchingTable = "MENU_OPTION_GROUP_MATCHING";
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT COUNT(*) FROM ");
        sb.append(optionGroupTable);
        sb.append(" WHERE ");
        sb.append("MENU_OPTION_GROUP_ID");
        sb.append(" IN (");
        sb.append("SELECT ");
        sb.append("MENU_OPTION_GROUP_ID");
        sb.append(" FROM ");
        sb.append(matchingTable);
        sb.append(" WHERE ");
        sb.append("MENU_ID");
        sb.append(" = ?");

        sb.append(") AND ");
        sb.append("REQUIRED_FLG");
        sb.append(" = 1");

        // A COUNT(*) query returns one row; the moveToNext check guards reading column 0, and a
        // count of zero gives false.
        Cursor cur = mDb.rawQuery(sb.toString(), new String[]{menuId});
        try {
            if (cur.moveToNext()) {
                if (cur.getInt(0) > 0) {
                    return true;
                }
            }
            return false;
        } finally {
            cur.close();
        }

    }

    /**
     * Reads both columns by name, so the cursor must include MENU_ID and MENU_OPTION_GROUP_ID.
     */
    private MenuOptionGroupMatchingData toMenuOptionGroupMatchingData(Cursor cursor) {
        MenuOptionGroupMatchingData menuOptionGroupMatching = new MenuOptionGroupMatchingData();

        menuOptionGroupMatching.setMenuId(cursor.getString(cursor.getColumnIndex("MENU_ID")));
        menuOptionGroupMatching.setMenuOptionGroupId(cursor.getString(cursor.getColumnIndex("MENU_OPTION_GROUP_ID")));

        return menuOptionGroupMatching;
    }

    /**
     * Iterates from before the first row, so an empty cursor yields an empty list. The caller
     * closes the cursor.
     */
    private ArrayList<MenuOptionGroupMatchingData> toMenuOptionGroupMatchingList(Cursor cursor) {
        ArrayList<MenuOptionGroupMatchingData> list = new ArrayList<>();

        while (cursor.moveToNext()) {
            MenuOptionGroupMatchingData menuOptionGroupMatching = toMenuOptionGroupMatchingData(cursor);
            list.add(menuOptionGroupMatching);
        }

        return list;
    }

    // メニューオプショングループマッチングを取得
    public ArrayList<MenuOptionGroupMatchingData> getMenuOptionGroupMatchingList() {
        // Returns every link, with no filter and no order.
        Cursor cursor = mDb.query("MENU_OPTION_GROUP_MATCHING", null, null, null, null, null , null);

        try {
            return toMenuOptionGroupMatchingList(cursor);
        } finally {
            cursor.close();
        }
    }

    public ArrayList<MenuOptionGroupMatchingData> getMenuOptionGroupMatchingListByMenuIdSet(Set<String> menuIdSet){
        // Uses one placeholder per menu ID, filled in the set's iteration order; that order does
        // not affect IN.
        String sql = "MENU_ID" + " IN (" +
                RegiTextUtil.getCommaSeparatedValue("?", menuIdSet.size()) + ")";
        String[]  whereArgs = new String[menuIdSet.size()];
        int count = 0;
        for(String menuId : menuIdSet){
            whereArgs[count] = menuId;
            count++;
        }

        Cursor cursor = mDb.query("MENU_OPTION_GROUP_MATCHING", null, sql, whereArgs, null, null , null);

        try {
            return toMenuOptionGroupMatchingList(cursor);
        } finally {
            cursor.close();
        }
    }
}
