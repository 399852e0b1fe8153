package com.lorbevex.pos.websocket

import com.lorbevex.pos.io.dto.delivery.PrintJson

/**
 * 배달 주문출력 관련 메시지
 * @param param PrintJson
 */
data class MessagePrintOrder(val param:PrintJson)
