/*
 * Request for one page of receipts; only pageNum can be reassigned.
 */
package com.lorbevex.pos.io.dto

data class GetReceiptDataListRequestDto(
    val from: String,
    val to: String,
    val pageSize: Int,
    var pageNum: Int,
    val searchType: String,
    val receiptNo: String?
)
