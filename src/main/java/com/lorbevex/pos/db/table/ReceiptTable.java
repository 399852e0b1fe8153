/*
 * Describes the RECEIPT table through annotated constants whose values are column names. The
 * annotations give each column's type (blob, text or integer), nullability, default and a @Version
 * number. The first six columns carry version 1 like the class, and the later ones carry 38, 43 or
 * 65. fullName and fullNameAs turn a constant into a table-qualified reference, optionally aliased
 * back to its bare name.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.BlobColumn;
import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

@Version(1)
public class ReceiptTable extends AbstractTable{

    @TableName
    public static final String DB_TABLE_NAME = "RECEIPT";

    /**
     * The two logo columns are BLOBs holding binary data, unlike LOGO_IMAGE_URL further down,
     * which is text.
     */
    @BlobColumn
    @Version(1)
    public static final String LOGO_IMG = "LOGO_IMG";

    @BlobColumn
    @Version(1)
    public static final String LOGO_IMG2 = "LOGO_IMG2";

    @TextColumn
    @Version(1)
    public static final String TEL = "TEL";

    @TextColumn
    @Version(1)
    public static final String ADDRESS = "ADDRESS";

    @TextColumn
    @Version(1)
    public static final String FREETEXT = "FREETEXT";

    /**
     * TEMP_STOP_FLG is the only notNull column here and has no default, so every insert must
     * supply it.
     */
    @TextColumn(notNull = true)
    @Version(1)
    public static final String TEMP_STOP_FLG = "TEMP_STOP_FLG";

    @TextColumn
    @Version(38)
    public static final String PRINT_ZERO_AMOUNT_FLG = "PRINT_ZERO_AMOUNT_FLG";

    /**
     * The font size is text with a default of "1", whereas the two SHOW_ flags below are integers
     * declared with defaults of 0 and 1.
     */
    @TextColumn(defaultValue = "1", hasDefault = true)
    @Version(43)
    public static final String PRINT_FONT_SIZE = "PRINT_FONT_SIZE";

    @IntegerColumn(defaultValue = 0L, hasDefault = true)
    @Version(65)
    public static final String SHOW_WEIGHT_UNIT_FLG = "SHOW_WEIGHT_UNIT_FLG";

    @IntegerColumn(defaultValue = 1L, hasDefault = true)
    @Version(65)
    public static final String SHOW_UNIT_PRICE_FLG = "SHOW_UNIT_PRICE_FLG";

    @TextColumn
    @Version(65)
    public static final String LOGO_IMAGE_URL = "LOGO_IMAGE_URL";

    @IntegerColumn(defaultValue = 0L, hasDefault = true)
    @Version(65)
    public static final String LOGO_IMAGE_UPDATE_TIMESTAMP = "LOGO_IMAGE_UPDATE_TIMESTAMP";

    public static String fullName(String colName) {
        return DB_TABLE_NAME + "." + colName;
    }

    public static String fullNameAs(String colName) {
        // For example, fullNameAs(TEL) gives "RECEIPT.TEL AS TEL".
        return ReceiptTable.fullName(colName) + " AS " + colName;
    }
}
