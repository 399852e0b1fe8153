/*
 * Pairs a menuOptionGroupId with a menuOptionId, so one instance places one option in one group; a
 * group with three options needs three instances.
 */
package com.lorbevex.pos.io.dto;

public class MenuOptionMatchingData {

    private String menuOptionGroupId;

    private String menuOptionId;

    public String getMenuOptionGroupId() {
        return menuOptionGroupId;
    }

    public void setMenuOptionGroupId(String menuOptionGroupId) {
        this.menuOptionGroupId = menuOptionGroupId;
    }

    public String getMenuOptionId() {
        return menuOptionId;
    }

    public void setMenuOptionId(String menuOptionId) {
        this.menuOptionId = menuOptionId;
    }

}
