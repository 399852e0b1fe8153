/*
 * Declares the COMBO_ITEM table: one row per menu entry in a combo group, with its name, display
 * order, text price, and integer flags for selection, registered options and default selection.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

//====================================================================================
//
//  コンボメニュー項目テーブルクラス
//
//====================================================================================
@Version(27)
public class ComboItemTable extends AbstractTable {

    @TableName
    public static final String DB_TABLE_NAME = "COMBO_ITEM";

    // コンボグループID
    @Version(27)
    @TextColumn(notNull = true)
    public static final String COMBO_GROUP_ID = "COMBO_GROUP_ID";

    // メニューID
    @Version(27)
    @TextColumn(notNull = true)
    public static final String MENU_ID = "MENU_ID";

    // メニュー名
    @Version(27)
    @TextColumn(notNull = true)
    public static final String MENU_NAME = "MENU_NAME";

    // 表示順
    @Version(27)
    @IntegerColumn(notNull = true)
    public static final String DISP_NO = "DISP_NO";

    // 金額
    @Version(27)
    @TextColumn(notNull = true)
    public static final String PRICE = "PRICE";

    // 選択済状態フラグ
    @Version(27)
    @IntegerColumn(hasDefault = true, defaultValue = 0, notNull = true)
    public static final String SELECTED = "SELECTED";

    // オプション登録済フラグ
    @Version(27)
    @IntegerColumn(notNull = true)
    public static final String HAS_OPTION = "HAS_OPTION";

    // デフォルト選択状態フラグ
    @Version(27)
    @IntegerColumn(notNull = true)
    public static final String DEFAULT_SELECTED = "DEFAULT_SELECTED";
}
