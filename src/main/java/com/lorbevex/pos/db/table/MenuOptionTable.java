/*
 * Names the columns of the MENU_OPTION table and declares one index on the option id. Each row
 * carries MENU_OPTION_GROUP_ID, the column name that MenuOptionGroupTable uses as its key, so the
 * two tables can be joined on it. The static helpers turn a constant into a qualified or aliased
 * name.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.Index;
import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

@Version(13)
public class MenuOptionTable extends AbstractTable {

    @TableName
    public static final String DB_TABLE_NAME = "MENU_OPTION";
    
    /**
     * No column in this class is flagged primaryKey, so the option and group ids are only notNull.
     */
    @Version(13)
    @TextColumn(notNull = true)
    public static final String MENU_OPTION_GROUP_ID = "MENU_OPTION_GROUP_ID";
    
    @Version(13)
    @TextColumn(notNull = true)
    public static final String MENU_OPTION_ID = "MENU_OPTION_ID";

    @Version(13)
    @TextColumn(notNull = true)
    public static final String MENU_OPTION_NAME = "MENU_OPTION_NAME";
    
    @Version(13)
    @IntegerColumn
    public static final String DISP_NO = "DISP_NO";
    
    @Version(13)
    @TextColumn(notNull = true)
    public static final String MENU_OPTION_PRICE = "MENU_OPTION_PRICE";
    
    @Version(13)
    @IntegerColumn(notNull = true)
    public static final String DEFAULT_SELECT_FLG = "DEFAULT_SELECT_FLG";

    /**
     * Lists the index's columns in order, here just MENU_OPTION_ID. The field name repeats
     * indexName, and unique = true is not written, unlike the OrdersTable index.
     */
    @Version(13)
    @Index(indexName = "menu_option_id_index")
    public static final String[] menu_option_id_index = { MENU_OPTION_ID };


/**
 * fullName(MENU_OPTION_PRICE) gives "MENU_OPTION.MENU_OPTION_PRICE".
 */
public static String fullName(String name) {
    return DB_TABLE_NAME + "." + name;
}
/**
 * fullNameAs(DISP_NO) gives "MENU_OPTION.DISP_NO AS DISP_NO", keeping the bare label when other
 * tables in a join also have DISP_NO.
 */
public static String fullNameAs(String name) {
    return fullName(name) + " AS " + name;
}
}
