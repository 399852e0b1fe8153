/*
 * Names a group of options; clone makes a shallow copy that shares the same options list.
 */
package com.lorbevex.pos.util.debug

import java.io.Serializable

data class ZhichiOrderGroupDto(
    val name: String,
    val options: ArrayList<ZhichiOrderOptionDto>
) : Serializable, Cloneable {
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
