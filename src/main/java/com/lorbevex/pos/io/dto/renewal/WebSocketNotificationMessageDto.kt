package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName

/**
 * Notification pushed over the WebSocket (type "notificationMessage"). The constructor takes the
 * message's own field names; the app reads them under its names (notificationId, message, …).
 * A notificationId of 0 or below asks to delete the stored notification with the negated id.
 */
class WebSocketNotificationMessageDto(
    companyId: Int = 0,
    customMessage: String? = null,
    actionType: Int? = null,
    actionUrl: String? = null,
    displayType: Int? = null,
    limitCount: Int? = null,
    leftIconId: Int? = null,
    rightIconId: Int? = null
) {
    @SerializedName("companyId")
    val notificationId: Int = companyId

    @SerializedName("customMessage")
    val message: String? = customMessage

    /** [ActionType] value */
    @SerializedName("actionType")
    val actionType: Int? = actionType

    /** URL opened by the browser action types */
    @SerializedName("actionUrl")
    val action: String? = actionUrl

    /** [DisplayType] value */
    @SerializedName("displayType")
    val displayType: Int? = displayType

    /** how many times the message is shown */
    @SerializedName("limitCount")
    val displayCount: Int? = limitCount

    /** NotificationLeftIcon value */
    @SerializedName("leftIconId")
    val leftIconType: Int? = leftIconId

    /** NotificationRightIcon value */
    @SerializedName("rightIconId")
    val rightIconType: Int? = rightIconId

    /**
     * What a click on the message does.
     */
    enum class ActionType(@JvmField val value: Int) {
        CUSTOM_MESSAGE_ACTION_TYPE_ONLY_SHOW(0),
        CUSTOM_MESSAGE_ACTION_TYPE_LAUNCH_BROWSER(1),
        CUSTOM_MESSAGE_ACTION_TYPE_LAUNCH_BROWSER_WITH_TOKEN(2);

        fun getValue(): Int = value

        companion object {
            // Unknown values fall back to CUSTOM_MESSAGE_ACTION_TYPE_ONLY_SHOW
            fun get(type: Int): ActionType =
                values().find { it.value == type } ?: CUSTOM_MESSAGE_ACTION_TYPE_ONLY_SHOW
        }
    }

    /**
     * How often the message is shown at most.
     */
    enum class DisplayType(@JvmField val value: Int) {
        DISPLAY_TYPE_ONCE_IN_DAY(0),
        DISPLAY_TYPE_ONCE_IN_WEEK(1),
        DISPLAY_TYPE_ONCE_IN_MONTH(2);

        fun getValue(): Int = value
    }

    /**
     * Notifications the app treats specially.
     */
    enum class NotificationId(val value: Int) {
        /** remaining lite-solution orders; replaces the stored one */
        NOTIFICATION_ID_LS_ORDER_TIMES_LEFT(1),
        /** no lite-solution orders left; only shows an alert */
        NOTIFICATION_ID_LS_ORDER_0_TIMES_LEFT(2)
    }
}
