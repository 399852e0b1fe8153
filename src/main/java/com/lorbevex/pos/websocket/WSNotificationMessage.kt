/*
 * Wraps a WebSocketNotificationMessageDto as a notification message's param.
 */
package com.lorbevex.pos.websocket

import com.lorbevex.pos.io.dto.renewal.WebSocketNotificationMessageDto

data class WSNotificationMessage(
    val param: WebSocketNotificationMessageDto
)
