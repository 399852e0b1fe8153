/*
 * Describes one menu item: category, display, receipt and input names, price and cost, barcode,
 * display order, weight-selling and combo settings, and package fee. Several settings are stored
 * as raw codes and read through boolean helpers that each test for one fixed value. Equality and
 * hash depend on menuId alone.
 */
package com.lorbevex.pos.io.dto;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MenuData implements Serializable {

    private String categoryId;
    private String menuId;
    private String menuName;
    private String menuNameForReceipt;
    private String menuType;
    private String menuNameForInput;
    private String commodityNo;
    private BigDecimal price;
    private BigDecimal cost;
    private String barcode;
    private int dispNo;
    private String sellByWeightFlg;
    private String sellByWeightUnit;
    /**
     * Gson reads and writes this field under the key comboMenuFlg, not comboMenu.
     */
    @SerializedName("comboMenuFlg")
    private int comboMenu;
    private List<String> comboGroupIdList;
    private BigDecimal packageFee;
    /**
     * The menuType value that isMenuSku tests for.
     */
    private static final String MENU_TYPE_SKU = "2";


    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    /**
     * メニュー名（レシート用）を取得。
     *
     * @return メニュー名（レシート用）
     */
    public String getMenuNameForReceipt() {
        return menuNameForReceipt;
    }

    public void setMenuNameForReceipt(String menuNameForReceipt) {
        this.menuNameForReceipt = menuNameForReceipt;
    }

    public String getMenuNameForInput() {
        return menuNameForInput;
    }

    public void setMenuNameForInput(String menuNameForInput) {
        this.menuNameForInput = menuNameForInput;
    }

    public String getCommodityNo() {
        return commodityNo;
    }

    public void setCommodityNo(String commodityNo) {
        this.commodityNo = commodityNo;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public boolean isMenuSku() {
        // Calls equals on the constant, so a null menuType gives false instead of throwing.
        return MENU_TYPE_SKU.equals(menuType);
    }

    public int getDispNo() {
        return dispNo;
    }

    public void setDispNo(int dispNo) {
        this.dispNo = dispNo;
    }

    public String getSellByWeightFlg() {
        return sellByWeightFlg;
    }

    public void setSellByWeightFlg(String sellByWeightFlg) {
        this.sellByWeightFlg = sellByWeightFlg;
    }

    public boolean isSellByWeight() {
        // TextUtils.equals accepts null, so only the exact string "1" gives true; null, "0" or "
        // 1" give false.
        return TextUtils.equals("1", sellByWeightFlg);
    }

    public String getSellByWeightUnit() {
        return sellByWeightUnit;
    }

    public void setSellByWeightUnit(String sellByWeightUnit) {
        this.sellByWeightUnit = sellByWeightUnit;
    }

    public int getComboMenu() {
        return comboMenu;
    }

    public void setComboMenu(int comboMenu) {
        this.comboMenu = comboMenu;
    }

    public boolean isComboMenu() {
        // Only the value 1 counts as a combo; 0, 2 or any other number gives false.
        return comboMenu == 1;
    }

    public List<String> getComboGroupIdList() {
        if (comboGroupIdList == null) {
            // Creates and stores an empty mutable list on first access, so items added to the
            // returned list stay in this object.
            comboGroupIdList = new ArrayList<>();
        }
        return comboGroupIdList;
    }

    public void setComboGroupIdList(List<String> comboGroupIdList) {
        // Keeps the list passed in; a null here is replaced by a new empty list on the next get.
        this.comboGroupIdList = comboGroupIdList;
    }

    public BigDecimal getPackageFee() {
        return packageFee;
    }

    public void setPackageFee(BigDecimal packageFee) {
        this.packageFee = packageFee;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof, so a subclass instance can be equal to a MenuData with the same menuId.
        if (!(o instanceof MenuData)) {
            return false;
        }
        MenuData item = (MenuData) o;
        // Only menuId is compared: two objects with the same menuId but different prices or names
        // are equal, and a null menuId on this object throws NullPointerException.
        return menuId.equals(item.menuId);
    }

    @Override
    public int hashCode() {
        // Uses menuId alone, matching equals; for a menuId whose hashCode is 5, the result is 31 *
        // 17 + 5 = 532.
        int hash = 17;
        hash = 31 * hash + menuId.hashCode();
        return hash;
    }
}
