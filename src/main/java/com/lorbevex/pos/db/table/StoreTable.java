/*
 * Describes the STORE table as annotated column-name constants, with two helpers for qualified
 * references. STORE_ID and TEMP_STOP_FLG are notNull. PASSWORD and STORE_GROUP_ID are nullable and
 * carry later @Version values, 12 and 20.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

@Version(1)
public class StoreTable extends AbstractTable{

    @TableName
    public static final String DB_TABLE_NAME = "STORE";

    @TextColumn(notNull = true)
    @Version(1)
    public static final String STORE_ID = "STORE_ID";

    @TextColumn
    @Version(12)
    public static final String PASSWORD = "PASSWORD";

    @TextColumn
    @Version(20)
    public static final String STORE_GROUP_ID = "STORE_GROUP_ID";

    @TextColumn(notNull = true)
    @Version(1)
    public static final String TEMP_STOP_FLG = "TEMP_STOP_FLG";

    public static String fullName(String colName) {
        return DB_TABLE_NAME + "." + colName;
    }

    public static String fullNameAs(String colName) {
        // For example, fullNameAs(STORE_ID) gives "STORE.STORE_ID AS STORE_ID".
        return StoreTable.fullName(colName) + " AS " + colName;
    }
}
