/*
 * Stores and reads staff operation history rows in the STAFF_OPERATION_HIST table. Inserts go
 * through a prepared statement from the base class: bindOperationHist fills it and it is closed
 * after each call. Reads run a query, and toOperationHistList and toOperationHist map every cursor
 * row to a StaffOperationHistData. Both sides address columns by name, so the names used when
 * binding and when reading must stay identical. Schema changes go through onUpgrade, which creates
 * the table for one exact target version and otherwise defers to the base class.
 */
package com.lorbevex.pos.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.RegiSQLiteOpenHelper;
import com.lorbevex.pos.db.table.StaffOperationHistTable;
import com.lorbevex.pos.io.data.renewal.SendTargetData;
import com.lorbevex.pos.io.dto.StaffOperationHistData;
import com.lorbevex.pos.util.Debug;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * スタッフ操作履歴用Dao
 */

public class StaffOperationHistDao extends AbstractDao<StaffOperationHistTable> {

    public StaffOperationHistDao(Context context, SQLiteDatabase db, int version) {
        super(context, db, new StaffOperationHistTable(), version);

    }

    /**
     * Binds one record and runs the insert, returning whatever execute yields. An SQLiteException
     * is logged and turned into -1 instead of propagating, so callers must check for -1. The
     * finally block closes the statement on both paths, so each call uses a fresh statement.
     */
    public long addOperationHist(StaffOperationHistData staffOperationHistData) {
        final InsertSQLiteStatement insertSQLiteStatement = this.createInsertSQLiteStatement();
        try {
            this.bindOperationHist(insertSQLiteStatement, staffOperationHistData);
            return insertSQLiteStatement.execute();
        } catch (SQLiteException e) {
            Debug.log("StaffOperationHistDao#addOperationHist", e);
            return  -1;
        } finally {
            insertSQLiteStatement.close();
        }
    }

    /**
     * Deletes the rows whose _id equals rowId and returns how many were removed, which is 0 when
     * nothing matches.
     */
    public int deleteById(int rowId) {
        String[] whereArg = new String[] { String.valueOf(rowId) };
        return mDb.delete("STAFF_OPERATION_HIST", "_id=?", whereArg);
    }

    public List<StaffOperationHistData> getOperationHistList() {
        // No selection or order is given, so every row comes back in whatever order SQLite
        // produces; an empty table yields an empty list, not null.
        Cursor c = mDb.query("STAFF_OPERATION_HIST", null, null, null, null, null, null);
        try {
            return toOperationHistList(c);
        } finally {
            c.close();
        }
    }

    /**
     * Uses the same mapping as the no-argument overload but keeps only rows whose _id equals
     * rowId; an unknown id gives an empty list.
     */
    public List<StaffOperationHistData> getOperationHistList(int rowId) {
        String[] whereArg = new String[] { String.valueOf(rowId) };
        Cursor c = mDb.query("STAFF_OPERATION_HIST", null, "_id=?", whereArg, null, null, null);
        try {
            return toOperationHistList(c);
        } finally {
            c.close();
        }
    }

    private void bindOperationHist(InsertSQLiteStatement insertSQLiteStatement
            , StaffOperationHistData staffOperationHistData) {

        // Clearing first means a field not bound below cannot inherit a value from an earlier use
        // of the statement.
        insertSQLiteStatement.clearBindings();
        insertSQLiteStatement.bind("OPERATION_TIME", staffOperationHistData.getOperationTime());
        insertSQLiteStatement.bind("REGI_PERSON_ID", staffOperationHistData.getRegiPersonId());
        insertSQLiteStatement.bind("REGI_PERSON_NAME", staffOperationHistData.getRegiPersonName());
        insertSQLiteStatement.bind("PASSWORD_TYPE", staffOperationHistData.getPasswordType());
        insertSQLiteStatement.bind("DISPLAY_TYPE", staffOperationHistData.getDisplayType());
        insertSQLiteStatement.bind("OPERATION_TYPE", staffOperationHistData.getOperationType());
        insertSQLiteStatement.bind("TABLE_NAME", staffOperationHistData.getTableName());
        insertSQLiteStatement.bind("MENU_NAME", staffOperationHistData.getMenuName());
        // The DESC_EX_NAME column receives the DiscExName value, and toOperationHist reads that
        // same column back, so renaming one side requires changing the other.
        insertSQLiteStatement.bind("DESC_EX_NAME", staffOperationHistData.getDiscExName());
        insertSQLiteStatement.bind("BEFORE_NUM", staffOperationHistData.getBeforeNum());
        insertSQLiteStatement.bind("AFTER_NUM", staffOperationHistData.getAfterNum());
        insertSQLiteStatement.bind("BEFORE_PRICE", staffOperationHistData.getBeforePrice());
        insertSQLiteStatement.bind("AFTER_PRICE", staffOperationHistData.getAfterPrice());
        insertSQLiteStatement.bind("DISC_EX_TYPE", staffOperationHistData.getDiscExType());
        insertSQLiteStatement.bind("MENU_OPTION_JSON_STRING", staffOperationHistData.getOrderMenuOptionListJsonString());
        // SKU_JSON_STRING is always written as an empty string rather than taken from the record,
        // and toOperationHist does not read it back.
        insertSQLiteStatement.bind("SKU_JSON_STRING", "");
        insertSQLiteStatement.bind("REMARKS", staffOperationHistData.getRemarks());
    }

    /**
     * カーソルデータからスタッフ操作履歴List作成
     * @param c
     * @return
     */
    private List<StaffOperationHistData> toOperationHistList(Cursor c) {
        List<StaffOperationHistData> staffOperationHistDataList = new ArrayList<>();
        // moveToNext starts before the first row, so each row is visited once, and a cursor with
        // no rows leaves the list empty.
        while (c.moveToNext()) {
            staffOperationHistDataList.add(toOperationHist(c));
        }
        return staffOperationHistDataList;
    }

    /**
     * カーソルからスタッフ操作履歴データ作成
     * @param c
     * @return
     */
    private StaffOperationHistData toOperationHist(Cursor c) {
        StaffOperationHistData staffOperationHistData = new StaffOperationHistData();

        staffOperationHistData.setId(c.getInt(c.getColumnIndex("_id")));
        // The type is not a stored column: every record read here is tagged with the constant
        // SendTargetData.TYPE_STAFF_OPERATION_HIST.
        staffOperationHistData.setType(SendTargetData.TYPE_STAFF_OPERATION_HIST);
        staffOperationHistData.setOperationTime(c.getLong(c.getColumnIndex("OPERATION_TIME")));
        staffOperationHistData.setRegiPersonId(c.getString(c.getColumnIndex("REGI_PERSON_ID")));
        staffOperationHistData.setRegiPersonName(c.getString(c.getColumnIndex("REGI_PERSON_NAME")));
        staffOperationHistData.setPasswordType(c.getString(c.getColumnIndex("PASSWORD_TYPE")));
        staffOperationHistData.setDisplayType(c.getString(c.getColumnIndex("DISPLAY_TYPE")));
        staffOperationHistData.setOperationType(c.getString(c.getColumnIndex("OPERATION_TYPE")));
        staffOperationHistData.setTableName(c.getString(c.getColumnIndex("TABLE_NAME")));
        staffOperationHistData.setMenuName(c.getString(c.getColumnIndex("MENU_NAME")));
        staffOperationHistData.setDiscExName(c.getString(c.getColumnIndex("DESC_EX_NAME")));
        staffOperationHistData.setBeforeNum(c.getString(c.getColumnIndex("BEFORE_NUM")));
        staffOperationHistData.setAfterNum(c.getString(c.getColumnIndex("AFTER_NUM")));
        // Prices are read as text and parsed with BigDecimal, so the stored value must be a
        // decimal string such as "1200" or "980.50"; parsing the text keeps its exact digits.
        staffOperationHistData.setBeforePrice(new BigDecimal(c.getString(c.getColumnIndex("BEFORE_PRICE"))));
        staffOperationHistData.setAfterPrice(new BigDecimal(c.getString(c.getColumnIndex("AFTER_PRICE"))));
        staffOperationHistData.setDiscExType(c.getString(c.getColumnIndex("DISC_EX_TYPE")));
        staffOperationHistData.setOrderMenuOptionListJsonString(c.getString(c.getColumnIndex("MENU_OPTION_JSON_STRING")));
        staffOperationHistData.setRemarks(c.getString(c.getColumnIndex("REMARKS")));

        return staffOperationHistData;
    }

    @Override
    public void onUpgrade(int oldVersionCode, int newVersionCode) {
        // The switch matches newVersionCode exactly. When it equals
        // RegiSQLiteOpenHelper.AUTHORITY_MANAGEMENT, the table is created through onCreate; for
        // every other target version the base class upgrade runs, and only that path receives
        // oldVersionCode.
        switch (newVersionCode) {
            case RegiSQLiteOpenHelper.AUTHORITY_MANAGEMENT:super.onCreate();break;
            default:super.onUpgrade(oldVersionCode, newVersionCode);break;
        }
    }
}
