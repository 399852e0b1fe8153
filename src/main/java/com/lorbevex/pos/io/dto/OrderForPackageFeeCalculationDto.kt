/*
 * Computes an order line's package fee from the cached menu data; an unknown menu gives zero.
 */
package com.lorbevex.pos.io.dto

import com.lorbevex.pos.model.AllMasterCache

import java.math.BigDecimal

data class OrderForPackageFeeCalculationDto(
        val menuId: String,
        val count: Int
) {
        private val unitPackageFee: BigDecimal = AllMasterCache.getMenuData(menuId)?.packageFee ?: BigDecimal.ZERO

        /**
         * Computed once at construction: a unit fee of 0.50 and a count of 3 give 1.50.
         */
        val packageFeeWithCount: BigDecimal = unitPackageFee * BigDecimal(count)
}
