/*
 * Holds a memo tied to a store and table; orderId may be null.
 */
package com.lorbevex.pos.io.dto

data class KdsOrderMemoDto (
    val visStoreId: String,
    val orderId: String?,
    val tableName: String,
    val memoText: String,
    var timeStamp: Long
)
