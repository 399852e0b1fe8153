/*
 * Serializable pair of a discount's display name and BigDecimal price.
 */
package com.lorbevex.pos.io.dto.renewal

import java.io.Serializable
import java.math.BigDecimal

data class Discount(
    val name: String,
    val price: BigDecimal
):Serializable
