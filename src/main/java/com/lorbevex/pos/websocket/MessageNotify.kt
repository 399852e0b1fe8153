/*
 * Wraps one NotifyMessageDto as the param of a message object.
 */
package com.lorbevex.pos.websocket

import com.lorbevex.pos.io.dto.NotifyMessageDto

data class MessageNotify(val param: NotifyMessageDto)
