/*
 * Keeps order list rows whose isDiscountData check returns true, passing each row straight to it.
 */
package com.lorbevex.pos.ui.fragment

import com.lorbevex.pos.io.data.OrderListDisplayData

private object IsDiscountPredicate2 : (OrderListDisplayData) -> Boolean {
    override fun invoke(it: OrderListDisplayData): Boolean {
        return it.isDiscountData()
    }
}
