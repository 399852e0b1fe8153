/*
 * Declares the STAMP table, whose primary key combines four text columns: STAMP_ID,
 * MENU_CATEGORY_ID, CONDITION_ID and TYPE. Every column is notNull. fullName and fullNameAs build
 * qualified references to these columns.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

/** スタンプ表 */
@Version(25)
public class StampTable extends AbstractTable{
    @TableName
    public static final String DB_TABLE_NAME = "STAMP";

    @TextColumn(primaryKey = true, notNull = true)
    @Version(25)
    public static final String STAMP_ID = "STAMP_ID";

    @TextColumn(primaryKey = true, notNull = true)
    @Version(25)
    public static final String MENU_CATEGORY_ID = "MENU_CATEGORY_ID";

    @TextColumn(primaryKey = true, notNull = true)
    @Version(25)
    public static final String CONDITION_ID = "CONDITION_ID";

    /**
     * COUNT and STATUS are the only columns outside the key, so one STAMP_ID can have a separate
     * row for each combination of menu category, condition and type.
     */
    @IntegerColumn(notNull = true)
    @Version(25)
    public static final String COUNT = "COUNT";

    @TextColumn(notNull = true)
    @Version(25)
    public static final String STATUS = "STATUS";

    @TextColumn(notNull = true, primaryKey = true)
    @Version(25)
    public static final String TYPE = "TYPE";

    public static String fullName(String colName) {
        return DB_TABLE_NAME + "." + colName;
    }

    public static String fullNameAs(String colName) {
        // For example, fullNameAs(COUNT) gives "STAMP.COUNT AS COUNT".
        return StampTable.fullName(colName) + " AS " + colName;
    }
}
