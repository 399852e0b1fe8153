/*
 * Holds two integer amounts, wechat and deposit, and can be serialized or cloned by field copy.
 */
package com.lorbevex.pos.util.debug

import java.io.Serializable

data class ZhichiPaymentDto(
    val wechat: Int,
    val deposit: Int
) : Serializable, Cloneable {

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
