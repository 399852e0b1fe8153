/*
 * Defines the CATEGORY_MATCHING table, which pairs a CATEGORY_ID with a MENU_ID, both required
 * text since version 1. Its helpers qualify column names for joins.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

/**
 * カテゴリーマッチングテーブル
 *
 */
@Version(1)
public class CategoryMatchingTable extends AbstractTable {

    /** テーブル名 */
    @TableName
    public static final String DB_TABLE_NAME = "CATEGORY_MATCHING";

    /** カテゴリID */
    @TextColumn(notNull = true)
    @Version(1)
    public static final String CATEGORY_ID = "CATEGORY_ID";

    /** メニューID */
    @TextColumn(notNull = true)
    @Version(1)
    public static final String MENU_ID = "MENU_ID";
    
    /**
     * Prefixes the column with the table name, so MENU_ID becomes CATEGORY_MATCHING.MENU_ID.
     */
    public static String fullName(String columnName) {
        return DB_TABLE_NAME + "." + columnName;
    }
    
    /**
     * Keeps the bare column name as the result alias, for example CATEGORY_MATCHING.MENU_ID AS
     * MENU_ID.
     */
    public static String fullNameAs(String columnName) {
        return fullName(columnName) + " AS " + columnName;
    }
}
