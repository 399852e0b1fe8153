/*
 * Pairs a menuId with a menuOptionGroupId; a menu with several option groups needs one instance
 * per group.
 */
package com.lorbevex.pos.io.dto;

public class MenuOptionGroupMatchingData {

    private String menuId;

    private String menuOptionGroupId;

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getMenuOptionGroupId() {
        return menuOptionGroupId;
    }

    public void setMenuOptionGroupId(String menuOptionGroupId) {
        this.menuOptionGroupId = menuOptionGroupId;
    }
}
