/*
 * Pairs a message type string with an untyped param payload.
 */
package com.lorbevex.pos.websocket

data class WebSocketRequestMessage (
    val type: String,
    val param: Any
)
