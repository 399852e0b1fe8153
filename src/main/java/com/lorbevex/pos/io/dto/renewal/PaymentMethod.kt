/*
 * Ties each payment method ID string to a raw resource ID.
 */
package com.lorbevex.pos.io.dto.renewal

import com.lorbevex.pos.R

enum class PaymentMethod(val id: String, val announceResId: Int) {
    WECHAT("CWC", R.raw.check_announce_wechat),
    ALIPAY("CAP", R.raw.check_announce_alipay),
    DEPOSIT("DEP", R.raw.payment_bell);

    companion object {
        /**
         * An unmatched ID gives null instead of throwing, unlike valueOf.
         */
        fun fromId(id: String): PaymentMethod? {
            return values().firstOrNull { it.id == id }
        }
    }
}
