package com.lorbevex.pos.websocket

import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.renewal.LsMemberDto

import java.util.ArrayList

/**
 * @param visStoreId String
 * @param cosOrderList ArrayList<OrderData> 구 라이트솔루션 주생성 주문 배열
 * @param note String?
 * @param member LsMemberDto?
 */
data class MessageLiteSolutionOrder(val visStoreId:String, val cosOrderList: ArrayList<OrderData>, val note:String?, val member: LsMemberDto?)
