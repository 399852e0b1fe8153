/*
 * Plain holder for one link between a category and a menu, with one getter and setter per column;
 * both ids are strings and stay null until set.
 */
package com.lorbevex.pos.io.dto;

/**
 * カテゴリーとメニューの紐付け (row of the CATEGORY_MATCHING table)
 */
public class CategoryMatchingData
{
    private String categoryId;

    private String menuId;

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
}
