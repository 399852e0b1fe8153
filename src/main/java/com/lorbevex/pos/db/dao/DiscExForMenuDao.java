/*
 * Stores menu-level discount master rows in DISC_EX_FOR_MENU and reads them back.
 * addDiscExForMenuList reuses one insert statement for all DTOs and binds fixed zero pause and
 * delete flags on each row. Both read methods build DiscExForMenuData through toDiscExForMenuData,
 * either a single row by id or the whole table. onUpgrade runs the base upgrade first, then
 * removes rows flagged as paused when the schema moves across the all-master version.
 */
package com.lorbevex.pos.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.RegiSQLiteOpenHelper;
import com.lorbevex.pos.db.processor.PostProcessor;
import com.lorbevex.pos.db.table.DiscExForMenuTable;
import com.lorbevex.pos.io.dto.DiscExForMenuData;
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterDiscExForMenuDto;
import com.lorbevex.pos.util.ArrayDataUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscExForMenuDao extends AbstractDao<DiscExForMenuTable> {

    public DiscExForMenuDao(final Context context, final SQLiteDatabase db, final int newVersion) {
        super(context, db, new DiscExForMenuTable(), newVersion);
    }

    /**
     * Returns at once for an empty list. Otherwise it inserts each DTO in order and closes the
     * shared statement in finally, even when an execute throws mid-list.
     */
    public void addDiscExForMenuList(final List<MasterDiscExForMenuDto> discExForMenuList) {
        if (ArrayDataUtil.isEmpty(discExForMenuList)) return;

        final InsertSQLiteStatement insertSQLiteStatement = createInsertSQLiteStatement();
        try {
            for (MasterDiscExForMenuDto discExForMenuDto : discExForMenuList) {
                bindDiscExForMenu(insertSQLiteStatement, discExForMenuDto);
                insertSQLiteStatement.execute();
            }
        } finally {
            insertSQLiteStatement.close();
        }
    }

    private void bindDiscExForMenu(final InsertSQLiteStatement insertSQLiteStatement, final MasterDiscExForMenuDto discExForMenuDto) {
        // Clears the bindings first so the previous DTO's values do not carry over to this row.
        insertSQLiteStatement.clearBindings();
        insertSQLiteStatement.bind("DISC_EX_ID", discExForMenuDto.getDiscExId());
        insertSQLiteStatement.bind("DISC_EX_NAME", discExForMenuDto.getDiscExName());
        // toPlainString writes the value without an exponent, so 5E+1 becomes "50"; a null value
        // throws here.
        insertSQLiteStatement.bind("DISC_EX_VAL", discExForMenuDto.getDiscExVal().toPlainString());
        insertSQLiteStatement.bind("MONEY_PERCENT_TYPE", discExForMenuDto.getMoneyPercentType());
        insertSQLiteStatement.bind("ALWAYS_APPLY_FLG", discExForMenuDto.getAlwaysApplyFlg());
        insertSQLiteStatement.bind("DISP_NO", discExForMenuDto.getDispNo());
        // Both flags are bound as the string "0" on every row, because the DTO carries neither of
        // them.
        insertSQLiteStatement.bind("TEMP_STOP_FLG", String.valueOf(0));
        insertSQLiteStatement.bind("DEL_FLG", String.valueOf(0));
    }

    public DiscExForMenuData getDiscExForMenuData(String discExId) {
        DiscExForMenuData discExForMenuData = null;
        final String selection = "DISC_EX_ID=?";
        final String[] selectionArgs = new String[]{discExId};
        // With a limit of "1", only the first matching row is read; null is returned when no row
        // has the id.
        final String limit = "1";
        android.database.Cursor cursor =  mDb.query(
                "DISC_EX_FOR_MENU",
                null,
                selection,
                selectionArgs,
                null,
                null,
                null,
                limit);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                discExForMenuData = toDiscExForMenuData(cursor);
            }
            cursor.close();
        }
        return discExForMenuData;
    }

    /**
     * Reads the whole table with no ordering and passes no post-processor. The cursor is closed in
     * finally even if conversion throws.
     */
    public ArrayList<DiscExForMenuData> getAllDiscExForMenuData() {
        android.database.Cursor cursor = mDb.query(
                "DISC_EX_FOR_MENU",
                null,
                null,
                null,
                null,
                null,
                null);
        try {
            return toDiscExForMenuDataList(cursor, null);
        } finally {
            cursor.close();
        }

    }

    /**
     * Each row is passed to process together with the list's current size as its index, so the
     * first row gets 0, the second gets 1, and so on.
     */
    private ArrayList<DiscExForMenuData> toDiscExForMenuDataList(final Cursor cursor, final PostProcessor<DiscExForMenuData> processor) {
        final ArrayList<DiscExForMenuData> discExForMenuList = new ArrayList<>();
        while (cursor.moveToNext()) {
            discExForMenuList.add(process(processor, toDiscExForMenuData(cursor), discExForMenuList.size()));
        }
        return discExForMenuList;
    }

    /**
     * Reads six columns by name from the current row. TEMP_STOP_FLG and DEL_FLG are bound on
     * insert but are not read back here.
     */
    private DiscExForMenuData toDiscExForMenuData(final Cursor cursor) {
        final DiscExForMenuData discExForMenuData = new DiscExForMenuData();
        discExForMenuData.setDiscExId(cursor.getString(cursor.getColumnIndex("DISC_EX_ID")));
        discExForMenuData.setDiscExName(cursor.getString(cursor.getColumnIndex("DISC_EX_NAME")));
        discExForMenuData.setDiscExVal(cursor.getString(cursor.getColumnIndex("DISC_EX_VAL")));
        discExForMenuData.setMoneyPercentType(cursor.getString(cursor.getColumnIndex("MONEY_PERCENT_TYPE")));
        discExForMenuData.setAlwaysApplyFlg(cursor.getString(cursor.getColumnIndex("ALWAYS_APPLY_FLG")));
        discExForMenuData.setDispNo(cursor.getInt(cursor.getColumnIndex("DISP_NO")));
        return discExForMenuData;
    }

    @Override
    public void onUpgrade(int oldVersion, int newVersion) {
        super.onUpgrade(oldVersion, newVersion);
        // Runs only for an upgrade that starts below the all-master version and ends at or above
        // it; a database already at that version keeps its rows.
        if (oldVersion < RegiSQLiteOpenHelper.GET_ALL_MASTER_DB_VERSION && newVersion >= RegiSQLiteOpenHelper.GET_ALL_MASTER_DB_VERSION) {
            mDb.delete("DISC_EX_FOR_MENU", "TEMP_STOP_FLG = 1", null);
        }
    }
}
