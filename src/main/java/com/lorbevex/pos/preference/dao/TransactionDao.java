/*
 * Hands out one coupon-lock transaction id that stays the same across calls until it is reset. The
 * first call after a reset creates and saves a new random UUID.
 */
package com.lorbevex.pos.preference.dao;

import android.text.TextUtils;

import com.lorbevex.pos.util.PreferenceUtil;

import java.util.UUID;

public class TransactionDao {

    private static final String NAME = "pref_name_transaction";

    private static final String COUPON_LOCK_TRANSACTION_ID = "pref_coupon_lock_transaction_id";

    public static String getCouponLockTransactionId() {
        String transactionId = PreferenceUtil.getString(NAME, COUPON_LOCK_TRANSACTION_ID, "");
        // An empty or missing value means there is no id yet, so a new UUID is generated and saved
        // before it is returned.
        if (TextUtils.isEmpty(transactionId)) {
            transactionId = UUID.randomUUID().toString();
            PreferenceUtil.putString(NAME, COUPON_LOCK_TRANSACTION_ID, transactionId);
        }
        return transactionId;
    }

    public static void resetCouponLockTransactionId() {
        PreferenceUtil.remove(NAME, COUPON_LOCK_TRANSACTION_ID);
    }

}
