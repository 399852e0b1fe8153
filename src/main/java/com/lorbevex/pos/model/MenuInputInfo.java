/*
 * Holds the state of one cell on the menu input grid as plain mutable properties, with no checks
 * and no derived values. A cell is a menu or a category, told apart by the categoryMenuType
 * string, or it is an empty slot. Flags such as used, selected, comboMenu and noInventory are
 * independent booleans that callers set and read, and nothing here keeps them consistent with each
 * other or with the cell type.
 */
package com.lorbevex.pos.model;

import java.math.BigDecimal;

/**
 * メニュー入力画面の1マス (a menu or a category button; an empty cell has isNull true)
 */
public class MenuInputInfo {

    private String menuId;

    /** ボタンに表示する名前 */
    private String name;

    /** メニュー名 */
    private String displayName;

    /** カテゴリーの色 ("#" なし) */
    private String color;

    private String categoryId;

    /** "0": メニュー, "1": カテゴリー */
    private String categoryMenuType;

    private String belongsToCategoryId;

    /**
     * Defaults to 0, so a cell whose position was never set reads the same as the cell at position
     * 0.
     */
    private int position;

    /**
     * Null until set. Compare prices with compareTo, because BigDecimal.equals also compares
     * scale, so 500 and 500.00 are not equal.
     */
    private BigDecimal price;

    private String commodityNo;

    /** 配置済みかどうか */
    private boolean used;

    private boolean comboMenu;

    /**
     * Like every boolean here it starts false, so a new instance describes a filled, unplaced,
     * unselected cell that has stock.
     */
    private boolean selected;

    /** 空きマス */
    private boolean isNull;

    /** 在庫なし */
    private boolean noInventory;

    private int version;

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryMenuType() {
        return categoryMenuType;
    }

    /**
     * Any string is accepted, and values other than "0" and "1" pass through unchanged, so callers
     * must compare against those exact literals.
     */
    public void setCategoryMenuType(String categoryMenuType) {
        this.categoryMenuType = categoryMenuType;
    }

    public String getBelongsToCategoryId() {
        return belongsToCategoryId;
    }

    public void setBelongsToCategoryId(String belongsToCategoryId) {
        this.belongsToCategoryId = belongsToCategoryId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getCommodityNo() {
        return commodityNo;
    }

    public void setCommodityNo(String commodityNo) {
        this.commodityNo = commodityNo;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public boolean isComboMenu() {
        return comboMenu;
    }

    public void setComboMenu(boolean comboMenu) {
        this.comboMenu = comboMenu;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Reads the field isNull; because a new instance reads false, callers must mark empty cells
     * explicitly.
     */
    public boolean isNull() {
        return isNull;
    }

    public void setNull(boolean isNull) {
        this.isNull = isNull;
    }

    public boolean isNoInventory() {
        return noInventory;
    }

    public void setNoInventory(boolean noInventory) {
        this.noInventory = noInventory;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Stored as given; nothing here compares or increments it, and it reads 0 until set.
     */
    public void setVersion(int version) {
        this.version = version;
    }
}
