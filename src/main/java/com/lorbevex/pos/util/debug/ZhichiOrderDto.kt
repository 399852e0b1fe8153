/*
 * Carries one order line with category, menu names, price, additional price, a count defaulting to
 * zero and its option groups.
 */
package com.lorbevex.pos.util.debug

import java.io.Serializable

data class ZhichiOrderDto(
    val categoryId: String,
    val menuName: String,
    val price: Int,
    val orderNum: Int = 0,
    val menuNameForReceipt : String,
    val additionalPrice: Int,
    var optionGroups: ArrayList<ZhichiOrderGroupDto>
) : Serializable, Cloneable {
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Object.clone copies fields shallowly, so the clone shares the same optionGroups list.
        return super.clone()
    }
}
