/*
 * Declares the LABEL_PRINTING_SETTINGS table as integer flag columns. Here the defaults are given
 * as Int values, while TextColumn defaults elsewhere are strings.
 */
package com.lorbevex.pos.db.table

import com.lorbevex.pos.db.annotation.IntegerColumn
import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.Version

@Version(37)
object LabelPrintingSettingsTable : AbstractTable() {
    @TableName
    const val DB_TABLE_NAME = "LABEL_PRINTING_SETTINGS"


    /**
     * The three version-37 flags are not null and default to 0.
     */
    @Version(37)
    @IntegerColumn(
        hasDefault = true,
        defaultValue = 0,
        notNull = true
    )
    const val DATE_TIME_FLG = "DATE_TIME_FLG"

    @Version(37)
    @IntegerColumn(
        hasDefault = true,
        defaultValue = 0,
        notNull = true
    )
    const val STORE_NAME_FLG = "STORE_NAME_FLG"

    @Version(37)
    @IntegerColumn(
        hasDefault = true,
        defaultValue = 0,
        notNull = true
    )
    const val PRICE_FLG = "PRICE_FLG"

    /**
     * Unlike the version-37 flags, this one allows null and defaults to 1.
     */
    @Version(65)
    @IntegerColumn(
        hasDefault = true,
        defaultValue = 1,
        notNull = false
    )
    const val SHOW_SERIAL_NUMBER_FLAG = "SHOW_SERIAL_NUMBER_FLAG"

}
