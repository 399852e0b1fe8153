/*
 * Holds a discount amount and name; Serializable, and clone() makes Object's shallow copy public.
 */
package com.lorbevex.pos.util.debug

import java.io.Serializable

/**
 * 割引情報を扱う
 */
data class ZhichiDiscountDto(
    /**
     * 割引金額
     */
    val amount: Int,
    /**
     * 割引名
     */
    val name: String
) : Serializable, Cloneable{
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
