/*
 * Declares REFUND_DISCOUNT_HIST, all text columns tagged 62, with no primary key. The first eight
 * columns, except REFUND_ID, are notNull, so an insert must supply store, discount id, type,
 * amount, name, value and money/percent type. The transaction, rank, coupon, available-amount and
 * order-link columns may stay null.
 */
package com.lorbevex.pos.db.table

import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.TextColumn
import com.lorbevex.pos.db.annotation.Version

@Version(62)
object RefundDiscountHistTable : AbstractTable() {
    @TableName
    const val DB_TABLE_NAME = "REFUND_DISCOUNT_HIST"

    @Version(62)
    @TextColumn(notNull = true)
    const val VIS_STORE_ID = "VIS_STORE_ID"

    @Version(62)
    @TextColumn()
    const val REFUND_ID = "REFUND_ID"

    @Version(62)
    @TextColumn(notNull = true)
    const val DISCOUNT_ID = "DISCOUNT_ID"

    @Version(62)
    @TextColumn(notNull = true)
    const val DISCOUNT_TYPE = "DISCOUNT_TYPE"

    @Version(62)
    @TextColumn(notNull = true)
    const val AMOUNT = "AMOUNT"

    @Version(62)
    @TextColumn(notNull = true)
    const val DISCOUNT_NAME = "DISCOUNT_NAME"

    @Version(62)
    @TextColumn(notNull = true)
    const val VALUE = "VALUE"

    @Version(62)
    @TextColumn(notNull = true)
    const val MONEY_PERCENT_TYPE = "MONEY_PERCENT_TYPE"

    @Version(62)
    @TextColumn()
    const val TRANSACTION_ID = "TRANSACTION_ID"

    @Version(62)
    @TextColumn()
    const val RANK_ID = "RANK_ID"

    @Version(62)
    @TextColumn()
    const val COUPON_ID = "COUPON_ID"

    @Version(62)
    @TextColumn()
    const val COUPON_CODE = "COUPON_CODE"

    @Version(62)
    @TextColumn()
    const val COUPON_NAME = "COUPON_NAME"

    /**
     * AVAILABLE_AMOUNT, like AMOUNT and VALUE above, is stored as text rather than as a numeric
     * column.
     */
    @Version(62)
    @TextColumn()
    const val AVAILABLE_AMOUNT = "AVAILABLE_AMOUNT"

    @Version(62)
    @TextColumn()
    const val DISC_ON_ORDER_ID = "DISC_ON_ORDER_ID"
}
