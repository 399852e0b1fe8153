/*
 * Holds one option chosen for an ordered menu item: the store, order and menu it belongs to, the
 * option and its group with names and display numbers, unit price, count, total price and a refund
 * id. OrderData keeps a list of these, and both classes are Serializable so the whole order can be
 * passed as one object. Price, count and total start at zero, and each setter stores its value on
 * its own, so no field is worked out from another. clone gives the copy its own BigDecimal objects
 * for both prices, while the String fields stay shared.
 */
package com.lorbevex.pos.io.dto;

import com.lorbevex.pos.util.Debug;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * オーダーオプションデータ
 */
public class OrderMenuOptionData implements Serializable, Cloneable {

    private String visStoreId;
    private String orderId;
    private String menuId;
    private String menuOptionGroupId;
    private String menuOptionGroupName;
    private String menuOptionId;
    private String menuOptionName;
    /**
     * Starts at zero rather than null, so a new option reads as free until a price is set.
     */
    private BigDecimal menuOptionPrice = BigDecimal.ZERO;
    private int menuOptionNum = 0;
    /**
     * Stored exactly as given and never derived from price times count: with price 100 and count
     * 3, the total stays zero until a caller sets 300.
     */
    private BigDecimal menuOptionTotalPrice = BigDecimal.ZERO;
    /**
     * Display number of the option group, kept as text just as it was set.
     */
    private String menuOptionGroupDispNo;
    /**
     * Display number of the option within its group, also kept as text.
     */
    private String menuOptionDispNo;
    // オプショングループの場合 true
    private boolean group;
    // 返品ID
    private String refundId;

    /**
     * @return vis_store_id
     */
    public String getVisStoreId() {
        return visStoreId;
    }

    /**
     * @param visStoreId セットする vis_store_id
     */
    public void setVisStoreId(String visStoreId) {
        this.visStoreId = visStoreId;
    }

    /**
     * @return order_id(unique)
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * @param orderId セットする order_id(unique)
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * @return menu_id
     */
    public String getMenuId() {
        return menuId;
    }

    /**
     * @param menuId セットする menu_id
     */
    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    /**
     * @return menu_option_group_id
     */
    public String getMenuOptionGroupId() {
        return menuOptionGroupId;
    }

    /**
     * @param menuOptionGroupId セットする menu_option_group_id
     */
    public void setMenuOptionGroupId(String menuOptionGroupId) {
        this.menuOptionGroupId = menuOptionGroupId;
    }

    /**
     * @return menu_option_group_name
     */
    public String getMenuOptionGroupName() {
        return menuOptionGroupName;
    }

    /**
     * @param menuOptionGroupName セットする menu_option_group_name
     */
    public void setMenuOptionGroupName(String menuOptionGroupName) {
        this.menuOptionGroupName = menuOptionGroupName;
    }

    /**
     * @return menu_option_id
     */
    public String getMenuOptionId() {
        return menuOptionId;
    }

    /**
     * @param menuOptionId セットする menu_option_id
     */
    public void setMenuOptionId(String menuOptionId) {
        this.menuOptionId = menuOptionId;
    }

    /**
     * @return menu_option_name
     */
    public String getMenuOptionName() {
        return menuOptionName;
    }

    /**
     * @param menuOptionName セットする menu_option_name
     */
    public void setMenuOptionName(String menuOptionName) {
        this.menuOptionName = menuOptionName;
    }

    /**
     * @return menuOptionPrice
     */
    public BigDecimal getMenuOptionPrice() {
        return menuOptionPrice;
    }

    /**
     * @param menuOptionPrice セットする menuOptionPrice
     */
    public void setMenuOptionPrice(BigDecimal menuOptionPrice) {
        this.menuOptionPrice = menuOptionPrice;
    }

    /**
     * @param menuOptionPrice セットする menuOptionPrice
     */
    public void setMenuOptionPrice(String menuOptionPrice) {
        // Parses with new BigDecimal(String), which keeps the scale written, so "150.50" is held
        // as 150.50; text that is not a number throws NumberFormatException.
        this.menuOptionPrice = new BigDecimal(menuOptionPrice);
    }

    /**
     * @return menuOptionNum
     */
    public int getMenuOptionNum() {
        return menuOptionNum;
    }

    /**
     * @param menuOptionNum セットする menuOptionNum
     */
    public void setMenuOptionNum(int menuOptionNum) {
        this.menuOptionNum = menuOptionNum;
    }

    /**
     * @return menuOptionTotalPrice
     */
    public BigDecimal getMenuOptionTotalPrice() {
        return menuOptionTotalPrice;
    }

    /**
     * @param menuOptionTotalPrice セットする menuOptionTotalPrice
     */
    public void setMenuOptionTotalPrice(BigDecimal menuOptionTotalPrice) {
        this.menuOptionTotalPrice = menuOptionTotalPrice;
    }

    /**
     * @param menuOptionTotalPrice セットする menuOptionTotalPrice
     */
    public void setMenuOptionTotalPrice(String menuOptionTotalPrice) {
        // Parsed the same way as the String price setter, with the same scale and exception rules.
        this.menuOptionTotalPrice = new BigDecimal(menuOptionTotalPrice);
    }

    /**
     * OptionGroup の表示番号
     * @return menuOptionGroupDispNo
     */
    public String getMenuOptionGroupDispNo() {
        return menuOptionGroupDispNo;
    }

    /**
     * OptionGroup の表示番号
     * @param menuOptionGroupDispNo セットする menuOptionGroupDispNo
     */
    public void setMenuOptionGroupDispNo(String menuOptionGroupDispNo) {
        this.menuOptionGroupDispNo = menuOptionGroupDispNo;
    }

    /**
     * OptionGroup内のOption表示番号
     * @return menuOptionDispNo
     */
    public String getMenuOptionDispNo() {
        return menuOptionDispNo;
    }

    /**
     * OptionGroup内のOption表示番号
     * @param menuOptionDispNo セットする menuOptionDispNo
     */
    public void setMenuOptionDispNo(String menuOptionDispNo) {
        this.menuOptionDispNo = menuOptionDispNo;
    }
    
    /**
     * オプショングループの場合 true
     * @return group
     */
    public boolean isGroup() {
        return group;
    }

    /**
     * オプショングループの場合 true
     * @param group セットする group
     */
    public void setGroup(boolean group) {
        this.group = group;
    }

    /**
     * 返品ID
     * @return String 返品ID
     */
    public String getRefundId() {
        return refundId;
    }

    /**
     * 返品ID
     * @param refundId セットする 返品ID
     */
    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    /**
     * Narrows the return type to OrderMenuOptionData, so callers need no cast.
     */
    @Override
    public OrderMenuOptionData clone() {
        OrderMenuOptionData clone = null;
        try {
            // Object.clone copies every field; the Strings and the boolean can be shared because
            // Strings are immutable.
            clone = (OrderMenuOptionData) super.clone();
            // Rebuilds each price from its plain string, so the copy holds an equal value with the
            // same scale: 1.50 gives "1.50", which parses back to 1.50.
            clone.menuOptionPrice = new BigDecimal(menuOptionPrice.toPlainString());
            clone.menuOptionTotalPrice = new BigDecimal(menuOptionTotalPrice.toPlainString());
        } catch (CloneNotSupportedException e) {
            Debug.log("OrderMenuOptionData#clone", e);
        }
        return clone;
    }

}
