/*
 * Holds one SKU of a menu: its two axis names, price and cost as doubles, barcode, deletion flag
 * string and display order. Instances are identified by the menuId and skuId pair, with equals and
 * hashCode built from the same two fields so they agree inside hash-based collections.
 */
package com.lorbevex.pos.io.dto;

import java.io.Serializable;
import java.util.Objects;

public class MenuSkuData implements Serializable {

    private String menuId;
    private String skuId;
    private String skuAxis1Name;
    private String skuAxis2Name;
    private double price;
    private double cost;
    private String barcode;
    /**
     * Stored as a raw string; no method here interprets its value.
     */
    private String delFlg;
    private int dispNo;

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuAxis1Name() {
        return skuAxis1Name;
    }

    public void setSkuAxis1Name(String skuAxis1Name) {
        this.skuAxis1Name = skuAxis1Name;
    }

    public String getSkuAxis2Name() {
        return skuAxis2Name;
    }

    public void setSkuAxis2Name(String skuAxis2Name) {
        this.skuAxis2Name = skuAxis2Name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getDelFlg() {
        return delFlg;
    }

    public void setDelFlg(String delFlg) {
        this.delFlg = delFlg;
    }

    public int getDispNo() {
        return dispNo;
    }

    public void setDispNo(int dispNo) {
        this.dispNo = dispNo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof, so a subclass instance can equal a MenuSkuData with the same ids.
        if (!(o instanceof MenuSkuData)) {
            return false;
        }
        MenuSkuData item = (MenuSkuData) o;
        // Compares menuId and skuId, so each SKU of one menu is kept apart. A null menuId throws
        // NullPointerException.
        return menuId.equals(item.menuId) && Objects.equals(skuId, item.skuId);
    }

    @Override
    public int hashCode() {
        // Built from menuId and skuId.
        int hash = 17;
        hash = 31 * hash + menuId.hashCode();
        // Objects.hashCode gives 0 for a null skuId, so the hash becomes 31 * (527 +
        // menuId.hashCode()); a non-null menuId is needed, as in equals.
        hash = 31 * hash + Objects.hashCode(skuId);
        return hash;
    }
}
