/*
 * Request body for rejecting a delivery order, with a companion helper that maps a reason's
 * display text to its code through the ReasonType enum.
 */
package com.lorbevex.pos.io.cos.dto

import java.util.NoSuchElementException

data class DeliveryOrderRejectDto(
    val orderId: String,
    // 配送平台ID
    val platform: String,
    // 原因类型
    val reason: String,
    val type: String
) {
    /**
     * Each constant's code equals its own name, and value holds the display text that
     * getReasonType matches against.
     */
    enum class ReasonType(val code: String, val value: String) {
        CONTACT_CUSTOMER_FAILED("CONTACT_CUSTOMER_FAILED", "\u8054\u7cfb\u4e0d\u4e0a\u7528\u6237"),
        INVALID_CUSTOMER_ADDRESS("INVALID_CUSTOMER_ADDRESS", "\u5730\u5740\u65e0\u6cd5\u914d\u9001"),
        FOOD_SOLD_OUT("FOOD_SOLD_OUT", "\u5546\u54c1\u5df2\u7ecf\u552e\u5b8c"),
        STORE_CLOSED("STORE_CLOSED", "\u5546\u5bb6\u5df2\u7ecf\u6253\u70ca"),
        STORE_TOO_BUSY("STORE_TOO_BUSY", "\u5546\u5bb6\u73b0\u5728\u592a\u5fd9"),
        REQUEST_BY_CUSTOMER("REQUEST_BY_CUSTOMER", "\u7528\u6237\u8981\u6c42\u53d6\u6d88"),
        OTHERS("OTHERS", "\u5176\u4ed6")
    }

    companion object {
        /**
         * Returns the code of the first constant whose value matches the input exactly. Any
         * unmatched input, including an empty string, yields "OTHERS" through the caught
         * NoSuchElementException.
         */
        fun getReasonType(value: String): String {
            return try {
                ReasonType.values().first { it.value == value }.code
            } catch (e: NoSuchElementException) {
                "OTHERS"
            }
        }
    }
}
