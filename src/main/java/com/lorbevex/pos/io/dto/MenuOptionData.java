/*
 * Holds one selectable option of a menu, tied to its option group by menuOptionGroupId, with a
 * price, display order, default-selection flag and current selection flag. Both flags are ints
 * compared against the public constants, and isSelected reads selectFlg.
 */
package com.lorbevex.pos.io.dto;

import java.io.Serializable;
import java.math.BigDecimal;

public class MenuOptionData implements Serializable {

    private String menuOptionId;
    private String menuOptionName;
    private String menuOptionGroupId;
    /**
     * Holds the default-selection code; DEFAULT_SELECT_FLG_ON gives the value 1 that marks it on.
     */
    private int defaultSelectFlg;
    private BigDecimal menuOptionPrice;
    private int dispNo;

    // 選択されたかどうかのフラグ
    private int selectFlg;

    // 選択済みの表現
    public static final int SELECT_FLG_ON = 1;
    // 未選択の表現
    public static final int SELECT_FLG_OFF = 0;
    // デフォルト選択のフラグ
    public static final int DEFAULT_SELECT_FLG_ON = 1;

    public String getMenuOptionId() {
        return menuOptionId;
    }

    public void setMenuOptionId(String menuOptionId) {
        this.menuOptionId = menuOptionId;
    }

    public String getMenuOptionName() {
        return menuOptionName;
    }

    public void setMenuOptionName(String menuOptionName) {
        this.menuOptionName = menuOptionName;
    }

    public String getMenuOptionGroupId() {
        return menuOptionGroupId;
    }

    public void setMenuOptionGroupId(String menuOptionGroupId) {
        this.menuOptionGroupId = menuOptionGroupId;
    }

    public int getDefaultSelectFlg() {
        return defaultSelectFlg;
    }

    public void setDefaultSelectFlg(int defaultSelectFlg) {
        this.defaultSelectFlg = defaultSelectFlg;
    }

    public BigDecimal getMenuOptionPrice() {
        return menuOptionPrice;
    }

    public void setMenuOptionPrice(BigDecimal menuOptionPrice) {
        this.menuOptionPrice = menuOptionPrice;
    }

    public int getDispNo() {
        return dispNo;
    }

    public void setDispNo(int dispNo) {
        this.dispNo = dispNo;
    }

    public int getSelectFlg() {
        return selectFlg;
    }

    public void setSelectFlg(int selectFlg) {
        this.selectFlg = selectFlg;
    }

    public boolean isSelected() {
        // Only 1 counts as selected; 0 and any other value such as 2 give false, and a new object
        // starts unselected because int fields default to zero.
        return selectFlg == SELECT_FLG_ON;
    }
}
