/*
 * Declares the TBL table, whose annotated constants name each column and give its type,
 * nullability and @Version, which is 1 throughout. Only CAPACITY_NUM may be null. fullName and
 * fullNameAs build table-qualified references for SQL strings.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

@Version(1)
public class TblTable extends AbstractTable{

    @TableName
    public static final String DB_TABLE_NAME = "TBL";

    @TextColumn(notNull = true)
    @Version(1)
    public static final String TABLE_ID = "TABLE_ID";

    /**
     * The TABLE_NAME column is distinct from DB_TABLE_NAME, which is "TBL". STAFF_OPERATION_HIST
     * also has a TABLE_NAME column, so joins between the two need fullName.
     */
    @TextColumn(notNull = true)
    @Version(1)
    public static final String TABLE_NAME = "TABLE_NAME";

    @IntegerColumn(notNull = true)
    @Version(1)
    public static final String DISP_NO = "DISP_NO";

    @IntegerColumn
    @Version(1)
    public static final String CAPACITY_NUM = "CAPACITY_NUM";

    @TextColumn(notNull = true)
    @Version(1)
    public static final String TEMP_STOP_FLG = "TEMP_STOP_FLG";

    public static String fullName(String colName) {
        return DB_TABLE_NAME + "." + colName;
    }

    public static String fullNameAs(String colName) {
        // For example, fullNameAs(TABLE_ID) gives "TBL.TABLE_ID AS TABLE_ID".
        return TblTable.fullName(colName) + " AS " + colName;
    }
}
