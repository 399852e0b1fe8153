/*
 * Callback contract for receiving OrderEvent.DiscountEvent notifications.
 */
package com.lorbevex.pos.presenter.qsr

import com.lorbevex.pos.model.OrderEvent

interface DiscountObserver {
    fun notifyDiscount(event: OrderEvent.DiscountEvent)
}
