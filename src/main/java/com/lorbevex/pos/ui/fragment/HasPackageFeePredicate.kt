/*
 * Matches order list rows whose takeout data exists and has a non-null package fee total.
 */
package com.lorbevex.pos.ui.fragment

import com.lorbevex.pos.io.data.OrderListDisplayData

private object HasPackageFeePredicate : (OrderListDisplayData) -> Boolean {
    override fun invoke(it: OrderListDisplayData): Boolean {
        return it.takeoutData?.packageFeeTotal != null
    }
}
