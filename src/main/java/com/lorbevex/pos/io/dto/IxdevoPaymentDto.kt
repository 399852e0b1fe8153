/*
 * Holds a payment reply as plain text fields, all nullable except responseCode, which defaults to
 * "1", so a reply built with no arguments carries that code.
 */
package com.lorbevex.pos.io.dto

data class IxdevoPaymentDto(
    val responseCode: String = "1",
    val responseMsg: String? = null,
    val resultCode: String? = null,
    val errorCode: String? = null,
    val errorMsg: String? = null,
    val merchantId: String? = null,
    val clientOrderId: String? = null,
    val randomString: String? = null,
    val sign: String? = null,
    val qrCodeUrl: String? = null,
    val ixdevoOrderId: String? = null,
    val payType: String? = null,
    val status: String? = null,
    val amount: String? = null,
    val channelOrderId: String? = null
)
