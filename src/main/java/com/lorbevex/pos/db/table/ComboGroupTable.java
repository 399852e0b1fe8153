/*
 * Declares the COMBO_GROUP table, keyed by the text column COMBO_GROUP_ID, with a name, a
 * required/combination flag and a selection mode. fullName and fullNameAs qualify column names
 * with DB_TABLE_NAME for SQL that joins this table to others sharing COMBO_GROUP_ID.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

//====================================================================================
//
//  コンボグループテーブルクラス
//
//====================================================================================
@Version(27)
public class ComboGroupTable extends AbstractTable {

    @TableName
    public static final String DB_TABLE_NAME = "COMBO_GROUP";

    // コンボグループID
    @Version(27)
    @TextColumn(notNull = true, primaryKey = true)
    public static final String COMBO_GROUP_ID = "COMBO_GROUP_ID";

    // グループ名
    @Version(27)
    @TextColumn(notNull = true)
    public static final String COMBO_GROUP_NAME = "COMBO_GROUP_NAME";

    // 入力必須フラグおよび対象グループ同士でオプションを結合する場合を論理和で設定。
    // 0だった場合、必須フラグなし、組み合わせっオプション指定なし。
    // 1だった場合、必須フラグあり、組み合わせるオプション指定なし。
    // 2だった場合、必須フラグなし、組み合わせるオプション指定あり。
    // 3だった場合、必須フラグあり、組み合わせるオプション指定あり。
    @Version(27)
    @TextColumn(notNull = true)
    public static final String REQUIRED_FLG = "REQUIRED_FLG";

    // 選択方式。0 の時は 一品選択。1 の時は 多品選択。
    @Version(27)
    @IntegerColumn(notNull = true)
    public static final String SELECT_TYPE = "SELECT_TYPE";

    /**
     * Builds the prefix from DB_TABLE_NAME. fullName(COMBO_GROUP_ID) gives
     * "COMBO_GROUP.COMBO_GROUP_ID", which separates it from the same-named column in COMBO_ITEM or
     * COMBO_GROUP_MATCHING.
     */
    public static String fullName(String columnName) {
        return DB_TABLE_NAME + "." + columnName;
    }

    /**
     * Adds an alias equal to the bare column, as in "COMBO_GROUP.COMBO_GROUP_NAME AS
     * COMBO_GROUP_NAME".
     */
    public static String fullNameAs(String columnName) {
        return fullName(columnName) + " AS " + columnName;
    }
}
