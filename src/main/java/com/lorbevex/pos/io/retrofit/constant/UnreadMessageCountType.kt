/*
 * String codes that select which unread counts apply: alerts, notices, or both.
 */
package com.lorbevex.pos.io.retrofit.constant

enum class UnreadMessageCountType(val value: String) {
    COUNT_TYPE_ALERT("0"),
    COUNT_TYPE_NOTICE("1"),
    COUNT_TYPE_BOTH("2")
}
