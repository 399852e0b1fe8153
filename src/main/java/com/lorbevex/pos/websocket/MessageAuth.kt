package com.lorbevex.pos.websocket

/**
 * 인증 관련 json
 * @property param AuthResponse
 */
data class MessageAuth(val param: AuthResponse)
