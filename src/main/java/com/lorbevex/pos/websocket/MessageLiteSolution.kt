package com.lorbevex.pos.websocket

/**
 * 라이트솔루션 주문 메시지
 */
data class MessageLiteSolution(val param: MessageLiteSolutionOrder)
