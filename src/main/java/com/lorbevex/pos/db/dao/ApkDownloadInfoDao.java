/*
 * Keeps one download id per string key in APK_DOWNLOAD_INFO. Writes replace any row with the same
 * key, and reads load every row into a map keyed by KEY.
 */
package com.lorbevex.pos.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.table.ApkDownloadInfoTable;
import com.lorbevex.pos.io.dto.ApkDownloadInfoData;

import java.util.HashMap;
import java.util.Map;

public class ApkDownloadInfoDao extends AbstractDao<ApkDownloadInfoTable> {

    public ApkDownloadInfoDao(final Context context, final SQLiteDatabase db, final int version) {
        super(context, db, new ApkDownloadInfoTable(), version);
    }

    public void addApkDownloadInfo(final String key, final long downloadId) {
        // Deleting first makes this a replace. After a successful add, each key has at most one
        // row.
        deleteApkDownloadInfo(key);
        InsertSQLiteStatement insertStatement = createInsertSQLiteStatement();
        try {
            // clearBindings drops values left over from earlier use before the two columns are
            // bound. The finally block closes the statement even if the insert fails.
            insertStatement.clearBindings();
            insertStatement.bind("KEY", key);
            insertStatement.bind("DOWNLOAD_ID", downloadId);
            insertStatement.execute();
        } finally {
            insertStatement.close();
        }
    }

    public int deleteApkDownloadInfo(final String key) {
        String[] whereArgs = new String[] { key };
        // Returns the number of rows removed, which is 0 for an unknown key.
        return mDb.delete("APK_DOWNLOAD_INFO", "KEY=?", whereArgs);
    }

    public Map<String, ApkDownloadInfoData> getAllApkDownloadInfo() {
        final Map<String, ApkDownloadInfoData> result = new HashMap<>();

        final Cursor cur = mDb.query("APK_DOWNLOAD_INFO", null, null, null, null, null, null);
        if (cur == null) {
            return result;
        }
        try {
            while (cur.moveToNext()) {
                final ApkDownloadInfoData apkInfo = toApkDownloadInfoData(cur);
                // Rows are keyed by KEY in a HashMap, so row order is lost, and a repeated key
                // keeps the last row read.
                result.put(apkInfo.getKey(), apkInfo);
            }
        } finally {
            cur.close();
        }
        return result;
    }

    private ApkDownloadInfoData toApkDownloadInfoData(final Cursor cur) {
        final ApkDownloadInfoData result = new ApkDownloadInfoData();

        result.setKey(cur.getString(cur.getColumnIndex("KEY")));
        result.setDownloadId(cur.getLong(cur.getColumnIndex("DOWNLOAD_ID")));

        return result;
    }
}
