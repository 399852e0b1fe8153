/*
 * Names the columns of the ORDERS table, holding order lines with menu, price, SKU, discount,
 * weight, category, kitchen and refund fields. A unique index on ORDER_ID is declared.
 * OrderHistTable reuses most of these column names with the same types. The static helpers build
 * "ORDERS."-qualified names for SQL that joins these tables.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.Index;
import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.RealColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

@Version(1)
public class OrdersTable extends AbstractTable {
    @TableName
    public static final String DB_TABLE_NAME = "ORDERS";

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
    @Version(1)
    @RealColumn(defaultValue = 0.0, hasDefault = true)
    public static final String COST = "COST";
    @Version(1)
    @TextColumn(notNull = true)
    public static final String PRICE = "PRICE";
    /**
     * SORT_ID and ORDERS_ENTRY_DATE are integer columns without notNull, so either may be null.
     */
    @Version(1)
    @IntegerColumn
    public static final String SORT_ID = "SORT_ID";
    @Version(1)
    @IntegerColumn
    public static final String ORDERS_ENTRY_DATE = "ORDERS_ENTRY_DATE";
    /**
     * SENT_KITCHEN_FLG defaults to 0 but is not notNull, so a reader may still see null.
     */
    @Version(5)
    @IntegerColumn(defaultValue = 0L, hasDefault = true)
    public static final String SENT_KITCHEN_FLG = "SENT_KITCHEN_FLG";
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
     * TOTAL_DISCOUNT_VALUE and DISC_VAL are notNull text with no default, so an insert must give
     * them values. DISC_TYPE, NUM_DISC and IS_DISCOUNT can fall back to 0.
     */
    @Version(8)
    @TextColumn(notNull = true)
    public static final String TOTAL_DISCOUNT_VALUE = "TOTAL_DISCOUNT_VALUE";
    @Version(8)
    @IntegerColumn(notNull = true, defaultValue = 0L, hasDefault = true)
    public static final String DISC_TYPE = "DISC_TYPE";
    @Version(8)
    @TextColumn(notNull = true)
    public static final String DISC_VAL = "DISC_VAL";
    @Version(8)
    @IntegerColumn(notNull = true, defaultValue = 0L, hasDefault = true)
    public static final String NUM_DISC = "NUM_DISC";
    @Version(8)
    @IntegerColumn(notNull = true, defaultValue = 0L, hasDefault = true)
    public static final String IS_DISCOUNT = "IS_DISCOUNT";

    /**
     * The sell-by-weight columns are all nullable text, including the flag and the quantity.
     */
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
     * The refund columns are nullable text, matching the same names in OrderHistTable.
     */
    @Version(62)
    @TextColumn
    public static final String REFUND_ID = "REFUND_ID";
    
    @Version(62)
    @TextColumn
    public static final String REFUND_STATUS = "REFUND_STATUS";

    /**
     * The unique index on ORDER_ID rejects a second row whose ORDER_ID is already stored. ORDER_ID
     * is also notNull, so every row needs a distinct, present id.
     */
    @Version(11)
    @Index(unique = true, indexName = "unique_order_id_index")
    public static final String[] unique_order_id_index = {ORDER_ID};
    
    /**
     * fullName(ORDER_ID) gives "ORDERS.ORDER_ID".
     */
    public static String fullName(String name) {
        return DB_TABLE_NAME + "." + name;
    }
    /**
     * fullNameAs(MENU_ID) gives "ORDERS.MENU_ID AS MENU_ID".
     */
    public static String fullNameAs(String name) {
        return fullName(name) + " AS " + name;
    }
}
