/*
 * Names the columns of the PAYMENT_METHOD table: id, code, name, a stop flag, a display number and
 * a cash-drawer setting. The static helpers build "PAYMENT_METHOD."-qualified names for SQL.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

@Version(1)
public class PaymentMethodTable extends AbstractTable {
    @TableName
    public static final String DB_TABLE_NAME = "PAYMENT_METHOD";

    /**
     * No column is flagged primaryKey. PAYMENT_METHOD_ID, KINSHU_CD and PAYMENT_METHOD_NAME share
     * their names with PaymentMethodHistTable columns.
     */
    @Version(1)
    @TextColumn(notNull = true)
    public static final String PAYMENT_METHOD_ID = "PAYMENT_METHOD_ID";
    @Version(1)
    @TextColumn(notNull = true)
    public static final String KINSHU_CD = "KINSHU_CD";
    @Version(1)
    @TextColumn(notNull = true)
    public static final String PAYMENT_METHOD_NAME = "PAYMENT_METHOD_NAME";
    @Version(1)
    @TextColumn(notNull = true)
    public static final String TEMP_STOP_FLG = "TEMP_STOP_FLG";
    @Version(1)
    @IntegerColumn(notNull = true)
    public static final String DISP_NO = "DISP_NO";
    /**
     * OPEN_CASH_DRAWER defaults to 1 but is not notNull, so a reader may still see null.
     */
    @Version(36)
    @IntegerColumn(defaultValue = 1L, hasDefault = true)
    public static final String OPEN_CASH_DRAWER = "OPEN_CASH_DRAWER";

    /**
     * fullName(DISP_NO) gives "PAYMENT_METHOD.DISP_NO".
     */
    public static String fullName(String name) {
        return DB_TABLE_NAME + "." + name;
    }
    /**
     * fullNameAs(KINSHU_CD) gives "PAYMENT_METHOD.KINSHU_CD AS KINSHU_CD".
     */
    public static String fullNameAs(String name) {
        return fullName(name) + " AS " + name;
    }
}
