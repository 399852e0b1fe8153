/*
 * Saves option groups from the master data into MENU_OPTION_GROUP and reads them back as
 * MenuOptionGroupData. Inserts reuse one statement, which is cleared and rebound for each group.
 * Reads take either every group or only the groups linked to a menu through
 * MENU_OPTION_GROUP_MATCHING. Both reads pass their cursor to toMenuOptionGroupList, which
 * converts each row with toMenuOptionGroupData and leaves closing the cursor to the caller.
 */
package com.lorbevex.pos.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.table.MenuOptionGroupTable;
import com.lorbevex.pos.exception.RegiDatabaseException;
import com.lorbevex.pos.io.dto.MenuOptionGroupData;
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterMenuOptionGroupDto;
import com.lorbevex.pos.util.ArrayDataUtil;

import java.util.ArrayList;
import java.util.List;

public class MenuOptionGroupDao extends AbstractDao<MenuOptionGroupTable> {

    public MenuOptionGroupDao(Context context, SQLiteDatabase db, int version) {
        super(context, db, new MenuOptionGroupTable(), version);
    }

    // メニューオプショングループの登録
    public void addMenuOptionGroup(List<MasterMenuOptionGroupDto> menuOptionGroupList) throws RegiDatabaseException {
        // An empty or missing list returns before any statement is created.
        if (ArrayDataUtil.isEmpty(menuOptionGroupList)) {
            return;
        }

        // Each group becomes one row. The statement is closed in finally even when an insert
        // throws, and the SQLite error is rethrown as RegiDatabaseException.
        InsertSQLiteStatement stmt = createInsertSQLiteStatement();
        try {
            for (MasterMenuOptionGroupDto menuOptionGroup : menuOptionGroupList) {
                bindMenuOptionGroup(stmt, menuOptionGroup);
                stmt.execute();
            }
        } catch (SQLiteException e ){
            throw new RegiDatabaseException("MenuOptionGroupDao#addMenuOptionGroup", e);
        } finally {
            stmt.close();
        }
    }



    //MenuOptionGroupの取得処理
    public ArrayList<MenuOptionGroupData> getMenuOptionGroupByMenuId(String menuId){

        // A null or empty menu ID returns an empty list without querying.
        if (TextUtils.isEmpty(menuId)) {
            return new ArrayList<>();
        }

        // メニューに紐づくオプショングループ一覧を取得
        StringBuilder sb = new StringBuilder();
        // The subquery collects the group IDs matched to the menu, and the outer query returns
        // those groups' columns. A group matched twice still appears once, because IN only tests
        // membership.
        sb.append("SELECT ");
        sb.append("MENU_OPTION_GROUP_ID");
        sb.append(",");
        sb.append("MENU_OPTION_GROUP_NAME");
        sb.append(",");
        sb.append("REQUIRED_FLG");
        sb.append(",");
        sb.append("SELECT_TYPE");
        sb.append(",");
        sb.append("DISP_NO");
        sb.append(" FROM ");
        sb.append("MENU_OPTION_GROUP");
        sb.append(" WHERE ");
        sb.append("MENU_OPTION_GROUP_ID");
        sb.append(" IN (");
        sb.append("SELECT ");
        sb.append("MENU_OPTION_GROUP_ID");
        sb.append(" FROM ");
        sb.append("MENU_OPTION_GROUP_MATCHING");
        sb.append(" WHERE ");
        sb.append("MENU_ID");
        sb.append(" = ");
        sb.append("?");
        sb.append(")");

        // Sorted by DISP_NO across all of the menu's groups; groups with equal DISP_NO have no
        // fixed order between them.
        sb.append(" ORDER BY ");
        sb.append("DISP_NO");

        String sql = sb.toString();

        // The menu ID is bound to the single placeholder rather than concatenated into the SQL.
        Cursor curGroup = mDb.rawQuery(sql, new String[]{menuId});
        try {
            return toMenuOptionGroupList(curGroup);
        } finally {
            curGroup.close();
        }
    }

    // InsertSQLiteStatementに変数を挿入
    private void bindMenuOptionGroup(InsertSQLiteStatement stmt, MasterMenuOptionGroupDto menuOptionGroup){
        // Cleared first because the same statement is reused for every group.
        stmt.clearBindings();
        stmt.bind("MENU_OPTION_GROUP_ID", menuOptionGroup.getMenuOptionGroupId());
        stmt.bind("MENU_OPTION_GROUP_NAME", menuOptionGroup.getMenuOptionGroupName());
        stmt.bind("REQUIRED_FLG", menuOptionGroup.getRequiredFlg());
        stmt.bind("SELECT_TYPE", menuOptionGroup.getSelectType());
        stmt.bind("DISP_NO", menuOptionGroup.getDispNo());
    }

    // メニューオプショングループを取得
    public ArrayList<MenuOptionGroupData> getMenuOptionGroupList() {
        // Returns all groups, unfiltered and unsorted.
        Cursor cursor = mDb.query("MENU_OPTION_GROUP", null, null, null, null, null , null);

        try {
            return toMenuOptionGroupList(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Walks every row from the start, so an empty cursor gives an empty list.
     */
    private ArrayList<MenuOptionGroupData> toMenuOptionGroupList(Cursor cursor) {
        ArrayList<MenuOptionGroupData> menuOptionGroupList = new ArrayList<>();

        while (cursor.moveToNext()) {
            MenuOptionGroupData menuOptionGroup = toMenuOptionGroupData(cursor);
            menuOptionGroupList.add(menuOptionGroup);
        }

        return menuOptionGroupList;
    }

    /**
     * Reads by column name, so the cursor must contain all five columns, as both queries here
     * select them.
     */
    private MenuOptionGroupData toMenuOptionGroupData(Cursor cursor) {
        MenuOptionGroupData menuOptionGroup = new MenuOptionGroupData();

        menuOptionGroup.setMenuOptionGroupId(cursor.getString(cursor.getColumnIndex("MENU_OPTION_GROUP_ID")));
        menuOptionGroup.setMenuOptionGroupName(cursor.getString(cursor.getColumnIndex("MENU_OPTION_GROUP_NAME")));
        menuOptionGroup.setRequiredFlg(cursor.getInt(cursor.getColumnIndex("REQUIRED_FLG")));
        menuOptionGroup.setSelectType(cursor.getInt(cursor.getColumnIndex("SELECT_TYPE")));
        menuOptionGroup.setDispNo(cursor.getInt(cursor.getColumnIndex("DISP_NO")));

        return menuOptionGroup;
    }
}
