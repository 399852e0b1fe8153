package com.lorbevex.pos.websocket

import com.lorbevex.pos.io.dto.OrderData

import java.util.ArrayList

/**
 * 일반 사용자 주문 정보 메시지
 * @param param ArrayList<OrderData>
 */
data class MessageOrder(val param: ArrayList<OrderData>)
