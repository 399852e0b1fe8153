/*
 * Defines the STAFF_OPERATION_HIST table schema through annotated column-name constants, with rows
 * keyed by an autoincrementing integer _id. Every column is text except _id and OPERATION_TIME.
 * Only _id, OPERATION_TYPE, OPERATION_TIME, PASSWORD_TYPE and DISPLAY_TYPE are notNull. All
 * columns carry @Version(16) except REMARKS, which carries 26, and fullName and fullNameAs give
 * table-qualified references.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

/** スタッフ操作履歴 */
@Version(16)
public class StaffOperationHistTable extends AbstractTable{

    @TableName
    public static final String DB_TABLE_NAME = "STAFF_OPERATION_HIST";

    @IntegerColumn(primaryKey = true, autoincrement = true, notNull = true)
    @Version(16)
    public static final String _ID = "_id";

    @TextColumn
    @Version(16)
    public static final String REGI_PERSON_ID = "REGI_PERSON_ID";

    @TextColumn
    @Version(16)
    public static final String REGI_PERSON_NAME = "REGI_PERSON_NAME";

    @TextColumn(notNull = true)
    @Version(16)
    public static final String OPERATION_TYPE = "OPERATION_TYPE";

    @IntegerColumn(notNull = true)
    @Version(16)
    public static final String OPERATION_TIME = "OPERATION_TIME";

    @TextColumn
    @Version(16)
    public static final String MENU_NAME = "MENU_NAME";

    /**
     * The before and after quantities and prices are stored as text, not numbers, so SQL
     * comparisons on them follow text ordering unless they are cast.
     */
    @TextColumn
    @Version(16)
    public static final String BEFORE_NUM = "BEFORE_NUM";

    @TextColumn
    @Version(16)
    public static final String AFTER_NUM = "AFTER_NUM";

    @TextColumn
    @Version(16)
    public static final String BEFORE_PRICE = "BEFORE_PRICE";

    @TextColumn
    @Version(16)
    public static final String AFTER_PRICE = "AFTER_PRICE";

    /**
     * This is a column whose name is TABLE_NAME, not the table's own name, which is DB_TABLE_NAME.
     */
    @TextColumn
    @Version(16)
    public static final String TABLE_NAME = "TABLE_NAME";

    @TextColumn
    @Version(16)
    public static final String SKU_JSON_STRING = "SKU_JSON_STRING";

    @TextColumn
    @Version(16)
    public static final String DISC_EX_TYPE = "DISC_EX_TYPE";

    @TextColumn
    @Version(16)
    public static final String DISC_EX_NAME = "DESC_EX_NAME";

    @TextColumn
    @Version(16)
    public static final String MENU_OPTION_JSON_STRING = "MENU_OPTION_JSON_STRING";

    /**
     * PASSWORD_TYPE is notNull text with no default, as is DISPLAY_TYPE below, so every insert
     * must set both.
     */
    @TextColumn(notNull = true)
    @Version(16)
    public static final String PASSWORD_TYPE = "PASSWORD_TYPE";

    @TextColumn
    @Version(26)
    public static final String REMARKS = "REMARKS";

    /** 取消、返品などメニューの表示種別 */
    @TextColumn(notNull = true)
    @Version(16)
    public static final String DISPLAY_TYPE = "DISPLAY_TYPE";

    public static String fullName(String colName) {
        return DB_TABLE_NAME + "." + colName;
    }

    public static String fullNameAs(String colName) {
        // For example, fullNameAs(MENU_NAME) gives "STAFF_OPERATION_HIST.MENU_NAME AS MENU_NAME".
        return StaffOperationHistTable.fullName(colName) + " AS " + colName;
    }
}
