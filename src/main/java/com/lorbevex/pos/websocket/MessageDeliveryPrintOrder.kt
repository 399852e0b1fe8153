/*
 * Wraps one DeliveryPrintOrderDto as the param of a message object.
 */
package com.lorbevex.pos.websocket

import com.lorbevex.pos.io.dto.delivery.DeliveryPrintOrderDto

data class MessageDeliveryPrintOrder (val param:DeliveryPrintOrderDto)
