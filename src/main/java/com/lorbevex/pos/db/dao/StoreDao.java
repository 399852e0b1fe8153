/*
 * Saves the store master record into the STORE table and reads the first stored row back as
 * StoreData, returning null when the table is empty.
 */
package com.lorbevex.pos.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.table.StoreTable;
import com.lorbevex.pos.io.dto.StoreData;
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterStoreDto;

/**
 * 店舗Dao
 */

public final class StoreDao extends AbstractDao<StoreTable> {

    public StoreDao(Context context, SQLiteDatabase db, int versionCode) {
        super(context, db, new StoreTable(), versionCode);
    }

    /**
     * 店舗追加
     * @param storeDto
     */
    public void addStore(MasterStoreDto storeDto) {
        // Exceptions from binding or execute are not caught here; the finally block closes the
        // statement and the exception reaches the caller.
        final InsertSQLiteStatement insertSQLiteStatement = this.createInsertSQLiteStatement();
        try {
            this.bindStore(insertSQLiteStatement, storeDto);
            insertSQLiteStatement.execute();
        } finally {
            insertSQLiteStatement.close();
        }
    }

    /**
     * 店舗取得（店舗情報が１件しかない！）
     * @return
     */
    public StoreData getStore() {
        // The limit of "1" returns only the first row found, with no order given; moveToFirst is
        // false on an empty table, which gives null.
        Cursor c = mDb.query("STORE", null, null, null, null, null, null, "1");
        try {
            if (c.moveToFirst()) {
                return toStore(c);
            }
            return null;
        } finally {
            c.close();
        }
    }

    /**
     * 店舗データバインディング
     * @param insertSQLiteStatement
     * @param storeDto
     */
    private void bindStore(InsertSQLiteStatement insertSQLiteStatement, MasterStoreDto storeDto) {
        insertSQLiteStatement.clearBindings();
        insertSQLiteStatement.bind("STORE_GROUP_ID", storeDto.getStoreGroupId());
        insertSQLiteStatement.bind("STORE_ID", storeDto.getStoreId());
        insertSQLiteStatement.bind("PASSWORD", storeDto.getPassword());
        // TEMP_STOP_FLG is always written as "0" whatever the dto holds, and toStore does not read
        // it back.
        insertSQLiteStatement.bind("TEMP_STOP_FLG", "0");
    }

    /**
     * カーソルデータから店舗データ生成
     * @param c
     * @return
     */
    private StoreData toStore(Cursor c) {
        StoreData storeData = new StoreData();
        storeData.setStoreGroupId(c.getString(c.getColumnIndex("STORE_GROUP_ID")));
        storeData.setStoreId(c.getString(c.getColumnIndex("STORE_ID")));
        storeData.setPassword(c.getString(c.getColumnIndex("PASSWORD")));
        return storeData;
    }


}
