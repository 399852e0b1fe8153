/*
 * Declares the CHECK_HIST table as string constants, one per column, each annotated with a version
 * number and a text or integer column kind with optional not-null and default settings.
 * DB_TABLE_NAME carries the @TableName mark. fullName and fullNameAs turn any of these constants
 * into a qualified or aliased column reference for SQL text. Most constant names equal their
 * stored column names, with three exceptions: VIS_STORE_ID, ORDER_TYPE and NOTE. The fields are
 * not listed in version order; for example, MEMBER_DATA_JSON at version 20 follows columns at
 * version 70.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

@Version(1)
public class CheckHistTable extends AbstractTable {
    /**
     * fullName below repeats this table name as its own literal instead of reading this constant,
     * so the two strings must be changed together.
     */
    @TableName
    public static final String DB_TABLE_NAME = "CHECK_HIST";

    /**
     * The constant is named VIS_STORE_ID, but the stored column is "_id", so any SQL built from it
     * refers to _id. DiscExHistTable's VIS_STORE_ID stores as "VIS_STORE_ID", so a join between
     * the two tables has to use each class's own constant.
     */
    @Version(1)
    @TextColumn(notNull = true)
    public static final String VIS_STORE_ID = "_id";

    @Version(1)
    @IntegerColumn(notNull = true)
    public static final String VIS_STORE_DATE = "VIS_STORE_DATE";

    @Version(67)
    @TextColumn
    public static final String LS_VIS_STORE_ID = "LS_VIS_STORE_ID";

    /**
     * The version-70 fee columns and their DIFF_ counterparts are nullable text columns with no
     * declared default.
     */
    @Version(70)
    @TextColumn
    public final static String PACKAGE_FEE_TOTAL = "PACKAGE_FEE_TOTAL";

    @Version(70)
    @TextColumn
    public final static String DELIVERY_FEE = "DELIVERY_FEE";

    @Version(70)
    @TextColumn
    public final static String DIFF_PACKAGE_FEE_TOTAL = "DIFF_PACKAGE_FEE_TOTAL";

    @Version(70)
    @TextColumn
    public final static String DIFF_DELIVERY_FEE = "DIFF_DELIVERY_FEE";

    /**
     * Concatenates the table literal, a dot and the argument; fullName(TAX_RATE) gives
     * "CHECK_HIST.TAX_RATE". The prefix keeps a column unambiguous in a join with a table that has
     * the same column name, such as REFUND_ID in DISC_EX_HIST.
     */
    public static String fullName(String columnName) {
        return "CHECK_HIST" + "." + columnName;
    }

    /**
     * Appends an alias equal to the bare argument, so fullNameAs(TAX_RATE) gives
     * "CHECK_HIST.TAX_RATE AS TAX_RATE" and the selected result column keeps the unqualified name.
     */
    public static String fullNameAs(String columnName) {
        return fullName(columnName) + " AS " + columnName;
    }

    /**
     * The version-71 tax and service-fee group follows the two methods. TAX_TYPE is an integer
     * with default 0, while the rates and amounts are text columns with default "0".
     */
    @Version(71)
    @IntegerColumn(defaultValue = 0L, hasDefault = true)
    public static final String TAX_TYPE = "TAX_TYPE";

    @Version(71)
    @TextColumn(defaultValue = "0", hasDefault = true)
    public static final String TAX_RATE = "TAX_RATE";

    @Version(71)
    @TextColumn(defaultValue = "0", hasDefault = true)
    public static final String TAX_AMOUNT = "TAX_AMOUNT";

    @Version(71)
    @TextColumn(defaultValue = "0", hasDefault = true)
    public static final String DIFF_TAX_AMOUNT = "DIFF_TAX_AMOUNT";

    @Version(71)
    @TextColumn(defaultValue = "0", hasDefault = true)
    public static final String SERVICE_FEE_RATE = "SERVICE_FEE_RATE";

    @Version(71)
    @TextColumn(defaultValue = "0", hasDefault = true)
    public static final String SERVICE_FEE_AMOUNT = "SERVICE_FEE_AMOUNT";

    @Version(71)
    @TextColumn(defaultValue = "0", hasDefault = true)
    public static final String DIFF_SERVICE_FEE_AMOUNT = "DIFF_SERVICE_FEE_AMOUNT";

    @Version(70)
    @TextColumn
    public final static String ORDER_MODE = "ORDER_MODE";

    @Version(70)
    @TextColumn
    public final static String RESERVE_TIME = "RESERVE_TIME";

    @Version(70)
    @TextColumn
    public final static String CUSTOMER_NAME = "CUSTOMER_NAME";

    @Version(70)
    @TextColumn
    public final static String CUSTOMER_PHONE = "CUSTOMER_PHONE";

    @Version(70)
    @TextColumn
    public final static String CUSTOMER_ADDRESS = "CUSTOMER_ADDRESS";

    /**
     * Unlike the other version-70 columns, this one is not null, with the text "1" as its declared
     * default.
     */
    @Version(70)
    @TextColumn(notNull = true, hasDefault = true, defaultValue = "1")
    public final static String TAKEOUT_TYPE = "TAKEOUT_TYPE";

    @Version(20)
    @TextColumn
    public static final String MEMBER_DATA_JSON = "MEMBER_DATA_JSON";

    @Version(1)
    @TextColumn
    public static final String TABLE_ID = "TABLE_ID";

    @Version(54)
    @TextColumn
    public static final String TABLE_NAME = "TABLE_NAME";

    @Version(22)
    @TextColumn
    public static final String MEMBER_ID = "MEMBER_ID";

    @Version(1)
    @IntegerColumn
    public static final String VISITOR_NUM = "VISITOR_NUM";

    @Version(27)
    @TextColumn
    public static final String ORDER_NO = "ORDER_NO";

    @Version(27)
    @TextColumn
    public static final String TRANSACTION_NO = "TRANSACTION_NO";

    @Version(17)
    @TextColumn
    public static final String RECEIPT_NO = "RECEIPT_NO";

    /**
     * The status columns are integers declared not null with a default value of 0.
     */
    @Version(1)
    @IntegerColumn(defaultValue = 0L, notNull = true)
    public static final String REGI_CHECK_STATUS = "REGI_CHECK_STATUS";

    @Version(1)
    @TextColumn(notNull = true)
    public static final String TICKET_NO_PAY = "TICKET_NO_PAY";

    @Version(1)
    @TextColumn(notNull = true)
    public static final String TICKET_PAY = "TICKET_PAY";

    /**
     * Order amount, change and ticket values are kept in text columns, not integer columns.
     */
    @Version(1)
    @TextColumn(notNull = true)
    public static final String ORDER_AMOUNT = "ORDER_AMOUNT";

    @Version(1)
    @TextColumn(notNull = true)
    public static final String CHANGE = "CHANGE";

    @Version(1)
    @IntegerColumn(defaultValue = 0L, notNull = true)
    public static final String SEND_STATUS = "SEND_STATUS";

    @Version(13)
    @TextColumn(defaultValue = "0", hasDefault = true, notNull = true)
    public static final String DISC_EX_TOTAL = "DISC_EX_TOTAL";

    @Version(13)
    @TextColumn(defaultValue = "0", hasDefault = true, notNull = true)
    public static final String PAYMENT_AMOUNT = "PAYMENT_AMOUNT";

    @Version(1)
    @TextColumn
    public static final String REGI_ID = "REGI_ID";

    @Version(1)
    @TextColumn
    public static final String REGI_PERSON_ID = "REGI_PERSON_ID";

    @Version(1)
    @IntegerColumn
    public static final String SORT_ID = "SORT_ID";

    @Version(1)
    @TextColumn
    public static final String SUB_TOTAL = "SUB_TOTAL";

    @Version(1)
    @TextColumn
    public static final String REGI_PERSON_NAME = "REGI_PERSON_NAME";

    @Version(1)
    @IntegerColumn
    public static final String CHECK_DATE = "CHECK_DATE";

    /**
     * The constant name and the stored name differ here. fullNameAs(ORDER_TYPE) yields
     * "CHECK_HIST.MINI_PROGRAM_STATUS AS MINI_PROGRAM_STATUS", so a result column has to be looked
     * up by the string value, not by the constant's name.
     */
    @Version(42)
    @IntegerColumn(defaultValue = 0L, hasDefault = true, notNull = true)
    public static final String ORDER_TYPE = "MINI_PROGRAM_STATUS";

    @Version(30)
    @TextColumn(defaultValue = "0", hasDefault = true, notNull = true)
    public static final String ROUND_TYPE = "ROUND_TYPE";

    @Version(30)
    @TextColumn(defaultValue = "0", hasDefault = true, notNull = true)
    public static final String ROUND_AMOUNT = "ROUND_AMOUNT";

    /**
     * The stored name is lowercase "note", unlike every other column in this class.
     */
    @Version(45)
    @TextColumn
    public static final String NOTE = "note";

    @Version(62)
    @TextColumn(defaultValue = "0", hasDefault = true, notNull = true)
    public static final String CORRECTION_AMOUNT = "CORRECTION_AMOUNT";

    @Version(62)
    @TextColumn(defaultValue = "0", hasDefault = true, notNull = true)
    public static final String SETTLE_AMOUNT = "SETTLE_AMOUNT";

    @Version(62)
    @TextColumn
    public static final String REFUND_REASON = "REFUND_REASON";

    @Version(62)
    @TextColumn
    public static final String REFUND_ID = "REFUND_ID";

    @Version(61)
    @TextColumn
    public static final String SERIAL_NUMBER = "SERIAL_NUMBER";

    @Version(61)
    @TextColumn
    public static final String INVOICE_URL = "INVOICE_URL";
}
