/*
 * Holds one pairing of a discExId with a menuId, kept as two plain string fields with getters and
 * setters.
 */
package com.lorbevex.pos.io.dto;

public class DiscExForMenuMatchingData {
    private String discExId;
    private String menuId;

    public String getDiscExId() {
        return discExId;
    }

    public void setDiscExId(String discExId) {
        this.discExId = discExId;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }
}
