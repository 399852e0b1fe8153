/*
 * Stores discount master rows in the DISC_EX SQLite table and reads them back. addDiscExList binds
 * each master DTO onto one reusable insert statement. The read methods turn cursor rows into
 * DiscExData through toDiscEx, either a single row by id or the whole table. Every method works on
 * the mDb handle held by AbstractDao. onUpgrade runs the base upgrade first, then copies a fixed
 * column list at one schema version and drops paused rows when an upgrade crosses the all-master
 * version.
 */
package com.lorbevex.pos.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.RegiSQLiteOpenHelper;
import com.lorbevex.pos.db.table.DiscExTable;
import com.lorbevex.pos.io.dto.DiscExData;
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterDiscExForAllDto;
import com.lorbevex.pos.util.ArrayDataUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DiscExDao extends AbstractDao<DiscExTable> {

    public DiscExDao(final Context context, final SQLiteDatabase db, final int newVersion) {
        super(context, db, new DiscExTable(), newVersion);
    }

    /**
     * Does nothing when ArrayDataUtil reports the list as empty. Otherwise it inserts one row per
     * DTO in list order and closes the statement in finally, even if a bind or execute throws part
     * way through; this method does not undo rows executed before such a failure.
     */
    public void addDiscExList(final List<MasterDiscExForAllDto> discExList) {
        if (ArrayDataUtil.isEmpty(discExList)) return;

        final InsertSQLiteStatement insertSQLiteStatement = createInsertSQLiteStatement();
        try {
            for (MasterDiscExForAllDto discExDto : discExList) {
                bindDiscEx(insertSQLiteStatement, discExDto);
                insertSQLiteStatement.execute();
            }
        } finally {
            insertSQLiteStatement.close();
        }
    }

    /**
     * Reads every DISC_EX row with no filter and no ORDER BY, so the list follows SQLite's row
     * order. An empty table gives an empty list, and the cursor is closed even if a row fails to
     * convert.
     */
    public ArrayList<DiscExData> getDiscExList() {
        android.database.Cursor cursor = mDb.query("DISC_EX", null, null, null, null, null, null);
        try {
            return toDiscExList(cursor);
        } finally {
            cursor.close();
        }
    }

    public DiscExData getDiscExData(String discExId) {
        DiscExData discExData = null;
        final String selection = "DISC_EX_ID=?";
        final String[] selectionArgs = new String[]{discExId};
        // A limit of "1" reads only the first match, so at most one row comes back; null is
        // returned when no row has this id.
        final String limit = "1";
        android.database.Cursor cursor =  mDb.query(
                "DISC_EX",
                null,
                selection,
                selectionArgs,
                null,
                null,
                null,
                limit);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                discExData = toDiscEx(cursor);
            }
            cursor.close();
        }
        return discExData;
    }

    private void bindDiscEx(final InsertSQLiteStatement insertStatement, final MasterDiscExForAllDto discExDto) {
        // The same statement is reused for the whole list, so the previous row's values are
        // cleared before binding this one.
        insertStatement.clearBindings();

        insertStatement.bind("DISC_EX_ID", discExDto.getDiscExId());
        insertStatement.bind("DISC_EX_NAME", discExDto.getDiscExName());
        insertStatement.bind("MONEY_PERCENT_TYPE", discExDto.getMoneyPercentType());
        // toPlainString stores the decimal without exponent notation, so 1E+2 is stored as "100".
        // A null DISC_EX_VAL throws NullPointerException here.
        insertStatement.bind("DISC_EX_VAL", discExDto.getDiscExVal().toPlainString());
        insertStatement.bind("DISP_NO", discExDto.getDispNo());
        insertStatement.bind("ALWAYS_APPLY_FLG", discExDto.getAlwaysApplyFlg());
        insertStatement.bind("RANK_ID", discExDto.getRankId());
        insertStatement.bind("DISC_EX_TYPE", discExDto.getDiscExType());
        insertStatement.bind("AVAILABLE_AMOUNT", discExDto.getAvailableAmount());

        // The DTO carries no target code, pause flag or calculation order, so each inserted row
        // gets "0" in all three columns.
        insertStatement.bind("TARGET_CD", "0");
        insertStatement.bind("TEMP_STOP_FLG", String.valueOf(0));
        insertStatement.bind("CALC_ORDER_TYPE", "0");
    }

    private ArrayList<DiscExData> toDiscExList(Cursor cursor) {
        final ArrayList<DiscExData> discExList = new ArrayList<>();
        while (cursor.moveToNext()) {
            discExList.add(toDiscEx(cursor));
        }
        return discExList;
    }

    /**
     * Maps the cursor's current row by column name. getColumnIndex returns -1 for a column that is
     * not in the result, so the cursor must select all columns, as both callers do with a null
     * projection.
     */
    private DiscExData toDiscEx(final Cursor cursor) {
        final DiscExData discExData = new DiscExData();
        discExData.setDiscExId(cursor.getString(cursor.getColumnIndex("DISC_EX_ID")));
        discExData.setDiscExName(cursor.getString(cursor.getColumnIndex("DISC_EX_NAME")));
        discExData.setMoneyPercentType(cursor.getString(cursor.getColumnIndex("MONEY_PERCENT_TYPE")));
        discExData.setDiscExVal(cursor.getString(cursor.getColumnIndex("DISC_EX_VAL")));
        discExData.setDispNo(cursor.getInt(cursor.getColumnIndex("DISP_NO")));
        discExData.setAlwaysApplyFlg(cursor.getString(cursor.getColumnIndex("ALWAYS_APPLY_FLG")));
        discExData.setRankId(cursor.getString(cursor.getColumnIndex("RANK_ID")));
        discExData.setDiscExType(cursor.getString(cursor.getColumnIndex("DISC_EX_TYPE")));
        final String availableAmount = cursor.getString(cursor.getColumnIndex("AVAILABLE_AMOUNT"));
        // A null or empty AVAILABLE_AMOUNT becomes BigDecimal.ZERO, while any other non-numeric
        // text throws NumberFormatException.
        discExData.setAvailableAmount(TextUtils.isEmpty(availableAmount) ? BigDecimal.ZERO : new BigDecimal(availableAmount));
        return discExData;
    }

    @Override
    public void onUpgrade(final int oldVersion, final int newVersion) {
        super.onUpgrade(oldVersion, newVersion);
        // Only an upgrade that lands exactly on this version copies the nine listed columns;
        // RANK_ID, DISC_EX_TYPE and AVAILABLE_AMOUNT are not in the list.
        if (newVersion == RegiSQLiteOpenHelper.MENU_OPTION_RELEASE_DB_VERSION) {
            copyColumnsFromTemporaryTable("DISC_EX", newVersion,
                    "DISC_EX_ID, DISC_EX_NAME, TARGET_CD, MONEY_PERCENT_TYPE, DISC_EX_VAL, TEMP_STOP_FLG, DISP_NO, CALC_ORDER_TYPE, ALWAYS_APPLY_FLG",
                    "DISC_EX_ID, DISC_EX_NAME, TARGET_CD, MONEY_PERCENT_TYPE, DISC_EX_VAL, TEMP_STOP_FLG, DISP_NO, CALC_ORDER_TYPE, ALWAYS_APPLY_FLG");
        }
        // True only when the upgrade crosses the all-master version V. Going from V-1 to V or
        // later deletes the rows, while a database already at V or above skips this step.
        if (oldVersion < RegiSQLiteOpenHelper.GET_ALL_MASTER_DB_VERSION && newVersion >= RegiSQLiteOpenHelper.GET_ALL_MASTER_DB_VERSION) {
            // TEMP_STOP_FLG == 1 であるDiscExを削除
            mDb.delete("DISC_EX", "TEMP_STOP_FLG = 1", null);
        }
    }
}
