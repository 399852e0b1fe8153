/*
 * Names the columns of the ORDER_MENU_OPTION table. Each row ties an order line, given by its
 * order, menu and store ids, to one chosen option and its group. Each row also repeats names, a
 * price and display-number columns that appear in MenuOptionTable and MenuOptionGroupTable. One
 * index is declared, on the store id, and the static helpers build "ORDER_MENU_OPTION."-qualified
 * names.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.Index;
import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

@Version(13)
public class OrderMenuOptionTable extends AbstractTable {

    @TableName
    public static final String DB_TABLE_NAME = "ORDER_MENU_OPTION";
    
    @Version(13)
    @TextColumn(notNull = true)
    public static final String ORDER_ID = "ORDER_ID";
    
    @Version(13)
    @TextColumn(notNull = true)
    public static final String MENU_ID = "MENU_ID";
    
    @Version(13)
    @TextColumn(notNull = true)
    public static final String VIS_STORE_ID = "VIS_STORE_ID";
    
    /**
     * MENU_OPTION_ID and MENU_OPTION_GROUP_ID match the column names in MenuOptionTable, so a join
     * can pair fullName results from each side. An example is "ORDER_MENU_OPTION.MENU_OPTION_ID =
     * MENU_OPTION.MENU_OPTION_ID".
     */
    @Version(13)
    @TextColumn(notNull = true)
    public static final String MENU_OPTION_ID = "MENU_OPTION_ID";

    @Version(13)
    @TextColumn(notNull = true)
    public static final String MENU_OPTION_GROUP_ID = "MENU_OPTION_GROUP_ID";
    
    @Version(13)
    @IntegerColumn(notNull = true)
    public static final String MENU_OPTION_NUM = "MENU_OPTION_NUM";
    
    /**
     * MENU_OPTION_PRICE is notNull, but MENU_OPTION_TOTAL_PRICE has no notNull flag, so readers of
     * the total must handle null.
     */
    @Version(13)
    @TextColumn(notNull = true)
    public static final String MENU_OPTION_PRICE = "MENU_OPTION_PRICE";
    
    @Version(13)
    @TextColumn
    public static final String MENU_OPTION_TOTAL_PRICE = "MENU_OPTION_TOTAL_PRICE";
    
    /**
     * Both display-number columns are text here, while DISP_NO is an integer column in
     * MenuOptionTable and MenuOptionGroupTable. Keep this in mind when copying or sorting these
     * values.
     */
    @Version(13)
    @TextColumn
    public static final String MENU_OPTION_DISP_NO = "MENU_OPTION_DISP_NO";
    
    @Version(13)
    @TextColumn
    public static final String MENU_OPTION_GROUP_DISP_NO = "MENU_OPTION_GROUP_DISP_NO";
    
    @Version(13)
    @TextColumn(notNull = true)
    public static final String MENU_OPTION_GROUP_NAME = "MENU_OPTION_GROUP_NAME";
    
    @Version(13)
    @TextColumn(notNull = true)
    public static final String MENU_OPTION_NAME = "MENU_OPTION_NAME";
    
    // 追加
    @Version(27)
    @IntegerColumn
    public static final String IS_OPTION_GROUP = "IS_OPTION_GROUP";
    
    // 追加
    @Version(62)
    @TextColumn
    public static final String REFUND_ID = "REFUND_ID";
    
    /**
     * This index covers VIS_STORE_ID alone and sets no unique flag, so many option rows may share
     * a store id.
     */
    @Version(13)
    @Index(indexName = "order_menu_option_vis_store_id_index")
    public static final String[] order_menu_option_vis_store_id_index = { VIS_STORE_ID };

/**
 * fullName(ORDER_ID) gives "ORDER_MENU_OPTION.ORDER_ID".
 */
public static String fullName(String name) {
    return DB_TABLE_NAME + "." + name;
}
/**
 * fullNameAs(MENU_ID) gives "ORDER_MENU_OPTION.MENU_ID AS MENU_ID".
 */
public static String fullNameAs(String name) {
    return fullName(name) + " AS " + name;
}
}
