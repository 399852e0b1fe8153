/*
 * Wraps one list entry holding any of four optional payloads; each is-method checks one slot for
 * null, and nothing stops several slots being set together.
 */
package com.lorbevex.pos.io.data

import com.lorbevex.pos.io.dto.DiscExHistData

data class OrderListDisplayData (
    var orderData: OrderDisplayItem? = null,
    var discountData: DiscExHistData? = null,
    var storeMemoData: OrderMemoData? = null,
    var takeoutData: TakeoutData? = null
) {
    fun isOrderData(): Boolean {
        return orderData != null
    }

    fun isDiscountData(): Boolean {
        return discountData != null
    }

    fun isTakeoutData(): Boolean {
        return takeoutData != null
    }

}
