/*
 * Callback contract receiving an order menu event with the affected order id.
 */
package com.lorbevex.pos.presenter.qsr

import com.lorbevex.pos.model.OrderEvent

interface OrderObserver {
    fun notifyOrder(event: OrderEvent.OrderMenuEvent, orderId: String)
}
