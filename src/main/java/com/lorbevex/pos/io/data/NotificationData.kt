/*
 * Describes one notification: a number, message, MessageType and left and right icon types, with
 * an action type and action string that may be null or omitted.
 */
package com.lorbevex.pos.io.data

import com.lorbevex.pos.io.dto.renewal.WebSocketNotificationMessageDto
import com.lorbevex.pos.io.enum_.NotificationLeftIcon
import com.lorbevex.pos.io.enum_.NotificationRightIcon

data class NotificationData(
    val number: Int,
    val message: String,
    val type: MessageType,
    val actionType: WebSocketNotificationMessageDto.ActionType? = null,
    val action: String? = null,
    val leftIconType: NotificationLeftIcon,
    val rightIconType: NotificationRightIcon
) {
    /**
     * Nested enum, so code outside this class refers to it as NotificationData.MessageType.
     */
    enum class MessageType {
        PRINT,
        DELIVERY,
        SETTING,
        STORE_CLOSED,
        NOTIFY_MESSAGE,
        WS_ERROR,
        CHANGE_DISPLAY,
        CAPTURE_DISPLAY,
        NOTIFICATION_MESSAGE
    }
}
