/*
 * Defines the CATEGORY table from version 1, keyed by a text CATEGORY_ID and holding a name, an
 * input name, a display order, a stop flag and a color code, all required. fullName and fullNameAs
 * build qualified column references for queries that join this table.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

/**
 * カテゴリーテーブル
 *
 */
@Version(1)
public class CategoryTable extends AbstractTable {

    /** テーブル名 */
    @TableName
    public static final String DB_TABLE_NAME = "CATEGORY";

    /** カテゴリID */
    @TextColumn(primaryKey = true, notNull = true)
    @Version(1)
    public static final String CATEGORY_ID = "CATEGORY_ID";

    /** カテゴリ名 */
    @TextColumn(notNull = true)
    @Version(1)
    public static final String CATEGORY_NAME = "CATEGORY_NAME";

    /** カテゴリ名(入力用) */
    @TextColumn(notNull = true)
    @Version(1)
    public static final String CATEGORY_NAME_FOR_INPUT = "CATEGORY_NAME_FOR_INPUT";

    /** 表示順 */
    @IntegerColumn(notNull = true)
    @Version(1)
    public static final String DISP_NO = "DISP_NO";

    /** 一時停止フラグ */
    @TextColumn(notNull = true)
    @Version(1)
    public static final String TEMP_STOP_FLG = "TEMP_STOP_FLG";

    /** カラー設定コード */
    @TextColumn(notNull = true)
    @Version(1)
    public static final String COLOR_CD = "COLOR_CD";

    /**
     * CATEGORY_NAME becomes CATEGORY.CATEGORY_NAME, which tells CATEGORY_ID apart from the same
     * column in the category tables it is joined with.
     */
    public static String fullName(String columnName) {
        return DB_TABLE_NAME + "." + columnName;
    }
    
    /**
     * Yields CATEGORY.CATEGORY_ID AS CATEGORY_ID, so a joined cursor still exposes the plain
     * column name.
     */
    public static String fullNameAs(String columnName) {
        return fullName(columnName) + " AS " + columnName;
    }
}
