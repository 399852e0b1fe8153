/*
 * Holds one option's name, price and count; clone copies these three values field by field.
 */
package com.lorbevex.pos.util.debug

import java.io.Serializable

data class ZhichiOrderOptionDto(
    val name: String,
    val price: Int,
    val num: Int
) : Serializable, Cloneable {
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
