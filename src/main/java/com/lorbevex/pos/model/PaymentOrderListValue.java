/*
 * Pairs one order record with its discount and surcharge history record for checkout. The fields
 * are public and also exposed through getters and setters, so both paths read and change the same
 * two references.
 */
package com.lorbevex.pos.model;

import com.lorbevex.pos.io.dto.DiscExHistData;
import com.lorbevex.pos.io.dto.OrderData;

/**
 * お会計に必要なオーダー情報・値引き割り増し情報を格納したクラス
 */
public class PaymentOrderListValue {

    /** オーダー情報 */
    public OrderData orderData;

    /** 値引き割増情報　*/
    public DiscExHistData discExHistData;

    public OrderData getOrderData() {
        return orderData;
    }

    public void setOrderData(OrderData orderData) {
        this.orderData = orderData;
    }

    public DiscExHistData getDiscExHistData() {
        return discExHistData;
    }

    public void setDiscExHistData(DiscExHistData discExHistData) {
        this.discExHistData = discExHistData;
    }
}
