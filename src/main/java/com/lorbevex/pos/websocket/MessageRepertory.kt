package com.lorbevex.pos.websocket

import com.lorbevex.pos.io.dto.RepertoryData

import java.util.ArrayList

/**
 * 상품관련 webSocket 메세지 클래스 (재고 관리)
 * @param param ArrayList<RepertoryData>
 */
data class MessageRepertory (val param: ArrayList<RepertoryData>)
