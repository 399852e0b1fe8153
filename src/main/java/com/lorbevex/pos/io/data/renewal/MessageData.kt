/*
 * Groups MessageDto entries under one date string; both fields can be reassigned.
 */
package com.lorbevex.pos.io.data.renewal

import com.lorbevex.pos.io.dto.renewal.MessageDto

data class MessageData(
    var date: String,
    var messageList: List<MessageDto>
)
