/*
 * Declares DISC_EX_HIST, which records each discount applied under a VIS_STORE_ID, ordered by
 * SORT_ID. It keeps name, value, raw value and type, plus coupon fields from version 24 and refund
 * fields from version 62. fullName and fullNameAs build qualified and aliased column references
 * for SQL; the qualification matters because REFUND_ID also exists in CHECK_HIST.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

@Version(1)
public class DiscExHistTable extends AbstractTable {

    @TableName
    public static final String DB_TABLE_NAME= "DISC_EX_HIST";

    @Version(1)
    @TextColumn(notNull = true)
    public static final String VIS_STORE_ID= "VIS_STORE_ID";

    @Version(1)
    @IntegerColumn(notNull = true)
    public static final String SORT_ID= "SORT_ID";

    @Version(1)
    @TextColumn(notNull = true)
    public static final String DISC_EX_ID= "DISC_EX_ID";

    @Version(1)
    @TextColumn(notNull = true)
    public static final String DISC_EX_NAME= "DISC_EX_NAME";

    /**
     * DISC_EX_VAL is nullable, while DISC_EX_VAL_RAW is not null.
     */
    @Version(1)
    @TextColumn
    public static final String DISC_EX_VAL= "DISC_EX_VAL";

    @Version(1)
    @TextColumn(notNull = true)
    public static final String DISC_EX_VAL_RAW= "DISC_EX_VAL_RAW";

    @Version(1)
    @TextColumn(notNull = true)
    public static final String MONEY_PERCENT_TYPE= "MONEY_PERCENT_TYPE";

    /**
     * DISCOUNT_TYPE is not null with no declared default.
     */
    @Version(13)
    @TextColumn(notNull = true)
    public static final String DISCOUNT_TYPE = "DISCOUNT_TYPE";

    @Version(20)
    @TextColumn
    public static final String RANK_ID= "RANK_ID";

    // coupon Discount
    @Version(24)
    @TextColumn
    public static final String COUPON_NAME = "COUPON_NAME";

    /**
     * COUPON_ID is an integer column, while the other coupon fields are text.
     */
    @Version(24)
    @IntegerColumn
    public static final String COUPON_ID = "COUPON_ID";

    @Version(24)
    @TextColumn
    public static final String COUPON_CODE = "COUPON_CODE";

    @Version(24)
    @TextColumn
    public static final String AVAILABLE_AMOUNT = "AVAILABLE_AMOUNT";

    @Version(24)
    @TextColumn
    public static final String COUPON_CODE_TRANSACTION_ID = "COUPON_CODE_TRANSACTION_ID";

    // 返金対応
    @Version(62)
    @TextColumn
    public static final String DISC_ON_ORDER_ID = "DISC_ON_ORDER_ID";
    @Version(62)
    @TextColumn
    public static final String REFUND_ID = "REFUND_ID";
    @Version(62)
    @TextColumn
    public static final String REFUND_SOURCE_DISCOUNT = "REFUND_SOURCE_DISCOUNT";
    @Version(62)
    @TextColumn
    public static final String REFUND_STATUS = "REFUND_STATUS";

    /**
     * Uses the literal "DISC_EX_HIST" rather than DB_TABLE_NAME; fullName(REFUND_ID) gives
     * "DISC_EX_HIST.REFUND_ID".
     */
    public static String fullName(String columnName){
        return "DISC_EX_HIST" + "." + columnName;
    }

    /**
     * Yields, for example, "DISC_EX_HIST.REFUND_STATUS AS REFUND_STATUS".
     */
    public static String fullNameAs(String columnName){
        return fullName(columnName) + " AS " + columnName;
    }

    /**
     * Declared after the methods; it is an integer column with default 0.
     */
    @Version(53)
    @IntegerColumn(defaultValue = 0, hasDefault = true)
    public static final String APPLY_BY_DEFAULT= "APPLY_BY_DEFAULT";
}
