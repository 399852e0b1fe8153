/*
 * Holds the text fields of a deposit receipt, each already a String, as an immutable data class
 * with value equality.
 */
package com.lorbevex.pos.io.dto

data class DepositReceiptPrintDto (
    val operationDate: String,
    val regiPersonName: String,
    val storeName: String,
    val memberName: String,
    val phoneForPrint: String,
    val chargeAmount: String,
    val balance: String,
    val stampCount: String
)
