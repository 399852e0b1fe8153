/*
 * Holds a login QR code's id, token and url, each defaulting to empty.
 */
package com.lorbevex.pos.io.dto

data class WechatLoginQrCodeResponseDto(
    val id: String = "",
    val token: String = "",
    val url: String = "")
