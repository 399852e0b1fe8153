/*
 * Bundles a menu, an optional SKU, a category id and a color into one serializable item. getMenuId
 * prefers the SKU's menu id. SearchMenuComparator orders items by menu id, then by SKU id.
 */
package com.lorbevex.pos.model;

import com.lorbevex.pos.io.dto.MenuData;
import com.lorbevex.pos.io.dto.MenuSkuData;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 商品を表示する際のコンテナーです。
 * MenuData,MenuSkuData,CategoryId,Color を保持しています。
 */
public class SearchItem implements Serializable {

    private MenuData menuData;
    private MenuSkuData menuSkuData;
    private String  categoryId;
    private String  color;

    public MenuData getMenuData() {
        return menuData;
    }

    public void setMenuData(MenuData menuData) {
        this.menuData = menuData;
    }

    public MenuSkuData getMenuSkuData() {
        return menuSkuData;
    }

    public void setMenuSkuData(MenuSkuData menuSkuData) {
        this.menuSkuData = menuSkuData;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }


    public String getMenuId() {
        // When menuSkuData is set its menu id wins, and menuData is read only when there is no
        // SKU.
        return menuSkuData != null ? menuSkuData.getMenuId() : menuData.getMenuId();
    }


    public static class SearchMenuComparator implements Comparator<SearchItem> {
        @Override
        public int compare(SearchItem o1, SearchItem o2) {
            // Compares menuData ids, not getMenuId. SKU ids are read only on a tie, so items with
            // equal menu ids must both carry SKU data. For example, menus "A" and "B" sort "A"
            // first without reading any SKU.
            int menuIdCompare = o1.getMenuData().getMenuId().compareTo(o2.getMenuData().getMenuId());
            if (menuIdCompare == 0) {
                return o1.getMenuSkuData().getSkuId().compareTo(o2.getMenuSkuData().getSkuId());
            }
            return menuIdCompare;
        }
    }
}
