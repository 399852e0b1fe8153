/*
 * Describes the REGI_PERSON table as annotated column-name constants, plus two helpers that build
 * table-qualified references. Every column except PASS_CODE is notNull, and PASS_CODE alone
 * carries a later @Version, 16. No column is marked as a primary key.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

@Version(1)
public class RegiPersonTable extends AbstractTable{

    @TableName
    public static final String DB_TABLE_NAME = "REGI_PERSON";

    @TextColumn(notNull = true)
    @Version(1)
    public static final String REGI_PERSON_ID = "REGI_PERSON_ID";

    @TextColumn(notNull = true)
    @Version(1)
    public static final String REGI_PERSON_NAME = "REGI_PERSON_NAME";

    @IntegerColumn(notNull = true)
    @Version(1)
    public static final String DISP_NO = "DISP_NO";

    @TextColumn(notNull = true)
    @Version(1)
    public static final String TEMP_STOP_FLG = "TEMP_STOP_FLG";

    @TextColumn
    @Version(16)
    public static final String PASS_CODE = "PASS_CODE";

    public static String fullName(String colName) {
        return DB_TABLE_NAME + "." + colName;
    }

    public static String fullNameAs(String colName) {
        // For example, fullNameAs(DISP_NO) gives "REGI_PERSON.DISP_NO AS DISP_NO".
        return RegiPersonTable.fullName(colName) + " AS " + colName;
    }
}
