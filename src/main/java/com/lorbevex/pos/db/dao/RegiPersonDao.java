/*
 * Keeps the register person master in the REGI_PERSON table. addRegiPersonList writes a list of
 * master entries with one reused insert statement. getRegiPersonList reads all rows, and
 * getRegiPersonData looks one up by pass code. Every row inserted here has TEMP_STOP_FLG set to
 * "0". The upgrade step deletes rows flagged 1 when the schema first reaches the all-master
 * version.
 */
package com.lorbevex.pos.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.RegiSQLiteOpenHelper;
import com.lorbevex.pos.db.table.RegiPersonTable;
import com.lorbevex.pos.io.dto.RegiPersonData;
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterRegiPersonDto;
import com.lorbevex.pos.util.ArrayDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * レジ担当者マスタDao
 */
public class RegiPersonDao extends AbstractDao<RegiPersonTable> {
    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param db      SQLiteDatabase
     * @param version アプリバージョン
     */
    public RegiPersonDao(final Context context, final SQLiteDatabase db, final int version) {
        super(context, db, new RegiPersonTable(), version);
    }

    public void addRegiPersonList(List<MasterRegiPersonDto> regiPersonMstList) {
        // An empty list returns before a statement is created, so nothing is written.
        if (ArrayDataUtil.isEmpty(regiPersonMstList)) {
            return;
        }
        final InsertSQLiteStatement stmt = createInsertSQLiteStatement();
        try {
            // One statement serves the whole list; bindRegiPerson clears the bindings before each
            // item so no values carry over between rows.
            for (MasterRegiPersonDto item : regiPersonMstList) {
                bindRegiPerson(stmt, item);
                stmt.execute();
            }
        } finally {
            stmt.close();
        }
    }

    /**
     * レジ担当者リストを取得する
     *
     * @return
     */
    public List<RegiPersonData> getRegiPersonList() {
        // All rows are returned with no filter on TEMP_STOP_FLG and no ORDER BY, so DISP_NO is
        // read but not used for ordering.
        final Cursor cursor = mDb.query("REGI_PERSON", null, null, null, null, null, null);

        try {
            return toRegiPersonList(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * PASS_CODEでユーザデータを取得する
     *
     * @param passCode パスコード
     */
    public RegiPersonData getRegiPersonData(final String passCode) {
        // The pass code is passed as a bound argument, not joined into the SQL text.
        final Cursor cursor = mDb.query("REGI_PERSON", null, "PASS_CODE=?", new String[]{passCode}, null, null, null);

        try {
            // If more than one row has the same pass code, only the first one the query returns is
            // used; no match gives null.
            if (cursor.moveToFirst()) {
                return toRegiPerson(cursor);
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
    }


    /**
     * バインドする
     *
     * @param stmt           ステートメント
     * @param regiPersonMstDto マスターデータ
     */
    private void bindRegiPerson(InsertSQLiteStatement stmt, MasterRegiPersonDto regiPersonMstDto) {
        stmt.clearBindings();
        stmt.bind("REGI_PERSON_ID", regiPersonMstDto.getRegiPersonId());
        stmt.bind("REGI_PERSON_NAME", regiPersonMstDto.getRegiPersonName());
        stmt.bind("PASS_CODE", regiPersonMstDto.getPassCode());
        stmt.bind("DISP_NO", regiPersonMstDto.getDispNo());
        // Every row written through this path is stored as not stopped.
        stmt.bind("TEMP_STOP_FLG", "0");

    }

    /**
     * 各データをリストに変換する
     *
     * @param cursor カーソル
     * @return レジ担当者リスト
     */
    private List<RegiPersonData> toRegiPersonList(final Cursor cursor) {
        final List<RegiPersonData> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(toRegiPerson(cursor));
        }
        return list;
    }

    /**
     * 一つのデータを変換
     *
     * @param cursor カーソル
     * @return データ
     */
    private RegiPersonData toRegiPerson(final Cursor cursor) {
        final RegiPersonData regiPerson = new RegiPersonData();
        regiPerson.setRegiPersonId(cursor.getString(cursor.getColumnIndex("REGI_PERSON_ID")));
        regiPerson.setRegiPersonName(cursor.getString(cursor.getColumnIndex("REGI_PERSON_NAME")));
        regiPerson.setPassCode(cursor.getString(cursor.getColumnIndex("PASS_CODE")));
        regiPerson.setDispNo(cursor.getInt(cursor.getColumnIndex("DISP_NO")));
        return regiPerson;
    }

    @Override
    public void onUpgrade(int oldVersion, int newVersion) {
        super.onUpgrade(oldVersion, newVersion);
        // The delete runs only on an upgrade that crosses GET_ALL_MASTER_DB_VERSION, with the old
        // version below it and the new one at or above it, so it happens once and not on later
        // upgrades.
        if (oldVersion < RegiSQLiteOpenHelper.GET_ALL_MASTER_DB_VERSION && newVersion >= RegiSQLiteOpenHelper.GET_ALL_MASTER_DB_VERSION) {
            mDb.delete("REGI_PERSON", "TEMP_STOP_FLG = 1", null);
        }
    }
}
