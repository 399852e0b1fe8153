/*
 * Declares the REGI_OPERATION_HIST table, whose rows are keyed by an autoincrementing integer _id.
 * Each constant's value is a column name, and its annotations give the type, nullability, default
 * and @Version, which is 1 throughout. fullName and fullNameAs prefix a column with the table name
 * and can alias it back to its bare name.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.RealColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

@Version(1)
public class RegiOpHistTable extends AbstractTable{

    @TableName
    public static final String DB_TABLE_NAME = "REGI_OPERATION_HIST";

    @IntegerColumn(primaryKey = true, autoincrement = true, notNull = true)
    @Version(1)
    public static final String _ID = "_id";

    @IntegerColumn(notNull = true)
    @Version(1)
    public static final String CHECK_DATE = "CHECK_DATE";

    @TextColumn(notNull = true)
    @Version(1)
    public static final String REGI_PERSON_ID = "REGI_PERSON_ID";

    @TextColumn(notNull = true)
    @Version(1)
    public static final String REGI_PERSON_NAME = "REGI_PERSON_NAME";

    /**
     * MONEY_AMOUNT is REAL and notNull with no default, so each row needs an explicit amount.
     * OPERATION_COMMENT is the only nullable column.
     */
    @RealColumn(notNull = true)
    @Version(1)
    public static final String MONEY_AMOUNT = "MONEY_AMOUNT";

    @TextColumn(notNull = true)
    @Version(1)
    public static final String OPERATION_CODE = "OPERATION_CODE";

    @TextColumn
    @Version(1)
    public static final String OPERATION_COMMENT = "OPERATION_COMMENT";

    /**
     * Both status columns are integers, notNull and declared with defaultValue 0L.
     */
    @IntegerColumn(defaultValue = 0L, notNull = true)
    @Version(1)
    public static final String REGI_CHECK_STATUS = "REGI_CHECK_STATUS";

    @IntegerColumn(defaultValue = 0L, notNull = true)
    @Version(1)
    public static final String SEND_STATUS = "SEND_STATUS";

    public static String fullName(String colName) {
        return DB_TABLE_NAME + "." + colName;
    }

    public static String fullNameAs(String colName) {
        // For example, fullNameAs(CHECK_DATE) gives "REGI_OPERATION_HIST.CHECK_DATE AS
        // CHECK_DATE".
        return RegiOpHistTable.fullName(colName) + " AS " + colName;
    }
}
