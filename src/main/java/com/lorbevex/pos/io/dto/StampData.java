package com.lorbevex.pos.io.dto;

/**
 * スタンプ設定 (row of the STAMP table: one stamp condition for one category or menu)
 */
public class StampData
{
    /**
     * TYPE of a condition whose target (menuCategoryId) is a category; any other type targets a menu.
     */
    public static final String STAMP_TYPE_CATEGORY = "category";

    /**
     * STATUS of a stamp that is in use.
     */
    public static final String STATUS_ON = "on";

    private String stampId;

    private String conditionId;

    private String menuCategoryId;

    private String type;

    private int count;

    private String status;

    public String getStampId()
    {
        return stampId;
    }

    public void setStampId(String stampId)
    {
        this.stampId = stampId;
    }

    public String getConditionId()
    {
        return conditionId;
    }

    public void setConditionId(String conditionId)
    {
        this.conditionId = conditionId;
    }

    public String getMenuCategoryId()
    {
        return menuCategoryId;
    }

    public void setMenuCategoryId(String menuCategoryId)
    {
        this.menuCategoryId = menuCategoryId;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public boolean isStampTypeCategory()
    {
        return STAMP_TYPE_CATEGORY.equals(type);
    }

    public boolean isStatusOn()
    {
        return STATUS_ON.equals(status);
    }
}
