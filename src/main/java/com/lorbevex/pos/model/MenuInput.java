/*
 * Holds the visit, its orders, the menu list and the menu input entries for menu entry. It also
 * defines string codes for menu, category and SKU menu types and answers whether a given menu is
 * sold by weight.
 */
package com.lorbevex.pos.model;

import com.lorbevex.pos.io.data.VisStoreData;
import com.lorbevex.pos.io.dto.MenuData;
import com.lorbevex.pos.io.dto.OrderData;

import java.util.ArrayList;
import java.util.List;

public class MenuInput {
    /**
     * The menu type codes are strings, so compare them with equals.
     */
    public static final String MENU_TYPE_MENU = "0";
    public static final String MENU_TYPE_CATEGORY = "1";
    public static final String MENU_TYPE_SKU = "2";
    /** 入店情報 */
    private VisStoreData mVisStore;
    /** 注文情報 */
    private ArrayList<OrderData> mOrders;
    /**  メニュー情報 */
    private ArrayList<MenuData> mMenuDataList;
    /** メニュー入力情報 */
    private ArrayList<MenuInputInfo> mMenuInputInfo;

    public VisStoreData getVisStore() {
        return mVisStore;
    }

    public void setVisStore(VisStoreData mVisStore) {
        this.mVisStore = mVisStore;
    }

    public ArrayList<OrderData> getOrders() {
        return mOrders;
    }

    public void setOrders(ArrayList<OrderData> mOrders) {
        this.mOrders = mOrders;
    }

    public ArrayList<MenuData> getMenuDataList() {
        return mMenuDataList;
    }

    public void setMenuDataList(ArrayList<MenuData> mMenuDataList) {
        this.mMenuDataList = mMenuDataList;
    }

    public ArrayList<MenuInputInfo> getMenuInputInfo() {
        return mMenuInputInfo;
    }

    public void setMenuInputInfo(ArrayList<MenuInputInfo> mMenuInputInfo) {
        this.mMenuInputInfo = mMenuInputInfo;
    }

    /**
     * 重量売りかどうか判定
     */
    public boolean isSellByWeight(List<MenuData> menuList, String menuId){

        // Scans the list passed in, not the stored menu list, and returns the flag of the first
        // menu whose id equals menuId. An empty list or no match gives false.
        for(MenuData menu : menuList){

            if(menu.getMenuId().equals(menuId)){
                return menu.isSellByWeight();
            }
        }

        return false;
    }
}
