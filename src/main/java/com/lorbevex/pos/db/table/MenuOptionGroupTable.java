/*
 * Names the columns of the MENU_OPTION_GROUP table as string constants, with annotations giving
 * each column's type and flags. Two helpers prefix a column with the table name for SQL text, and
 * each takes one of these constants.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

@Version(13)
public class MenuOptionGroupTable extends AbstractTable {

    @TableName
    public static final String DB_TABLE_NAME = "MENU_OPTION_GROUP";

    /**
     * This is the only column flagged primaryKey, so a group row is keyed by this text id alone.
     */
    @Version(13)
    @TextColumn(primaryKey = true, notNull = true)
    public static final String MENU_OPTION_GROUP_ID = "MENU_OPTION_GROUP_ID";

    @Version(13)
    @TextColumn(notNull = true)
    public static final String MENU_OPTION_GROUP_NAME = "MENU_OPTION_GROUP_NAME";

    @Version(13)
    @IntegerColumn
    public static final String DISP_NO = "DISP_NO";
    
    @Version(13)
    @IntegerColumn(notNull = true)
    public static final String REQUIRED_FLG = "REQUIRED_FLG";
    
    @Version(13)
    @IntegerColumn(notNull = true)
    public static final String SELECT_TYPE = "SELECT_TYPE";
    
    
    /**
     * Joins the table and column with a dot, so fullName(DISP_NO) gives
     * "MENU_OPTION_GROUP.DISP_NO". The argument is not checked, so null yields
     * "MENU_OPTION_GROUP.null".
     */
    public static String fullName(String name) {
        return DB_TABLE_NAME + "." + name;
    }
    /**
     * Appends the bare name as an alias, giving "MENU_OPTION_GROUP.DISP_NO AS DISP_NO". A joined
     * query can then read the result column by the unqualified constant.
     */
    public static String fullNameAs(String name) {
        return fullName(name) + " AS " + name;
    }
}
