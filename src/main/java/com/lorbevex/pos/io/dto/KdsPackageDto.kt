/*
 * Describes packaging for an order; count defaults to one, fee to BigDecimal.ONE.
 */
package com.lorbevex.pos.io.dto

import java.math.BigDecimal

data class KdsPackageDto (
    val visStoreId: String,
    val orderId: String,
    var packageCount: Int = 1,
    val packageFee: BigDecimal = BigDecimal.ONE,
)
