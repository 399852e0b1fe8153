/*
 * Declares REFUND_PAYMENT_METHOD_HIST, where only VIS_STORE_ID is notNull and no column is a
 * primary key, so partial rows are accepted.
 */
package com.lorbevex.pos.db.table

import com.lorbevex.pos.db.annotation.IntegerColumn
import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.TextColumn
import com.lorbevex.pos.db.annotation.Version

@Version(62)
object RefundPaymentMethodHistTable : AbstractTable() {
    @TableName
    const val DB_TABLE_NAME = "REFUND_PAYMENT_METHOD_HIST"

    @Version(62)
    @TextColumn(notNull = true)
    const val VIS_STORE_ID = "VIS_STORE_ID"

    @Version(62)
    @TextColumn()
    const val REFUND_ID = "REFUND_ID"

    @Version(62)
    @TextColumn()
    const val TRANSACTION_ID = "TRANSACTION_ID"

    @Version(62)
    @TextColumn()
    const val METHOD_ID = "METHOD_ID"

    /**
     * AMOUNT is text, while PAYMENT_DATE is the one integer column, so the amount must be parsed
     * from a string on read.
     */
    @Version(62)
    @TextColumn()
    const val AMOUNT = "AMOUNT"

    @Version(62)
    @TextColumn()
    const val METHOD_NAME = "METHOD_NAME"

    @Version(62)
    @IntegerColumn()
    const val PAYMENT_DATE = "PAYMENT_DATE"

    @Version(62)
    @TextColumn()
    const val KINSHU_CD = "KINSHU_CD"
}
