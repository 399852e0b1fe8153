/*
 * Declares the COMBO_ORDER table as string constants, with annotations giving each column's type,
 * nullability and schema version. COST and PRICE are text columns and the two display numbers are
 * integers. VIS_STORE_ID is the only column marked not null.
 */
package com.lorbevex.pos.db.table

import com.lorbevex.pos.db.annotation.IntegerColumn
import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.TextColumn
import com.lorbevex.pos.db.annotation.Version

@Version(27)
object ComboOrderTable : AbstractTable() {
    @TableName
    const val DB_TABLE_NAME = "COMBO_ORDER"

    @Version(27)
    @TextColumn
    const val ORDER_ID = "ORDER_ID"

    @Version(27)
    @TextColumn
    const val GROUP_ID = "GROUP_ID"

    @Version(27)
    @TextColumn
    const val MENU_ID = "MENU_ID"

    @Version(27)
    @TextColumn
    const val COST = "COST"

    @Version(27)
    @TextColumn
    const val NAME = "NAME"

    @Version(27)
    @TextColumn
    const val NAME_FOR_RECEIPT = "NAME_FOR_RECEIPT"

    @Version(27)
    @TextColumn
    const val PRICE = "PRICE"

    @Version(27)
    @IntegerColumn
    const val DISP_NO = "DISP_NO"

    @Version(27)
    @IntegerColumn
    const val GROUP_DISP_NO = "GROUP_DISP_NO"

    @Version(27)
    @IntegerColumn
    const val HAS_OPTION = "HAS_OPTION"

    @Version(27)
    @TextColumn
    const val OPTION_JSON = "OPTION_JSON"

    @Version(27)
    @TextColumn(notNull = true)
    const val VIS_STORE_ID = "VIS_STORE_ID"

    /**
     * REFUND_ID is tagged with version 62, while the table and every other column carry 27.
     */
    @Version(62)
    @TextColumn
    const val REFUND_ID = "REFUND_ID"
}
