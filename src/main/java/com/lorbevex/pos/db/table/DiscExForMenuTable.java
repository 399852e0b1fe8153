/*
 * Declares the DISC_EX_FOR_MENU table of menu-limited discounts, keyed by an integer DISC_EX_ID.
 * Its rows are tied to menus through DiscExForMenuMatchingTable. Every column is not null, and the
 * value, type and flag columns are kept as text.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

//====================================================================================
//
//  メニュー限定割引 テーブルクラス
//
//====================================================================================
@Version(13)
public class DiscExForMenuTable extends AbstractTable {

    @TableName
    public static final String DB_TABLE_NAME = "DISC_EX_FOR_MENU";

    // 割引対象ID
    @Version(13)
    @IntegerColumn(notNull = true, primaryKey = true)
    public static final String DISC_EX_ID = "DISC_EX_ID";

    // 割り引き名
    @Version(13)
    @TextColumn(notNull = true)
    public static final String DISC_EX_NAME = "DISC_EX_NAME";

    // 割引値
    @Version(13)
    @TextColumn(notNull = true)
    public static final String DISC_EX_VAL = "DISC_EX_VAL";

    // 表示順
    @Version(13)
    @IntegerColumn(notNull = true)
    public static final String DISP_NO = "DISP_NO";

    // 金額割合タイプ 0 は金額、1　は割合
    @Version(13)
    @TextColumn(notNull = true)
    public static final String MONEY_PERCENT_TYPE = "MONEY_PERCENT_TYPE";

    // 一時停止フラグ　1の場合一時停止状態
    @Version(13)
    @TextColumn(notNull = true)
    public static final String TEMP_STOP_FLG = "TEMP_STOP_FLG";

    // 対象メニューを予約注文した際に常に適用フラグ　1に場合常に適用
    @Version(13)
    @TextColumn(notNull = true)
    public static final String ALWAYS_APPLY_FLG = "ALWAYS_APPLY_FLG";

    // 対象メニュー串削除フラグ
    @Version(13)
    @TextColumn(notNull = true)
    public static final String DEL_FLG = "DEL_FLG";
}
