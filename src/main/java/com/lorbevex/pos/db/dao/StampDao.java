/*
 * Writes stamp master data from the master API into the STAMP table and reads it back as
 * StampData. One MasterStampDto is flattened into one row per condition and target pair, and each
 * row repeats the stamp id and status. Reads map the rows back one by one and pass each through
 * the base class process step together with its list position.
 */
package com.lorbevex.pos.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.processor.PostProcessor;
import com.lorbevex.pos.db.table.StampTable;
import com.lorbevex.pos.io.dto.StampData;
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterStampConditionDto;
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterStampDto;
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterStampTargetDto;
import com.lorbevex.pos.util.ArrayDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * スタンプ用Dao
 */

public class StampDao extends AbstractDao<StampTable> {

    public StampDao(Context context, SQLiteDatabase db, int versionCode) {
        super(context, db, new StampTable(), versionCode);
    }

    /**
     * スタンプ追加
     * @param masterStampDto
     */
    public void addStampDto(MasterStampDto masterStampDto) {
        // A null dto, or one with an empty stamp id, writes nothing and returns before any
        // statement is created.
        if (masterStampDto == null || TextUtils.isEmpty(masterStampDto.getStampId())) {
            return;
        }

        final InsertSQLiteStatement insertSQLiteStatement = this.createInsertSQLiteStatement();
        try {
            // Returning here still runs the finally block, so the statement created above is
            // closed even when there are no conditions.
            if (ArrayDataUtil.isEmpty(masterStampDto.getConditions())) {
                return;
            }

            // Example: two conditions holding three targets and one target give four executes, all
            // with the same STAMP_ID and STATUS; each target id is stored in MENU_CATEGORY_ID.
            for (MasterStampConditionDto stampConditionDto : masterStampDto.getConditions()) {
                for (MasterStampTargetDto masterStampTargetDto : stampConditionDto.getTargetList()) {
                    this.bindStampData(insertSQLiteStatement, stampConditionDto, masterStampDto.getStampId(), masterStampTargetDto.getTargetId(), masterStampDto.getStatus());
                    insertSQLiteStatement.execute();
                }
            }
        } finally {
            insertSQLiteStatement.close();
        }
    }

    /**
     * スタンプリスト取得
     * @return
     */
    public List<StampData> getStampDataList() {
        Cursor c = mDb.query("STAMP", null, null, null, null, null, null);
        try {
            // Reads all rows with no filter or order; this caller passes null as the
            // post-processor.
            return toStampDataList(c, null);
        } finally {
            c.close();
        }
    }

    /**
     * スタンプデータバインディング
     * @param insertSQLiteStatement
     * @param stampConditionDto
     * @param stampId
     * @param menuCategoryId
     * @param status
     */
    private void bindStampData(InsertSQLiteStatement insertSQLiteStatement, MasterStampConditionDto stampConditionDto, String stampId, String menuCategoryId, String status) {
        insertSQLiteStatement.clearBindings();
        insertSQLiteStatement.bind("STAMP_ID",  stampId);
        insertSQLiteStatement.bind("CONDITION_ID", stampConditionDto.getConditionId());
        insertSQLiteStatement.bind("MENU_CATEGORY_ID", menuCategoryId);
        insertSQLiteStatement.bind("TYPE", stampConditionDto.getTargetType());
        insertSQLiteStatement.bind("COUNT", stampConditionDto.getCount());
        insertSQLiteStatement.bind("STATUS", status);
    }

    /**
     * スタンプデータリストに変換
     * @param c
     * @param dataProcessor
     * @return
     */
    private List<StampData> toStampDataList(Cursor c, PostProcessor<StampData> dataProcessor) {
        List<StampData> stampDataList = new ArrayList<>();
        while (c.moveToNext()) {
            // The current list size is passed as the row's index, so the first row gets 0, the
            // second 1, and so on.
            StampData stampData = this.process(dataProcessor, toStampData(c), stampDataList.size());
            stampDataList.add(stampData);
        }
        return stampDataList;
    }

    /**
     * スタンプデータに変換
     * @param c
     * @return
     */
    private StampData toStampData(Cursor c) {
        StampData stampData = new StampData();
        stampData.setStampId(c.getString(c.getColumnIndex("STAMP_ID")));
        stampData.setConditionId(c.getString(c.getColumnIndex("CONDITION_ID")));
        stampData.setMenuCategoryId(c.getString(c.getColumnIndex("MENU_CATEGORY_ID")));
        stampData.setType(c.getString(c.getColumnIndex("TYPE")));
        // COUNT is read as an int, while every other field is read as a string.
        stampData.setCount(c.getInt(c.getColumnIndex("COUNT")));
        stampData.setStatus(c.getString(c.getColumnIndex("STATUS")));
        return stampData;
    }
}
