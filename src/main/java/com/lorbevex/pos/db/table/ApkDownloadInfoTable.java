/*
 * Defines the APK_DOWNLOAD_INFO table from version 19, mapping a text KEY to a required text
 * DOWNLOAD_ID. KEY is a text primary key, so PrimaryKeyColumnFilter selects it, yet getColumnType
 * writes no PRIMARY KEY clause for it.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

/**
 *　APKダウンロード情報テーブル定義
 *
 */
@Version(19)
public class ApkDownloadInfoTable extends AbstractTable {

    /** テーブル名 */
    @TableName
    public static final String DB_TABLE_NAME = "APK_DOWNLOAD_INFO";

    /** キー **/
    @TextColumn(notNull = true, primaryKey = true)
    @Version(19)
    public static final String KEY = "KEY";

    @TextColumn(notNull = true)
    @Version(19)
    public static final String DOWNLOAD_ID = "DOWNLOAD_ID";
}
