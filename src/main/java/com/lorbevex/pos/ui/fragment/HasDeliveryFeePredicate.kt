/*
 * Matches order list rows whose takeout data exists and has a non-null delivery fee.
 */
package com.lorbevex.pos.ui.fragment

import com.lorbevex.pos.io.data.OrderListDisplayData

private object HasDeliveryFeePredicate : (OrderListDisplayData) -> Boolean {
    override fun invoke(it: OrderListDisplayData): Boolean {
        return it.takeoutData?.deliveryFee != null
    }
}
