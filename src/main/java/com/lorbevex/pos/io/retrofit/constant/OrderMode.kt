/*
 * Order modes with a lenient lookup by name.
 */
package com.lorbevex.pos.io.retrofit.constant

/**
 * QSR or FSR
 */
enum class OrderMode {

    QSR, FSR;

    companion object {
        @JvmStatic
        fun of(name: String?): OrderMode? {
            // The name match is exact and case-sensitive; a null or unknown name yields null
            // instead of throwing as valueOf does.
            for (orderMode in values()) {
                if (orderMode.name == name) return orderMode
            }
            return null
        }
    }
}
