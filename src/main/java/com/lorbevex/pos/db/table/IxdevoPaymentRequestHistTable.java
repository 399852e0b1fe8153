/*
 * Declares the IXDEVO_PAYMENT_REQUEST_HIST table schema as annotated string constants. Each
 * constant's value is a column name, and its annotations give the SQL type, nullability, default
 * and a @Version of 23, the same as the class. The two static helpers turn a constant into a
 * table-qualified column reference for SQL text, and no column is marked as a primary key.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

/** YEAHKA支払い要求履歴 */
@Version(23)
public class IxdevoPaymentRequestHistTable extends AbstractTable {

    @TableName
    public static final String DB_TABLE_NAME = "IXDEVO_PAYMENT_REQUEST_HIST";

    @TextColumn
    @Version(23)
    public static final String MATCH_ORDER_ID = "MATCH_ORDER_ID";

    @TextColumn
    @Version(23)
    public static final String VIS_STORE_ID = "VIS_STORE_ID";

    /**
     * VIS_STORE_STATUS and REQUEST_STATUS are the only notNull columns, each declared with
     * defaultValue 0L; every other column here may be null.
     */
    @IntegerColumn(notNull = true, defaultValue = 0L)
    @Version(23)
    public static final String VIS_STORE_STATUS = "VIS_STORE_STATUS";

    @IntegerColumn(notNull = true, defaultValue = 0L)
    @Version(23)
    public static final String REQUEST_STATUS = "REQUEST_STATUS";

    @TextColumn
    @Version(23)
    public static final String REQUEST_AMOUNT = "REQUEST_AMOUNT";

    @TextColumn
    @Version(23)
    public static final String REQUEST_TYPE = "REQUEST_TYPE";

    @TextColumn
    @Version(23)
    public static final String CLIENT_ORDER_ID = "CLIENT_ORDER_ID";

    @IntegerColumn
    @Version(23)
    public static final String REQUEST_DATE = "REQUEST_DATE";

    @IntegerColumn
    @Version(23)
    public static final String EXPIRE_DATE = "EXPIRE_DATE";

    @TextColumn
    @Version(23)
    public static final String PAY_URL = "PAY_URL";

    /**
     * This is a column whose name is TABLE_NAME, not the table's own name, which fullName takes
     * from DB_TABLE_NAME.
     */
    @TextColumn
    @Version(23)
    public static final String TABLE_NAME = "TABLE_NAME";

    /**
     * For example, fullName(PAY_URL) gives "IXDEVO_PAYMENT_REQUEST_HIST.PAY_URL".
     */
    public static String fullName(String colName) {
        return DB_TABLE_NAME + "." + colName;
    }

    public static String fullNameAs(String colName) {
        // Aliases the qualified name back to the bare name, e.g. fullNameAs(REQUEST_STATUS) gives
        // "IXDEVO_PAYMENT_REQUEST_HIST.REQUEST_STATUS AS REQUEST_STATUS", so the result column
        // keeps its plain label even when the query joins other tables.
        return IxdevoPaymentRequestHistTable.fullName(colName) + " AS " + colName;
    }
}
