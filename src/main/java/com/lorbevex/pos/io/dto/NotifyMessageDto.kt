/*
 * Carries a notification message text with an optional, nullable URL.
 */
package com.lorbevex.pos.io.dto

data class NotifyMessageDto(
        val message: String,
        val url: String?
)
