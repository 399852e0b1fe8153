/*
 * Declares the DELIVERY_SETTING table: a required store id, nullable integer flag columns and a
 * REMIND_BEFORE integer. The columns carry versions 29, 42, 43 and 75.
 */
package com.lorbevex.pos.db.table

import com.lorbevex.pos.db.annotation.IntegerColumn
import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.TextColumn
import com.lorbevex.pos.db.annotation.Version

@Version(29)
object DeliverySettingTable : AbstractTable() {
    @TableName
    const val DB_TABLE_NAME = "DELIVERY_SETTING"

    @TextColumn(notNull = true)
    @Version(29)
    const val STORE_ID = "STORE_ID"

    @IntegerColumn
    @Version(29)
    const val IS_USING_MEITUAN = "IS_USING_MEITUAN"

    @IntegerColumn
    @Version(29)
    const val IS_USING_ELEME = "IS_USING_ELEME"

    @IntegerColumn
    @Version(29)
    const val IS_AUTO_CONFIRM = "IS_AUTO_CONFIRM"

    /**
     * IS_USING_ZHICHI and IS_USING_JD are tagged with versions 42 and 75, later than the table's
     * 29.
     */
    @IntegerColumn
    @Version(42)
    const val IS_USING_ZHICHI = "IS_USING_ZHICHI"

    @IntegerColumn
    @Version(75)
    const val IS_USING_JD = "IS_USING_JD"

    @IntegerColumn
    @Version(43)
    const val REMIND_BEFORE = "REMIND_BEFORE"
}
