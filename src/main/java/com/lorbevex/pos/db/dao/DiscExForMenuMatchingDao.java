/*
 * Stores the links between menu discounts and menus in DISC_EX_FOR_MENU_MATCHING, where each row
 * pairs one DISC_EX_ID with one MENU_ID. addDiscExForMenuMatchingList writes the pairs through one
 * reused insert statement. getAllDiscExForMenuMatchingData reads every pair back as
 * DiscExForMenuMatchingData. No upgrade step is added beyond what AbstractDao does.
 */
package com.lorbevex.pos.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.table.DiscExForMenuMatchingTable;
import com.lorbevex.pos.io.dto.DiscExForMenuMatchingData;
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterDiscExForMenuMatchingDto;
import com.lorbevex.pos.util.ArrayDataUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscExForMenuMatchingDao extends AbstractDao<DiscExForMenuMatchingTable> {

    public DiscExForMenuMatchingDao(final Context context, final SQLiteDatabase db
            , final int newVersion) {
        super(context, db, new DiscExForMenuMatchingTable(), newVersion);
    }

    /**
     * Skips an empty list. Otherwise it inserts one row per pair in list order, with no duplicate
     * check here, and closes the statement in finally even on failure.
     */
    public void addDiscExForMenuMatchingList(final List<MasterDiscExForMenuMatchingDto> discExForMenuMatchingDtoList) {
        if (ArrayDataUtil.isEmpty(discExForMenuMatchingDtoList)) return;

        final InsertSQLiteStatement insertSQLiteStatement = createInsertSQLiteStatement();
        try {
            for (MasterDiscExForMenuMatchingDto discExForMenuMatchingDto : discExForMenuMatchingDtoList) {
                bindDiscExForMenuMatching(insertSQLiteStatement, discExForMenuMatchingDto);
                insertSQLiteStatement.execute();
            }
        } finally {
            insertSQLiteStatement.close();
        }
    }

    private void bindDiscExForMenuMatching(final InsertSQLiteStatement insertSQLiteStatement
            , final MasterDiscExForMenuMatchingDto discExForMenuMatchingDto) {

        // The same statement serves the whole list, so the previous pair's bindings are cleared
        // before binding this one.
        insertSQLiteStatement.clearBindings();
        insertSQLiteStatement.bind("DISC_EX_ID", discExForMenuMatchingDto.getDiscExId());
        insertSQLiteStatement.bind("MENU_ID", discExForMenuMatchingDto.getMenuId());
    }

    /**
     * Returns every pair in SQLite's row order, or an empty list for an empty table. The cursor is
     * closed in finally even if a row fails to convert.
     */
    public List<DiscExForMenuMatchingData> getAllDiscExForMenuMatchingData() {
        final Cursor cursor = mDb.query(
                "DISC_EX_FOR_MENU_MATCHING",
                null,
                null,
                null,
                null,
                null,
                null);
        try {
            return toDiscExForMenuMatchingDataList(cursor);
        } finally {
            cursor.close();
        }

    }

    private List<DiscExForMenuMatchingData> toDiscExForMenuMatchingDataList(final Cursor cursor) {
        final List<DiscExForMenuMatchingData> discExForMenuMatchingDataList = new ArrayList<>();
        while (cursor.moveToNext()) {
            discExForMenuMatchingDataList.add(toDiscExForMenuMatchingData(cursor));
        }
        return discExForMenuMatchingDataList;
    }

    /**
     * Reads both ids as strings by column name from the cursor's current row; the caller is
     * responsible for advancing the cursor.
     */
    private DiscExForMenuMatchingData toDiscExForMenuMatchingData(final Cursor cursor) {
        final DiscExForMenuMatchingData data = new DiscExForMenuMatchingData();
        data.setDiscExId(cursor.getString(cursor.getColumnIndex("DISC_EX_ID")));
        data.setMenuId(cursor.getString(cursor.getColumnIndex("MENU_ID")));
        return data;
    }
}
