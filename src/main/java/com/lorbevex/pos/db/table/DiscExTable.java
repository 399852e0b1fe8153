/*
 * Declares the DISC_EX table of discount definitions: ID, display order, name, target code, value,
 * money/percent type, calculation order, rank, pause flag, always-apply flag, discount type and
 * available amount. fullName and fullNameAs produce "DISC_EX."-prefixed references for SQL.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

@Version(1)
public class DiscExTable extends AbstractTable {
    @TableName
    public static final String DB_TABLE_NAME="DISC_EX";

    /**
     * DISC_EX_ID is not-null text, with no primaryKey flag set.
     */
    @Version(1)
    @TextColumn(notNull = true)
    public static final String DISC_EX_ID="DISC_EX_ID";

    @Version(1)
    @IntegerColumn(notNull = true)
    public static final String DISP_NO="DISP_NO";

    @Version(1)
    @TextColumn(notNull = true)
    public static final String DISC_EX_NAME="DISC_EX_NAME";

    @Version(1)
    @TextColumn(notNull = true)
    public static final String TARGET_CD = "TARGET_CD";

    @Version(1)
    @TextColumn(notNull = true)
    public static final String DISC_EX_VAL = "DISC_EX_VAL";

    @Version(1)
    @IntegerColumn(notNull = true)
    public static final String MONEY_PERCENT_TYPE = "MONEY_PERCENT_TYPE";

    /**
     * CALC_ORDER_TYPE is text with default "0", while ALWAYS_APPLY_FLG is an integer with default
     * 0. A comparison against either column has to match its declared kind.
     */
    @Version(7)
    @TextColumn(notNull = true, hasDefault = true, defaultValue = "0")
    public static final String CALC_ORDER_TYPE = "CALC_ORDER_TYPE";

    @Version(20)
    @TextColumn
    public static final String RANK_ID = "RANK_ID";

    /**
     * TEMP_STOP_FLG is not null and text, with no default, so every insert must supply it.
     */
    @Version(1)
    @TextColumn(notNull = true)
    public static final String TEMP_STOP_FLG = "TEMP_STOP_FLG";

    @Version(7)
    @IntegerColumn(notNull = true, hasDefault = true, defaultValue = 0)
    public static final String ALWAYS_APPLY_FLG = "ALWAYS_APPLY_FLG";

    /**
     * DISC_EX_TYPE is not null with the text default "1".
     */
    @Version(24)
    @TextColumn(notNull = true, hasDefault = true, defaultValue = "1")
    public static final String DISC_EX_TYPE = "DISC_EX_TYPE";

    @Version(24)
    @TextColumn
    public static final String AVAILABLE_AMOUNT = "AVAILABLE_AMOUNT";

    /**
     * Prefixes with the literal "DISC_EX"; fullName(RANK_ID) gives "DISC_EX.RANK_ID".
     */
    public static String fullName(String columnName){
        return "DISC_EX" + "." + columnName;
    }

    public static String fullNameAs(String columnName){
        return fullName(columnName) + " AS " + columnName;
    }
}
