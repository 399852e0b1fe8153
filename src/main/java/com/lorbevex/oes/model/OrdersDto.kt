package com.lorbevex.oes.model

import com.lorbevex.pos.io.dto.OrderData

/**
 * Reply to an OES order update.
 */
class OrdersDto : BaseResponseDto() {
    var resultCode: Int = 0
    /**
     * Orders that failed the menu check; empty after a checked request, null when none was checked.
     */
    var noSuchMenuOrders: ArrayList<OrderData>? = null
}
