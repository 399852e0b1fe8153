/*
 * Carries one option group attached to a menu: its id, name, required flag, select type, select
 * flag and the options in it. Boolean helpers read the integer flags, and each treats only the
 * value 1 as true, so 0 and any other stored value read as false.
 */
package com.lorbevex.pos.model;

import com.lorbevex.pos.io.dto.MenuOptionData;

import java.util.ArrayList;

/**
 * メニューに紐づくオプショングループとそのオプション管理
 * (加工データ)
 *
 */
public class MenuOptionGroupResultData {

    // 選択タイプ(オプショングループ側)：単一
    private static final int SELECT_TYPE_SINGLE = 1;
    // 必須フラグ(オプショングループ側)：ON
    private static final int REQUIRED_FLG_ON = 1;
    // 選択フラグ(オプショングループ側)：ON
    public static final int SELECT_FLG_ON = 1;
    // 選択フラグ(オプショングループ側)：OFF
    public static final int SELECT_FLG_OFF = 0;

    // メニューオプショングループID
    private String menuOptionGroupId;
    // メニューオプショングループの名前
    private String menuOptionGroupName;
    // メニューオプショングループの必須フラグ
    private int requiredFlg;
    // 選択タイプ
    private int selectType;
    // 選択フラグ
    private int selectFlg;
    // メニューごとのオプショングループ
    private ArrayList<MenuOptionData> menuOptionList;

    /**
     * 
     * @return menuOptionGroupId メニューオプショングループID
     */
    public String getMenuOptionGroupId() {
        return menuOptionGroupId;
    }

    /**
     * 
     * @param menuOptionGroupId メニューオプショングループID
     */
    public void setMenuOptionGroupId(String menuOptionGroupId) {
        this.menuOptionGroupId = menuOptionGroupId;
    }

    /**
     * 
     * @return menuOptionGroupName メニューオプショングループの名前
     */
    public String getMenuOptionGroupName() {
        return menuOptionGroupName;
    }

    /**
     * 
     * @param menuOptionGroupName
     *               メニューオプショングループの名前
     */
    public void setMenuOptionGroupName(String menuOptionGroupName) {
        this.menuOptionGroupName = menuOptionGroupName;
    }

    /**
     * 
     * @return requiredFlg 必須フラグ
     */
    public int getRequiredFlg() {
        return requiredFlg;
    }

    /**
     * 
     * @param requiredFlg 必須フラグ
     */
    public void setRequiredFlg(int requiredFlg) {
        this.requiredFlg = requiredFlg;
    }

    /**
     * 
     * @return 必須有り無しboolean
     */
    public boolean isRequired() {
        // Example: requiredFlg 1 gives true; 0, 2 or -1 give false.
        if (REQUIRED_FLG_ON == this.requiredFlg) {
            return true;
        }
        return false;
    }

    /**
     * 
     * @return selectType 選択タイプ
     */
    public int getSelectType() {
        return selectType;
    }

    /**
     * 
     * @param selectType 選択タイプ
     */
    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    /**
     * 選択タイプ
     * @return 選択タイプBoolean
     */
    public boolean isSelectTypeSingle() {
        // Only selectType 1 counts as single; every other value, including an unset 0, is treated
        // as not single.
        if (SELECT_TYPE_SINGLE == this.selectType) {
            return true;
        }
        return false;
    }

    /**
     * 選択フラグを返却
     * @return 選択フラグ
     */
    public int getSelectFlg() {
        return selectFlg;
    }

    /**
     * 選択フラグを設定
     * @param selectFlg 選択フラグ
     */
    public void setSelectFlg(int selectFlg) {
        // No range check is done, so values other than SELECT_FLG_ON and SELECT_FLG_OFF are stored
        // as given.
        this.selectFlg = selectFlg;
    }

    /**
     * 選択されているかの判断
     * @return 選択されているかboolean
     */
    public boolean isSelected() {
        // Compares against SELECT_FLG_ON, so a flag set to anything but 1 reads as unselected, not
        // only SELECT_FLG_OFF.
        if (this.selectFlg == SELECT_FLG_ON) {
            return true;
        }
        return false;
    }

    /**
     * 
     * @return menuOptionList
     */
    public ArrayList<MenuOptionData> getMenuOptionList() {
        // Returns the stored list itself, so changes the caller makes change this object's
        // options. It is null until set.
        return menuOptionList;
    }

    public void setMenuOptionList(ArrayList<MenuOptionData> menuOptionList) {
        // Keeps a reference to the caller's list rather than a copy.
        this.menuOptionList = menuOptionList;
    }

}
