/*
 * Holds a second-tier privilege discount whose value is read as either a money amount or a
 * percentage, depending on its type code.
 */
package com.lorbevex.pos.io.data

import java.math.BigDecimal

/**2次優待*/
data class SecondPrivilegeDiscountData(
    /**ID*/
    val id: String,
    /**名前*/
    val name: String,
    /**区分*/
    val type: SecondPrivilegeDiscountType,
    /**値*/
    val value: BigDecimal
) {
    /**区分*/
    enum class SecondPrivilegeDiscountType(
        /**区分文字*/
        val typeChar: String
    ) {
        /**金額*/
        MONEY("0"),

        /**%*/
        PERCENT("1"),

        ;

        companion object {
            /**区分Enumを取得*/
            fun get(typeChar: String): SecondPrivilegeDiscountType {
                // Only "0" and "1" match; any other code, or an empty one, makes first() throw
                // NoSuchElementException.
                return values().first { it.typeChar == typeChar }
            }
        }
    }
}
