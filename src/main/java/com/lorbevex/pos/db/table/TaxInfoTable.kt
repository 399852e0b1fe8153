/*
 * Declares the TAX_INFO table name and three columns: an integer tax type, an integer tax rate and
 * a text start date, none of them flagged notNull or primaryKey.
 */
package com.lorbevex.pos.db.table

import com.lorbevex.pos.db.annotation.IntegerColumn
import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.TextColumn
import com.lorbevex.pos.db.annotation.Version

/**
 * 税率を設定するテーブル
 */
@Version(71)
object TaxInfoTable : AbstractTable() {

    /**
     * TAX_RATE is an integer column, so the rate is stored and read as a whole number.
     */
    @TableName
    const val DB_TABLE_NAME = "TAX_INFO"

    /**
     * 税種類
     */
    @IntegerColumn
    @Version(71)
    const val TAX_TYPE = "TAX_TYPE"

    /**
     * 税率
     */
    @IntegerColumn
    @Version(71)
    const val TAX_RATE = "TAX_RATE"

    /**
     * 適用開始日
     */
    @TextColumn
    @Version(71)
    const val TAX_START_DATE = "TAX_START_DATE"
}
