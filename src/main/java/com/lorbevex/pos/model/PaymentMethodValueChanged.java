package com.lorbevex.pos.model;

/**
 * PaymentMethodの値が変更された時に呼び出されるリスナーです。
 */
public interface PaymentMethodValueChanged {

    /**
     * PaymentMethodの値が変更された時に呼び出されるリスナー
     */
    void onUpdatePaymentMethodValue();
}
