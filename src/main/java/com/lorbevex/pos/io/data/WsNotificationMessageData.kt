/*
 * Holds one notification message's text, optional action and icon types.
 */
package com.lorbevex.pos.io.data

/**
 * displayCount and both icon types are var, so they can change after construction.
 */
data class WsNotificationMessageData(
    val id: Int,
    val notificationId: Int,
    val messageText: String,
    val actionType: Int,
    val action: String?,
    val displayMaxCount: Int,
    var displayCount: Int,
    var leftIconType: Int,
    var rightIconType: Int
)
