/*
 * Names the columns of the MENU_SKU table, which pairs a menu with a SKU and stores a display
 * number, an optional barcode, a real price and cost, and two optional axis names. The static
 * helpers prefix these names with "MENU_SKU." for SQL.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.RealColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

@Version(4)
public class MenuSkuTable extends AbstractTable {
    @TableName
    public static final String DB_TABLE_NAME = "MENU_SKU";

    /**
     * MENU_ID and SKU_ID both carry primaryKey = true, so the key is the pair. One menu may list
     * several SKUs, but each pair appears at most once.
     */
    @Version(4)
    @TextColumn(primaryKey = true, notNull = true)
    public static final String MENU_ID = "MENU_ID";

    @Version(4)
    @TextColumn(primaryKey = true, notNull = true)
    public static final String SKU_ID = "SKU_ID";

    /**
     * DISP_NO is a text column here, while MenuOptionTable declares its DISP_NO as an integer
     * column.
     */
    @Version(4)
    @TextColumn(notNull = true)
    public static final String DISP_NO = "DISP_NO";

    @Version(4)
    @TextColumn
    public static final String BARCODE = "BARCODE";

    /**
     * PRICE is notNull, while COST has no notNull flag and may be left null.
     */
    @Version(4)
    @RealColumn(notNull = true)
    public static final String PRICE = "PRICE";

    @Version(4)
    @RealColumn
    public static final String COST = "COST";

    @Version(4)
    @TextColumn
    public static final String SKU_AXIS_1_NAME = "SKU_AXIS_1_NAME";

    @Version(4)
    @TextColumn
    public static final String SKU_AXIS_2_NAME = "SKU_AXIS_2_NAME";

    /**
     * fullName(SKU_ID) gives "MENU_SKU.SKU_ID".
     */
    public static String fullName(String name) {
        return DB_TABLE_NAME + "." + name;
    }
    /**
     * fullNameAs(PRICE) gives "MENU_SKU.PRICE AS PRICE".
     */
    public static String fullNameAs(String name) {
        return fullName(name) + " AS " + name;
    }
}
