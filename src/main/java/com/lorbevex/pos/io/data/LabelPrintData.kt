/*
 * Carries one label print's receipt, item and printer details, with mutable platform, error code
 * and print time, and supports Java serialization.
 */
package com.lorbevex.pos.io.data

import com.lorbevex.pos.io.dto.OrderMenuOptionData
import java.io.Serializable

data class LabelPrintData(
    val receiptId: String,
    val serialId: String,
    val menuName: String,
    val categoryId: String?,
    val price: String?,
    var printerName: String,
    val orderMenuOptionDataList: ArrayList<OrderMenuOptionData>? = null,
    var platform: String? = null,
    var errorCode: String? = null,
    var printTime: Long = 0
) : Serializable {
    /**
     * Declared in the body, so excluded from equals, hashCode, copy and toString.
     */
    var itemNo: Int = 0
    var totalItems: Int = 0
}
