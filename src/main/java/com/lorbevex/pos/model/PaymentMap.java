package com.lorbevex.pos.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 店舗（支払い対象店舗のお会計）ごとのPayment情報をまとめるためのMap
 */
public class PaymentMap {

    /** Paymentがまとまっているmap */
    private final Map<String, Payment> paymentMap = new HashMap<>();

    /**
     * Paymentを返します。
     * @param shopId 店舗ID
     * @return shopIdのPayment情報
     */
    public Payment getPayment(String shopId) {
        // Never returns null: the first lookup for a shopId creates an empty Payment and stores
        // it, so calling this also adds the key. Use containsKey to check without that side
        // effect.
        if (paymentMap.containsKey(shopId)) {
            return paymentMap.get(shopId);
        }

        Payment payment = new Payment(shopId);
        paymentMap.put(shopId, payment);
        return payment;
    }

    /**
     * 指定されたshopIdのPaymentが存在しているかを返します。
     * @param shopId 店舗ID
     * @return 存在していたらtrue
     */
    public boolean containsKey(String shopId) {
        return paymentMap.containsKey(shopId);
    }

    /**
     * 指定された店IDのPaymentを削除します。
     * @param shopId 店ID
     */
    public void removePayment(String shopId) {
        // Removing a shopId that is not present does nothing.
        paymentMap.remove(shopId);
    }

    /**
     * テスト用の登録メソッド
     * @param shopId 店舗ID
     * @param payment Paymentクラス
     */
    public void setPaymentForTest(String shopId, Payment payment) {
        paymentMap.put(shopId, payment);
    }
}
