/*
 * Wraps one CosQsrOrder as the param field of a message.
 */
package com.lorbevex.pos.util.debug

data class MessageQsrOrder(
        // パラメータ
        val param: CosQsrOrder
)
