/*
 * Declares the SECOND_PRIVILEGE_DISCOUNT table name and its four non-null text column names.
 */
package com.lorbevex.pos.db.table

import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.TextColumn
import com.lorbevex.pos.db.annotation.Version

/**
 * 第二優待マスタテーブル
 *
 */
@Version(59)
object SecondPrivilegeDiscountTable : AbstractTable() {
    /**
     * Constant names differ from the stored strings: ID is "DISCOUNT_ID" and TYPE is
     * "DISCOUNT_TYPE". SQL typed from the constant names would therefore not match, so go through
     * the constants.
     */
    @TableName
    const val DB_TABLE_NAME = "SECOND_PRIVILEGE_DISCOUNT"

    //第二優待ID
    @TextColumn(notNull = true)
    @Version(59)
    const val ID = "DISCOUNT_ID"

    //第二優待種類
    @TextColumn(notNull = true)
    @Version(59)
    const val TYPE = "DISCOUNT_TYPE"

    //第二優待名称
    @TextColumn(notNull = true)
    @Version(59)
    const val NAME = "DISCOUNT_NAME"

    //第二優待値
    @TextColumn(notNull = true)
    @Version(59)
    const val VALUE = "DISCOUNT_VALUE"
}
