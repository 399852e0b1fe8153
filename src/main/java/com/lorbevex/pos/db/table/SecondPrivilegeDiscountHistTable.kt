/*
 * Declares the SECOND_PRIVILEGE_DISCOUNT_HIST table as a table name plus column-name constants,
 * each annotated with its storage type, key and null flags and a @Version number. ORDER_ID,
 * VIS_STORE_ID and SORT_ID are the three columns flagged primaryKey. VALUE and AMOUNT are text
 * columns, so these numbers are stored and read back as strings. REFUND_ID, the only column from a
 * later version, is nullable.
 */
package com.lorbevex.pos.db.table

import com.lorbevex.pos.db.annotation.IntegerColumn
import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.TextColumn
import com.lorbevex.pos.db.annotation.Version

/**
 * 第二優待割引履歴テーブル
 */
@Version(59)
object SecondPrivilegeDiscountHistTable : AbstractTable() {
    /**
     * Use these constants in SQL instead of literals. DISCOUNT_ID here holds the same column
     * string as the ID constant of SecondPrivilegeDiscountTable.
     */
    @TableName
    const val DB_TABLE_NAME = "SECOND_PRIVILEGE_DISCOUNT_HIST"

    //会計情報ID
    @TextColumn(primaryKey = true, notNull = true)
    @Version(59)
    const val ORDER_ID = "ORDER_ID"

    //店舗ID
    @TextColumn(primaryKey = true, notNull = true)
    @Version(59)
    const val VIS_STORE_ID = "VIS_STORE_ID"

    //第二優待SortID
    @IntegerColumn(primaryKey = true)
    @Version(59)
    const val SORT_ID = "SORT_ID"

    //第二優待ID
    @TextColumn(notNull = true)
    @Version(59)
    const val DISCOUNT_ID = "DISCOUNT_ID"

    //第二優待種類
    @TextColumn(notNull = true)
    @Version(59)
    const val TYPE = "TYPE"

    //第二優待名
    @TextColumn(notNull = true)
    @Version(59)
    const val NAME = "NAME"

    //第二優待値
    @TextColumn(notNull = true)
    @Version(59)
    const val VALUE = "VALUE"

    //第二優待回数
    @IntegerColumn(notNull = true)
    @Version(59)
    const val NUMBER = "NUMBER"

    //第二優待額
    @TextColumn(notNull = true)
    @Version(59)
    const val AMOUNT = "AMOUNT"

    //分割支払いステータス情報
    @TextColumn
    @Version(59)
    const val PAYMENT_STATUS_IN_SPLIT = "PAYMENT_STATUS_IN_SPLIT"

    //返金ID
    @TextColumn
    @Version(62)
    const val REFUND_ID = "REFUND_ID"
}
