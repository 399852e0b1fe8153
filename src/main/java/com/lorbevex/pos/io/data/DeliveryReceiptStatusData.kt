/*
 * Mutable pair of a string code and its string value.
 */
package com.lorbevex.pos.io.data

data class DeliveryReceiptStatusData(
    var code: String,
    var value: String
)
