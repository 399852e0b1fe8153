/*
 * Names the columns of the PAYMENT_METHOD_HIST table: the store, a payment method's code, name and
 * id, an amount, a date, and transaction and refund references. One composite unique index spans
 * five of these columns. The static helpers prefix names with "PAYMENT_METHOD_HIST.".
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.Index;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

@Version(1)
public class PaymentMethodHistTable extends AbstractTable {
    @TableName
    public static final String DB_TABLE_NAME = "PAYMENT_METHOD_HIST";

    @Version(1)
    @TextColumn(notNull = true)
    public static final String VIS_STORE_ID = "VIS_STORE_ID";
    @Version(1)
    @TextColumn(notNull = true)
    public static final String KINSHU_CD = "KINSHU_CD";
    @Version(1)
    @TextColumn(notNull = true)
    public static final String PAYMENT_METHOD_NAME = "PAYMENT_METHOD_NAME";
    /**
     * MONEY_AMOUNT is stored as notNull text with default "0", so arithmetic on it needs a numeric
     * parse.
     */
    @Version(1)
    @TextColumn(notNull = true, defaultValue = "0", hasDefault = true)
    public static final String MONEY_AMOUNT = "MONEY_AMOUNT";
    @Version(1)
    @TextColumn
    public static final String PAYMENT_DATE = "PAYMENT_DATE";
    @Version(1)
    @TextColumn(notNull = true)
    public static final String PAYMENT_METHOD_ID = "PAYMENT_METHOD_ID";
    /**
     * TRANSACTION_ID has no notNull flag and may be null.
     */
    @Version(23)
    @TextColumn
    public static final String TRANSACTION_ID = "TRANSACTION_ID";
    
    // 追加
    @Version(62)
    @TextColumn
    public static final String REFUND_ID = "REFUND_ID";
    
    // 追加
    @Version(62)
    @TextColumn
    public static final String MERCHANT_REFUND_ID = "MERCHANT_REFUND_ID";
    
    // 追加
    @Version(62)
    @TextColumn
    public static final String IXDEVO_REFUND_AMOUNT = "IXDEVO_REFUND_AMOUNT";
    
    // 追加
    @Version(64)
    @TextColumn
    public static final String IXDEVO_FORCED_SUCCESS_FLG = "IXDEVO_FORCED_SUCCESS_FLG";
    
    /**
     * The five columns are unique as a combination, not one by one. For example, two rows may
     * share store, payment method and transaction id only if REFUND_ID or MERCHANT_REFUND_ID
     * differ.
     */
    @Version(62)
    @Index(unique = true, indexName = "new_transaction_uniq_index")
    public static final String[] new_transaction_uniq_index = {
            VIS_STORE_ID, REFUND_ID, PAYMENT_METHOD_ID, TRANSACTION_ID, MERCHANT_REFUND_ID
    };

    /**
     * fullName(REFUND_ID) gives "PAYMENT_METHOD_HIST.REFUND_ID".
     */
    public static String fullName(String name) {
        return DB_TABLE_NAME + "." + name;
    }
    /**
     * fullNameAs(MONEY_AMOUNT) gives "PAYMENT_METHOD_HIST.MONEY_AMOUNT AS MONEY_AMOUNT".
     */
    public static String fullNameAs(String name) {
        return fullName(name) + " AS " + name;
    }
}
