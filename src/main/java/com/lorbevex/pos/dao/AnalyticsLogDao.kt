/*
 * Keeps a local log of analytics events in ANALYTICS_LOG, reads the earliest entries back as
 * transfer objects, and deletes rows by rowid. Each insert stamps the entry with the app version
 * name cached at construction and the current value from TimeUtil.getUTC(). Reading selects the
 * hidden rowid along with the columns, so a caller can pass those ids to the delete method after
 * handling the rows.
 */
package com.lorbevex.pos.dao

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.table.AnalyticsLogTable
import com.lorbevex.pos.io.dto.renewal.AnalyticsLogDto
import com.lorbevex.pos.util.RegiTextUtil
import com.lorbevex.pos.util.TimeUtil
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * ANALYTICS_LOGテーブルのDao
 *
 */
class AnalyticsLogDao(context: Context, db: SQLiteDatabase, private val version: Int) :
    AbstractDao<AnalyticsLogTable>(context, db, AnalyticsLogTable(), version) {

    /**
     * Read once when the DAO is built and reused for every insert; if the package manager reports
     * no versionName, an empty string is stored instead.
     */
    private val appVersionName: String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /**
     * 解析ログを追加
     */
    fun addAnalyticsLog(
        storeId: String,
        logLevel: String,
        className: String,
        methodName: String,
        message: String
    ) {
        // A new statement is compiled for each entry and closed in finally, so nothing is left
        // open even if binding or execute throws.
        val statement = createInsertSQLiteStatement()
        try {
            statement.clearBindings()
            // APP_VERSION is the version name of the running build.
            statement.bind("APP_VERSION", appVersionName)
            statement.bind("STORE_ID", storeId)
            // toAnalyticsLogDto reads this column with getLong and formats it as epoch
            // milliseconds, so the stored value must be numeric for the read-back to work.
            statement.bind("LOG_DATETIME", TimeUtil.getUTC())
            statement.bind("LOG_LEVEL", logLevel)
            statement.bind("CLASS_NAME", className)
            statement.bind("METHOD_NAME", methodName)
            statement.bind("MESSAGE", message)
            statement.execute()
        } finally {
            statement.close()
        }
    }

    /**
     * ANALYTICS_LOGを削除
     */
    fun deleteAnalyticsLogByRowIdList(rowIdList: List<String>): Int {
        // One "?" is generated per id, so the placeholders and whereValue always match in count.
        // The returned Int is the number of rows SQLiteDatabase.delete removed.
        val whereClause = "rowid in (" +
                RegiTextUtil.getCommaSeparatedValue("?", rowIdList.size) +
                ")"
        val whereValue = rowIdList.toTypedArray()
        return mDb.delete("ANALYTICS_LOG", whereClause, whereValue)
    }

    // ==============================================================
    // 以下、SELECT系メソッド
    // ==============================================================

    /**
     * ログ日時の昇順で解析ログを指定行数取得
     */
    fun getLatestAnalyticsLog(limit: Int): List<AnalyticsLogDto> {
        // A negative limit returns an empty list without querying.
        if(limit < 0) return listOf()
        // "*" does not include SQLite's hidden rowid, so it is selected separately and aliased so
        // that getColumnIndex("rowid") finds it.
        val columns = arrayOf(
            "*",
            "rowid as rowid"
        )
        // Sorted by LOG_DATETIME in SQLite's default ascending order, so the first limit rows are
        // the oldest entries. use closes the cursor once mapping finishes.
        return mDb.query(
            "ANALYTICS_LOG",
            columns,
            null,
            null,
            null,
            null,
            "LOG_DATETIME",
            limit.toString()
        ).use { toAnalyticsLogDtoList(it) }
    }

    // ==============================================================
    // 以下、SELECT系内部メソッド
    // ==============================================================
    private fun toAnalyticsLogDtoList(cursor: Cursor): List<AnalyticsLogDto> {
        val analyticsLogDtoList = mutableListOf<AnalyticsLogDto>()
        while (cursor.moveToNext()) {
            analyticsLogDtoList.add(toAnalyticsLogDto(cursor))
        }
        return analyticsLogDtoList
    }

    private fun toAnalyticsLogDto(cursor: Cursor): AnalyticsLogDto {
        // appType is always "regi" and is not stored in the table. loggingTime is formatted in the
        // JVM default time zone, e.g. "2024/01/05 09:30:15.123" style with milliseconds.
        return AnalyticsLogDto(
            rowId = cursor.getString(cursor.getColumnIndex("rowid")),
            appType = "regi",
            appVersion = cursor.getString(cursor.getColumnIndex("APP_VERSION")),
            loggingTime = SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.ENGLISH).format(
                cursor.getLong(cursor.getColumnIndex("LOG_DATETIME"))
            ),
            logLevel = cursor.getString(cursor.getColumnIndex("LOG_LEVEL")),
            loggingClass = cursor.getString(cursor.getColumnIndex("CLASS_NAME")),
            loggingMethod = cursor.getString(cursor.getColumnIndex("METHOD_NAME")),
            storeId = cursor.getString(cursor.getColumnIndex("STORE_ID")),
            detail = cursor.getString(cursor.getColumnIndex("MESSAGE"))
        )
    }
}
