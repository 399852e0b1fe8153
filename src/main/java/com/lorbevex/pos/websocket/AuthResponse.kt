package com.lorbevex.pos.websocket

/**
 * Reply to the auth message; result "0000" means success.
 */
data class AuthResponse(val result: String)
