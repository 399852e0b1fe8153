/*
 * Describes one group of menu options with its name, required flag, selection type and display
 * order; isRequired turns the required code into a boolean.
 */
package com.lorbevex.pos.io.dto;

import java.io.Serializable;

public class MenuOptionGroupData implements Serializable {

    private String menuOptionGroupId;

    private String menuOptionGroupName;

    private int requiredFlg;

    /**
     * The selectType code 1, exposed publicly; selectType itself is a plain int with no range
     * check.
     */
    public static final int SELECT_TYPE_SINGLE = 1;

    private int selectType;

    private static final int REQUIRED_FLG_ON = 1;
    private int dispNo;

    public String getMenuOptionGroupId() {
        return menuOptionGroupId;
    }

    public void setMenuOptionGroupId(String menuOptionGroupId) {
        this.menuOptionGroupId = menuOptionGroupId;
    }

    public String getMenuOptionGroupName() {
        return menuOptionGroupName;
    }

    public void setMenuOptionGroupName(String menuOptionGroupName) {
        this.menuOptionGroupName = menuOptionGroupName;
    }

    public int getRequiredFlg() {
        return requiredFlg;
    }

    public void setRequiredFlg(int requiredFlg) {
        this.requiredFlg = requiredFlg;
    }

    public boolean isRequired() {
        // Only 1 makes the group required; 0, 2 or any other value gives false.
        return requiredFlg == REQUIRED_FLG_ON;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public int getDispNo() {
        return dispNo;
    }

    public void setDispNo(int dispNo) {
        this.dispNo = dispNo;
    }
}
