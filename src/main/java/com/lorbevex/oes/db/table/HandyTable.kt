/*
 * Declares the HANDY table for the annotation-driven table base: the constants name the table and
 * its columns, and the annotations on each give its schema version, column type and whether it is
 * NOT NULL. The two helper functions build table-qualified column names for DAO SQL.
 */
package com.lorbevex.oes.db.table

import com.lorbevex.pos.db.annotation.IntegerColumn
import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.TextColumn
import com.lorbevex.pos.db.annotation.Version
import com.lorbevex.pos.db.table.AbstractTable

/**
 * ハンディに関するDBテーブル定義情報.
 *
 */
@Version(2)
object HandyTable : AbstractTable(){


    /**
     * Marked as the table name constant; the DAO passes this value to every query, insert, update
     * and delete.
     */
    @TableName
    public const val DB_TABLE_NAME = "HANDY"

    //=========================================================================
    // 列挙
    //=========================================================================
    /** 端末ユニーク識別ID */
    @Version(2)
    @TextColumn(notNull = true)
    public const val UU_ID = "UU_ID"

    /** 店舗ID */
    @Version(2)
    @TextColumn(notNull = true)
    public const val STORE_ID = "STORE_ID"

    /** ハンディID */
    @Version(2)
    @TextColumn(notNull = true)
    public const val HANDY_ID = "_id"

    /** ハンディ名 */
    @Version(2)
    @TextColumn(notNull = true)
    public const val HANDY_NAME = "HANDY_NAME"

    /** 一時停止状態 */
    @Version(2)
    @IntegerColumn(notNull = true)
    public const val TEMP_STOP_FLG = "TEMP_STOP_FLG"

    /** ハンディパスワード */
    @Version(2)
    @TextColumn(notNull = true)
    public const val PASSWORD = "PASSWORD"

    /** 担当者ID */
    @Version(2)
    @TextColumn
    public const val HANDY_PERSON_ID = "HANDY_PERSON_ID"

    /** 担当者名 */
    @Version(2)
    @TextColumn
    public const val HANDY_PERSON_NAME = "HANDY_PERSON_NAME"
    //=========================================================================
    // 以下DAOでの使用のためのもの
    //=========================================================================

    public fun fullName(columnName: String): String {
        // Qualifies a column with the table name, e.g. HANDY_NAME becomes HANDY.HANDY_NAME.
        return "${DB_TABLE_NAME}.${columnName}"
    }

    /**
     * Adds an alias back to the bare name, e.g. "HANDY.HANDY_NAME AS HANDY_NAME", so cursor
     * lookups by the plain column name still work in queries that join tables.
     */
    public fun fullNameAs(columnName: String): String {
        return fullName(columnName) + " AS " + columnName
    }
}
