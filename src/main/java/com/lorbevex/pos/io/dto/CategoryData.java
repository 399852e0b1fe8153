/*
 * Holds one category's id, display names, colour code and display number, plus three fixed strings
 * meant for comparison with category ids. Every field is a plain value set through a setter, so
 * the strings are null and dispNo is 0 until set.
 */
package com.lorbevex.pos.io.dto;

public class CategoryData
{
    /**
     * A String constant, so code that matches it against getCategoryId must use equals rather than
     * ==.
     */
    public static final String ALL_CATEGORY_ID = "-2";

    /**
     * Like the other two constants it lives in the same string space as the ids set through
     * setCategoryId.
     */
    public static final String SEARCH_CATEGORY_ID = "search";

    public static final String CUSTOM_MENU_CATEGORY_ID = "custom_menu";

    private String categoryId;

    private String categoryName;

    private String categoryNameForInput;

    private String colorCd;

    /**
     * An int that defaults to 0 when setDispNo is never called.
     */
    private int dispNo;

    /**
     * 取得したcategoryIdを戻します。
     * 
     * @return categoryId
     */
    public String getCategoryId()
    {
        // Null until setCategoryId runs.
        return categoryId;
    }

    /**
     * categoryIdをセットします。
     * 
     * @param categoryId categoryId
     */
    public void setCategoryId(String categoryId)
    {
        this.categoryId = categoryId;
    }

    /**
     * 取得したcategoryNameを戻します。
     * 
     * @return categoryName
     */
    public String getCategoryName()
    {
        return categoryName;
    }

    /**
     * categoryNameをセットします。
     * 
     * @param categoryName categoryName
     */
    public void setCategoryName(String categoryName)
    {
        this.categoryName = categoryName;
    }

    /**
     * 取得したcategoryNameForInputを戻します。
     * 
     * @return categoryNameForInput
     */
    public String getCategoryNameForInput()
    {
        // Kept separately from categoryName, so the two can differ, and it is null until set.
        return categoryNameForInput;
    }

    /**
     * categoryNameForInputをセットします。
     * 
     * @param categoryNameForInput categoryNameForInput
     */
    public void setCategoryNameForInput(String categoryNameForInput)
    {
        this.categoryNameForInput = categoryNameForInput;
    }

    /**
     * 取得したcolorCdを戻します。
     * 
     * @return colorCd
     */
    public String getColorCd()
    {
        return colorCd;
    }

    /**
     * colorCdをセットします。
     * 
     * @param colorCd colorCd
     */
    public void setColorCd(String colorCd)
    {
        this.colorCd = colorCd;
    }

    /**
     * 取得したdispNoを戻します。
     * 
     * @return dispNo
     */
    public int getDispNo()
    {
        return dispNo;
    }

    /**
     * dispNoをセットします。
     * 
     * @param dispNo dispNo
     */
    public void setDispNo(int dispNo)
    {
        // Any int is accepted, including negative values.
        this.dispNo = dispNo;
    }
}
