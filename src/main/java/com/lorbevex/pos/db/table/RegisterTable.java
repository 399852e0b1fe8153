/*
 * Declares the REGISTER table, where each annotated constant names a column and gives its type,
 * nullability, default and @Version. All columns except DEVICE_ID are notNull, and only
 * RESERVE_FUND has a default, a REAL 0. fullName and fullNameAs build qualified column references
 * for SQL.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.RealColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

/** 仕事としては当日の釣銭準備金。
 *
 */
@Version(1)
public class RegisterTable extends AbstractTable{

    @TableName
    public static final String DB_TABLE_NAME = "REGISTER";

    @TextColumn(notNull = true)
    @Version(1)
    public static final String REGI_ID = "REGI_ID";

    @TextColumn(notNull = true)
    @Version(1)
    public static final String REGI_NAME = "REGI_NAME";

    @IntegerColumn(notNull = true)
    @Version(1)
    public static final String DISP_NO = "DISP_NO";

    /**
     * REGI_CHECK_HIST also has a RESERVE_FUND column, so a query joining the two tables should use
     * fullName to tell them apart.
     */
    @RealColumn(defaultValue = 0D, hasDefault = true, notNull = true)
    @Version(1)
    public static final String RESERVE_FUND = "RESERVE_FUND";

    @TextColumn(notNull = true)
    @Version(1)
    public static final String TEMP_STOP_FLG = "TEMP_STOP_FLG";

    /** レジアプリがインストールされているタブレットのデバイスID */
    @TextColumn
    @Version(73)
    public static final String DEVICE_ID = "DEVICE_ID";

    public static String fullName(String colName) {
        return DB_TABLE_NAME + "." + colName;
    }

    public static String fullNameAs(String colName) {
        // For example, fullNameAs(REGI_ID) gives "REGISTER.REGI_ID AS REGI_ID".
        return RegisterTable.fullName(colName) + " AS " + colName;
    }
}
