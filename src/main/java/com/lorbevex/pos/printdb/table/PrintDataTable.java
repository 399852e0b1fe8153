/*
 * Declares the PRINT_DATA table schema through annotated string constants. Each constant's value
 * is the column name, and its annotations give the column type, whether it may be null, its
 * default and the schema version at which it appears. The table is tagged version 1, and its
 * columns range from version 1 to 13. They are declared in source order, not version order.
 */
package com.lorbevex.pos.printdb.table;

import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;
import com.lorbevex.pos.db.table.AbstractTable;

@Version(1)
public class PrintDataTable extends AbstractTable {

    @TableName()
    public static final String DB_TABLE_NAME = "PRINT_DATA";

    @Version(1)
    @IntegerColumn(notNull = true)
    public static final String HANDY_ID = "HANDY_ID";

    @Version(1)
    @IntegerColumn(notNull = true, defaultValue = 0, hasDefault = true)
    public static final String PRINT_DATA_PRIORITY = "PRINT_DATA_PRIORITY";

    @Version(1)
    @TextColumn(notNull = true)
    public static final String VIS_STORE_ID = "VIS_STORE_ID";

    @Version(1)
    @TextColumn(notNull = true)
    public static final String HANDY_NAME = "HANDY_NAME";

    @Version(1)
    @TextColumn(notNull = true)
    public static final String ORDER_LIST_JSON = "ORDER_LIST_JSON";

    @Version(1)
    @IntegerColumn(notNull = true, defaultValue = 1, hasDefault = true)
    public static final String PRINT_DATA_TYPE = "PRINT_DATA_TYPE";

    /**
     * Every column added after version 1 is either nullable or has a default, such as PRINT_STATUS
     * with 0 and PRINTER_ID with -1, so rows already in the table when the column is introduced
     * still get a value; new columns should follow the same rule.
     */
    @Version(2)
    @IntegerColumn(notNull = true, defaultValue = 0, hasDefault = true)
    public static final String PRINT_STATUS = "PRINT_STATUS";

    @Version(4)
    @IntegerColumn(defaultValue = -1, hasDefault = true)
    public static final String PRINTER_ID = "PRINTER_ID";

    @Version(4)
    @IntegerColumn()
    public static final String NEW_ORDER = "NEW_ORDER";

    @Version(8)
    @TextColumn()
    public static final String SERIAL_ID = "SERIAL_ID";

    @Version(9)
    @TextColumn()
    public static final String STORE_NAME = "STORE_NAME";

    @Version(9)
    @TextColumn()
    public static final String PRICE_TO_PRINT = "PRICE_TO_PRINT";

    @Version(9)
    @TextColumn()
    public static final String LABEL_PRINTING_SETTING_FLAGS = "LABEL_PRINTING_SETTING_FLAGS";

    @Version(13)
    @TextColumn()
    public static final String RECEIPT_DATA = "RECEIPT_DATA";

    @Version(10)
    @IntegerColumn(defaultValue = 0, hasDefault = true)
    public static final String REPRINT_FLAG = "REPRINT_FLAG";

}
