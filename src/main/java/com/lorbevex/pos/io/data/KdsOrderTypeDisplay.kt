/*
 * Pairs an order-type value with an Int icon and title text.
 */
package com.lorbevex.pos.io.data

data class KdsOrderTypeDisplay(
    val type: KdsOrderType,
    val icon: Int,
    val title: String
) {
    enum class KdsOrderType(val value: Int) {
        AllPackage(0),
        AllEatInside(1)
    }
}
