package com.lorbevex.pos.io.enum_

/**
 * Only codes 0 and 1 are defined; get() returns the first entry whose value matches.
 */
enum class NotificationRightIcon(val value: Int) {

    RIGHT_ICON_NONE(0),
    RIGHT_ICON_ALERT(1);

    companion object {
        // Unknown values fall back to RIGHT_ICON_NONE
        fun get(type: Int): NotificationRightIcon = values().find { it.value == type } ?: RIGHT_ICON_NONE
    }
}
