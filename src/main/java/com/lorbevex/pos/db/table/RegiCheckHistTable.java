/*
 * Defines the REGI_CHECK_HIST table schema as annotated constants that name each column and
 * declare its type, key, nullability, default and @Version. Rows are keyed by an autoincrementing
 * integer _id. The person fields, CHECK_DATE and COMMENT are notNull with no default, while the
 * five money columns are REAL, notNull and default to 0. The two JSON text columns carry later
 * versions, 29 and 69, and fullName and fullNameAs build qualified references for SQL.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.RealColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

@Version(1)
public class RegiCheckHistTable extends AbstractTable{

    @TableName
    public static final String DB_TABLE_NAME = "REGI_CHECK_HIST";

    /**
     * The value is "_id" in lowercase, unlike every other column name in this class.
     */
    @IntegerColumn(primaryKey = true, autoincrement = true, notNull = true)
    @Version(1)
    public static final String _ID = "_id";

    @TextColumn(notNull = true)
    @Version(1)
    public static final String REGI_PERSON_ID = "REGI_PERSON_ID";

    @TextColumn(notNull = true)
    @Version(1)
    public static final String REGI_PERSON_NAME = "REGI_PERSON_NAME";

    @IntegerColumn(notNull = true)
    @Version(1)
    public static final String CHECK_DATE = "CHECK_DATE";

    @RealColumn(defaultValue = 0D, hasDefault = true, notNull = true)
    @Version(1)
    public static final String RESERVE_FUND = "RESERVE_FUND";

    @RealColumn(defaultValue = 0D, hasDefault = true, notNull = true)
    @Version(1)
    public static final String WITHDRAWAL_TOTAL = "WITHDRAWAL_TOTAL";

    @RealColumn(defaultValue = 0D, hasDefault = true, notNull = true)
    @Version(1)
    public static final String DEPOSIT_TOTAL = "DEPOSIT_TOTAL";

    @RealColumn(defaultValue = 0D, hasDefault = true, notNull = true)
    @Version(1)
    public static final String CASH_TOTAL = "CASH_TOTAL";

    @RealColumn(defaultValue = 0D, hasDefault = true, notNull = true)
    @Version(1)
    public static final String AMOUNT_IN_REGI = "AMOUNT_IN_REGI";

    /**
     * COMMENT is notNull with no default, so inserts must pass a value, even an empty one.
     */
    @TextColumn(notNull = true)
    @Version(1)
    public static final String COMMENT = "COMMENT";

    /**
     * SEND_STATUS is an integer, notNull, declared with defaultValue 0L.
     */
    @IntegerColumn(defaultValue = 0L, notNull = true)
    @Version(1)
    public static final String SEND_STATUS = "SEND_STATUS";

    /** 納品登録で使用したデータのキーとバリューをまとめたJSONデータ */
    @TextColumn
    @Version(29)
    public static final String DELIVERY_DATA_JSON = "DELIVERY_DATA_JSON";

    /** ジャーナル印刷したデータをjsonに変換したもの。 */
    @TextColumn
    @Version(69)
    public static final String JOURNAL_PRINT_DATA_JSON = "JOURNAL_PRINT_DATA_JSON";

    public static String fullName(String colName) {
        return DB_TABLE_NAME + "." + colName;
    }

    public static String fullNameAs(String colName) {
        // For example, fullNameAs(CHECK_DATE) gives "REGI_CHECK_HIST.CHECK_DATE AS CHECK_DATE".
        // REGI_OPERATION_HIST also has a CHECK_DATE column, so this qualification is what tells
        // the two apart in a join.
        return RegiCheckHistTable.fullName(colName) + " AS " + colName;
    }
}
