/*
 * Stores and reads the single register setting row in the REGISTER table. addRegister inserts one
 * master entry, and getRegisterData reads the first row back as RegisterData. The reserve fund is
 * stored as text and parsed back into a BigDecimal on read.
 */
package com.lorbevex.pos.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.table.RegisterTable;
import com.lorbevex.pos.io.dto.RegisterData;
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterRegisterDto;

import java.math.BigDecimal;

/**
 * レジ関連のデータを操作するDao
 */
public class RegisterDao extends AbstractDao<RegisterTable> {

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param db      SQLiteDatabase
     * @param version アプリバージョン
     */
    public RegisterDao(final Context context, final SQLiteDatabase db, final int version) {
        super(context, db, new RegisterTable(), version);
    }

    public void addRegister(MasterRegisterDto registerMstDto) {
        final InsertSQLiteStatement stmt = createInsertSQLiteStatement();
        try {
            bindRegister(stmt, registerMstDto);
            stmt.execute();
        } finally {
            stmt.close();
        }
    }

    /**
     * レジの設定情報を取得する
     *
     * @return
     */
    public RegisterData getRegisterData() {
        // The limit "1" returns at most one row, and no ORDER BY is given; with several rows,
        // which one comes back is up to SQLite.
        final Cursor cursor = mDb.query("REGISTER", null,
                null,
                null,
                null,
                null,
                null,
                "1"
        );

        try {
            if (cursor.moveToFirst()) {
                return toRegister(cursor);
            } else {
                // An empty table gives null, so callers must handle a register that has not been
                // set up yet.
                return null;
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * バインドする
     *
     * @param stmt             ステートメント
     * @param registerDataForm レジデータ
     */
    private void bindRegister(InsertSQLiteStatement stmt, MasterRegisterDto registerDataForm) {
        stmt.clearBindings();
        stmt.bind("REGI_ID", registerDataForm.getRegiId());
        stmt.bind("REGI_NAME", registerDataForm.getRegiName());
        // A missing reserve fund is stored as "0", so a row written here always holds a non-null
        // numeric string that toRegister can parse.
        stmt.bind("RESERVE_FUND", registerDataForm.getReserveFund() == null ? "0" : String.valueOf(registerDataForm.getReserveFund()));
        stmt.bind("DISP_NO", registerDataForm.getDispNo());
        stmt.bind("DEVICE_ID", registerDataForm.getDeviceId());
        stmt.bind("TEMP_STOP_FLG", "0");
    }


    /**
     * カーソルから一つのレジ情報を取り出して変換
     *
     * @param cursor カーソル
     * @return カーソルから取り出したレジ情報のデータ
     */
    private RegisterData toRegister(final Cursor cursor) {
        final RegisterData registerData = new RegisterData();
        registerData.setRegiId(cursor.getString(cursor.getColumnIndex("REGI_ID")));
        registerData.setRegiName(cursor.getString(cursor.getColumnIndex("REGI_NAME")));
        // Parsing the stored text with new BigDecimal keeps its exact decimal value; a value
        // stored as "0" reads back as zero.
        registerData.setReserveFund(new BigDecimal(cursor.getString(cursor.getColumnIndex("RESERVE_FUND"))));
        registerData.setDispNo(cursor.getInt(cursor.getColumnIndex("DISP_NO")));
        registerData.setDeviceId(cursor.getString(cursor.getColumnIndex("DEVICE_ID")));
        return registerData;
    }


}
