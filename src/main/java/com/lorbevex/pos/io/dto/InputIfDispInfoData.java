/*
 * Mutable holder for one button placement on the input screen, read and written field by field
 * through getters and setters that make no checks. The int fields page, coordX, coordY and
 * position start at 0, and the string fields start at null until set.
 */
package com.lorbevex.pos.io.dto;

/**
 * 入力画面のボタン配置 (row of the INPUT_IF_DISP_INFO table)
 */
public class InputIfDispInfoData
{
    /**
     * Defaults to 0 when never set, which cannot be told apart here from a page actually stored as
     * 0.
     */
    private int page;

    private int coordX;

    private int coordY;

    /**
     * Kept as a raw string; nothing in this class ties its value to whether categoryId or menuId
     * is filled, so the reader decides which id to use.
     */
    private String categoryMenuType;

    private String categoryId;

    private String menuId;

    private String belongsToCategoryId;

    private int position;

    public int getPage()
    {
        return page;
    }

    public void setPage(int page)
    {
        this.page = page;
    }

    public int getCoordX()
    {
        return coordX;
    }

    public void setCoordX(int coordX)
    {
        this.coordX = coordX;
    }

    public int getCoordY()
    {
        return coordY;
    }

    public void setCoordY(int coordY)
    {
        this.coordY = coordY;
    }

    public String getCategoryMenuType()
    {
        return categoryMenuType;
    }

    public void setCategoryMenuType(String categoryMenuType)
    {
        this.categoryMenuType = categoryMenuType;
    }

    public String getCategoryId()
    {
        return categoryId;
    }

    public void setCategoryId(String categoryId)
    {
        this.categoryId = categoryId;
    }

    public String getMenuId()
    {
        return menuId;
    }

    public void setMenuId(String menuId)
    {
        this.menuId = menuId;
    }

    public String getBelongsToCategoryId()
    {
        return belongsToCategoryId;
    }

    public void setBelongsToCategoryId(String belongsToCategoryId)
    {
        this.belongsToCategoryId = belongsToCategoryId;
    }

    public int getPosition()
    {
        return position;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }
}
