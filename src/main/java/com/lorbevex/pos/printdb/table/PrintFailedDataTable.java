/*
 * Declares the PRINT_FAILED_DATA table schema in the same way as the print data table: string
 * constants named after their columns, annotated with type, nullability, default and the version
 * that introduced them. The table itself starts at version 5 and grows through version 14. It
 * carries most of the print data columns together with failure details such as the printer name,
 * an error code, a seen flag and a creation time.
 */
package com.lorbevex.pos.printdb.table;

import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;
import com.lorbevex.pos.db.table.AbstractTable;

@Version(5)
public class PrintFailedDataTable extends AbstractTable {

    @TableName()
    public static final String DB_TABLE_NAME = "PRINT_FAILED_DATA";

    @Version(5)
    @IntegerColumn(notNull = true)
    public static final String HANDY_ID = "HANDY_ID";

    @Version(5)
    @TextColumn(notNull = true)
    public static final String VIS_STORE_ID = "VIS_STORE_ID";

    @Version(5)
    @TextColumn(notNull = true)
    public static final String HANDY_NAME = "HANDY_NAME";

    @Version(5)
    @TextColumn(notNull = true)
    public static final String ORDER_LIST_JSON = "ORDER_LIST_JSON";

    @Version(5)
    @IntegerColumn(notNull = true, defaultValue = 1, hasDefault = true)
    public static final String PRINT_DATA_TYPE = "PRINT_DATA_TYPE";

    @Version(5)
    @IntegerColumn(defaultValue = -1, hasDefault = true)
    public static final String PRINTER_ID = "PRINTER_ID";

    @Version(5)
    @TextColumn()
    public static final String PRINTER_NAME = "PRINTER_NAME";

    @Version(5)
    @IntegerColumn()
    public static final String NEW_ORDER = "NEW_ORDER";

    @Version(5)
    @IntegerColumn()
    public static final String ERROR_CODE = "ERROR_CODE";

    /**
     * Columns introduced after the table's own version 5 are nullable or carry a default, so rows
     * stored under an earlier version remain valid when the column is added.
     */
    @Version(6)
    @IntegerColumn()
    public static final String HAS_SEEN = "HAS_SEEN";

    @Version(6)
    @IntegerColumn()
    public static final String VIS_STORE_JSON = "VIS_STORE_JSON";

    @Version(6)
    @IntegerColumn()
    public static final String CREATE_TIME = "CREATE_TIME";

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

    @Version(11)
    @IntegerColumn()
    public static final String TOTAL_ITEMS = "TOTAL_ITEMS";
    @Version(11)
    @IntegerColumn()
    public static final String ITEM_NO = "ITEM_NO";

    @Version(12)
    @TextColumn()
    public static final String REFUND_ID = "REFUND_ID";

    /**
     * Unlike the integer defaults elsewhere, this not-null text column defaults to the string "1",
     * so a row inserted without it reads back as that text.
     */
    @Version(14)
    @TextColumn(notNull = true, defaultValue = "1", hasDefault = true)
    public static final String TAKEOUT_TYPE = "TAKEOUT_TYPE";
}
