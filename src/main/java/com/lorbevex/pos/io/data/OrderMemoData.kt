/*
 * Serializable memo keyed by visStoreId; memo text is optional and sendFlag defaults to false.
 */
package com.lorbevex.pos.io.data

import java.io.Serializable

data class OrderMemoData(
    val visStoreId: String,
    val memo:String? = null,
    val sendFlag:Boolean = false) : Serializable
