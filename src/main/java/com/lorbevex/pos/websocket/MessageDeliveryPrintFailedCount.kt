/*
 * Wraps one DeliveryPrintFailedCountDto as the param of a message object.
 */
package com.lorbevex.pos.websocket

data class MessageDeliveryPrintFailedCount(val param:DeliveryPrintFailedCountDto)
