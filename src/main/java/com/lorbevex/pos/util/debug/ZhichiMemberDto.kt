/*
 * Holds a member's name and an optional, nullable phone number, serializable and cloneable.
 */
package com.lorbevex.pos.util.debug

import java.io.Serializable

data class ZhichiMemberDto(
    val name: String,
    val phone: String?
) : Serializable, Cloneable {
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
