/*
 * Wraps one discount history's coupon code and transaction id into a single-element coupon
 * transaction list.
 */
package com.lorbevex.pos.model

import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.mss.CouponCodeTransaction
import com.lorbevex.pos.io.dto.mss.CouponCodeTransactions

class CouponModel {
    companion object{
        @JvmStatic
        fun createSingleCouponCodes(discExHistData: DiscExHistData): CouponCodeTransactions{
            // Both values are forced with !!, so a history missing either one throws here instead
            // of producing a partial transaction.
            val couponCodes = CouponCodeTransaction(discExHistData.couponCode!!,
                        discExHistData.couponCodeTransactionId!!)
            return CouponCodeTransactions(listOf(couponCodes))
        }
    }

}
