/*
 * Declares the DELIVERY_RECEIPT table, in which every column is marked not null, and two indexes
 * on it. All members carry version 50.
 */
package com.lorbevex.pos.db.table

import com.lorbevex.pos.db.annotation.Index
import com.lorbevex.pos.db.annotation.IntegerColumn
import com.lorbevex.pos.db.annotation.TableName
import com.lorbevex.pos.db.annotation.TextColumn
import com.lorbevex.pos.db.annotation.Version

@Version(50)
object DeliveryReceiptTable : AbstractTable() {
    @TableName
    const val DB_TABLE_NAME = "DELIVERY_RECEIPT"

    @TextColumn(notNull = true)
    @Version(50)
    const val PLATFORM = "PLATFORM"

    @TextColumn(notNull = true)
    @Version(50)
    const val PLATFORM_ORDER_ID = "PLATFORM_ORDER_ID"

    @TextColumn(notNull = true)
    @Version(50)
    const val RECEIPT_TYPE = "RECEIPT_TYPE"

    @TextColumn(notNull = true)
    @Version(50)
    const val PRINT_ID = "PRINT_ID"

    @TextColumn(notNull = true)
    @Version(50)
    const val PRINT_STATUS = "PRINT_STATUS"

    @TextColumn(notNull = true)
    @Version(50)
    const val CANCEL_TYPE = "CANCEL_TYPE"

    @IntegerColumn(notNull = true)
    @Version(50)
    const val CREATE_AT = "CREATE_AT"

    @JvmField
    @Index(indexName = "unique_index", unique = true)
    @Version(50)
    val unique_index = arrayOf(
        PLATFORM, PLATFORM_ORDER_ID, RECEIPT_TYPE, PRINT_ID, CANCEL_TYPE
    )

    /**
     * A non-unique index on CREATE_AT alone.
     */
    @JvmField
    @Index(indexName = "create_at_index")
    @Version(50)
    val create_at_index = arrayOf(CREATE_AT)
}
