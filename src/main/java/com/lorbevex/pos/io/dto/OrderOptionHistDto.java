/*
 * Carries one row of order option history with every value held as a String: store ids, order id,
 * the option group and option with their names, and price, count and total as text. Unlike
 * OrderMenuOptionData it has no menu id, no defaults and no parsing, so each setter stores
 * whatever it is given, null included, and each getter returns it unchanged. Any check or
 * conversion to numbers is left to the code that reads these values.
 */
package com.lorbevex.pos.io.dto;

import java.io.Serializable;

/**
 * 注文オプション履歴DTO
 */
public class OrderOptionHistDto implements Serializable {
    
    /**
     * A store id kept apart from visStoreId; each has its own setter, and neither is filled in
     * from the other.
     */
    private String storeId;
    private String visStoreId;
    private String orderId;
    private String menuOptionGroupId;
    private String menuOptionGroupName;
    private String menuOptionId;
    private String menuOptionName;
    /**
     * Unit price as text; nothing here checks that it is a number, so a bad value surfaces only
     * where a caller converts it.
     */
    private String menuOptionPrice;
    /**
     * Count as text, not an int, so "2" and "02" are stored as different strings.
     */
    private String menuOptionNum;
    /**
     * Total as text, set on its own and never computed from price and count.
     */
    private String menuOptionTotalPrice;

    /**
     * @return store_id
     */
    public String getStoreId() {
        return storeId;
    }
    
    /**
     * @param storeId セットする store_id
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * @return visStoreId
     */
    public String getVisStoreId() {
        return visStoreId;
    }

    /**
     * @param visStoreId set visStoreId
     */
    public void setVisStoreId(String visStoreId) {
        this.visStoreId = visStoreId;
    }

    /**
     * @return orderId
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * @param orderId set orderId
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * @return menuOptionGroupId
     */
    public String getMenuOptionGroupId() {
        return menuOptionGroupId;
    }

    /**
     * @param menuOptionGroupId set menuOptionGroupId
     */
    public void setMenuOptionGroupId(String menuOptionGroupId) {
        this.menuOptionGroupId = menuOptionGroupId;
    }

    /**
     * @return menuOptionGroupName
     */
    public String getMenuOptionGroupName() {
        return menuOptionGroupName;
    }

    /**
     * @param menuOptionGroupName set menuOptionGroupName
     */
    public void setMenuOptionGroupName(String menuOptionGroupName) {
        this.menuOptionGroupName = menuOptionGroupName;
    }

    /**
     * @return menuOptionId
     */
    public String getMenuOptionId() {
        return menuOptionId;
    }

    /**
     * @param menuOptionId set menuOptionId
     */
    public void setMenuOptionId(String menuOptionId) {
        this.menuOptionId = menuOptionId;
    }

    /**
     * @return menuOptionName
     */
    public String getMenuOptionName() {
        return menuOptionName;
    }

    /**
     * @param menuOptionName set menuOptionName
     */
    public void setMenuOptionName(String menuOptionName) {
        this.menuOptionName = menuOptionName;
    }

    /**
     * @return menuOptionPrice
     */
    public String getMenuOptionPrice() {
        return menuOptionPrice;
    }

    /**
     * @param menuOptionPrice set menuOptionPrice
     */
    public void setMenuOptionPrice(String menuOptionPrice) {
        this.menuOptionPrice = menuOptionPrice;
    }
    
    /**
     * @return menuOptionNum
     */
    public String getMenuOptionNum() {
        return menuOptionNum;
    }

    /**
     * @param menuOptionNum set menuOptionNum
     */
    public void setMenuOptionNum(String menuOptionNum) {
        this.menuOptionNum = menuOptionNum;
    }

    /**
     * @return menuOptionTotalPrice
     */
    public String getMenuOptionTotalPrice() {
        return menuOptionTotalPrice;
    }

    /**
     * @param menuOptionTotalPrice set menuOptionTotalPrice
     */
    public void setMenuOptionTotalPrice(String menuOptionTotalPrice) {
        this.menuOptionTotalPrice = menuOptionTotalPrice;
    }

}
