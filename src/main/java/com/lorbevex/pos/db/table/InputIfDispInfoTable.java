/*
 * Declares INPUT_IF_DISP_INFO, whose rows place a category or a menu on a page at X and Y
 * coordinates. CATEGORY_MENU_TYPE tells which kind a row holds. fullName and fullNameAs qualify
 * its columns with DB_TABLE_NAME for SQL text.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

@Version(1)
public class InputIfDispInfoTable extends AbstractTable {
    @TableName
    public static final String DB_TABLE_NAME = "INPUT_IF_DISP_INFO";

    /**
     * PAGE and the two coordinates are stored as text.
     */
    @Version(1)
    @TextColumn(notNull = true) public static final String PAGE = "PAGE";
    @Version(1)
    @TextColumn(notNull = true) public static final String COORD_X = "COORD_X";
    @Version(1)
    @TextColumn(notNull = true) public static final String COORD_Y = "COORD_Y";
    @Version(1)
    @TextColumn public static final String CATEGORY_ID = "CATEGORY_ID";

    /**
     * POSITION (version 46) is an integer, unlike the text coordinates added at version 1.
     */
    @Version(46)
    @IntegerColumn public static final String POSITION = "POSITION";

    @Version(40)
    @TextColumn public static final String BELONGS_TO_CATEGORY_ID = "BELONGS_TO_CATEGORY_ID";

    @Version(1)
    @TextColumn public static final String MENU_ID = "MENU_ID";


    /**
     * 大分類と小分類：１，商品：2
     */
    @Version(1)
    @TextColumn(notNull = true) public static final String CATEGORY_MENU_TYPE = "CATEGORY_MENU_TYPE";
    @Version(1)
    @IntegerColumn(notNull = true) public static final String VERSION = "VERSION";

    @Version(28)
    @IntegerColumn(hasDefault = true, notNull = true) public static final String HAS_DELETED= "HAS_DELETED";

    /**
     * fullName(MENU_ID) gives "INPUT_IF_DISP_INFO.MENU_ID".
     */
    public static String fullName(String columnName){
        return DB_TABLE_NAME + "." + columnName;
    }

    public static String fullNameAs(String columnName){
        return fullName(columnName) + " AS " + columnName;
    }
}
