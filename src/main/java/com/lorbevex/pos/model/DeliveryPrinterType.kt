/*
 * Holds the receipt types and print statuses used in delivery print reporting.
 */
package com.lorbevex.pos.model

class DeliveryPrinterType {
    /**
     * value has no val, so it is not kept as a property.
     */
    enum class ReceiptType(value: String?) {
        DELIVERY_ORDER("DELIVERY_ORDER"),
        DELIVERY_TICKET("DELIVERY_TICKET"),
        DELIVERY_LABEL("DELIVERY_LABEL"),
        ALL(null)
    }

    enum class PrintStatus(val value: String) {
        PRINTING("PRINTING"),
        /**
         * The sent value differs from the constant name, e.g. FAILED carries "PRINT_FAIL".
         */
        FAILED("PRINT_FAIL"),
        FINISHED("PRINT_SUCCESS")
    }
}
