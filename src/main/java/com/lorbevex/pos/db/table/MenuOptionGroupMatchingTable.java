/*
 * Declares MENU_OPTION_GROUP_MATCHING, linking menu IDs to option group IDs. Both are not-null
 * text columns, with a non-unique index on MENU_ID, and fullName and fullNameAs qualify its
 * columns for SQL.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.Index;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

@Version(13)
public class MenuOptionGroupMatchingTable extends AbstractTable {

    @TableName
    public static final String DB_TABLE_NAME = "MENU_OPTION_GROUP_MATCHING";

    @Version(13)
    @TextColumn(notNull = true)
    public static final String MENU_ID = "MENU_ID";

    @Version(13)
    @TextColumn(notNull = true)
    public static final String MENU_OPTION_GROUP_ID = "MENU_OPTION_GROUP_ID";

    /**
     * The index is not unique, so a menu may link to several option groups; it covers lookups of a
     * menu's groups.
     */
    @Version(13)
    @Index(indexName = "menu_id_index")
    public static final String[] menu_id_index = {
            MENU_ID,
    };

    /**
     * fullName(MENU_ID) gives "MENU_OPTION_GROUP_MATCHING.MENU_ID".
     */
    public static String fullName(String columnName){
        return DB_TABLE_NAME + "." + columnName;
    }

    public static String fullNameAs(String columnName){
        return fullName(columnName) + " AS " + columnName;
    }
}
