/*
 * Defines the CATEGORY_PRINT_SETTING table from version 2, linking a text CATEGORY_ID to an
 * integer PRINTER_ID, with the same name-qualifying helpers as the other category tables.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

/**
 * カテゴリー印刷設定テーブル
 *
 */
@Version(2)
public class CategoryPrintSettingTable extends AbstractTable {

    /** テーブル名 */
    @TableName
    public static final String DB_TABLE_NAME = "CATEGORY_PRINT_SETTING";

    /** カテゴリID */
    @TextColumn(notNull = true)
    @Version(2)
    public static final String CATEGORY_ID = "CATEGORY_ID";

    /** プリンターID */
    @IntegerColumn(notNull = true)
    @Version(2)
    public static final String PRINTER_ID = "PRINTER_ID";

    /**
     * For example, PRINTER_ID becomes CATEGORY_PRINT_SETTING.PRINTER_ID; any string is accepted,
     * not only this table's columns.
     */
    public static String fullName(String columnName) {
        return DB_TABLE_NAME + "." + columnName;
    }
    
    /**
     * Aliasing back to the bare name lets lookups by column name work on join results.
     */
    public static String fullNameAs(String columnName) {
        return fullName(columnName) + " AS " + columnName;
    }
}
