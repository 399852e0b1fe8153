/*
 * QSR service types keyed by the string codes "1" to "4", with a reverse lookup.
 */
package com.lorbevex.pos.io.retrofit.constant

enum class QsrTakeoutType(val code: String) {

    EAT_IN("1")
    , TAKEOUT("2")
    , PICKUP("3")
    , DELIVERY("4");

    companion object {
        @JvmStatic
        fun of(code: String?): QsrTakeoutType? {
            for (qsrTakeoutType in values()) {
                if (qsrTakeoutType.code == code) return qsrTakeoutType
            }
            return null
        }
    }
}
