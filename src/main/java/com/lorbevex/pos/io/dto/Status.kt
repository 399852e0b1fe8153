/*
 * Maps integer codes to named states, falling back to DEFAULT for unknown codes.
 */
package com.lorbevex.pos.io.dto

enum class Status(val code: Int) {
    DEFAULT(0)
    , NEW_USER(1)
    , UNBOUND(2)
    , UNUSED(3)
    , UNBOUND2(4)
    , UN_AUTH_PAYMENT(5)
    ;

    companion object {
        fun of(code: Int): Status {
            // Scans the constants in declaration order, so code 9 returns DEFAULT(0).
            return values().find { it.code == code } ?: DEFAULT
        }
    }
}
