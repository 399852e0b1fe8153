/*
 * Declares DISC_EX_FOR_MENU_MATCHING, which maps a menu-limited discount's integer DISC_EX_ID to
 * text menu IDs. One discount can map to many menus.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.Index;
import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

//====================================================================================
//
//  メニュー限定割引 - メニューマッピングテーブルクラス
//
//====================================================================================
@Version(13)
public class DiscExForMenuMatchingTable extends AbstractTable {

    @TableName
    public static final String DB_TABLE_NAME = "DISC_EX_FOR_MENU_MATCHING";

    @Version(13)
    @IntegerColumn(notNull = true)
    public static final String DISC_EX_ID = "DISC_EX_ID";

    @Version(13)
    @TextColumn(notNull = true)
    public static final String MENU_ID = "MENU_ID";

    /**
     * This index is not marked unique, so several rows may share one DISC_EX_ID; it covers lookups
     * of all menus for a given discount.
     */
    @Version(13)
    @Index(indexName = "disc_ex_for_menu_matching_index1")
    public static final String[] disc_ex_for_menu_matching_index1 = {
            DISC_EX_ID,
    };
}
