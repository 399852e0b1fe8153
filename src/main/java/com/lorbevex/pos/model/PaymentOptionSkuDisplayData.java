/*
 * Carries the label and amount for one cell of the split-mode payment grid, together with a
 * reference back to the order entry the cell stands for. showPrice starts true, so cells that
 * never clear it show their amount.
 */
package com.lorbevex.pos.model;

import java.math.BigDecimal;

/**
 * お会計画面の分割モードで、オーダーの単品・オプション・SKU を 1 マスずつ表示するための情報
 */
public class PaymentOptionSkuDisplayData {

    /** 表示名 */
    private String displayName;

    /** 金額 */
    private BigDecimal price;

    /** 金額を表示するか (SKU のマスだけが false にする) */
    private boolean showPrice = true;

    /** マスが属するオーダー情報 */
    private PaymentOrderListValue paymentOrderListValue;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public boolean isShowPrice() {
        return showPrice;
    }

    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }

    public PaymentOrderListValue getPaymentOrderListValue() {
        return paymentOrderListValue;
    }

    /**
     * The entry is stored by reference, so several cells built from the same order entry all see
     * changes made to it.
     */
    public void setPaymentOrderListValue(PaymentOrderListValue paymentOrderListValue) {
        this.paymentOrderListValue = paymentOrderListValue;
    }
}
