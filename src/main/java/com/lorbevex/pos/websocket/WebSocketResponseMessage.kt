package com.lorbevex.pos.websocket

/**
 * Read first from every incoming message to learn its type; the message is then parsed again as
 * the class of that type.
 */
data class WebSocketResponseMessage(
    val type: String
)
