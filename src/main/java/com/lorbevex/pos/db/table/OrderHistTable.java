/*
 * Names the columns of the ORDER_HIST table. Every name and column type here matches the
 * same-named column in OrdersTable. ORDER_HIST lacks SORT_ID, ORDERS_ENTRY_DATE, SENT_KITCHEN_FLG,
 * TOTAL_DISCOUNT_VALUE, IS_DISCOUNT and the unique ORDER_ID index, so a copy between the two
 * tables must map only the shared names. The helpers build "ORDER_HIST."-qualified names.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.RealColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

@Version(1)
public class OrderHistTable extends AbstractTable {
    @TableName
    public static final String DB_TABLE_NAME = "ORDER_HIST";

    /**
     * No column here is flagged primaryKey and no index is declared, so nothing in this class
     * keeps ORDER_ID values distinct.
     */
    @Version(1)
    @TextColumn(notNull = true)
    public static final String ORDER_ID = "ORDER_ID";
    @Version(1)
    @TextColumn(notNull = true)
    public static final String VIS_STORE_ID = "VIS_STORE_ID";
    @Version(1)
    @IntegerColumn(notNull = true)
    public static final String ORDER_NUM = "ORDER_NUM";
    @Version(1)
    @TextColumn(notNull = true)
    public static final String MENU_ID = "MENU_ID";
    @Version(1)
    @TextColumn(notNull = true)
    public static final String MENU_NAME = "MENU_NAME";
    @Version(1)
    @TextColumn(notNull = true)
    public static final String MENU_NAME_FOR_RECEIPT = "MENU_NAME_FOR_RECEIPT";
    /**
     * COST is the one real column and has a 0.0 default, but it is not notNull. PRICE is stored as
     * notNull text.
     */
    @Version(1)
    @RealColumn(defaultValue = 0.0, hasDefault = true)
    public static final String COST = "COST";
    @Version(1)
    @TextColumn(notNull = true)
    public static final String PRICE = "PRICE";
    /**
     * The SKU columns have no notNull flag, so an order line without a SKU can leave all three
     * null.
     */
    @Version(4)
    @TextColumn
    public static final String SKU_ID = "SKU_ID";
    @Version(4)
    @TextColumn
    public static final String SKU_AXIS_1_NAME = "SKU_AXIS_1_NAME";
    @Version(4)
    @TextColumn
    public static final String SKU_AXIS_2_NAME = "SKU_AXIS_2_NAME";
    /**
     * DISC_TYPE and NUM_DISC default to integer 0 and DISC_VAL defaults to text "0". All three are
     * notNull, so an insert may omit them but never store null.
     */
    @Version(8)
    @IntegerColumn(notNull = true, defaultValue = 0L, hasDefault = true)
    public static final String DISC_TYPE = "DISC_TYPE";
    @Version(8)
    @TextColumn(notNull = true, defaultValue = "0", hasDefault = true)
    public static final String DISC_VAL = "DISC_VAL";
    @Version(8)
    @IntegerColumn(notNull = true, defaultValue = 0L, hasDefault = true)
    public static final String NUM_DISC = "NUM_DISC";

    @Version(15)
    @TextColumn
    public static final String SELL_BY_WEIGHT_FLG = "SELL_BY_WEIGHT_FLG";
    @Version(15)
    @TextColumn
    public static final String SELL_BY_WEIGHT_QUANTITY = "SELL_BY_WEIGHT_QUANTITY";
    @Version(15)
    @TextColumn
    public static final String SELL_BY_WEIGHT_UNIT = "SELL_BY_WEIGHT_UNIT";
    
    // add
    @Version(25)
    @TextColumn
    public static final String CATEGORY_ID = "CATEGORY_ID";
    
    /**
     * The refund columns are plain nullable text. A row that has not been refunded can leave them
     * empty.
     */
    @Version(62)
    @TextColumn
    public static final String REFUND_ID = "REFUND_ID";
    
    @Version(62)
    @TextColumn
    public static final String REFUND_STATUS = "REFUND_STATUS";

    /**
     * fullName(ORDER_ID) gives "ORDER_HIST.ORDER_ID".
     */
    public static String fullName(String name) {
        return DB_TABLE_NAME + "." + name;
    }
    /**
     * fullNameAs(PRICE) gives "ORDER_HIST.PRICE AS PRICE". This keeps joins with ORDERS, which has
     * the same column names, unambiguous.
     */
    public static String fullNameAs(String name) {
        return fullName(name) + " AS " + name;
    }
}
