/*
 * Declares the DEPOSIT table: amounts held per payment method per operation date, with a display
 * order and method name. The amount is text and the date is an integer.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.Index;
import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

@Version(21)
public class DepositTable extends AbstractTable {

    @TableName
    public static final String DB_TABLE_NAME = "DEPOSIT";

    // 表示順
    @Version(21)
    @IntegerColumn(notNull = true)
    public static final String DISP_NO = "DISP_NO";

    // 支払い方法ID
    @Version(21)
    @TextColumn(notNull = true)
    public static final String PAYMENT_METHOD_ID = "PAYMENT_METHOD_ID";

    // 支払い方法名
    @Version(21)
    @TextColumn(notNull = true)
    public static final String PAYMENT_METHOD_NAME = "PAYMENT_METHOD_NAME";

    // 預かり金の額
    @Version(21)
    @TextColumn(notNull = true)
    public static final String DEPOSIT_CHARGE = "DEPOSIT_CHARGE";

    // 営業日付
    @Version(21)
    @IntegerColumn(notNull = true)
    public static final String OPERATION_DATE = "OPERATION_DATE";

    /**
     * Declares a unique index over payment method and operation date, so each pair names one row;
     * two rows for the same method on the same date conflict.
     */
    @Version(21)
    @Index(unique = true, indexName = "unique_deposit_index")
    public static final String[] unique_deposit_index = {
            PAYMENT_METHOD_ID, OPERATION_DATE,
    };
}
