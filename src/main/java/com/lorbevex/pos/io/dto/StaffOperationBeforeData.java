/*
 * Holds staff details together with an item name, discount name, price or rate, quantity and
 * option list as they were before a change. Price and quantity are stored as text. The BigDecimal
 * setters convert with toPlainString, while the String overload of setBeforeNum stores its text
 * unchanged.
 */
package com.lorbevex.pos.io.dto;

import java.math.BigDecimal;
import java.util.List;

/**
 * 変更前のデータを保持するDto
 */

public class StaffOperationBeforeData {

    private String regiPersonId;
    private String regiPersonName;
    private String passwordType;
    private String itemName;        // 商品名
    private String discName;        // 割引名
    private String beforePrice;     // 変更前の価格・割引率
    private String beforeNum;       // 変更前の数
    /**
     * The list reference is stored as given, not copied.
     */
    private List<OrderMenuOptionData> orderMenuOptionDataList;

    public String getRegiPersonId() {
        return regiPersonId;
    }

    public void setRegiPersonId(String regiPersonId) {
        this.regiPersonId = regiPersonId;
    }

    public String getRegiPersonName() {
        return regiPersonName;

    }

    public void setRegiPersonName(String regiPersonName) {
        this.regiPersonName = regiPersonName;
    }

    public String getPasswordType() {
        return passwordType;
    }

    public void setPasswordType(String passwordType) {
        this.passwordType = passwordType;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getDiscName() {
        return discName;
    }

    public void setDiscName(String discName) {
        this.discName = discName;
    }

    public String getBeforePrice() {
        return beforePrice;
    }

    /**
     * toPlainString never uses exponent notation: new BigDecimal("1E+3") is stored as "1000", and
     * 12.50 keeps its scale as "12.50". A null price throws NullPointerException.
     */
    public void setBeforePrice(BigDecimal price) {
        this.beforePrice = price.toPlainString();
    }

    public String getBeforeNum() {
        return beforeNum;
    }

    /**
     * Uses the same conversion as setBeforePrice; the String overload below writes the same field
     * without conversion.
     */
    public void setBeforeNum(BigDecimal num) {
        this.beforeNum = num.toPlainString();
    }

    public void setBeforeNum(String beforeNum) {
        this.beforeNum = beforeNum;
    }

    public List<OrderMenuOptionData> getOrderMenuOptionDataList() {
        return orderMenuOptionDataList;
    }

    public void setOrderMenuOptionDataList(List<OrderMenuOptionData> orderMenuOptionDataList) {
        this.orderMenuOptionDataList = orderMenuOptionDataList;
    }
}
