/*
 * Groups title, message, QR text and expiry text as four required strings.
 */
package com.lorbevex.pos.io.data

data class MemberIntegrationReceiptData(
    val title: String,
    val message: String,
    val qrText: String,
    val expiredText: String
)
