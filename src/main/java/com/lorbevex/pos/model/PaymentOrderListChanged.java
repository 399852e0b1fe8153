package com.lorbevex.pos.model;

/**
 * 選択されたオーダーリストの変更を検知し、呼び出されるリスナー
 */
public interface PaymentOrderListChanged {

    /**
     * オーダー情報が変更時に呼び出されるリスナー
     */
    void onUpdateOrderResult();

    /**
     * オーダーや値引き、割増の情報が変更時に呼び出されるリスナー
     */
    void onUpdateOrderAndDiscEx();
}
