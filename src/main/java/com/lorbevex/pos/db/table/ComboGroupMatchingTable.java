/*
 * Declares COMBO_GROUP_MATCHING, which links a combo group ID to a menu ID with a display order.
 * All three are not-null text columns, with no key or index declared here.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

//====================================================================================
//
//  コンボメニューグループマッチングテーブルクラス
//
//====================================================================================
@Version(27)
public class ComboGroupMatchingTable extends AbstractTable {

    @TableName
    public static final String DB_TABLE_NAME = "COMBO_GROUP_MATCHING";

    // グループID
    @Version(27)
    @TextColumn(notNull = true)
    public static final String COMBO_GROUP_ID = "COMBO_GROUP_ID";

    // 対象メニューID
    @Version(27)
    @TextColumn(notNull = true)
    public static final String MENU_ID = "MENU_ID";

    // 表示順
    @Version(27)
    @TextColumn(notNull = true)
    public static final String DISP_NO = "DISP_NO";
}
