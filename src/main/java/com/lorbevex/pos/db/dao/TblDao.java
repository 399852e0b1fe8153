/*
 * Manages the TBL table of table records (id, name, capacity, display number) loaded from the
 * master API. It handles bulk inserts, full reads, name lookups, existence checks and a query for
 * tables with no VIS_STORE entry. A second flow detects newly added tables: saveCurrentTblTable
 * copies the current TABLE_ID values into temp_save_tbl_table, and once TBL has changed,
 * checkNewlyTbl reports whether any current id is missing from that copy. dropTemporaryTable then
 * removes the copy, so the calls must run in that order.
 */
package com.lorbevex.pos.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lorbevex.pos.app.AirRegiApplication;
import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.RegiSQLiteOpenHelper;
import com.lorbevex.pos.db.table.TblTable;
import com.lorbevex.pos.io.dto.TblData;
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterTableDto;
import com.lorbevex.pos.util.ArrayDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * テーブルDao
 */

public class TblDao extends AbstractDao<TblTable> {

    private static final String FULL_TABLE_ID = TblTable.fullName("TABLE_ID");
    /**
     * Lists TBL ids that are absent from VIS_STORE. The IS NOT NULL filter matters because, in
     * SQL, NOT IN against a set containing NULL matches no rows, which would make this query
     * return nothing.
     */
    private static final String SQL_GET_EMPTY_TABLE_ID = "SELECT TABLE_ID FROM TBL WHERE TABLE_ID NOT IN (SELECT TABLE_ID FROM VIS_STORE WHERE TABLE_ID IS NOT NULL)";

    private static final String TEMP_SAVE_TBL_TABLE = "temp_save_tbl_table";
    private static final String FULL_TEMP_TABLE_ID = "temp_save_tbl_table" + "." + "TABLE_ID";
    /**
     * Left-joins TBL to the snapshot on TABLE_ID and keeps the rows with no snapshot match, that
     * is, ids present now but not when the snapshot was taken; ids removed since then are not
     * reported.
     */
    private static final String COMPARE_TEMP_TBL = "select "
            + FULL_TABLE_ID
            + " from TBL"
            + " left outer join " + TEMP_SAVE_TBL_TABLE
            + " on " + "(" + FULL_TEMP_TABLE_ID + "=" + FULL_TABLE_ID + ")"
            + " where " + FULL_TEMP_TABLE_ID + " is null";

    public TblDao(Context context, SQLiteDatabase db, int versionCode) {
        super(context, db, new TblTable(), versionCode);
    }

    /**
     * テーブル追加
     *
     * @param masterTableDtoList
     */
    public void addTableList(List<MasterTableDto> masterTableDtoList) {
        // An empty list returns before any statement is created.
        if (ArrayDataUtil.isEmpty(masterTableDtoList)) {
            return;
        }

        final InsertSQLiteStatement insertSQLiteStatement = this.createInsertSQLiteStatement();
        try {
            for (MasterTableDto masterTableDto : masterTableDtoList) {
                this.bindTable(insertSQLiteStatement, masterTableDto);
                insertSQLiteStatement.execute();
            }
        } finally {
            insertSQLiteStatement.close();
        }
    }

    /**
     * テーブルリスト取得
     *
     * @return
     */
    public List<TblData> getTableList() {
        Cursor c = mDb.query("TBL", null, null, null, null, null, null);
        try {
            return toTblList(c);
        } finally {
            c.close();
        }
    }

    /**
     * 空テーブルIDリスト取得
     *
     * @return
     */
    public ArrayList<String> getEmptyTableIdList() {
        // Returns an ArrayList of ids, which is empty when every table has a VIS_STORE row.
        Cursor c = mDb.rawQuery(SQL_GET_EMPTY_TABLE_ID, null);
        try {
            ArrayList<String> emptyIdList = new ArrayList<>();
            while (c.moveToNext()) {
                emptyIdList.add(c.getString(c.getColumnIndex("TABLE_ID")));
            }
            return emptyIdList;
        } finally {
            c.close();
        }
    }

    /**
     * テーブル名取得
     *
     * @param tableId
     * @return
     */
    public String getTblName(String tableId) {
        // The fallback name from AirRegiApplication is returned when tableId is null or when no
        // TBL row matches.
        String tableName = AirRegiApplication.getTempTableName();
        if (tableId != null) {
            Cursor c = mDb.query("TBL", new String[]{"TABLE_NAME"}, "TABLE_ID=?", new String[]{tableId}, null, null, null);
            try {
                if (c.moveToFirst()) {
                    tableName = c.getString(0);
                }
            } finally {
                c.close();
            }
        }
        return tableName;
    }

    /**
     * テーブルリストがDBにすべて存在するかチェック
     *
     * @param tblDataList
     * @return
     */
    public boolean isTblExists(List<TblData> tblDataList) {
        // An empty list counts as not existing, and entries with an empty id are skipped, so a
        // list whose ids are all empty returns true. Example: ids "A", "" and "B" return true only
        // if both A and B are in TBL, and the loop stops at the first missing one.
        if (ArrayDataUtil.isEmpty(tblDataList)) {
            return false;
        }

        for (TblData data : tblDataList) {
            if (TextUtils.isEmpty(data.getTableId())) {
                continue;
            }

            Cursor c = mDb.query("TBL",
                    null,
                    "TABLE_ID=?",
                    new String[]{data.getTableId()},
                    null, null, null, "1");
            try {
                boolean exists = c.moveToFirst();
                if (!exists) {
                    return false;
                }
            } finally {
                c.close();
            }
        }
        return true;
    }

    /**
     * 現在のテーブルIDを一時テーブルに保存
     */
    public void saveCurrentTblTable() {
        // Builds and runs the snapshot table creation and the TABLE_ID copy from TBL through base
        // class SQL helpers. checkNewlyTbl compares against this snapshot, so it must be taken
        // before TBL changes.
        String saveTblSql = this.createCreateTableSql(TEMP_SAVE_TBL_TABLE, "TABLE_ID");
        mDb.execSQL(saveTblSql);
        String copySql = this.createCopySql(TEMP_SAVE_TBL_TABLE, "TABLE_ID", "TABLE_ID", "TBL");
        mDb.execSQL(copySql);
    }

    /**
     * テーブル数とIDの比較
     * @return
     */
    public boolean checkNewlyTbl() {
        boolean result = false;

        // An empty snapshot short-circuits to false, so when TBL had no rows at snapshot time,
        // later additions are not reported as new.
        long tempTblCount = DatabaseUtils.queryNumEntries(mDb, TEMP_SAVE_TBL_TABLE);
        if (tempTblCount <= 0) {
            return false;
        }
        Cursor c = mDb.rawQuery(COMPARE_TEMP_TBL, null);
        if (c != null) {
            try {
                // moveToFirst is true when at least one unmatched id exists; the rows themselves
                // are never read.
                result = c.moveToFirst();
            } finally {
                c.close();
            }
        }

        return result;
    }

    /**
     * 一時テーブルのdrop
     */
    public void dropTemporaryTable() {
        this.dropTable(TEMP_SAVE_TBL_TABLE);
    }

    /**
     * テーブルデータバインド
     *
     * @param insertSQLiteStatement
     * @param masterTableDto
     */
    private void bindTable(InsertSQLiteStatement insertSQLiteStatement, MasterTableDto masterTableDto) {
        insertSQLiteStatement.clearBindings();
        insertSQLiteStatement.bind("TABLE_ID", masterTableDto.getTableId());
        insertSQLiteStatement.bind("TABLE_NAME", masterTableDto.getTableName());
        insertSQLiteStatement.bind("CAPACITY_NUM", masterTableDto.getCapacityNum());
        insertSQLiteStatement.bind("DISP_NO", masterTableDto.getDispNo());
        // TEMP_STOP_FLG is always written as "0", so rows inserted here do not match the
        // flag-based delete in onUpgrade.
        insertSQLiteStatement.bind("TEMP_STOP_FLG", "0");
    }

    /**
     * テーブルデータ変換
     *
     * @param c
     * @return
     */
    private List<TblData> toTblList(Cursor c) {
        List<TblData> tblDataList = new ArrayList<>();
        while (c.moveToNext()) {
            tblDataList.add(toTbl(c));
        }
        return tblDataList;
    }

    /**
     * テーブルデータ生成
     *
     * @param c
     * @return
     */
    private TblData toTbl(Cursor c) {
        TblData tblData = new TblData();
        tblData.setTableId(c.getString(c.getColumnIndex("TABLE_ID")));
        tblData.setTableName(c.getString(c.getColumnIndex("TABLE_NAME")));
        tblData.setCapacityNum(c.getInt(c.getColumnIndex("CAPACITY_NUM")));
        tblData.setDispNo(c.getInt(c.getColumnIndex("DISP_NO")));
        return tblData;
    }

    @Override
    public void onUpgrade(int oldVersionCode, int newVersionCode) {
        super.onUpgrade(oldVersionCode, newVersionCode);
        // The delete runs after the base upgrade and only on an upgrade that crosses
        // GET_ALL_MASTER_DB_VERSION; a database already at or above that version keeps its rows.
        if (oldVersionCode < RegiSQLiteOpenHelper.GET_ALL_MASTER_DB_VERSION && newVersionCode >= RegiSQLiteOpenHelper.GET_ALL_MASTER_DB_VERSION) {
            // 一時停止中のテーブルを削除
            mDb.delete("TBL", "TEMP_STOP_FLG = 1", null);
        }
    }
}
