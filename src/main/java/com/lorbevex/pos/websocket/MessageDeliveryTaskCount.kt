package com.lorbevex.pos.websocket

import com.lorbevex.pos.io.dto.delivery.DeliveryTaskCountDto

/**
 * 배달 작업 개수 메시지
 * @param param DeliveryTaskCountDto
 */
data class MessageDeliveryTaskCount(val param:DeliveryTaskCountDto)
