/*
 * Pairs each left notification icon with a fixed integer code, so that stored or received numbers
 * can be turned back into icons.
 */
package com.lorbevex.pos.io.enum_

enum class NotificationLeftIcon(val value: Int) {
    LEFT_ICON_NONE(0),
    LEFT_ICON_PRINT(1),
    LEFT_ICON_DELIVERY(2),
    LEFT_ICON_INFO(3);


    companion object {
        // Unknown values fall back to LEFT_ICON_NONE
        fun get(type: Int): NotificationLeftIcon = values().find { it.value == type } ?: LEFT_ICON_NONE
    }
}
