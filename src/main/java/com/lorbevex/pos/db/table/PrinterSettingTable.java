/*
 * Names the columns of the PRINTER_SETTING table. Each row holds one printer's identity and
 * connection details, text options, and integer settings for which receipts, tickets and other
 * prints it handles. Several settings carry defaults. LABEL_DELIVERY_RECEIPT, LABEL_RECEIPT,
 * DELIVERY_HEALTH_CARD, DELIVERY_BARCODE and PRINT_INVOICE set hasDefault with no defaultValue, so
 * they take whatever default IntegerColumn declares for that element. The static helpers prefix
 * names with "PRINTER_SETTING.".
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

@Version(2)
public class PrinterSettingTable extends AbstractTable {
    
    @TableName
    public static final String DB_TABLE_NAME = "PRINTER_SETTING";

    /**
     * The constant's value is "_id", not its field name, so SQL must use the constant.
     * fullNameAs(PRINTER_ID) gives "PRINTER_SETTING._id AS _id". As an autoincrement integer
     * primary key, it is filled by the database when an insert omits it.
     */
    @Version(2)
    @IntegerColumn(notNull = true, autoincrement = true, primaryKey = true)
    public static final String PRINTER_ID = "_id";
    
    @Version(2)
    @TextColumn()
    public static final String MASTER_ID = "MASTER_ID";
    
    @Version(2)
    @TextColumn(notNull = true)
    public static final String PRINTER_NAME = "PRINTER_NAME";
    
    @Version(2)
    @TextColumn()
    public static final String PRINTER_ADDRESS = "PRINTER_ADDRESS";
    
    @Version(2)
    @TextColumn()
    public static final String PRINTER_PORT = "PRINTER_PORT";
    
    /**
     * PRINT_RECEIPT, PAPER_WIDTH_TYPE, CUT_PAPER_TYPE and USE_DRAWER give defaultValue = 0 but do
     * not set hasDefault = true, unlike TABLE_RECEIPT_NUM and DEPOSIT_RECEIPT.
     */
    @Version(2)
    @IntegerColumn(defaultValue = 0)
    public static final String PRINT_RECEIPT = "PRINT_RECEIPT";
    
    @Version(2)
    @TextColumn()
    public static final String LANG_CD = "LANG_CD";
    
    @Version(2)
    @TextColumn()
    public static final String ENCODING = "ENCODING";
    
    @Version(2)
    @IntegerColumn(defaultValue = 0)
    public static final String PAPER_WIDTH_TYPE = "PAPER_WIDTH_TYPE";
    
    @Version(2)
    @IntegerColumn(defaultValue = 0)
    public static final String CUT_PAPER_TYPE = "CUT_PAPER_TYPE";
    
    @Version(2)
    @IntegerColumn(defaultValue = 0)
    public static final String USE_DRAWER = "USE_DRAWER";
    
    /**
     * JOURNAL through PAYMENT_RECEIPT are integer columns with no flags, so each may be null.
     */
    @Version(18)
    @IntegerColumn()
    public static final String JOURNAL = "JOURNAL";
    
    @Version(18)
    @IntegerColumn()
    public static final String ORDER_RECEIPT = "ORDER_RECEIPT";
    
    @Version(18)
    @IntegerColumn()
    public static final String TABLE_RECEIPT = "TABLE_RECEIPT";

    /**
     * TABLE_RECEIPT_NUM sets both hasDefault and defaultValue = 1, so a row that omits it holds 1.
     */
    @Version(18)
    @IntegerColumn(hasDefault = true, defaultValue = 1)
    public static final String TABLE_RECEIPT_NUM = "TABLE_RECEIPT_NUM";
    
    @Version(18)
    @IntegerColumn()
    public static final String PAYMENT_BILL = "PAYMENT_BILL";
    
    @Version(18)
    @IntegerColumn()
    public static final String PAYMENT_RECEIPT = "PAYMENT_RECEIPT";
    
    // add
    @Version(29)
    @IntegerColumn()
    public static final String DELIVERY_ORDER = "DELIVERY_ORDER";
    
    // add
    @Version(29)
    @IntegerColumn()
    public static final String DELIVERY_TICKET = "DELIVERY_TICKET";
    
    /**
     * DELIVERY_TICKET_NUM has the same explicit default of 1 as TABLE_RECEIPT_NUM.
     */
    @Version(29)
    @IntegerColumn(hasDefault = true, defaultValue = 1)
    public static final String DELIVERY_TICKET_NUM = "DELIVERY_TICKET_NUM";
    
    // 追加
    @Version(31)
    @IntegerColumn(hasDefault = true)
    public static final String LABEL_DELIVERY_RECEIPT = "LABEL_DELIVERY_RECEIPT";
    
    // 追加
    @Version(31)
    @IntegerColumn(hasDefault = true)
    public static final String LABEL_RECEIPT = "LABEL_RECEIPT";
    
    // 追加
    @Version(44)
    @IntegerColumn(hasDefault = true, notNull = true)
    public static final String DELIVERY_HEALTH_CARD = "DELIVERY_HEALTH_CARD";
    
    // 追加
    @Version(59)
    @IntegerColumn(hasDefault = true, defaultValue = 0)
    public static final String DEPOSIT_RECEIPT = "DEPOSIT_RECEIPT";
    
    // 追加
    @Version(60)
    @IntegerColumn(hasDefault = true, notNull = true)
    public static final String DELIVERY_BARCODE = "DELIVERY_BARCODE";
    
    // 追加
    @Version(61)
    @IntegerColumn(hasDefault = true)
    public static final String PRINT_INVOICE = "PRINT_INVOICE";

    /**
     * fullName(PRINTER_NAME) gives "PRINTER_SETTING.PRINTER_NAME".
     */
    public static String fullName(String name) {
        return DB_TABLE_NAME + "." + name;
    }
    /**
     * fullNameAs(PRINTER_PORT) gives "PRINTER_SETTING.PRINTER_PORT AS PRINTER_PORT".
     */
    public static String fullNameAs(String name) {
        return fullName(name) + " AS " + name;
    }
}
