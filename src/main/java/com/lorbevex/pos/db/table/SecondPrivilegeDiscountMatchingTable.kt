/*
 * Declares the SECOND_PRIVILEGE_DISCOUNT_MATCHING table, which pairs a non-null text MENU_ID with
 * a non-null text DISCOUNT_ID.
 */
package com.lorbevex.pos.db.table

import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.TextColumn
import com.lorbevex.pos.db.annotation.Version

/**
 * 第二優待商品紐付けテーブル
 */
@Version(59)
object SecondPrivilegeDiscountMatchingTable : AbstractTable() {
    /**
     * MENU_ID is the only column flagged primaryKey, so under that key each menu ID maps to at
     * most one discount ID.
     */
    @TableName
    const val DB_TABLE_NAME = "SECOND_PRIVILEGE_DISCOUNT_MATCHING"

    //商品ID
    @TextColumn(primaryKey = true, notNull = true)
    @Version(59)
    const val MENU_ID = "MENU_ID"

    //第二優待ID
    @TextColumn(notNull = true)
    @Version(59)
    const val DISCOUNT_ID = "DISCOUNT_ID"
}
